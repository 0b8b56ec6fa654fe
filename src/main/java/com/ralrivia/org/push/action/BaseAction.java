/*
 * Runs a subclass's doInbackground through an AbThread and reports to a TaskListener before and
 * after the work. Each execute first adjusts the inherited page counter, then creates a fresh
 * thread and task item. update and getData use those objects, so call them only after execute.
 */
package com.ralrivia.org.push.action;

import android.content.Context;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbThread;

public abstract class BaseAction extends PageAction {

	public abstract interface TaskListener {

		public abstract void onPreExecute();

		public abstract void onPostExecute();
	}

	protected Context context;
	protected TaskListener taskListener;
	protected AbThread abThread;
	protected AbTaskItem abTaskItem;

	public BaseAction(Context context) {
		this.context = context;
	}

	public void execute(boolean isRefresh) {
		if (isRefresh) {
			// Passing true resets to page 1 (a refresh), and passing false advances one page.
			resertCurrentPage();
		} else {
			nextPage();
		}

		abThread = new AbThread();
		abTaskItem = new AbTaskItem();

		// pre maps to onPreExecute, get to doInbackground and update to onPostExecute. The
		// listener field is read when each callback fires, so a listener set before then still
		// takes effect.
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

		abThread.execute(abTaskItem);
	}

	/**
	 * 执行后台任务
	 */
	protected abstract void doInbackground();

	/**
	 * 更新结果
	 * 
	 * @param item
	 */
	protected void update(Object item) {
		abThread.update(item);
	}

	/**
	 * 获取后台加载数据
	 * 
	 * @return
	 */
	public Object getData() {
		// Reads the current task item's result, so it reflects the latest execute.
		return abTaskItem.getResult();
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}
}
