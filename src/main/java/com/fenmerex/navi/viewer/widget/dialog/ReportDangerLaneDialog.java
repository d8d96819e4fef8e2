/*
 * Provides a bottom-anchored picker of three lane positions and reports the confirmed lane through
 * OnTypeSelectListener. The constructor creates the CustomDialog from the inherited context, then
 * initView inflates a shared layout and retitles it, then initData loads the lanes into the picker
 * that initView found. OK hands the current label and index to a registered listener and then
 * dismisses. Cancel just dismisses.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 危险车道选择器
 * 
 */
public class ReportDangerLaneDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView_type;
	private TextView txt_title;
	private OnTypeSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	/**
	 * Indexes follow this order: 左侧车道 0, 中间车道 1, 右侧车道 2. The listener's objID is one of these.
	 */
	String[] typeList = new String[] { "左侧车道", "中间车道", "右侧车道" };

	private String selectButton;

	private ReportDangerLaneDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Scrolls the picker to the lane equal to the label, so "右侧车道" lands on 2. An unmatched
		// label leaves it unchanged, and null throws NullPointerException.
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
		// The construction-type layout is reused here. The lane title comes only from the setText
		// call below, which replaces whatever title the layout holds.
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_construction_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_title.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_danger_set_lane));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectType = loopView_type.getCurString();
				int selectIndex = loopView_type.getCurIndex();
				if (listener != null) {
					// The callback fires before dismissal. When no listener is registered, OK
					// simply closes the dialog.
					listener.OnTypeSelect(selectType, selectIndex);// 选取的参数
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

	public ReportDangerLaneDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// initView runs first because it sets rootView and loopView_type, which initData and
			// setMiddleView depend on; reversing the order would fail on null views.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int maxWidth = display.getWidth();
			// Lets the dialog reach the full pixel width of the default display.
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
		 *            选中的车道
		 * @param objID
		 *            下标
		 */
		void OnTypeSelect(String objType, int objID);
	}

}
