// Stand-in for AndBase's com.ab.task (only what com.ralrivia.org.push.action uses).
package com.ab.task;

/**
 * One task for AbThread: its listener and the result handed to AbThread.update.
 */
public class AbTaskItem {
	AbTaskListener listener;
	Object result;

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}

	public Object getResult() {
		return result;
	}
}
