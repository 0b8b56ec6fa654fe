/*
 * Runs a paged background request. execute first moves the page counter, then builds a fresh
 * thread and task item whose listener calls onPreExecute, then the subclass's doInbackground, then
 * onPostExecute. Subclasses hand their result to update, which passes it to that thread. getData
 * reads the result back from the latest task item.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.task.AbTaskItem;
import com.zenvelio.hubei.task.AbTaskListener;
import com.zenvelio.hubei.task.AbThread;

public abstract class BaseAction extends PageAction {
	protected Context context;
	protected AbThread abThread;
	protected AbTaskItem abTaskItem;
	protected TaskListener taskListener;

	public BaseAction(Context context) {
		this.context = context;
	}

	/**
	 * 开始查询
	 */
	public void execute(boolean isRefresh) {

		// true restarts at page 0. false moves forward one page, so the first execute(false) on a
		// new action asks for page 1.
		if (isRefresh) {
			resertCurrentPage();
		} else {
			nextPage();
		}
		// 初始化访问线程
		abThread = new AbThread();
		// 初始化任务
		abTaskItem = new AbTaskItem();
		abTaskItem.setListener(new AbTaskListener() {

			@Override
			public void pre() {
				super.pre();
				if (taskListener != null) {
					taskListener.onPreExecute();
				}
			}

			@Override
			public void get() {
				super.get();
				doInbackground();
			}

			@Override
			public void update() {
				super.update();
				if (taskListener != null) {
					taskListener.onPostExecute();
				}
			}
		});
		// 开始访问网络
		abThread.execute(abTaskItem);
	}

	/**
	 * abThread is set only in execute, so this must be called from doInbackground during a run and
	 * never before the first execute.
	 */
	protected void update(Object object) {
		abThread.update(object);
	}

	protected abstract void doInbackground();

	/**
	 * abTaskItem is null until execute has run once. Each execute replaces it, so this returns the
	 * result of the most recent run.
	 */
	public Object getData() {
		return abTaskItem.getResult();
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * Optional hooks around a run. With no listener set, the pre and update steps do nothing
	 * extra.
	 */
	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}
}
