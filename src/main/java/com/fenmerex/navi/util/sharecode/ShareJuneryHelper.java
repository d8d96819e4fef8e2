/*
 * Detects journey share codes, either from the clipboard text or from an eight-character "rt"
 * keyword, and fetches the shared trail. Both paths store the code in sShareInfo and require login
 * first; otherwise they report it through ShareCodeCallback.onNeedLogin. Next comes a network
 * check, then a progress overlay, then a MyTripPlanListener registered with TripPlanManage before
 * nativeGetTrailFromCode is called. When the result arrives, the listener hides the progress. It
 * then opens the detail page after a dialog (keyword path) or calls onClickDetail (clipboard
 * path), and posts its own removal. The helper holds a single dialog and a single progress
 * overlay.
 */
package com.fenmerex.navi.util.sharecode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.customview.MyCustomDialog;
import com.fenmerex.navi.util.customview.MyFdProgressbar;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailInfo;

public class ShareJuneryHelper {

	/**
	 * Lazily created by getInstance with no locking, so all callers share one helper and its
	 * state.
	 */
	static ShareJuneryHelper g_instance = null;
	/**
	 * Latest decoded or typed share info. Dialog clicks and the trail listener read it when they
	 * run, so a newer check replaces the code they use.
	 */
	private SShareInfo sShareInfo;
	private MyCustomDialog myCustomDialog;
	private MyFdProgressbar myFdProgressbar;
	private ShareCodeCallback shareCodeCallback;
	private boolean isExist = false;
	/**
	 * Posted TIME_DELAY ms after showProgress so the overlay hides even if no result ever arrives.
	 */
	private Runnable myRun = new Runnable() {

		@Override
		public void run() {
			dismissProgress();
		}
	};
	/**
	 * Progress timeout in milliseconds (30 seconds).
	 */
	static final int TIME_DELAY = 30000;

	public static ShareJuneryHelper getInstance() {
		if (null == g_instance) {
			g_instance = new ShareJuneryHelper();
		}
		return g_instance;
	}

	public void setShareCodeCallback(ShareCodeCallback shareCodeCallback) {
		this.shareCodeCallback = shareCodeCallback;
	}

	// 判断是否检测到剪切板有有效的经验行程分享代码
	public void checkExist() {
		String content = "";
		ClipboardManager myClipboard;
		myClipboard = (ClipboardManager) GlobalUtil.getMainActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A missing clip, item or text throws NullPointerException here, and content stays empty.
		try {
			content = myClipboard.getPrimaryClip().getItemAt(0).getText()
					.toString();
		} catch (NullPointerException e) {

		}
		isExist = false;
		if (TextUtils.isEmpty(content)) {
			return;
		} else {
			// 解码shareCode,拿到code信息
			sShareInfo = ShareCodeGen.decodeJurneyCode(content);
			if (!TextUtils.isEmpty(sShareInfo.shareCode)) {
				isExist = true;
				// When not logged in, the clipboard is left intact, so a later check can find the
				// code again.
				if(doLogin()) {
					return;
				}
				// The clipboard is cleared before the dialog appears, so the same share text is
				// not offered twice.
				ClipData clip = ClipData.newPlainText("text", "");
				myClipboard.setPrimaryClip(clip);
				String str = sShareInfo.userName+"给你分享了一条经验行程，\n#RT"+sShareInfo.shareCode+"#";
				showDialog(str,null, new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The network check happens on confirm, so a dialog shown offline only
						// toasts when pressed.
						if(!NetStatusManager.getInstance().isConnected()){
							ToastUtil.showToast(R.string.fdnavi_fd_no_net);
							return;
						}
						showProgress();
						MyTripPlanListener listener = new MyTripPlanListener();
						listener.setSearchType(false);
						TripPlanManage.addOnTripPlanListener(listener);
						TripPlanManage
								.nativeGetTrailFromCode(sShareInfo.shareCode);
					}
				});
			}
		}
	}
	/**
	 * Clears the clipboard when its text contains "#RT" anywhere. Unlike checkExist, it does not
	 * decode the text.
	 */
	public void clearClipBoard(){
		String content = "";
		ClipboardManager myClipboard;
		myClipboard = (ClipboardManager) GlobalUtil.getMainActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		try {
			content = myClipboard.getPrimaryClip().getItemAt(0).getText()
					.toString();
		} catch (NullPointerException e) {

		}
		if (TextUtils.isEmpty(content)) {
			return;
		}else{
			if (content.contains("#RT")) {
				ClipData clip = ClipData.newPlainText("text", "");
				myClipboard.setPrimaryClip(clip);
			}
		}
	}

	// 针对抽象代码分享的关键字搜索检测
	public boolean checkExist(String content) {

		// Only exactly eight characters qualify. For example, "RT012345" gives the code "012345".
		if (!TextUtils.isEmpty(content) && content.length() == 8) {

			if (!content.substring(0, 2).equalsIgnoreCase("rt"))
				return false;

			String shareCodeStr = content.substring(2, 8);

			try {

				// Parsing only tests that the six characters form an integer. The stored code
				// keeps the original text, including leading zeros.
				Integer.valueOf(shareCodeStr).intValue();

			} catch (Exception e) {
				return false;
			}

			sShareInfo = new SShareInfo();
			sShareInfo.shareCode = shareCodeStr;
			// The method returns true once the text is judged a share code, even if login or
			// network blocks the fetch, so the caller can stop other keyword handling.
			if(doLogin()) {
				return true;
			}
			if(!NetStatusManager.getInstance().isConnected()){
				ToastUtil.showToast(R.string.fdnavi_fd_no_net);
				return true;
			}
			showProgress();
			MyTripPlanListener listener = new MyTripPlanListener();
			listener.setSearchType(true);
			TripPlanManage.addOnTripPlanListener(listener);
			TripPlanManage.nativeGetTrailFromCode(sShareInfo.shareCode);

			return true;
		}
		return false;
	}

	/**
	 * searchType true (keyword path) shows a confirm dialog before the detail page. False
	 * (clipboard path) passes the trail id straight to the callback.
	 */
	private class MyTripPlanListener implements
			TripPlanManage.OnTripPlanListener {
		private boolean searchType = true;
		@Override
		public void onNetResultCallback(int moduleType,
				final int requestResultType,
				TripPlanDelegateBackInfo tripDelegate) {

			// 12: trail operation of fetching a trail by share code
			if (moduleType == enNetModule.enNetModule_Trail
					&& tripDelegate.getTrailOperation() == 12) {
				// Callbacks for other modules or operations are ignored and keep this listener
				// registered.
				dismissProgress();
				// 拿到搜索完成的code_id之后，拿到该id对应的轨迹详情数据
				if (requestResultType == enNetResultCode.enNetCode_DataSuccess) {
					final TrailInfo trailInfo = TripPlanManage.nativeGetShareTrailInfo();
					// trailInfo is read from native state at result time and captured for the
					// dialog click.
					if(searchType){
						String str = "收到一条经验行程，\n#RT"+sShareInfo.shareCode+"#";
						showDialog(str, null, new OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								goDetail(trailInfo);
							}
						});
					}else{
						if(shareCodeCallback!=null){
							shareCodeCallback.onClickDetail(trailInfo.getTrail_id(),sShareInfo.shareCode);
						}
					}
				} else if (requestResultType == enNetResultCode.enNetCode_DataError || requestResultType  == enNetResultCode.enNetCode_DataNotExits) {
					ToastUtil.showToast(R.string.fdnavi_fd_experience_nodata);
				} else if (requestResultType == enNetResultCode.enNetCode_DataTimeOut) {
					ToastUtil.showToast(R.string.fdnavi_fd_experience_overtime);
				}
				
				// Removal is posted to the handler, so it happens after this callback returns
				// rather than inside it. It runs for every result type, including ones with no
				// toast.
				MyRemoveListenerRunnable runnable = new MyRemoveListenerRunnable();
				runnable.myTripPlanListener = this;
				GlobalUtil.getHandler().post(runnable);
				
			}
		}

		public void setSearchType(boolean searchType) {
			this.searchType = searchType;
		}
	}

	/**
	 * Both buttons dismiss the dialog before delegating, and a null listener just closes it. The
	 * hint is shown only during active real navigation.
	 */
	private void showDialog(String text, final OnClickListener cancelListener,
			final OnClickListener okListener) {
		MyCustomDialog.Builder builder = new MyCustomDialog.Builder(
				GlobalUtil.getMainActivity());
		builder.setButtonText1(
				ResourcesUtils
						.getString(R.string.fdnavi_fd_share_btn_cancel))
				.setButtonText2(
						ResourcesUtils
								.getString(R.string.fdnavi_fd_share_btn_ok))
				.setText(text)
				.setHintVisible(
						NaviStatus.REAL_NAVI.isActive() ? true : false)
				.setButtonClickListener1(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (cancelListener != null) {
							cancelListener.onClick(dialog, which);
						}
					}
				})
				.setButtonClickListener2(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (okListener != null) {
							okListener.onClick(dialog, which);
						}
					}
				});
		// Any dialog still showing is replaced, so at most one is tracked.
		if (myCustomDialog != null && myCustomDialog.isShowing()) {
			myCustomDialog.dismiss();
		}
		myCustomDialog = builder.create();
		myCustomDialog.show();
	}

	/**
	 * The overlay is created and added to the root view only once. Later calls just show it and
	 * restart the 30-second timer.
	 */
	private void showProgress() {
		if (null == myFdProgressbar) {
			myFdProgressbar = new MyFdProgressbar(GlobalUtil.getMainActivity());
			MainActivity.getInstance().getRootViewGroup()
					.addView(myFdProgressbar);
		}
		myFdProgressbar.setVisibility(View.VISIBLE);
		// 删除上次延时
		GlobalUtil.getHandler().removeCallbacks(myRun);
		// 开启新的倒计时
		GlobalUtil.getHandler().postDelayed(myRun, TIME_DELAY);
	}

	
	/**
	 * Cancels the pending timeout so it cannot hide a later progress session early.
	 */
	private void dismissProgress() {
		GlobalUtil.getHandler().removeCallbacks(myRun);
		if(myFdProgressbar!=null){
			myFdProgressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the trail detail page with the trail id as key, page type 2, and the share code in the
	 * bundle under "shareCode".
	 */
	private void goDetail(TrailInfo trailInfo) {
		TrackDetailsInfoPage trailDetailPage = new TrackDetailsInfoPage();
		trailDetailPage.getPageData().setKey(trailInfo.getTrail_id());
		trailDetailPage.getPageData().setPageType(2);
		trailDetailPage.getPageData().getBundle().putString("shareCode", sShareInfo.shareCode);
		PageManager.go(trailDetailPage);
	}
	
	private class MyRemoveListenerRunnable implements Runnable{
		public  MyTripPlanListener  myTripPlanListener;
		@Override
		public void run() {
			TripPlanManage.removeTripPlanListener(myTripPlanListener);
		}
	}
	
	private boolean isLogin() {
		return UserCommondata.getG_instance().isG_user();
	}
	
	/**
	 * Returns true when the caller must stop because the user is not logged in. The callback is
	 * notified only if one is set.
	 */
	private boolean doLogin(){
		if (!isLogin()) {
			if(shareCodeCallback!=null){
				shareCodeCallback.onNeedLogin();
			}
			return true;
		}
		return false;
	}
	/**
	 * Returns true when back was consumed: it closes a showing dialog, or blocks back while the
	 * progress overlay is visible.
	 */
	public boolean onKeyBack(){
		if(myCustomDialog!=null&&myCustomDialog.isShowing()){
			myCustomDialog.dismiss();
			return true;
		}
		if(myFdProgressbar!=null&&myFdProgressbar.getVisibility()==View.VISIBLE){
			return true;
		}
		return false;
	}
}
