/*
 * Displays a dialog containing one picker wheel of three fixed labels and reports the confirmed
 * choice. Construction does all the setup. initView inflates the layout and wires the buttons,
 * initData loads typeList into the wheel, and the view is then set into a CustomDialog in
 * BOTTOM_PORTRAIT mode limited to the display width. OK gives the wheel's current label and index
 * to the OnTypeSelectListener when one is set and dismisses. Cancel dismisses only.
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

public class ReportTollStationTypeDialog extends DialogHelper {
	private EasyPickerView loopView_type;
	private View rootView;
	private Button btn_ok;
	private Button btn_cancel;

	/**
	 * Populated from typeList once, so its indices are the scroll positions setSelectButton looks
	 * for.
	 */
	List<String> list = new ArrayList<String>();
	String[] typeList = new String[] { "省道收费站", "国道收费站", "高速收费站" };
	private String selectButton;
	private OnTypeSelectListener listener;

	private ReportTollStationTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * Needs a non-null label, since equals is called on it. With three distinct labels at most one
	 * position matches; the first label scrolls to 0.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
		
	}

	public ReportTollStationTypeDialog() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initData depends on loopView_type, which only exists once initView has inflated the
		// layout.
		initView();
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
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
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_toll_station_type_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);

		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		// Scroll callbacks are left empty, so the selection is read only when OK is pressed.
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
