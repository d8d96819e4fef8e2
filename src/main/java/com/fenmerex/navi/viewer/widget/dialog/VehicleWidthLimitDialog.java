/*
 * Bottom-anchored picker dialog for choosing a vehicle width limit from 1.5 to 3.5 in steps of
 * 0.1. The public constructor builds it in order: it configures the inherited customDialog,
 * inflates the view and wires the buttons, fills the picker, then attaches the view and widens the
 * dialog to the screen. Confirming hands the picker's current string to the registered
 * OnWidthSelectListener and dismisses. Cancelling only dismisses.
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
import java.util.List;

/**
 * 货车限宽Dialog
 * 
 */
public class VehicleWidthLimitDialog extends DialogHelper {

	private View rootView; // 弹框内容视图

	private Button btn_width_cancel; // 选择框取消按钮

	private Button btn_width_ok;// 选择框确定按钮

	private EasyPickerView loopView_width;// 限宽选择控件

	List<String> listNumber = new ArrayList<String>();// 限宽集合

	private OnWidthSelectListener listener;// 选择限宽后的接口回调

	private String selectButton;

	private static final float START_LIMIT_WIDTH = 1.5f;

	/**
	 * Only stores the initial text and builds nothing, so listNumber stays empty and
	 * setSelectButton would just record text.
	 */
	private VehicleWidthLimitDialog(String string) {
		selectButton = string;
	}

	public VehicleWidthLimitDialog() {
		// Without the inherited context nothing is built, and customDialog and the view fields
		// stay unset.
		if (context == null) {
			return;
		}

		customDialog = new CustomDialog(context);
		customDialog.setTitle("");// 需要为空
		customDialog.setMessage("");// 需要为空
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initView must run first, because initData hands the list to the picker that initView
		// looks up.
		initView();
		initData();
		customDialog.setLineMarginTop(0,0,0,0);
		customDialog.setMiddleView(rootView);
		
		// 设定自定义dialog框的宽
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// 获取屏幕宽度
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}

	/**
	 * 获取当前选中的限宽
	 * 
	 * @return 限宽文本
	 */
	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * 设置当前的限宽
	 * 
	 * @param string
	 *            选择的限宽
	 */
	public void setSelectButton(String string) {
		// Matching is exact string equality against the entries made by initData, so "2" matches
		// nothing because the entry reads "2.0". When nothing matches, the picker stays where it
		// is but the text is still stored.
		this.selectButton = string;
		for (int i = 0; i < listNumber.size(); i++) {
			if (string.equals(listNumber.get(i))) {
				this.loopView_width.setScrollPosition1(i);
			}
		}
	}

	/**
	 * 初始化限宽数据
	 */
	private void initData() {
		// Builds 21 entries for i from 0 to 20. i = 0 gives 1.5 and i = 20 gives 1.5 + 2.0 = 3.5.
		// The sums are float, so each label is the float's string form.
		for (int i = 0; i<= 20; i++) {
			listNumber.add(START_LIMIT_WIDTH + (i/10.0f) + "");
		}
		loopView_width.setDataList(listNumber);
	}

	/**
	 * 初始化rootView
	 */
	private void initView() {
		// 初始化限宽选择视图
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_vehicle_width_por, null);

		btn_width_cancel = (Button) rootView
				.findViewById(R.id.btn_axleNumber_cancel);
		btn_width_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
		loopView_width = (EasyPickerView) rootView
				.findViewById(R.id.loopView_axleNumber);
		btn_width_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker's current string is sent as is. selectButton is not updated here, so
				// getSelectButton still returns the last value passed to setSelectButton.
				String width = loopView_width.getCurString();
				if (listener != null) {
					listener.OnWidthSelect(width);
				}
				customDialog.dismiss();
			}
		});
		btn_width_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		loopView_width.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int firstVisiblePosition) {
			}

			@Override
			public void onScrollFinished(int firstVisiblePosition) {

			}
		});
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		super.showDialog();
	}

	/**
	 * 选择限宽回调接口
	 */
	public interface OnWidthSelectListener {
		public void OnWidthSelect(String width);
	}

	/**
	 * 设置回调接口
	 * 
	 * @param l
	 *            回调接口
	 */
	public void setOnWidthSelectListener(OnWidthSelectListener l) {
		this.listener = l;
	}
}
