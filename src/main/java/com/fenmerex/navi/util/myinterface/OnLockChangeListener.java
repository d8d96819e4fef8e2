package com.fenmerex.navi.util.myinterface;

/** 
 * @Description: 响应锁车和解锁监听接口 
 */
public interface OnLockChangeListener {
	/**
	 * 响应锁车和解锁
	 */
    void onLockChange();
}
