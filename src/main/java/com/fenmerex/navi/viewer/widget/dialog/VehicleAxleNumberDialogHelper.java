/*
 * Shows a bottom dialog with a wheel picker over seven axle-count labels. OK passes the picker's
 * current string to the optional listener and dismisses the dialog; cancel only dismisses it.
 * setSelectButton scrolls the picker to a matching label. The public constructor returns early
 * when context is null, leaving the dialog and views unset.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆车轴数弹框
 *
 */
public class VehicleAxleNumberDialogHelper extends DialogHelper {
	private View rootView;
	private Button btn_axleNumber_cancel;
	private Button btn_axleNumber_ok;
	private EasyPickerView loopView_axleNumber;
	private OnAxleNumberSelectListener listener;
	List<String> listNumber = new ArrayList<String>();
	/**
	 * Array index equals picker position, so position 2 is "3轴".
	 */
	private String[] axleNumber = new String[] { "1轴", "2轴", "3轴", "4轴", "5轴", "6轴", "6轴以上" };

	private String selectButton;
	
	public String getSelectButton() {
		return selectButton;
	}
	
	// 选轴数时滚动到对应位置
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Requires the views to have been built and selectButton to be non-null. The labels are
		// distinct, so at most one position matches; with no match the picker stays where it was.
		for (int i = 0; i < axleNumber.length; i++) {
			if (selectButton.equals(axleNumber[i].toString())) {
				loopView_axleNumber.setScrollPosition1(i);
			}
		}
	}
	
	/**
	 * Only stores the title; it builds no dialog or views, so setSelectButton would fail on the
	 * null picker.
	 */
	private VehicleAxleNumberDialogHelper(String title) {
		this.selectButton = title;
	}
	
	public VehicleAxleNumberDialogHelper() {
		// Without a context, customDialog, rootView and the picker all stay null.
		if (context == null) {
			return;
		}
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initView must run before initData, which fills the picker that initView finds.
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		android.view.Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		customDialog.setMaxWidth(screenWidth);
	}

	private void initData() {
		// Replaces the initial ArrayList with a fixed-size list backed by axleNumber.
		listNumber = Arrays.asList(axleNumber);
		loopView_axleNumber.setDataList(listNumber);
		// Default selection is position 2, that is "3轴".
		loopView_axleNumber.setScrollPosition1(2);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_axle_number_por, null);
		btn_axleNumber_cancel = (Button) rootView.findViewById(R.id.btn_axleNumber_cancel);
		btn_axleNumber_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
		loopView_axleNumber = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);
		btn_axleNumber_ok.setOnClickListener(axleNumberOnClick);
		btn_axleNumber_cancel.setOnClickListener(axleNumberOnClick);
		
		// Both callbacks are empty; the selection is read only when OK is tapped.
		loopView_axleNumber.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
			@Override
			public void onScrollFinished(int selectedItem) {
				
			}
			
			@Override
			public void onScrollChanged(int currentItemPosition) {
				
			}
		});
	}
	
	
	private View.OnClickListener axleNumberOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_axleNumber_ok) {
				// cityName holds the picker's current axle label, for example "3轴" when nothing
				// was scrolled.
				String cityName = loopView_axleNumber.getCurString();
				// With no listener, OK still dismisses the dialog without reporting anything.
				if (listener != null) {
					listener.OnAxleNumberSelect(cityName);
				}
				customDialog.dismiss();
			} else if (v.getId() == R.id.btn_axleNumber_cancel) {
				customDialog.dismiss();
			}
			
		}
	};
	
	@Override
	public void showDialog() {
		super.showDialog();
	}

	public void setOnAxleNumberSelectListener(OnAxleNumberSelectListener listener) {
		this.listener = listener;
	}

	public interface OnAxleNumberSelectListener {
		/**
		 * 选择轴数时回调
		 * 
		 * @param axleNumber
		 */
		void OnAxleNumberSelect(String axleNumber);
	}
}
