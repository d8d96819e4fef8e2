/*
 * Base activity that sets a horizontal fragment animation, hands the launch intent to the push and
 * update managers, and turns a pending push into an EventBus event. checkPushInfo runs on each
 * resume and again 200 ms after a user-auth query event. It acts only in MainActivity, and posts a
 * ZHPushInfoEvent only once the user is logged in, authenticated and named as the push's driver.
 * getPermissionMessage lists the permission groups still denied.
 */
package com.welvivik.transportation.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.event.ZHDriverQueryEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHPushInfoEvent;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHDefaultHorizontalAnimator;
import com.welvivik.transportation.utils.Manager.ZHAppUpdateManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushInfo;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZHBaseActivity extends SupportActivity {

	/**
	 * Order matters: getPermissionMessage reads entries 0 to 3 by position, and treats entries 2
	 * and 3 together as one storage group.
	 */
	public static final String[] PERMISSIONS_REQUIRED =
			new String[] {
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
	public boolean bSetPermission = false;//是否已经设置权限了

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFragmentAnimator(new ZHDefaultHorizontalAnimator());

		Intent intent = getIntent();
		// The intent is stored so that a push which launched the app can be picked up later by
		// checkPushInfo.
		ZHJPushManager.getInstance().setJPushInfoIntent(intent);

		ZHAppUpdateManager.getInstance().setIntentContext(this);


	}

	@Override
	protected void onResume() {
		super.onResume();
		checkPushInfo();
	}

	private void checkPushInfo() {
		if (!(this instanceof MainActivity)) {
			return;
		}
		ZHJPushInfo pushInfo = ZHJPushManager.getInstance().getPushInfo();
		if (pushInfo == null) {
			return;
		}
		boolean bLogin = ZHLoginManager.getInstance().isLogin();
		// The push info is kept when the user is not logged in, so a later resume can try it again
		// after login.
		if (!bLogin) {
			ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
			return;
		}
		// The push info is cleared before the auth and ownership checks, so a push that fails any
		// of them is dropped rather than retried.
		ZHJPushManager.getInstance().clearPushInfo();

		boolean isAuth = ZHDriverManager.getInstance().isUserAuthIdentifyPass();
		if (!isAuth) {
			ZHToastUtils.showCenter(ZHGlobalUtil.getString(
					R.string.zh_txt_error_user_not_authenticate_tips));
			return;
		}

		String driverId = pushInfo.getDriverId();
		if (ZHStringHelper.isNullOrEmpty(driverId)) {
			ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_error_order_info_error));
			return;
		}

		if (!driverId.equals(ZHLoginManager.getInstance().getUserId())) {
			ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_error_order_info_no_belong_user));
			return;
		}
		// When the parsed type equals the unknown constant, the push is dropped without a toast.
		int type = ZHStringHelper.getInteger(pushInfo.getType());
		if (type == ZHJPushManager.JPNotifyExType_unKnow) {
			return;
		}
		sendCheckPushInfoMessage(type, pushInfo.getOrderID());
	}

	private void sendCheckPushInfoMessage(int type, String orderID) {
		ZHPushInfoEvent pushInfoEvent = new ZHPushInfoEvent();
		pushInfoEvent.setType(9200);
		pushInfoEvent.setOrderType(type);
		pushInfoEvent.setOrderId(orderID);
		EventBus.getDefault().post(pushInfoEvent);


	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveDriverQueryEvent(ZHDriverQueryEvent event) {
		// Reruns checkPushInfo 200 ms later on the main handler, giving a still-pending push
		// another chance once the auth info has been queried.
		if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_AUTH_INFO) {
			ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					checkPushInfo();
				}
			}, 200);
		}
	}

	/**
	 * Returns an empty string when all four permissions are granted. Otherwise it returns one
	 * quoted label per denied group, in the order of PERMISSIONS_REQUIRED, joined by a full-width
	 * comma. A denied read or write storage permission adds the storage label only once.
	 */
	public String getPermissionMessage() {
		StringBuilder permissionMessage = new StringBuilder();
		if (ContextCompat.checkSelfPermission(getBaseContext(), PERMISSIONS_REQUIRED[0]) != PackageManager.PERMISSION_GRANTED) {
			permissionMessage.append("\"定位\"");
		}
		if (ContextCompat.checkSelfPermission(getBaseContext(), PERMISSIONS_REQUIRED[1]) != PackageManager.PERMISSION_GRANTED) {
			if (permissionMessage.length() > 0) {
				permissionMessage.append("，");
			}
			permissionMessage.append("\"获取手机状态\"");
		}
		if (ContextCompat.checkSelfPermission(getBaseContext(), PERMISSIONS_REQUIRED[2]) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(getBaseContext(), PERMISSIONS_REQUIRED[3]) != PackageManager.PERMISSION_GRANTED) {
			if (permissionMessage.length() > 0) {
				permissionMessage.append("，");
			}
			permissionMessage.append("\"存储\"");
		}
		return permissionMessage.toString();
	}
}
