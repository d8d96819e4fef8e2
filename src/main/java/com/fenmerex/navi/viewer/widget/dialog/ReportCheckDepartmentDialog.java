/*
 * Presents a bottom-anchored picker of four departments and reports the confirmed pick through
 * OnDepartmentSelectListener. The constructor builds a CustomDialog from the inherited context,
 * then calls initView to inflate the layout and wire the buttons, then initData to load the names
 * into the picker. OK sends the picker's current label and index to the listener, if one is set,
 * and dismisses the dialog. Cancel dismisses it without a callback.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择器
 * 
 */
public class ReportCheckDepartmentDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView;
	private OnDepartmentSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	private static final float START_LIMIT_WIDTH = 1.5f;
	/**
	 * Positions follow this order: 交警 0, 路政超载 1, 联合超载 2, 其他 3. These are the indexes the listener
	 * gets.
	 */
	String[] departmentList = new String[] { "交警", "路政超载", "联合超载", "其他" };

	private String selectButton;

	private ReportCheckDepartmentDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Scans the loaded names and scrolls the picker to an exact match; "其他" goes to position
		// 3. An unmatched label leaves the picker unchanged, and null fails with
		// NullPointerException.
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView.setScrollPosition1(i);
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Appends to list instead of replacing it, so the constructor's single call yields exactly
		// four entries.
		for (int i = 0; i < departmentList.length; i++) {
			list.add(departmentList[i]);
		}
		loopView.setDataList(list);
	}

	/**
	 * 加载界面
	 */
	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_check_department_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectDepartment = loopView.getCurString();
				int selectIndex = loopView.getCurIndex();
				// The listener is notified while the dialog is still up; dismiss follows either
				// way.
				if (listener != null) {
					listener.OnDepartmentSelect(selectDepartment, selectIndex);
				}
				customDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		loopView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollFinished(int y) {

			}

			@Override
			public void onScrollChanged(int index) {
			}
		});
	}

	public ReportCheckDepartmentDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// The order matters: initData and setMiddleView read loopView and rootView, which only
			// initView assigns.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int maxWidth = display.getWidth();
			// The maximum width is the default display's full pixel width, so the sheet can span
			// the screen.
			customDialog.setMaxWidth(maxWidth);
	}

	public void showDialog() {
		super.showDialog();
	}

	public void setOnDepartmentSelectListener(OnDepartmentSelectListener listener1) {
		this.listener = listener1;
	}

	public interface OnDepartmentSelectListener {

		/**
		 * 
		 * @param objType
		 *            选中的部门
		 * @param objID
		 *            下标
		 */
		void OnDepartmentSelect(String objType, int objID);
	}

}
