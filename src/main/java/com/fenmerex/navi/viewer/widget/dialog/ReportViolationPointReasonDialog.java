/*
 * Builds a bottom-anchored, screen-wide picker dialog for choosing one of four violation reasons
 * and reports the choice through OnTypeSelectListener. The constructor sets up the inherited
 * customDialog, inflates the layout, and fills the EasyPickerView from typeList. It then installs
 * the view as the dialog's middle content. Pressing OK passes the picker's current string and
 * index to the registered listener and then dismisses; Cancel dismisses without a callback.
 * setSelectButton scrolls the picker to a matching entry, so it only works after construction has
 * run.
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

/**
 * 违章点上报原因选择弹框
 */
public class ReportViolationPointReasonDialog extends DialogHelper{
	private String selectButton;
	/**
	 * Picker data, filled once from typeList in initData; an index here matches the index reported
	 * to the listener.
	 */
	List<String> list = new ArrayList<String>();
	String[] typeList = {"违章停车","超速","超载","其他"};
	private View rootView;
	private Button btn_cancel;
	private Button btn_ok;
	private EasyPickerView loopView_type;
	
	
	public ReportViolationPointReasonDialog() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		// 设置弹出框类型
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);//从底部弹出(竖屏)
		// 设置按钮样式
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// 自定义布局
			initView();
			// Must run after initView, because it hands the list to loopView_type, which initView
			// looks up from the inflated layout.
			initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);// 中间分割线默认有左右空间,只需要显示中间部分,因而设置成0
		customDialog.setMiddleView(rootView);
		//设置最大宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(screenWidth);//充满屏幕
	}
	
	
	private ReportViolationPointReasonDialog(String BtnId) {
		this.selectButton = BtnId;
	}




	public String getSelectButton() {
		return selectButton;

	}

	/**
	 * selectedButton must not be null, since equals is called on it. When no entry matches, the
	 * value is still stored but the picker keeps its current position.
	 */
	public void setSelectButton(String selectedButton) {
		selectButton = selectedButton;
		for(int i=0;i<list.size();i++){
			if(selectedButton.equals(list.get(i))){
				loopView_type.setScrollPosition1(i);
			}
		}
		

	}


	private void initData() {
		for(int i=0;i<typeList.length;i++){
			list.add(typeList[i]);
		}
		loopView_type.setDataList(list);

	}


	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_violation_type_por, null);
		
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		loopView_type = (EasyPickerView) rootView.findViewById(R.id.loopView);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String type = loopView_type.getCurString(); //加入轮子获取到的结果；
				int index = loopView_type.getCurIndex();
				// Without a listener the choice is dropped, and the dialog still closes.
				if(listener != null)
					listener.OnTypeSelect(type,index);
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
			public void onScrollFinished(int x) {
				
			}


			@Override
			public void onScrollChanged(int x) {
			}
		});

	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	private OnTypeSelectListener listener;
	/**
	 * 
	 * @Description 用户选择器
	 */
	public interface OnTypeSelectListener{
		void OnTypeSelect(String info,int index);
	}
	public void setOnTypeSelectListener(OnTypeSelectListener listener){
		this.listener = listener;
	}
}
