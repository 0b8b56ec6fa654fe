/*
 * Holds one process-wide current page index, read and written through static methods by the paging
 * view and its click handler.
 */
package net.dravator.pagingcontrols;

/** 
 * @关于   页面管理配置类
 */
public class PageControViewCfg {
	
	//页面管理添加默认的12个  
	public static final int ADD_MODALPAGE_SIZE=12;
	//当前页位置
	private static int curPage = 0;
	
	public static int getCurPage() {
		return curPage;
	}
	public static void setCurPage(int curPage) {
		PageControViewCfg.curPage = curPage;
	}
	
	
}
