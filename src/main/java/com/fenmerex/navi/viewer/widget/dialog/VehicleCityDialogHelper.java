/*
 * Shows a bottom dialog with 31 province plate buttons, each stored at a fixed index of
 * cityButton. A click maps the view id to that index, and citySelectStatus highlights only that
 * button and passes its text to the optional listener. setSelectButton highlights a button by
 * matching its text, without calling the listener. Nothing in this class dismisses the dialog;
 * touching outside it is a way to close it.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

/**
 * 车辆选车牌省份Dialog
 * 
 */
public class VehicleCityDialogHelper extends DialogHelper implements View.OnClickListener {
	private View rootView;
	private Button btn_beijing;
	private Button btn_tianjin;
	private Button btn_hu;
	private Button btn_yu_chongqing;
	private Button btn_ji;
	private Button btn_yu_henan;
	private Button btn_yun;
	private Button btn_liao;
	private Button btn_hei;
	private Button btn_xiang;
	private Button btn_wan;
	private Button btn_lu;
	private Button btn_xin;
	private Button btn_su;
	private Button btn_zhe;
	private Button btn_gan;
	private Button btn_e;
	private Button btn_gui_guanxi;
	private Button btn_gansu;
	private Button btn_jin_shanXi;
	private Button btn_meng;
	private Button btn_shan;
	private Button btn_jilin;
	private Button btn_min;
	private Button btn_guizhou;
	private Button btn_yue;
	private Button btn_qing;
	private Button btn_zang;
	private Button btn_chuan;
	private Button btn_ning;
	private Button btn_qiong;
	/**
	 * Index order must match the assignments in initView and the numbers in onClick;
	 * citySelectStatus loops to a literal 31, so the array must keep exactly 31 slots.
	 */
	private Button[] cityButton = new Button[31];
	/**
	 * Optional; when it is null, a click only changes the highlight.
	 */
	private OnProvinceSelectListener listener;
	private LinearLayout lay_province;
	/**
	 * Set by the constructor or setSelectButton; clicks do not update it.
	 */
	private String selectButton;
	
	public String getSelectButton() {
		return selectButton;
	}

	// 选省份按钮变色
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		// Matches against each button's displayed text, so the views must already be built and
		// selectButton must be non-null. If index 5 matches, only index 5 ends selected and every
		// other button is cleared; with no match all 31 are cleared.
		for (int i = 0; i < cityButton.length; i++) {
			if (selectButton.equals(cityButton[i].getText().toString())) {
				cityButton[i].setSelected(true);
			} else {
				cityButton[i].setSelected(false);
			}
		}
	}
	
	/**
	 * Only stores the title; it builds no dialog or views, so every cityButton slot stays null.
	 */
	public VehicleCityDialogHelper(String title) {
		this.selectButton = title;
	}
	
	public VehicleCityDialogHelper() {
		// Without a context, customDialog, rootView and every button stay null.
		if (context == null) {
			return;
		}
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		
		// initView must run before setMiddleView, because it assigns rootView.
		initView();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		android.view.Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Sets the maximum width to the default display's width so the sheet can span the full
		// screen.
		customDialog.setMaxWidth(screenWidth);
		customDialog.setCanceledOnTouchOutside(true);
	}
	
	private void initView() {
		// Every findViewById below depends on this layout containing each id; the buttons are then
		// cast to Button.
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_city_por, null);
		lay_province = (LinearLayout) rootView.findViewById(R.id.lay_province);
		btn_beijing = (Button) rootView.findViewById(R.id.btn_beijing);
		btn_tianjin = (Button) rootView.findViewById(R.id.btn_tianjin);
		btn_hu = (Button) rootView.findViewById(R.id.btn_hu);
		btn_yu_chongqing = (Button) rootView.findViewById(R.id.btn_yu_chongqing);
		btn_ji = (Button) rootView.findViewById(R.id.btn_ji);
		btn_yu_henan = (Button) rootView.findViewById(R.id.btn_yu_henan);
		btn_yun = (Button) rootView.findViewById(R.id.btn_yun);
		btn_liao = (Button) rootView.findViewById(R.id.btn_liao);
		btn_hei = (Button) rootView.findViewById(R.id.btn_hei);
		btn_xiang = (Button) rootView.findViewById(R.id.btn_xiang);
		btn_wan = (Button) rootView.findViewById(R.id.btn_wan);
		btn_lu = (Button) rootView.findViewById(R.id.btn_lu);
		btn_xin = (Button) rootView.findViewById(R.id.btn_xin);
		btn_su = (Button) rootView.findViewById(R.id.btn_su);
		btn_zhe = (Button) rootView.findViewById(R.id.btn_zhe);
		btn_gan = (Button) rootView.findViewById(R.id.btn_gan);
		btn_e = (Button) rootView.findViewById(R.id.btn_e);
		btn_gui_guanxi = (Button) rootView.findViewById(R.id.btn_gui_guanxi);
		btn_gansu = (Button) rootView.findViewById(R.id.btn_gansu);
		btn_jin_shanXi = (Button) rootView.findViewById(R.id.btn_jin_shanXi);
		btn_meng = (Button) rootView.findViewById(R.id.btn_meng);
		btn_shan = (Button) rootView.findViewById(R.id.btn_shan);
		btn_jilin = (Button) rootView.findViewById(R.id.btn_jilin);
		btn_min = (Button) rootView.findViewById(R.id.btn_min);
		btn_guizhou = (Button) rootView.findViewById(R.id.btn_guizhou);
		btn_yue = (Button) rootView.findViewById(R.id.btn_yue);
		btn_qing = (Button) rootView.findViewById(R.id.btn_qing);
		btn_zang = (Button) rootView.findViewById(R.id.btn_zang);
		btn_chuan = (Button) rootView.findViewById(R.id.btn_chuan);
		btn_ning = (Button) rootView.findViewById(R.id.btn_ning);
		btn_qiong = (Button) rootView.findViewById(R.id.btn_qiong);
		// Slot numbers here define the index scheme that onClick and citySelectStatus share.
		cityButton[0] = btn_beijing;
		cityButton[1] = btn_tianjin;
		cityButton[2] = btn_hu;
		cityButton[3] = btn_yu_chongqing;
		cityButton[4] = btn_ji;
		cityButton[5] = btn_yu_henan;
		cityButton[6] = btn_yun;
		cityButton[7] = btn_liao;
		cityButton[8] = btn_hei;
		cityButton[9] = btn_xiang;
		cityButton[10] = btn_wan;
		cityButton[11] = btn_lu;
		cityButton[12] = btn_xin;
		cityButton[13] = btn_su;
		cityButton[14] = btn_zhe;
		cityButton[15] = btn_gan;
		cityButton[16] = btn_e;
		cityButton[17] = btn_gui_guanxi;
		cityButton[18] = btn_gansu;
		cityButton[19] = btn_jin_shanXi;
		cityButton[20] = btn_meng;
		cityButton[21] = btn_shan;
		cityButton[22] = btn_jilin;
		cityButton[23] = btn_min;
		cityButton[24] = btn_guizhou;
		cityButton[25] = btn_yue;
		cityButton[26] = btn_qing;
		cityButton[27] = btn_zang;
		cityButton[28] = btn_chuan;
		cityButton[29] = btn_ning;
		cityButton[30] = btn_qiong;
		// All 31 buttons share this one listener, which onClick separates by view id.
		btn_beijing.setOnClickListener(this);
		btn_tianjin.setOnClickListener(this);
		btn_hu.setOnClickListener(this);
		btn_yu_chongqing.setOnClickListener(this);
		btn_ji.setOnClickListener(this);
		btn_yu_henan.setOnClickListener(this);
		btn_yun.setOnClickListener(this);
		btn_liao.setOnClickListener(this);
		btn_hei.setOnClickListener(this);
		btn_xiang.setOnClickListener(this);
		btn_wan.setOnClickListener(this);
		btn_lu.setOnClickListener(this);
		btn_xin.setOnClickListener(this);
		btn_su.setOnClickListener(this);
		btn_zhe.setOnClickListener(this);
		btn_gan.setOnClickListener(this);
		btn_e.setOnClickListener(this);
		btn_gui_guanxi.setOnClickListener(this);
		btn_gansu.setOnClickListener(this);
		btn_jin_shanXi.setOnClickListener(this);
		btn_meng.setOnClickListener(this);
		btn_shan.setOnClickListener(this);
		btn_jilin.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		btn_guizhou.setOnClickListener(this);
		btn_yue.setOnClickListener(this);
		btn_qing.setOnClickListener(this);
		btn_zang.setOnClickListener(this);
		btn_chuan.setOnClickListener(this);
		btn_ning.setOnClickListener(this);
		btn_qiong.setOnClickListener(this);
	}
	
	private void citySelectStatus(int num) {
		// For num = 3, buttons 0 to 2 are cleared, button 3 is selected and its text is reported,
		// then buttons 4 to 30 are cleared. The listener runs in the middle of the loop, so while
		// it runs the later buttons still show their old state.
		for (int i = 0; i < 31; i++) {
			if (i == num) {
				cityButton[i].setSelected(true);
				if (listener != null) {
					listener.onProvinceSelect(cityButton[num].getText().toString());
				}
			} else {
				cityButton[i].setSelected(false);
			}
		}
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	@Override
	public void onClick(View v) {
		// Each branch passes the slot that initView assigned to that button; an id with no branch
		// does nothing. Adding a province needs a field, a lookup, an array slot, a listener
		// registration, a branch here and a larger array.
		if (v.getId() == R.id.btn_beijing) {
			citySelectStatus(0);
		} else if (v.getId() == R.id.btn_tianjin) {
			citySelectStatus(1);
		} else if (v.getId() == R.id.btn_hu) {
			citySelectStatus(2);
		} else if (v.getId() == R.id.btn_yu_chongqing) {
			citySelectStatus(3);
		} else if (v.getId() == R.id.btn_ji) {
			citySelectStatus(4);
		} else if (v.getId() == R.id.btn_yu_henan) {
			citySelectStatus(5);
		} else if (v.getId() == R.id.btn_yun) {
			citySelectStatus(6);
		} else if (v.getId() == R.id.btn_liao) {
			citySelectStatus(7);
		} else if (v.getId() == R.id.btn_hei) {
			citySelectStatus(8);
		} else if (v.getId() == R.id.btn_xiang) {
			citySelectStatus(9);
		} else if (v.getId() == R.id.btn_wan) {
			citySelectStatus(10);
		} else if (v.getId() == R.id.btn_lu) {
			citySelectStatus(11);
		} else if (v.getId() == R.id.btn_xin) {
			citySelectStatus(12);
		} else if (v.getId() == R.id.btn_su) {
			citySelectStatus(13);
		} else if (v.getId() == R.id.btn_zhe) {
			citySelectStatus(14);
		} else if (v.getId() == R.id.btn_gan) {
			citySelectStatus(15);
		} else if (v.getId() == R.id.btn_e) {
			citySelectStatus(16);
		} else if (v.getId() == R.id.btn_gui_guanxi) {
			citySelectStatus(17);
		} else if (v.getId() == R.id.btn_gansu) {
			citySelectStatus(18);
		} else if (v.getId() == R.id.btn_jin_shanXi) {
			citySelectStatus(19);
		} else if (v.getId() == R.id.btn_meng) {
			citySelectStatus(20);
		} else if (v.getId() == R.id.btn_shan) {
			citySelectStatus(21);
		} else if (v.getId() == R.id.btn_jilin) {
			citySelectStatus(22);
		} else if (v.getId() == R.id.btn_min) {
			citySelectStatus(23);
		} else if (v.getId() == R.id.btn_guizhou) {
			citySelectStatus(24);
		} else if (v.getId() == R.id.btn_yue) {
			citySelectStatus(25);
		} else if (v.getId() == R.id.btn_qing) {
			citySelectStatus(26);
		} else if (v.getId() == R.id.btn_zang) {
			citySelectStatus(27);
		} else if (v.getId() == R.id.btn_chuan) {
			citySelectStatus(28);
		} else if (v.getId() == R.id.btn_ning) {
			citySelectStatus(29);
		} else if (v.getId() == R.id.btn_qiong) {
			citySelectStatus(30);
		}
	}

	/**
	 * Receives the clicked button's displayed text, not an index.
	 */
	public interface OnProvinceSelectListener {
		/**
		 * 点击省份时回调
		 * 
		 * @param province
		 */
		void onProvinceSelect(String province);
	}

	/**
	 * Replaces any earlier listener; selections made before it was set are not reported again.
	 */
	public void setOnProvinceSelectListener(OnProvinceSelectListener listener) {
		this.listener = listener;
	}
}
