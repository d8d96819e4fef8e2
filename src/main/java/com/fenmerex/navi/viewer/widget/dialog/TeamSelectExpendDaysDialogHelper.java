/*
 * Builds a bottom sheet that holds a wheel picker of twenty day options, from "1天" to "20天", with
 * the third one preselected. The public constructor creates the CustomDialog, inflates the picker,
 * fills its data and then stretches the dialog to the display width. initView must run before
 * initData, because initData writes to the picker that initView finds. setSelectButton scrolls the
 * picker to the entry whose text equals its argument.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamSelectExpendDaysDialogHelper extends DialogHelper {
	List<String> listNumber = new ArrayList<String>();
	private EasyPickerView loopView_expandDays; //天数选择控件
	private View rootView;
	/**
	 * Fixed at twenty slots. initData fills index i with (i+1) followed by "天", so index 2 holds
	 * "3天".
	 */
	private String[] expandDays = new String[20];
	private String selectButton;

	/**
	 * This constructor only stores the string. It builds no dialog and no picker.
	 */
	private TeamSelectExpendDaysDialogHelper(String string) {
		super();
		this.selectButton=string;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Compares the string with every entry. A value that matches none leaves the picker where
		// it was. For example, "5天" matches at i = 4 and the picker scrolls there.
		for(int i=0;i<expandDays.length;i++){
			if(selectButton.equals(expandDays[i].toString())){
				loopView_expandDays.setScrollPosition1(i);
			}
		}
	}

	public TeamSelectExpendDaysDialogHelper() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = systemService.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = defaultDisplay.getWidth();
		customDialog.setMaxWidth(width);
	}

	private void initData() {
		for (int i = 0; i < expandDays.length; i++) {
			expandDays[i]=(i+1)+"天";
		}
		// Arrays.asList returns a fixed-size list backed by expandDays, and it replaces the empty
		// ArrayList created at the field.
		listNumber = Arrays.asList(expandDays);
		loopView_expandDays.setDataList(listNumber);// 加载数据
		// Position 2 is the third entry, "3天".
		loopView_expandDays.setScrollPosition1(2);// 设置位置
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdteam_select_extended_days_por, null);
		loopView_expandDays = (EasyPickerView)rootView.findViewById(R.id.loopView_expandDays);
		// Both callbacks have empty bodies, so scrolling the picker triggers nothing in this
		// class.
		loopView_expandDays.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int scrollX) {
			}
			@Override
			public void onScrollFinished(int currentItem) {
			}
		});

	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	public interface OnAxleNumberSelectListener{
		void OnAxleNumberSelect(String axleNumber);
	}
	private OnAxleNumberSelectListener listener;
	public void setOnAxleNumberSelectListener(OnAxleNumberSelectListener listener){
		this.listener=listener;
	}

}
