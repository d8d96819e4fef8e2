/*
 * Displays a bottom-anchored picker of two check-point kinds and returns the confirmed one through
 * OnTypeSelectListener. The constructor makes the CustomDialog from the inherited context,
 * inflates and wires the layout in initView, then loads the kinds in initData, which needs the
 * picker that initView finds. OK sends the current label and index to a registered listener and
 * closes the dialog. Cancel closes without notifying.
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
 * 查车点类型选择器
 * 
 */
public class ReportCheckTypeDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView_type;
	private OnTypeSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	/**
	 * Position 0 is 临时查车点 and 1 is 经常查车点; the listener's index refers to this order.
	 */
	String[] typeList = new String[] { "临时查车点", "经常查车点" };

	private String selectButton;

	private ReportCheckTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Looks for the label among the loaded kinds and scrolls there, so "经常查车点" goes to 1. An
		// absent label changes nothing, while null throws NullPointerException from equals.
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
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	/**
	 * 加载界面
	 */
	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_check_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectType = loopView_type.getCurString();
				int selectIndex = loopView_type.getCurIndex();
				// The listener is called before the dialog closes. A null listener is skipped and
				// the dialog still closes.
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

	public ReportCheckTypeDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// Calling initData before initView would dereference a null loopView_type, and
			// setMiddleView needs the rootView that initView creates.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int maxWidth = display.getWidth();
			// Allows the dialog to be as wide as the default display, measured in pixels.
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
		 *            选中的查车点类型
		 * @param objID
		 *            下标
		 */
		void OnTypeSelect(String objType, int objID);
	}

}
