/*
 * Offers a bottom-anchored picker with two direction options and passes the confirmed one to
 * OnDirectionSelectListener. Construction creates the CustomDialog from the inherited context,
 * then runs initView to inflate the layout and attach handlers, then initData to load the options.
 * OK forwards the picker's current label and index to the listener when present, then dismisses
 * the dialog. Cancel only dismisses it.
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
 * 方向选择器
 * 
 */
public class ReportCheckDirectionDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView;
	private OnDirectionSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	private static final float START_LIMIT_WIDTH = 1.5f;
	/**
	 * Index 0 is 单向 and 1 is 双向. The listener's objID is one of these two positions.
	 */
	String[] directionList = new String[] { "单向", "双向" };

	private String selectButton;

	private ReportCheckDirectionDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Scrolls the picker to the option equal to the given label, so "双向" selects position 1.
		// Any other label leaves the picker alone, and a null label throws NullPointerException.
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
		// The options are appended to the existing list, so a second call would list each
		// direction twice.
		for (int i = 0; i < directionList.length; i++) {
			list.add(directionList[i]);
		}
		loopView.setDataList(list);
	}

	/**
	 * 加载界面
	 */
	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_check_direction_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectDirection = loopView.getCurString();
				int selectIndex = loopView.getCurIndex();
				// The callback happens first and dismissal second. With no listener registered, OK
				// acts like Cancel.
				if (listener != null) {
					listener.OnDirectionSelect(selectDirection, selectIndex);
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

	public ReportCheckDirectionDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// initView has to precede initData and setMiddleView, since it is where loopView and
			// rootView get their values.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int maxWidth = display.getWidth();
			// Uses the default display's pixel width as the dialog's maximum width.
			customDialog.setMaxWidth(maxWidth);
	}

	public void showDialog() {
		super.showDialog();
	}

	public void setOnDirectionSelectListener(OnDirectionSelectListener listener1) {
		this.listener = listener1;
	}

	public interface OnDirectionSelectListener {

		/**
		 * 
		 * @param objType
		 *            选中的方向
		 * @param objID
		 *            下标
		 */
		void OnDirectionSelect(String objType, int objID);
	}

}
