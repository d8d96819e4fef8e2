/*
 * Callbacks asking the host to go back to a given page or to the home page.
 */
package com.fenmerex.fdnavimanager.interfaces;

public interface NaviOperationListener {
    /**
     * 返回上一个页面
     */
    void onBackToPage(int page);

    /**
     * 点击home按钮，返回主页
     */
    void onBackToMainPage();
}
