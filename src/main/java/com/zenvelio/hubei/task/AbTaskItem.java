/*
 * Holds the listener and result in package-private fields that AbThread reads and writes directly.
 */
package com.zenvelio.hubei.task;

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
