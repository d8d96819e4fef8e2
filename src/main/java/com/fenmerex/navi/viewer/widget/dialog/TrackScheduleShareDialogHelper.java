/*
 * Builds a bottom share sheet for a track that first offers WeChat and QQ choices. When the chosen
 * app is installed, the sheet swaps to a copy panel whose button text records the target. Tapping
 * that button dismisses the sheet and shares the stored track and share code through ShareUtils
 * for WeChat or QQShare for QQ. setShareInfo should be called before the copy button is tapped,
 * because the two values are only read at that moment.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.utils.QQLogin;
import com.fenmerex.navi.utils.QQShare;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

/**
 * 轨迹分享 Dialog
 *
 */
public class TrackScheduleShareDialogHelper extends DialogHelper implements View.OnClickListener {
	private View rootView;
	private ViewGroup btn_weiXin;
	private ViewGroup btn_QQ;
	private Button btn_cancel;
	private Button btn_copy;
	private TextView txt_copy_tip;
	private ViewGroup lay_app;
	private ImageView line;
	private QQLogin qqLogin;
	/**
	 * Stored by setShareInfo and passed unchanged to the share calls when the copy button is
	 * tapped; they stay null if setShareInfo was never called.
	 */
	private TrailInfo mTrailInfo;
	private String mShareCode;
	
	/**
	 * 设置分享数据
	 * @param trailInfo
	 * @param shareCode
	 */
	public void setShareInfo(TrailInfo trailInfo, String shareCode) {
		mTrailInfo = trailInfo;
		mShareCode = shareCode;
	}
	
	public TrackScheduleShareDialogHelper() {
		// Uses the inherited context. initView must run before setMiddleView, because it is
		// initView that assigns rootView.
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		// Sets the maximum width to the default display's width so the bottom sheet can span the
		// full screen.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		android.view.Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		customDialog.setMaxWidth(screenWidth);
		customDialog.setCanceledOnTouchOutside(true);
	}
	
	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_track_schedule_share_por, null);
		btn_weiXin = (ViewGroup) rootView.findViewById(R.id.btn_weiXin);
		btn_QQ = (ViewGroup) rootView.findViewById(R.id.btn_QQ);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		txt_copy_tip = (TextView) rootView.findViewById(R.id.txt_copy_tip);
		lay_app = (ViewGroup) rootView.findViewById(R.id.lay_app);
		btn_copy = (Button) rootView.findViewById(R.id.btn_copy);
		line = (ImageView) rootView.findViewById(R.id.line);
		btn_weiXin.setOnClickListener(this);
		btn_QQ.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_copy.setOnClickListener(this);
		// Starting state shows the app choices and hides the copy tip, the copy button and the
		// divider; onClick reverses these four views once an installed app is picked.
		lay_app.setVisibility(View.VISIBLE);
		txt_copy_tip.setVisibility(View.GONE);
		btn_copy.setVisibility(View.GONE);
		line.setVisibility(View.GONE);

		// Created when the dialog is built, before any click can reach the QQ install check.
		qqLogin = new QQLogin(context);
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_weiXin) {
			// If WeChat is missing, only a toast is shown and the panel stays on the app choices.
			if (!WeChatUtils.getInstance().checkWXAppInstalled()) {
				ToastUtil.showToast(R.string.fdnavi_fd_experience_wechat_uninstall);
			} else {
				txt_copy_tip.setVisibility(View.VISIBLE);
				lay_app.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				btn_copy.setVisibility(View.VISIBLE);
				// The button text also records the chosen target; the btn_copy branch compares it
				// against this same string resource.
				btn_copy.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_experience_copy_to_wechat));
			}
		} else if (v.getId() == R.id.btn_QQ) {
			// The install check goes through the static QQLogin.mTencent, not through the qqLogin
			// field.
			if (!QQLogin.mTencent.isQQInstalled(context)) {
				ToastUtil.showToast(R.string.fdnavi_fd_experience_qq_uninstall);
			} else {
				txt_copy_tip.setVisibility(View.VISIBLE);
				lay_app.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				btn_copy.setVisibility(View.VISIBLE);
				btn_copy.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_experience_copy_to_QQ));
			}
		} else if (v.getId() == R.id.btn_copy) {
			// Dismisses before sharing, so the sheet is already closing when the share call
			// starts.
			customDialog.dismiss();
			String str = btn_copy.getText().toString();
			// Only the WeChat copy text selects ShareUtils; any other text, such as the QQ copy
			// text set above, goes to QQShare.
			if (str.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_experience_copy_to_wechat))){
				ShareUtils.shareCodeGenToPeople(mTrailInfo, mShareCode);
			} else {
				QQShare qqShare = new QQShare(context);
				qqShare.shareToQQ(mTrailInfo, mShareCode, context);
			}
		} else if (v.getId() == R.id.btn_cancel) {
			customDialog.dismiss();
		}
	}
}
