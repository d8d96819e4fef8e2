/*
 * Builds a bottom-anchored picker of three construction passability states and delivers the
 * confirmed state to OnTypeSelectListener. The constructor creates the CustomDialog with the
 * inherited context, calls initView to inflate and wire the layout, and then calls initData to
 * fill the picker that initView located. OK passes the picker's current label and index to a
 * registered listener and dismisses the dialog. Cancel dismisses only.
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
 * 施工类型选择器
 * 
 */
public class ReportConstructionTypeDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView_type;
	private OnTypeSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	/**
	 * The order gives 可以通行 index 0, 不能通行 1 and 单向道行 2, which is what objID reports.
	 */
	String[] typeList = new String[] { "可以通行", "不能通行", "单向道行" };

	private String selectButton;

	private ReportConstructionTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Scrolls to the matching state, for example "单向道行" to position 2. If nothing matches the
		// picker stays where it was, and a null argument throws NullPointerException.
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Adds to the shared list rather than resetting it, so it relies on being called only
		// once, from the constructor.
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	/**
	 * 加载界面
	 */
	private void initView() {
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_construction_type_por,
						null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectType = loopView_type.getCurString();
				int selectIndex = loopView_type.getCurIndex();
				// Notification precedes dismissal. With no listener set, the press only closes the
				// dialog.
				if (listener != null) {
					listener.OnTypeSelect(selectType, selectIndex);
				}
				customDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		loopView_type.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {

			@Override
			public void onScrollFinished(int y) {
			}

			@Override
			public void onScrollChanged(int index) {
			}
		});
	}

	public ReportConstructionTypeDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// These two calls keep their order because initData uses loopView_type from initView;
			// setMiddleView likewise needs rootView.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int maxWidth = display.getWidth();
			// Caps the width at the default display's full pixel width.
			customDialog.setMaxWidth(maxWidth);
	}

	public void showDialog() {
		super.showDialog();
	}

	public void setOnTypeSelectListener(OnTypeSelectListener listener1) {
		this.listener = listener1;
	}

	public interface OnTypeSelectListener {

		/**
		 * 
		 * @param objType
		 *            选中的施工类型
		 * @param objID
		 *            下标
		 */
		void OnTypeSelect(String objType, int objID);
	}

}
