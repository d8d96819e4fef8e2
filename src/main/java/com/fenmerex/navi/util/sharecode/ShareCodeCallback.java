/*
 * Lets the share helper ask for login or open a shared trail.
 */
package com.fenmerex.navi.util.sharecode;

public interface ShareCodeCallback {

	// 需要账号登录
	public void onNeedLogin();

	// 点击dialog跳转详情
	public void onClickDetail(int trainId,String shareCode);

}
