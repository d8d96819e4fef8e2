/*
 * Shows a bottom-anchored picker of four accident types and hands the confirmed choice to a
 * listener. The public constructor creates the CustomDialog from the inherited context, builds the
 * views in initView, and then fills the picker in initData. OK reads the picker's current label
 * and index, passes them to the OnTypeSelectListener when one is registered, and closes the
 * dialog. Cancel only closes it.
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
 * 事故类型选择器
 * 
 */
public class ReportAccidentTypeDialog extends DialogHelper {

	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView_type;
	private TextView txt_title;
	private OnTypeSelectListener listener;
	List<String> list = new ArrayList<String>();// 信息源
	/**
	 * Array order fixes picker positions: 追尾 is 0, 剐蹭 1, 故障 2 and 严重事故 3, so the index the
	 * listener receives follows this order.
	 */
	String[] typeList = new String[] { "追尾", "剐蹭", "故障", "严重事故" };

	private String selectButton;

	private ReportAccidentTypeDialog(String selectButton) {
		this.selectButton = selectButton;
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Moves the picker to whichever entry equals the label; "故障" scrolls to position 2. With
		// no match the picker stays put, and a null label throws NullPointerException at equals.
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
		// This layout is shared with the construction-type picker, so the title text set below is
		// what gives this dialog its own heading.
		rootView = View
				.inflate(
						context,
						R.layout.fdnavi_fdreport_dialog_construction_type_por,
						null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_title.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_accident_set_type));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String selectType = loopView_type.getCurString();
				int selectIndex = loopView_type.getCurIndex();
				// The callback runs before dismiss. Without a listener, OK just closes the dialog.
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

	public ReportAccidentTypeDialog() {
			customDialog = new CustomDialog(context);
	    	customDialog.setTitle("");
	    	customDialog.setMessage("");
	    	customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
	    	customDialog.setButtonMode(CustomDialog.ButtonMode.none);
			// initView must come first, because it assigns rootView and loopView_type, which
			// initData and setMiddleView use.
			initView();
			initData();
			customDialog.setLineMarginTop(0, 0, 0, 0);
			customDialog.setMiddleView(rootView);
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Lets the dialog grow to the full default-display width in pixels.
			int maxWidth = display.getWidth();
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
		 *            选中的事故类型
		 * @param objID
		 *            下标
		 */
		void OnTypeSelect(String objType, int objID);
	}

}
