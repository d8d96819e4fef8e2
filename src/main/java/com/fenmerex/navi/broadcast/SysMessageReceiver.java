/*
 * Handles system broadcasts, but only on the product that ProductChecker accepts, and passes
 * headlight-state and ACC-off events to the shared OutNaviController instance. onReceive routes
 * each event by its action. A headlight event is first stored in the controller. The screen is
 * refreshed, and ACC-off handling runs, only while Configs reports navigation as running and
 * initialized.
 */
package com.fenmerex.navi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.OutNaviController;

/**
 * Description: 系统消息广播接收类
 * 
 */
public class SysMessageReceiver extends BroadcastReceiver {
	private static final String BROADCAST_RECV = "HYNAVI_STANDARD_BROADCAST_RECV"; // 接收系统广播的action
	private static final String KEY_TYPE = "KEY_TYPE";
	private static final String EXTRA_TYPE = "EXTRA_HEADLIGHT_STATE";
	public static final String MCU_ACTION_ACC_OFF = "com.yecon.action.ACC_OFF";
	private static final int KEY_TYPE_HEADLIGHT_STATE = 10017;
	private static final String TAG = "FenmeRex";
	private Context mContext = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 只在指定产品中才接收广播
		if(!ProductChecker.isSanyi()){
			Log.i(TAG, "SysMessageReceiver isSanyi  = false");
			return;
		}
		mContext = context;
		String act = intent.getAction(); // 收到的广播的动作
		// A broadcast without an action is dropped here, before either equals call can use it.
		if(act == null){
			return;
		}
		Log.i(TAG, "SysMessageReceiver act = " + act);
		if (act.equals(BROADCAST_RECV)) {// 发广播的动作等于接收的广播(BROADCAST_RECV)
			// With the default of 0, a broadcast that lacks KEY_TYPE never matches the headlight
			// key type.
			int mKeyType = intent.getIntExtra(KEY_TYPE, 0); // KEY_TYPE默认值为0
			Log.i(TAG, "SysMessageReceiver mKeyType = " + mKeyType);
			if (mKeyType == KEY_TYPE_HEADLIGHT_STATE) {
				SetLightStatus(intent);
			}
		}
		if(act.equals(MCU_ACTION_ACC_OFF)) {
			AccOffSaveSystemConfig();
		}
	}

	/**
	 * Description: 处理发过来的头灯信息
	 * 
	 */
	private void SetLightStatus(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when EXTRA_HEADLIGHT_STATE is absent, so 0 is passed on as the
		// state.
		int nStatus = bundle.getInt(EXTRA_TYPE);
		Log.i(TAG, "SysMessageReceiver SetLightStatus = " + nStatus);
		// The state is stored even when navigation is not running; only the screen refresh below
		// depends on the run state.
		OutNaviController.InstanceHolder.outNaviController.setLightIntent(nStatus);
		// 更新界面
		if (Configs.isRunning && Configs.isInit) {// 如果导航正在运行并且已初始化
			OutNaviController.InstanceHolder.outNaviController.setLightMsg();
		} else {
			Log.i(TAG, "SysMessageReceiver Configs.isRunning = " + Configs.isRunning);
		}
	}

	/**
	 * Description: acc off 时保存系统参数
	 * 
	 */
	private void AccOffSaveSystemConfig() {
		// This uses the same running-and-initialized check as the headlight refresh, so an ACC-off
		// during startup is only logged.
		if (Configs.isRunning && Configs.isInit) {
			OutNaviController.InstanceHolder.outNaviController.setAccOff();
		} else {
			Log.i(TAG, "SysMessageReceiver Acc Configs.isRunning = " + Configs.isRunning);
		}
	}
}
