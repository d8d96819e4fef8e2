/*
 * Bottom picker for choosing the accident lane among left, middle and right. The constructor
 * builds a CustomDialog with no built-in buttons, inflates the picker layout and fills the picker
 * from typeList. OK passes the picker's current text and index to the OnTypeSelectListener, then
 * dismisses; cancel only dismisses. setSelectButton scrolls the picker to the matching entry.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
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

public class ReportAccidentLaneDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private TextView txt_title;
	private OnTypeSelectListener listener;
	private EasyPickerView loopView_type;

	/**
	 * Filled from typeList by initData, so indexes 0 to 2 line up with the picker rows.
	 */
	List<String> list = new ArrayList<String>();
	String[] typeList = new String[] { "左侧车道","中间车道", "右侧车道" };
	private String selectButton;

	public ReportAccidentLaneDialog() {
		customDialog = new CustomDialog(context);

		customDialog.setTitle("");// 设置标题
		customDialog.setMessage("");

		customDialog
				.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);

		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		// Must follow initView, because initData hands the list to loopView_type, which initView
		// finds.
		initData();

		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}

	

	private ReportAccidentLaneDialog(String select) {
		selectButton = select;
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * selectButton must be non-null, since equals is called on it. For example "右侧车道" scrolls to
	 * index 2, and a string with no match leaves the picker where it is.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
	}

	private void initData() {
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context,
				R.layout.fdnavi_fdreport_dialog_construction_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_title.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_danger_set_lane));
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing the middle lane, for example, reports ("中间车道", 1). The dialog is
				// dismissed even when no listener is set.
				String str = loopView_type.getCurString();
				int position = loopView_type.getCurIndex();
				if (listener != null) {
					listener.OnTypeSelect(str,position);
				}
				customDialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		loopView_type.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			
			@Override
			public void onScrollFinished(int position) {
			}
			
			@Override
			public void onScrollChanged(int position) {
				
			}
		});
		
	}

	@Override
	public void showDialog() {

		super.showDialog();
	}

	public void setOnTypeSelectListener(OnTypeSelectListener mListener) {

		this.listener = mListener;
	}

	/**
	 * Receives the chosen lane text and its index in typeList.
	 */
	public interface OnTypeSelectListener {
		public void OnTypeSelect(String name,int p);
	}
}
