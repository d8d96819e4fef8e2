/*
 * Builds a picker dialog, a CustomDialog in BOTTOM_PORTRAIT mode with one scroll wheel of three
 * fixed labels. The constructor inflates the layout and wires the buttons, fills the wheel, then
 * hands the view to the dialog at full display width. OK passes the wheel's current label and
 * index to the registered listener, if any, and dismisses. Cancel only dismisses.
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

public class ReportDangerTypeDialog extends DialogHelper {
	private EasyPickerView loopView_type;
	private View rootView;
	private Button btn_ok;
	private Button btn_cancel;
	private TextView txt_title;

	List<String> list = new ArrayList<String>();
	
	String[] typeList = new String[] { "积水", "有深坑", "障碍物" };
	private String selectButton;
	private OnTypeSelectListener listener;

	private ReportDangerTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	/**
	 * The argument must be non-null, since equals is called on it. The wheel scrolls to the
	 * position whose label matches exactly, so the third label gives position 2. An unknown label
	 * leaves the wheel unmoved, while the field is still updated.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		
		for (int i = 0; i < list.size(); i++) {
			if (selectButton.equals(list.get(i))) {
				loopView_type.setScrollPosition1(i);
			}
		}
		
	}

	public ReportDangerTypeDialog() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initView must run first: initData writes into loopView_type, which initView looks up in
		// the inflated layout, and setMiddleView below needs rootView.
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
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_construction_type_por, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);

		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		txt_title.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_danger_set_type));

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one registered after construction still
				// receives the choice.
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
		// Both callbacks are empty, so scrolling alone reports nothing until OK is pressed.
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
