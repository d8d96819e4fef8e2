/*
 * Shows a prompt asking the user to add truck information, with a "no remind" toggle. The toggle's
 * state lives in the selected flag of check_no_remind, and the detail layout is visible only while
 * that flag is on. Both action buttons dismiss the prompt and store FIRST_REMIND as the inverse of
 * the toggle. The add button then opens SettingVehicleAddPage, while the later button marks
 * CheckTruckInformationTask complete. Pressing back toggles an exit dialog instead of closing this
 * prompt.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;

/**
 * 第一次提示添加货车信息Dialog
 * 
 */
public class TruckTipDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	/** 添加信息按钮 **/
	private Button btnAdd;
	/** 之后按钮 **/
	private Button btn_later;
	/** 不再提醒布局 **/
	private ViewGroup lay_check_no_remind;
	/** 不再提醒 **/
	private Button check_no_remind;
	/** 提醒信息 **/
	private ViewGroup lay_remind_info_detail;

	/**
	 * Built together with this dialog; onBackPressed shows it or dismisses it on each press.
	 */
	private ExitAppOrNaviDialogHelper exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(
			false);

	public TruckTipDialog(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.fdnavi_fdsetting_truck_tip_dialog);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btn_later = (Button) findViewById(R.id.btn_later);
		lay_check_no_remind = (ViewGroup) findViewById(R.id.lay_check_no_remind);
		check_no_remind = (Button) findViewById(R.id.check_no_remind);
		lay_remind_info_detail = (ViewGroup) findViewById(R.id.lay_remind_info_detail);
		btnAdd.setOnClickListener(this);
		btn_later.setOnClickListener(this);
		lay_check_no_remind.setOnClickListener(this);
		// The toggle starts selected, so closing without touching it stores FIRST_REMIND as false.
		check_no_remind.setSelected(true);
		lay_remind_info_detail.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_add) {
			this.dismiss();
			// Inverse mapping: selected (no remind) stores false, unselected stores true.
			if (check_no_remind.isSelected()) {
				PreferencesConfig.FIRST_REMIND.set(false);
			} else {
				PreferencesConfig.FIRST_REMIND.set(true);
			}
			/** 添加信息 **/
			SettingVehicleAddPage settingTruckAddPage = new SettingVehicleAddPage();
			// Tags the page with the task class's name before navigating to it.
			settingTruckAddPage.getPageData().setPageTag("CheckTruckInformationTask");
			PageManager.go(settingTruckAddPage);
		} else if (i == R.id.btn_later) {
			this.dismiss();
			if (check_no_remind.isSelected()) {
				PreferencesConfig.FIRST_REMIND.set(false);
			} else {
				PreferencesConfig.FIRST_REMIND.set(true);
			}
			// Only the later path completes the task here; the add path hands control to the
			// vehicle page.
			TaskManager
					.getInstance().getTask(CheckTruckInformationTask.class)
					.complate();
		} else if (i == R.id.lay_check_no_remind) {
			// Flips the toggle, for example from selected to unselected, which hides the detail
			// layout and stores FIRST_REMIND as true.
			boolean isCheckNoRemind = !check_no_remind.isSelected();
			check_no_remind.setSelected(isCheckNoRemind);
			if (isCheckNoRemind) {
				lay_remind_info_detail.setVisibility(View.VISIBLE);
			} else {
				lay_remind_info_detail.setVisibility(View.GONE);
			}
			// This writes the opposite of the new check state, as the buttons do. The add and later
			// buttons overwrite the value when the dialog closes.
			PreferencesConfig.FIRST_REMIND.set(!isCheckNoRemind);
		}
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed is never called, so back alone never closes this prompt.
		if (exitAppOrNaviDialog != null) {
			if (!exitAppOrNaviDialog.isShowing()) {
				this.exitAppOrNaviDialog.showDialog();
			} else {
				this.exitAppOrNaviDialog.dismissDialog();
			}
		}
	}
}
