/*
 * Keeps the user's cars in step with the login state. A single instance, built lazily through its
 * holder class, registers a listener with the user manager. Each LOGIN or LOGOUT notification then
 * drives the car sync manager and posts a matching event onto the event cycle. Other login states
 * are ignored.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.SynCarManager;
import com.ellaza.android.manager.UserManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;
import com.fenmerex.navi.msg.MsgID;

@ControllerProxy
public class SynController {
	/**
	 * 实例寄存者
	 *
	 */
	public static final class InstanceHolder {
		public static final SynController synController = new SynController();
	}
	/** 用户管理 */
	private UserManager userManager;
	
	/**
	 * On LOGIN, binds cars using the id and token from the stored user info; on LOGOUT, unbinds
	 * them. The success event is sent straight after the bind or unbind call returns.
	 */
	private Listener.SimpleListener<UserManager.UserLoginStatic> userCarSynListener = new Listener.SimpleListener<UserManager.UserLoginStatic>() {
		public void onEvent(UserManager.UserLoginStatic uls) {
			  if (uls == UserManager.UserLoginStatic.LOGIN) {// 登录处理
				  if (Log.isLoggable(LogTag.PUSH, 2)) {
					  Log.d(LogTag.PUSH, " -->> "+"登陆成功，开始下拉用户车辆");
				  }
				  UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
				  synCarManager.bindUserCar(userInfoBean.getUserId(), userInfoBean.getUserToken(), null);
				  sendEvent(MsgID.fdnavi_event_add_car_ok);	 							
			  } else if (uls == UserManager.UserLoginStatic.LOGOUT) {// 注销处理
				  if (Log.isLoggable(LogTag.PUSH, 2)) {
					  Log.d(LogTag.PUSH, " -->> "+"注销成功，开始删除用户车辆");
				  }
				  synCarManager.unBindUserCar();
				  sendEvent(MsgID.fdnavi_event_delete_car_ok);	
			  }				
		}			
	};
	
	/** 用户车辆同步管理 */
	private SynCarManager synCarManager;
	
	/**
	 * 构造函数
	 */
	private SynController() {
		// Nothing in this class removes the listener, so it stays registered for the life of the
		// instance.
		userManager = UserManager.getInstance();
		userManager.addUserListener(userCarSynListener);
		synCarManager = SynCarManager.getInstence();
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> " + "构造了SynController");
		}
	}
	
	private void sendEvent(int event) {
		submitEvent(event);
	} 

	/**
	 * 提交事件
	 * 
	 * @param eventName
	 *          事件编号
	 */
	public void submitEvent(int eventName) {
		EventManager.getInstance().sendToCycle(eventName);
	}
}
