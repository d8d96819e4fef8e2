/*
 * Shows a dialog holding an example image chosen by a numeric report type, plus a close button.
 * The constructor inflates the layout and finds its views, then setExampleImg sets the image's
 * background for the given type. After that the view is placed in a CustomDialog capped at the
 * display width. Close dismisses through the inherited dismissDialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class ReportPhotoExampleDialog extends DialogHelper {
	private ImageView img_example;
	private View rootView;
	private Button btn_close;

	
	public ReportPhotoExampleDialog(int type) {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setTransparentBackground();
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initView must run before setExampleImg, which writes to img_example found during
		// inflation.
		initView();
		setExampleImg(type);
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		int width = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		customDialog.setMaxWidth(width);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_photo_example_por, null);
		// The dialog gets setTransparentBackground and the root view gets the fdnavi_transparent
		// color, so neither paints its own backdrop behind the image.
		rootView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
		img_example = (ImageView) rootView.findViewById(R.id.img_example);
		
		btn_close = (Button) rootView.findViewById(R.id.btn_close);
		
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	// type is the report POI type code
	private void setExampleImg(int type){
		// Each known code selects one drawable: 202 sets fdnavi_pic_example_jam and 200 sets
		// fdnavi_pic_example_accident. Any other code leaves the image with no background set by
		// this method.
		if (type == 102) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_limit_info);
		}else if (type == 103) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_limit_area);
		}else if (type == 100) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_check_point);
		}else if (type == 104) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_maintain);
		}else if (type == 105) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_toll);
		}else if (type == 106) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_violation);
		}else if (type == 201) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_construction);
		}else if (type == 202) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_jam);
		}else if (type == 203) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_danger);
		}else if (type == 200) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_accident);
		}
	}

	private void initData() {
		
	}

}
