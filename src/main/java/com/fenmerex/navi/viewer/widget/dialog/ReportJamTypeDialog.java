/*
 * Offers a dialog whose single scroll wheel lists three fixed labels and reports the confirmed
 * one. Everything is assembled in the constructor: the layout is inflated and its buttons wired,
 * the wheel is filled from typeList, and the view goes into a CustomDialog in BOTTOM_PORTRAIT mode
 * capped at the display width. OK hands the current label and index to the OnTypeSelectListener
 * when one is set, then closes. Cancel just closes.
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

public class ReportJamTypeDialog extends DialogHelper {
	private EasyPickerView loopView_type;
	private View rootView;
	private Button btn_ok;
	private Button btn_cancel;

	List<String> list = new ArrayList<String>();
	String[] typeList = new String[] { "缓慢行驶", "轻微拥堵", "堵住不动" };
	private String selectButton;
	private OnTypeSelectListener listener;

	private ReportJamTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * Requires a non-null label, because equals is called on it. The matching entry's position,
	 * for example 1 for the second label, is passed to setScrollPosition1. No match leaves the
	 * wheel as it was.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
		
	}

	public ReportJamTypeDialog() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// Order matters: initData fills loopView_type, which exists only after initView has
		// inflated the layout and looked it up.
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		// Using the full display width as the maximum lets the dialog span the screen.
		int width = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		customDialog.setMaxWidth(width);
	}

	private void initData() {
		for (int i = 0; i < typeList.length; i++) {
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_jam_type_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);

		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label and index are read from the wheel at the moment OK is pressed. The
				// listener is also read then, so it may be registered after construction.
				String str = loopView_type.getCurString();
				int index = loopView_type.getCurIndex();
				if (null != listener) {
					listener.OnTypeSelect(str,index);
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
			public void onScrollFinished(int currentItem) {
			}

			@Override
			public void onScrollChanged(int currentItem) {

			}
		});
		
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	public void setOnTypeSelectListener(OnTypeSelectListener listner){
		this.listener = listner;
	}

	
	public interface OnTypeSelectListener{
		public void OnTypeSelect(String str, int id);
	}
}
