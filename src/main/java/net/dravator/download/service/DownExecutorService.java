/*
 * Wraps one single-thread executor in a process-wide instance, so queued DownRunnable tasks run
 * one after another in the order they were submitted. Cancel and delete never interrupt a task;
 * they only flip flags on the runnable, which its copy loop checks between chunks.
 */
package net.dravator.download.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.download.utils.DownRunnable;

public class DownExecutorService {
	static DownExecutorService executorService = new DownExecutorService();
	public ExecutorService mExecutorService;

	public static DownExecutorService getInstance() {
		return executorService;
	}

	private DownExecutorService() {
		// One worker thread means a second download waits until the first run() returns.
		mExecutorService = Executors.newSingleThreadExecutor();
	}

	public void executeRunnable(DownRunnable itemRunnable) {
		mExecutorService.execute(itemRunnable);
	}


	public boolean removeTask() {
		return mExecutorService.isShutdown();
	}

	public void cancelTask(DownRunnable itemRunnable) {
		if (null != itemRunnable) {
			itemRunnable.setNotCancel(false);
		}
	}

	public void deleteTask(DownRunnable itemRunnable) {
		if (null != itemRunnable) {
			itemRunnable.setNotCancel(false);
			itemRunnable.setDelete(true);
		}
	}
}
