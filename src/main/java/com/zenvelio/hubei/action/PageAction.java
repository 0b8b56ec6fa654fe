/*
 * Tracks a zero-based page counter and a page size for paged requests.
 */
package com.zenvelio.hubei.action;

/**
 * @Title: 分页任务
 */
public class PageAction {
	private int PAGESIZE = 9;
	/**
	 * 起始页
	 */
	private int currentPage = 0;

	/**
	 * With the default size of 9, a batch of 9 or more means a next page may exist, and 8 or fewer
	 * ends paging.
	 */
	public boolean hasNextPage(int currentDataSize) {
		return currentDataSize >= PAGESIZE;

	}

	public void resertCurrentPage() {
		currentPage = 0;
	}

	public void nextPage() {
		currentPage++;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPAGESIZE(int pAGESIZE) {
		PAGESIZE = pAGESIZE;
	}

}
