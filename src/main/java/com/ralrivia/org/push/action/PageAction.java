package com.ralrivia.org.push.action;

public class PageAction {

	/** 每页加载数量 **/
	private int PAGESIZE = 15;

	/** GridView Item数量小于14，可能没有下一页 **/
	private int PAGEGIRDSIZE = 14;

	/** 当前页 **/
	private int currentPage = 1;

	/**
	 * 是否有下一页列表
	 * 
	 * @param size
	 * @return
	 */
	public boolean hasNextPage(int size) {
		// A full page suggests more items; with the default 15, a size of 14 returns false.
		return size >= PAGESIZE;
	}

	/**
	 * 是否有下一页列表
	 * 
	 * @param size
	 * @return
	 */
	public boolean hasGirdViewNextPage(int size) {
		// Grid threshold is 14: 14 items returns true, 13 returns false.
		return size >= PAGEGIRDSIZE;
	}

	/**
	 * 重置当前页----刷新
	 */
	public void resertCurrentPage() {
		this.currentPage = 1;
	}

	/**
	 * 获取下一页
	 */
	public void nextPage() {
		// There is no upper bound; only resertCurrentPage moves it back to 1.
		this.currentPage++;
	}

	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param pAGESIZE
	 *            the pAGESIZE to set
	 */
	public void setPAGESIZE(int pAGESIZE) {
		PAGESIZE = pAGESIZE;
	}
}
