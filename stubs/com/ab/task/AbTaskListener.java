// Stand-in for AndBase's com.ab.task (only what com.ralrivia.org.push.action uses).
package com.ab.task;

/**
 * Task hooks, all empty: pre() before, get() on the worker thread, update() on the main thread.
 */
public class AbTaskListener {
	public void pre() {
	}

	public void get() {
	}

	public void update() {
	}
}
