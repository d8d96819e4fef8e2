/*
 * Presents a picker dialog with one scroll wheel of three fixed labels and reports which one the
 * user confirms. The constructor inflates the layout and attaches the button handlers, copies
 * typeList into the wheel's data list, and installs the view in a CustomDialog in BOTTOM_PORTRAIT
 * mode whose maximum width is the display width. OK sends the current label and index to the
 * OnServiceSelectListener if one is registered and then dismisses. Cancel dismisses without a
 * callback.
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

public class ReportMaintainServiceDialog extends DialogHelper {
	private EasyPickerView loopView_type;
	private View rootView;
	private Button btn_ok;
	private Button btn_cancel;

	/**
	 * Filled once from typeList in initData, so list indices match typeList indices.
	 * setSelectButton uses those indices as scroll positions.
	 */
	List<String> list = new ArrayList<String>();
	String[] typeList = new String[] { "常规维修保养", "轮胎服务", "其他" };
	private String selectButton;
	private OnServiceSelectListener listener;

	private ReportMaintainServiceDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * equals is called on the argument, so it must not be null. A label absent from the list
	 * changes only the stored field, not the wheel.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
		
	}

	public ReportMaintainServiceDialog() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initView has to precede initData, since initData sets the data on the wheel that
		// initView finds in the inflated layout.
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
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_maintain_service_por, null);

		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);

		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = loopView_type.getCurString();
				int index = loopView_type.getCurIndex();
				// A null listener is allowed: the choice is then dropped and the dialog still
				// closes.
				if (null != listener) {
					listener.OnServiceSelect(str,index);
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
	
	public void setOnServiceSelectListener(OnServiceSelectListener listner){
		this.listener = listner;
	}

	
	public interface OnServiceSelectListener{
		public void OnServiceSelect(String str, int id);
	}
}
