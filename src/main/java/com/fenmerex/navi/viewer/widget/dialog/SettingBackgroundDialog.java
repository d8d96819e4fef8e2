/*
 * Builds a dialog that explains how to let the app keep running in the background and opens the
 * system setting page on request. Builder.create inflates the layout, wires the back button to
 * dismiss, and wires the setting button to dismiss and then call RomUtil.goSetting. It also picks
 * an image and explanation text from whichever RomUtil check matches first. setBackBtnVisibility
 * must be called before create, since create reads the stored value.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.service.RomUtil;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;

/**
 * Description:
 * 华为,小米等机型开启后台设置
 * 
 */
public class SettingBackgroundDialog extends Dialog{

	public SettingBackgroundDialog(Context context) {
		super(context);
	}

	public SettingBackgroundDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context mContext;
		private Button btn_setting;
		private FrameLayout btn_back;
		private ImageView iv_background;
		private TextView tv_background;
		private TextView tv_background2;
		private Context context ;
		/**
		 * Defaults to 0, which equals View.VISIBLE, so the back button shows unless
		 * setBackBtnVisibility passes another value.
		 */
		private int backBtnVisibility;

		public Builder(Context context) {
			mContext = context;			
		}

		public SettingBackgroundDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final SettingBackgroundDialog dialog = new SettingBackgroundDialog(mContext, R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(R.layout.fdnavi_fdsetting_background_dialog, null);

			// The same layout view is set again through setContentView just before create returns.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			context = MainActivity.getInstance() ;
			btn_back = (FrameLayout) layout.findViewById(R.id.btn_back);
			btn_setting = (Button) layout.findViewById(R.id.btn_setting);
			tv_background = (TextView) layout.findViewById(R.id.tv_background);
			tv_background2 = (TextView) layout.findViewById(R.id.tv_background2);
			iv_background = (ImageView) layout.findViewById(R.id.iv_background);
			
			// back处理
			btn_back.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();					
				}
			});
			
			//setting按钮
			btn_setting.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					RomUtil.goSetting();
				}
			});
			
			// The checks run in the order isMiui, isOppo, isEmui, and the first match wins. Any
			// other ROM falls through to the last branch, the only one that shows the second text
			// line. The isMiui branch reuses the text resource of the isOppo branch with a
			// different image.
			if(RomUtil.isMiui()) {
				iv_background.setImageResource(R.drawable.fdnavi_mi);
				tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_oppo));
				tv_background2.setVisibility(View.GONE);
			} else if(RomUtil.isOppo()) {
				iv_background.setImageResource(R.drawable.fdnavi_oppo);
				tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_oppo));
				tv_background2.setVisibility(View.GONE);
			} else if(RomUtil.isEmui()) {
				iv_background.setImageResource(R.drawable.fdnavi_huawei);
				tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_huawei));
				tv_background2.setVisibility(View.GONE);
			} else {
				iv_background.setImageResource(R.drawable.fdnavi_vivo);
				tv_background.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_vivo));
				tv_background2.setVisibility(View.VISIBLE);
				tv_background2.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_background_dialog_vivo1));
			} 
			// Read here rather than in setBackBtnVisibility, so only a value stored before create
			// reaches the built dialog.
			btn_back.setVisibility(backBtnVisibility);
			dialog.setContentView(layout);
			return dialog;
		}		
		
		/**
		 * 设置返回按钮是否显示
		 * @param backBtnVisibility View.VISIBLE or View.GONE
		 */
		public void setBackBtnVisibility(int backBtnVisibility){
			this.backBtnVisibility = backBtnVisibility ;
		}
	}
}
