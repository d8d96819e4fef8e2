/*
 * Shows a full-width dialog on a transparent background, with an example image chosen by an
 * integer type and a close button. The constructor creates the Dialog, inflates the layout, and
 * sizes it to the display width. It then wires close to dismiss and applies the image for the
 * given type; show displays the result.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Description:
 * 展示示例
 * 
 */
public class SettingVehicleExampleDialog extends DialogHelper {
	private Dialog dialog ;
	private View rootView ;
	
	private ImageView img_example ;

	private Button btn_close;
	
	public SettingVehicleExampleDialog(int type) {
		dialog = new Dialog(context, R.style.fdnavi_csimpleDialogStyle);
		rootView = LayoutInflater.from(context).inflate(R.layout.fdnavi_fdsetting_dialog_example_por, null);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width=dm.widthPixels;
		int height=dm.heightPixels;
		
		dialog.setContentView(rootView, new ViewGroup.MarginLayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
		
		img_example =(ImageView) rootView.findViewById(R.id.img_example);
		btn_close = (Button) rootView.findViewById(R.id.btn_close);
		
		//关闭按钮
		btn_close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				
			}
		});
	
		//判断字段
		setExampleImg(type);
	}
	
	public void show() {
		if (dialog != null) {  
			dialog.show();
		}
	}
	
	//图片显示态
	private void setExampleImg(int type){
		// Types 1 and 3 only set a background drawable. Type 2 also resizes the image and adds
		// horizontal margins. Any other type leaves the image without a background.
		if(type == 1){
			img_example.setBackgroundResource(R.drawable.fdnavi_setting_total_weight_example);   //总重量
		}else if(type == 2){
			// The cast holds only while img_example's layout params are LinearLayout.LayoutParams,
			// as a LinearLayout parent in the inflated layout would give.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)img_example
					.getLayoutParams();
			layoutParams.height = GlobalUtil.getResources()
					.getDimensionPixelOffset(R.dimen.fdnavi_CT12);
			layoutParams.width = GlobalUtil.getResources()
					.getDimensionPixelOffset(R.dimen.fdnavi_space_280);
			layoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20), 0);
			img_example.setBackgroundResource(R.drawable.fdnavi_setting_axle_number_example);   //轴数
			// Setting the params back makes the changed size and margins take effect.
			img_example.setLayoutParams(layoutParams);
		}else if(type == 3){
			img_example.setBackgroundResource(R.drawable.fdnavi_setting_load_weight_example);   //设定载重量
		}
	}
}
