/*
 * Each instance runs one item once, as a Thread can be started only once; result is stored before
 * the post, so the listener's update() on the main thread can read it through getResult.
 */
package com.zenvelio.hubei.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task: pre() on the calling thread, get() on this thread; update(Object) stores the
 * result and runs the listener's update() on the main thread.
 */
public class AbThread extends Thread {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AbTaskItem item;

	public void execute(AbTaskItem item) {
		this.item = item;
		item.listener.pre();
		start();
	}

	@Override
	public void run() {
		item.listener.get();
	}

	public void update(Object result) {
		item.result = result;
		handler.post(new Runnable() {
			@Override
			public void run() {
				item.listener.update();
			}
		});
	}
}
