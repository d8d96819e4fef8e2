/*
 * Base fragment for the app's pages. It applies a chosen status bar style whenever the page
 * becomes visible, and asks for camera permission through EasyPermissions. It opens the camera as
 * an activity or as a fragment and routes both kinds of result to two overridable hooks. It also
 * posts waybill events that ask list pages to refresh or switch pages. Subclasses register with
 * EventBus through EventBusRegister, and onDestroy unregisters them.
 */
package com.welvivik.transportation.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.ZHCamera2Activity;
import com.welvivik.transportation.activity.ZHCameraActivity;
import com.welvivik.transportation.event.ZHBaseEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.photo.TakePhotoConfig;
import com.welvivik.transportation.modules.photo.TakePhotoFragment;
import com.welvivik.transportation.utils.ZHBarUtils;
import com.welvivik.transportation.utils.ZHCameraPermissionHelper;
import com.welvivik.transportation.utils.ZHDateTimeUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ZHBaseFragment extends SupportFragment {

	/**
	 * Style codes for setStatusBarColorStyle; any other value falls into the default branch of
	 * updateStatusBarLightMode.
	 */
	public static final int StatusBarColorStyle_Default = 0;
	public static final int StatusBarColorStyle_Black = 1;
	public static final int StatusBarColorStyle_Transparent = 2;
	private int mStatusBarColorStyle = StatusBarColorStyle_Default;

	public static final int MAX_DECIMAL_LENGTH = 8;

	/**
	 * Only stores the style; it takes effect on the next onSupportVisible, or when
	 * updateStatusBarLightMode is called directly.
	 */
	public void setStatusBarColorStyle(int statusBarColorStyle) {
		mStatusBarColorStyle = statusBarColorStyle;
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		updateStatusBarLightMode();
	}

	public void updateStatusBarLightMode() {
		// Black shows the bar with light mode on, transparent hides the bar, and default shows it
		// with light mode off.
		if (mStatusBarColorStyle == StatusBarColorStyle_Black) {
			ZHBarUtils.setStatusBarVisibility(_mActivity, true);
			ZHBarUtils.setStatusBarLightMode(_mActivity, true);
		} else if (mStatusBarColorStyle == StatusBarColorStyle_Transparent) {
			ZHBarUtils.setStatusBarVisibility(_mActivity, false);
		} else {
			ZHBarUtils.setStatusBarVisibility(_mActivity, true);
			ZHBarUtils.setStatusBarLightMode(_mActivity, false);
		}
	}

	public boolean hasCameraPermissions() {
		return ZHCameraPermissionHelper.hasCameraPermissions(_mActivity);
	}

	public void requestCameraPermissions() {

		// Request code 1 is used; the grant result comes back through onRequestPermissionsResult
		// below.
		if (ZHCameraPermissionHelper.isNeedRequestCameraPermission()) {
			EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
					1, Manifest.permission.CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so that EasyPermissions can dispatch it to this fragment's
		// permission callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Checks registration first, so repeated calls don't make EventBus throw on a double register.
	 */
	public void EventBusRegister() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void EventBusUnRegister() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void startCameraPage(int photoType) {
		startCameraPage(photoType, false);
	}

	/**
	 * When bPagerShow is true, TakePhotoFragment opens in this fragment stack; when false,
	 * ZHCameraActivity starts. ZHCamera2Activity is reached only through startCamera2Activity.
	 */
	public void startCameraPage(int photoType, boolean bPagerShow) {
		if (bPagerShow) {
			startCameraFragment(photoType);
		} else {
			startCameraActivity(photoType);
		}
	}

	public void startCameraActivity(int photoType) {
		Intent intent = new Intent(_mActivity, ZHCameraActivity.class);
		intent.putExtra("TAKE_PHOTO_TYPE_KEY", photoType);
		// CLEAR_TOP with SINGLE_TOP reuses an existing camera activity instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, TakePhotoConfig.TAKE_PHOTO_REQUEST_CODE);
	}

	public void startCamera2Activity(int photoType) {
		Intent intent = new Intent(_mActivity, ZHCamera2Activity.class);
		intent.putExtra("TAKE_PHOTO_TYPE_KEY", photoType);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, TakePhotoConfig.TAKE_PHOTO_REQUEST_CODE);
	}

	public void startCameraFragment(int photoType) {
		// Request code 1001 must match the check in onFragmentResult.
		startForResult(TakePhotoFragment.newInstance(photoType), 1001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The activity path requires the camera's own result code rather than RESULT_OK.
		if (requestCode == TakePhotoConfig.TAKE_PHOTO_REQUEST_CODE
				&& resultCode == TakePhotoConfig.TAKE_PHOTO_RESULT_CODE && data != null) {
			String imagePath = data.getStringExtra("IMAGE_PATH");
			// If the camera sent no capture time, the time the result is received is used instead.
			long imageTime = data.getLongExtra("IMAGE_TIME", ZHDateTimeUtils.getSystemCurrentTimeMillis());
			// In both result paths the path hook is called before the timestamp hook.
			onCameraPageResult(imagePath);
			onCameraPageTakePhotoTimestamp(imageTime);
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);

		if (requestCode == 1001
				&& resultCode == RESULT_OK && data != null) {
			String imagePath = data.getString("IMAGE_PATH");
			long imageTime = data.getLong("IMAGE_TIME", ZHDateTimeUtils.getSystemCurrentTimeMillis());
			onCameraPageResult(imagePath);
			onCameraPageTakePhotoTimestamp(imageTime);
		}
	}

	/**
	 * By default this only logs; subclasses override it to use the photo path, which is null if
	 * the extra was absent.
	 */
	public void onCameraPageResult(String imagePath) {
		Log.e("onCameraPageResult", "imagePath = " + imagePath);
	}

	public void onCameraPageTakePhotoTimestamp(long timeStamp) {
		Log.e("TakePhotoTimestamp", "timestamp = " + ZHDateTimeUtils.transferLongToDate(timeStamp));
	}


	/**
	 * Empty subscriber that gives every subclass a subscribed method, which EventBus requires
	 * before register succeeds; subclasses override it to act on ZHBaseEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ZHBaseEventResult(ZHBaseEvent evConnect) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBusUnRegister();
	}


	/**
	 * Each of these helpers posts a ZHWayBillMessageEvent with success set to true and a type that
	 * names the list to refresh or the page to show; the subscribers decide what to do with it.
	 */
	public void refreshConfirmedList() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_CONFIRMED_LIST);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

	public void refreshTransportList() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_TRANSPORT_LIST);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

	public void refreshCompleteList() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_COMPLETE_LIST);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

	public void refreshRejectedList() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(4005);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

	public void goTransportPage() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_TRANSPORT_PAGE);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

	public void goCompletePage() {
		ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
		messageEvent.setType(4004);
		messageEvent.setSuccess(true);
		EventBus.getDefault().post(messageEvent);
	}

}
