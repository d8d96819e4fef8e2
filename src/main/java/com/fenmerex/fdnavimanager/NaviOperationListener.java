package com.fenmerex.fdnavimanager;

/**
 * Page-navigation callbacks: return to a page by mode, or to the main page.
 */
public interface NaviOperationListener {
	/**
	 * @param mode 模式
	 */
	public void onBackToPage(int mode);
	/**
	 * 
	 * 描述 回到主页
	 */
	public void onBackToMainPage();
}
