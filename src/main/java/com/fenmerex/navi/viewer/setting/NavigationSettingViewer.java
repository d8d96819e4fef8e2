/*
 * Builds and runs the navigation settings screen. When the view is rebuilt it binds the layout's
 * controls and loads each setting from FDUserPreference into them. On each user action it writes
 * the new value back to the preference and, for several settings, passes it straight to a
 * navigation, map, ADAS or electronic-eye controller. All click, toggle and seek bar events come
 * back to this one object, which dispatches on the view id. Six route-preference booleans are kept
 * as fields: setAvoidState shows them on the buttons, refreshPreference stores them, and some
 * choices clear others. Leaving the screen starts a settings upload task before navigating back.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePage;
import com.fenmerex.navi.page.setting.SettingCarLogoPage;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.widget.CustomDialog;

import java.util.List;

/**
 * 
 * @Description:设置中级界面
 */
public class NavigationSettingViewer extends MyBaseViewer implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * 资源ID
	 */
	private ViewGroup btn_back;
	/**
	 * Route-preference, step and navigation buttons. The route-preference buttons use their
	 * selected state as the on/off mark, and only setAvoidState sets it.
	 */
	private Button btn_setting_avoid_congestion, btn_setting_avoid_high_speed,
			btn_setting_avoid_tolls, btn_setting_high_priority,
			btn_setting_distance_priority, btn_setting_avoid_ferries,
			btn_allow_percent_decrease, btn_allow_percent_increase,
			btn_view_restrictions, btn_view_navi_voice,
			btn_setting_electronic_eye_broadcast,
			btn_setting_security_reminder,btn_car_logo;
	private TextView txt_view_details,txt_voice,txt_allow_percent;
	private ToggleButton TogBtn_ADAS, TogBtn_display_restricted,
			TogBtn_online_service;
	private SeekBar seekbar_allow_percent;
	private Button btn_setting_green_hand, btn_setting_old_hand, btn_setting_common_navi, btn_setting_safe_navi;
	/**
	 * Route-preference flags, loaded by checkSwitchState and stored by refreshPreference: tmcState
	 * is avoid congestion, highwayState is highway priority, sailingState is avoid ferries,
	 * toolState is avoid tolls, highStat is avoid highways and shortwayState is distance priority.
	 */
	private boolean tmcState, highwayState, sailingState, toolState, highStat, shortwayState;
	private ImageView img_car_logo,img_navi_set_new;
	private ViewGroup lay_view_restrictions, lay_view_navi_voice, lay_car_logo, lay_route_navi_default_version;
	/**
	 * 页面变量
	 */
	private Context context;
	/**
	 * 当前语言播报方式
	 */
	private int position = 2;//默认高效
	/**
	 * Static, so one Toast is shared by every instance of this viewer and reused with new text.
	 */
	private static Toast toast;
	/**
	 * Mirrors the seek bar's progress and is set by onProgressChanged and the init paths;
	 * btnIncrease and btnDecrease read the bar into their own locals instead.
	 */
	private int percentValue = 0;
	/**
	 * True only when both the online route and online search preferences are set; it gives the
	 * online-service toggle its starting state.
	 */
	private boolean isOnlinePrior = true;

	@Override
	protected void setMyViewerParam() {
		// Both branches inflate the same portrait layout. With landscape support that layout is
		// also registered as the landscape content and layoutCount becomes 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_navigation_setting_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_navigation_setting_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_navigation_setting_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Binding and loading from preferences happen only when the view has changed, so listeners
		// are attached once per content view. The car logo and voice label below are refreshed on
		// every appearance.
		if (isViewChange()) {
			context = this.getContext();
			bindView();
			initButtonStatus();
			// Runs the car logo utility's picture check once per view rebuild, before setCarLogo
			// reads the drawable.
			CarLogoUtils.getInstance().checkPic();
		}
		setCarLogo();
		setNaviVoice();
	}

	/**
	 * Looks up every control in the current content view and routes all clicks, toggle changes and
	 * seek bar changes to this object. It must run before any method that touches these fields.
	 */
	private void bindView() {
		View contentView = getContentView();
		btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
		txt_allow_percent = (TextView) contentView.findViewById(R.id.txt_allow_percent);
		btn_setting_avoid_congestion = (Button) contentView.findViewById(R.id.btn_setting_avoid_congestion);
		btn_setting_avoid_high_speed = (Button) contentView.findViewById(R.id.btn_setting_avoid_high_speed);
		btn_setting_avoid_tolls = (Button) contentView.findViewById(R.id.btn_setting_avoid_tolls);
		btn_setting_high_priority = (Button) contentView.findViewById(R.id.btn_setting_high_priority);
		btn_setting_distance_priority = (Button) contentView.findViewById(R.id.btn_setting_distance_priority);
		btn_setting_avoid_ferries = (Button) contentView.findViewById(R.id.btn_setting_avoid_ferries);
		btn_allow_percent_decrease = (Button) contentView.findViewById(R.id.btn_allow_percent_decrease);
		seekbar_allow_percent = (SeekBar) contentView.findViewById(R.id.seekbar_allow_percent);
		btn_allow_percent_increase = (Button) contentView.findViewById(R.id.btn_allow_percent_increase);
		txt_view_details = (TextView) contentView.findViewById(R.id.txt_view_details);
		TogBtn_ADAS = (ToggleButton) contentView.findViewById(R.id.TogBtn_ADAS);
		TogBtn_display_restricted = (ToggleButton) contentView.findViewById(R.id.TogBtn_display_restricted);
		TogBtn_online_service=(ToggleButton) contentView.findViewById(R.id.TogBtn_online_service);
		lay_view_restrictions = (ViewGroup) contentView.findViewById(R.id.lay_view_restrictions);
		btn_view_restrictions = (Button) contentView.findViewById(R.id.btn_view_restrictions);
		lay_view_navi_voice = (ViewGroup) contentView.findViewById(R.id.lay_view_navi_voice);
		btn_view_navi_voice = (Button) contentView.findViewById(R.id.btn_view_navi_voice);
		btn_setting_green_hand = (Button) contentView.findViewById(R.id.btn_setting_green_hand);
		btn_setting_old_hand = (Button) contentView.findViewById(R.id.btn_setting_old_hand);
		btn_setting_electronic_eye_broadcast = (Button) contentView.findViewById(R.id.btn_setting_electronic_eye_broadcast);
		btn_setting_security_reminder = (Button) contentView.findViewById(R.id.btn_setting_security_reminder);
		lay_car_logo = (ViewGroup) contentView.findViewById(R.id.lay_car_logo);
		img_car_logo = (ImageView) contentView.findViewById(R.id.img_car_logo);
		btn_car_logo = (Button) contentView.findViewById(R.id.btn_car_logo);
		txt_voice = (TextView) contentView.findViewById(R.id.txt_voice);
		lay_route_navi_default_version = (ViewGroup) contentView.findViewById(R.id.lay_route_navi_default_version);
		btn_setting_common_navi = (Button) contentView.findViewById(R.id.btn_setting_common_navi);
		btn_setting_safe_navi = (Button) contentView.findViewById(R.id.btn_setting_safe_navi);
		img_navi_set_new = (ImageView)contentView.findViewById(R.id.img_navi_set_new);
		
		btn_back.setOnClickListener(this);
		btn_setting_avoid_congestion.setOnClickListener(this);
		btn_setting_avoid_high_speed.setOnClickListener(this);
		btn_setting_avoid_tolls.setOnClickListener(this);
		btn_setting_high_priority.setOnClickListener(this);
		btn_setting_distance_priority.setOnClickListener(this);
		btn_setting_avoid_ferries.setOnClickListener(this);
		btn_allow_percent_decrease.setOnClickListener(this);
		btn_allow_percent_increase.setOnClickListener(this);
		txt_view_details.setOnClickListener(this);
		TogBtn_ADAS.setOnCheckedChangeListener(this);
		TogBtn_display_restricted.setOnCheckedChangeListener(this);
		TogBtn_online_service.setOnCheckedChangeListener(this);
		lay_view_restrictions.setOnClickListener(this);
		btn_view_restrictions.setOnClickListener(this);
		lay_view_navi_voice.setOnClickListener(this);
		btn_view_navi_voice.setOnClickListener(this);
		btn_setting_green_hand.setOnClickListener(this);
		btn_setting_old_hand.setOnClickListener(this);
		btn_setting_electronic_eye_broadcast.setOnClickListener(this);
		btn_setting_security_reminder.setOnClickListener(this);
		seekbar_allow_percent.setOnSeekBarChangeListener(this);
		lay_car_logo.setOnClickListener(this);
		btn_car_logo.setOnClickListener(this);
		btn_setting_common_navi.setOnClickListener(this);
		btn_setting_safe_navi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before dispatch, so a double tap toggles a route flag once
		// rather than twice.
		if(FDUtils.isFastClick()){
			return;
		}
		if (v.getId() == R.id.btn_back) {
			back();
		} else if (v.getId() == R.id.btn_setting_avoid_congestion) { // 拥堵
			tmcState = !tmcState; // 拥堵状态切换
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_high_speed) { // 高速
			// Avoid-highway and highway priority exclude each other, so turning avoid-highway
			// either on or off also clears highway priority. The toll button below follows the
			// same rule.
			highStat = !highStat;
			highwayState = false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_tolls) { // 收费
			toolState = !toolState;
			highwayState = false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId()==R.id.btn_setting_high_priority) { // 高速优先
			// Highway priority clears avoid-highway, avoid-toll and distance priority whatever its
			// new value. For example, with avoid-toll on, a tap here sets highwayState true and
			// toolState false, and the buttons and stored flags follow. The congestion and ferry
			// flags are left as they are.
			highwayState = !highwayState;
			highStat = false; // 取消不走高速
			toolState = false; // 取消不走收费
			shortwayState = false; // 取消距离优先
			setAvoidState();
			refreshPreference();
		} else if (v.getId()==R.id.btn_setting_distance_priority) { // 距离优先
			// Distance priority clears only highway priority, so avoid-highway and avoid-toll may
			// stay on alongside it.
			shortwayState = !shortwayState;
			highwayState = false; // 取消高速优先
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_ferries) { // 渡轮
			sailingState = !sailingState;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_allow_percent_decrease) { // 允许百分比递减
			btnDecrease();
		}else if (v.getId() == R.id.btn_allow_percent_increase) { // 允许百分比递增
			btnIncrease();
		} else if (v.getId() == R.id.txt_view_details) {
			PageManager.go(new SettingVehicleRegulationPage());
		} else if(v.getId() == R.id.lay_view_restrictions || v.getId() == R.id.btn_view_restrictions){
			// A null or empty province list shows a toast instead of opening the city restriction
			// page.
			List<PoiCity> provinceList = RegulationRestrictionController.getInstance().getProvinceList();
			if (provinceList == null || provinceList.size() == 0) {
				showToast(context, R.string.fdnavi_no_city_data_without_net);
			} else {
				PageManager.go(new CityRestrionPage());
			}
		}else if (v.getId() == R.id.btn_setting_green_hand) {
			// Only two frequencies are offered here, 2 and 0; setBroadcastFrequency applies the
			// choice and stores it.
			position =2;
			setBroadcastFrequency(position);
		} else if (v.getId() == R.id.btn_setting_old_hand) {
			position =0 ;
			setBroadcastFrequency(position);
		} else if (v.getId() == R.id.btn_setting_electronic_eye_broadcast) {
			// The button's selected state is the source of truth. It is flipped and stored, then
			// the stored value is read back into the electronic-eye controller. Turning the button
			// on also enables electronic-eye voice; turning it off leaves voice as it was.
			boolean selected = !btn_setting_electronic_eye_broadcast
					.isSelected();
			btn_setting_electronic_eye_broadcast.setSelected(selected);
			if (selected) {
                ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
			}
			FDUserPreference.Navi_ELECTRON_ROAD_PLAY.set(selected);
            ElectronEyeController.InstanceHolder.electronController
					.setCameraType(FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get());
		} else if (v.getId() == R.id.btn_setting_security_reminder) {
			// Same flow as the road-camera button, applied to the other-warning filter preference.
			boolean selected = !btn_setting_security_reminder.isSelected();
			btn_setting_security_reminder.setSelected(selected);
			if (selected) {
                ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
			}
			FDUserPreference.Navi_ELECTRON_OTHER_BROAD.set(selected);
            ElectronEyeController.InstanceHolder.electronController
					.setOtherFilterWarning(FDUserPreference.Navi_ELECTRON_OTHER_BROAD
							.get());
		} else if (v.getId() == R.id.lay_view_navi_voice || v.getId() == R.id.btn_view_navi_voice) {
			goNaviVoicePage();
		} else if (v.getId() == R.id.lay_car_logo || v.getId() == R.id.btn_car_logo) {
			PageManager.go(new SettingCarLogoPage());
		} else if (v.getId() == R.id.btn_setting_common_navi) {
			// Common mode restores the stored overweight percent and unlocks the seek bar. Either
			// mode choice also clears the safe-route new-function marker and hides its badge.
			comNaviStatus();
			FDUserPreference.COMMON_NAVI.set(true);
			PreferencesConfig.NEW_FUNCITION_SAFE_ROUTE.set(false);
			img_navi_set_new.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_setting_safe_navi) {
			// Safe mode shows 0 and locks the control without writing Navi_OVER_WEIGHT, so the
			// stored percent is still there when common mode is chosen again.
			safeNaviStatus();
			FDUserPreference.COMMON_NAVI.set(false);
			PreferencesConfig.NEW_FUNCITION_SAFE_ROUTE.set(false);
			img_navi_set_new.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads the bar rather than the field, adds one, then updates the label, the bar and the
	 * stored value. The increase button is disabled when the result is exactly 100; for example,
	 * 99 becomes 100 and the button turns off. setProgress also fires onProgressChanged, which
	 * recomputes both step buttons.
	 */
	private void btnIncrease() {
		int percentValue = seekbar_allow_percent.getProgress();
		percentValue++;
		if (percentValue == 100) {
			btn_allow_percent_increase.setEnabled(false);
		} else {
			btn_allow_percent_increase.setEnabled(true);
		}
		txt_allow_percent.setText(String.valueOf(percentValue));
		seekbar_allow_percent.setProgress(percentValue);
		FDUserPreference.Navi_OVER_WEIGHT.set(percentValue);
	}

	/**
	 * Steps down by one but never below 0, and at 0 the decrease button is disabled. A tap when
	 * the bar is already at 0 still writes 0 to the label and the preference.
	 */
	private void btnDecrease() {
		int percentValue = seekbar_allow_percent.getProgress();
		if (percentValue > 0) {
			percentValue--;
		}
		if (percentValue <= 0) {
			btn_allow_percent_decrease.setEnabled(false);
		} else {
			btn_allow_percent_decrease.setEnabled(true);
		}
		txt_allow_percent.setText(String.valueOf(percentValue));
		seekbar_allow_percent.setProgress(percentValue);
		FDUserPreference.Navi_OVER_WEIGHT.set(percentValue);
	}

	@Override
	public boolean onBackPressed() {
		if(FDUtils.isFastClick()){
			return true;
		}
		back();
		return true;
	}

	/**
	 * Starts the settings upload task first, then leaves the screen. If the navigation controller
	 * reports that this screen was entered as a settings child, control goes back out through
	 * backToOut; otherwise the page stack is popped.
	 */
	private void back() {
		new UserSettingInfoUploadTask().excute();
		if(FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild){
			FDNaviController.getInstance().backToOut();
		}else{
			PageManager.back();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
		// The ADAS choice is stored and applied to the ADAS module at once.
		if (compoundButton.getId() == R.id.TogBtn_ADAS) {
			FDUserPreference.Navi_ADAS.set(check);
            Adas.setAdasFunctionState(check);
		} else if (compoundButton.getId() == R.id.TogBtn_display_restricted) {
			// Setting the same checked state again does not fire this listener a second time. The
			// restriction preference is stored, and every regulation layer on the map is shown or
			// hidden to match.
			TogBtn_display_restricted.setChecked(check);
			FDUserPreference.Navi_TRUCK_LIMIT.set(check);
            MapController.InstanceHolder.mapController.OpenAllRegulationLayer(check);
		} else if (compoundButton.getId() == R.id.TogBtn_online_service) {
			// Turning online service off needs confirmation: the switch already shows off, and the
			// dialog either commits false or puts it back to true. Turning it on commits at once.
			if (!check) {
				showOnlineFirstCloseDialog();
			} else {
				updateOnlineServicePreference(check);
			}
		}
	}

	/**
	 * The search and route online-priority preferences are always written together, then the route
	 * mode and the map data preference are reset. setChecked fires onCheckedChanged only when the
	 * state really changes, so the cancel path re-enters here once with true.
	 */
	private void updateOnlineServicePreference(boolean check) {
		TogBtn_online_service.setChecked(check);
		FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.set(check);
		FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(check);
        NaviManager.getInstance().resetRouteMode();
        MapManager.getInstance().setDataPreference();
	}

	private void showOnlineFirstCloseDialog() {
		// The dialog is attached to the main activity rather than this viewer's context, and its
		// title and message sizes come from dimension resources.
		CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
		customDialog.setTitle(context.getResources().getString(R.string.fdnavi_fd_setting_online_first_dialog_title));
		customDialog.setTitleVisibility(View.VISIBLE);
		customDialog.setTitleColor(Color.BLACK);
		customDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_setting_online_first_dialog_message));
		customDialog.setTitleTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_16));
		customDialog.setMessageTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_14));
		customDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_common_cancel));
		customDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirm keeps the switch off and stores false for both online priorities.
				updateOnlineServicePreference(false);
				dialog.dismiss();
			}
		});
		customDialog.setCancelClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel puts the switch and both preferences back to on.
				updateOnlineServicePreference(true);
				dialog.dismiss();
			}
		});
		customDialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for user drags and for every setProgress call that changes the value, so the label
		// and both step buttons always follow the bar. For example, progress 0 disables decrease,
		// 100 disables increase and 50 enables both. Nothing is stored here.
		percentValue = progress;
		txt_allow_percent.setText(String.valueOf(percentValue));
		btn_allow_percent_decrease.setEnabled(percentValue > 0);
		btn_allow_percent_increase.setEnabled(percentValue < 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The percent is saved only when a drag ends, not on each step in between.
		FDUserPreference.Navi_OVER_WEIGHT.set(seekBar.getProgress());
	}

	/**
	 * 显示的toast信息
	 */
	private void showToast(Context context, int textID) {
		// Reusing the one Toast means a new message replaces the text of the shown toast instead
		// of queueing another.
		if (toast == null) {
			toast = Toast.makeText(context, textID, Toast.LENGTH_SHORT);
		} else {
			toast.setText(textID);
		}
		toast.show();
	}

	/**
	 * 初始化设置界面中按钮状态
	 */
	private void initButtonStatus() {
		// The flags must be loaded before setAvoidState copies them onto the buttons.
		checkSwitchState();
		setAvoidState();
		// With safe-route support the chosen mode sets up the percent control. Without it the mode
		// row is hidden and the bar is loaded straight from the stored percent.
		if (HmiCommondata.getG_instance().isSupportSafeRoute()) {
			lay_route_navi_default_version.setVisibility(View.VISIBLE);
			if (FDUserPreference.COMMON_NAVI.get()) {
				comNaviStatus();
			} else {
				safeNaviStatus();
			}
		} else {
			lay_route_navi_default_version.setVisibility(View.GONE);
			percentValue = FDUserPreference.Navi_OVER_WEIGHT.get();
			seekbar_allow_percent.setProgress(percentValue);
			txt_allow_percent.setText(String.valueOf(percentValue));
			if (percentValue <= 0) {
				btn_allow_percent_decrease.setEnabled(false);
			} else if (percentValue == 100) {
				btn_allow_percent_increase.setEnabled(false);
			} else {
				btn_allow_percent_decrease.setEnabled(true);
				btn_allow_percent_increase.setEnabled(true);
			}
		}
		// adas
		if (FDUserPreference.Navi_ADAS.get()) {
			// The stored ADAS value is pushed to the ADAS module on every view rebuild, whether or
			// not the toggle's state changes.
			TogBtn_ADAS.setChecked(true);
            Adas.setAdasFunctionState(true);
		} else {
			TogBtn_ADAS.setChecked(false);
            Adas.setAdasFunctionState(false);
		}
		// 限行显示
		TogBtn_display_restricted.setChecked(FDUserPreference.Navi_TRUCK_LIMIT.get());
        // The regulation layer is applied from the stored value even when the toggle's state did
        // not change.
        MapController.InstanceHolder.mapController.OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
		// setBroadcastFrequency also writes the value back, so any stored value other than 0 is
		// saved as 2.
		position = FDUserPreference.Navi_GUIDANCE.get();
		setBroadcastFrequency(position);
		btn_setting_electronic_eye_broadcast
				.setSelected(FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get());
		btn_setting_security_reminder
				.setSelected(FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get());
		isOnlinePrior = FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()
				&& FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get();
		TogBtn_online_service.setChecked(isOnlinePrior);
		// The new-function badge stays visible until either route mode button is pressed.
		if (PreferencesConfig.NEW_FUNCITION_SAFE_ROUTE.get()) {
			img_navi_set_new.setVisibility(View.VISIBLE);
		} else {
			img_navi_set_new.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Forces the label and bar to 0, disables both step buttons and the bar, and swaps in the
	 * disabled thumb drawable. The stored percent is left alone.
	 */
	private void safeNaviStatus() {
		percentValue = 0;
		seekbar_allow_percent.setProgress(percentValue);
		txt_allow_percent.setText(String.valueOf(percentValue));
		btn_allow_percent_decrease.setEnabled(false);
		btn_allow_percent_increase.setEnabled(false);
		btn_setting_common_navi.setSelected(false);
		btn_setting_safe_navi.setSelected(true);
		seekbar_allow_percent.setEnabled(false);
		seekbar_allow_percent.setThumb(context.getResources().getDrawable(
				R.drawable.fdnavi_fdsetting_seekbar_thumb_d));
		seekbar_allow_percent.setThumbOffset(LayoutUtils.getPxByDimens(R.dimen.fdnavi_setting_zero));
	}

	/**
	 * Reloads the stored percent and enables the bar with the normal thumb.
	 */
	private void comNaviStatus() {
		percentValue = FDUserPreference.Navi_OVER_WEIGHT.get();
		txt_allow_percent.setText(String.valueOf(percentValue));
		btn_allow_percent_decrease.setEnabled(true);
		btn_allow_percent_increase.setEnabled(true);
		if (percentValue <= 0) {
			btn_allow_percent_decrease.setEnabled(false);
		} else if (percentValue == 100) {
			btn_allow_percent_increase.setEnabled(false);
		}
		seekbar_allow_percent.setProgress(percentValue);
		btn_setting_common_navi.setSelected(true);
		btn_setting_safe_navi.setSelected(false);
		seekbar_allow_percent.setEnabled(true);
		seekbar_allow_percent.setThumb(context.getResources().getDrawable(
				R.drawable.fdnavi_fdsetting_seekbar_thumb));
		seekbar_allow_percent.setThumbOffset(LayoutUtils.getPxByDimens(R.dimen.fdnavi_setting_zero));
		// For a positive value, stepping down then up leaves the percent unchanged but recomputes
		// both button states and rewrites the preference. For example, 100 goes to 99 and back to
		// 100, which disables increase. The pair is skipped at 0, where decrease would stay at 0
		// and increase would then move the value to 1.
		if (percentValue > 0) {
			btnDecrease();
			btnIncrease();
		}
	}

	/**
	 * 根据状态量设置【拥堵】，【收费】，【高速】,【高速优先】等按钮的状态
	 */
	private void setAvoidState() {
		// Only updates button selection. Storing is refreshPreference's job, and the click
		// handlers call both, in this order.
		btn_setting_avoid_congestion.setSelected(tmcState);
		btn_setting_avoid_tolls.setSelected(toolState);
		btn_setting_avoid_high_speed.setSelected(highStat);
		btn_setting_high_priority.setSelected(highwayState);
		btn_setting_distance_priority.setSelected(shortwayState);
		btn_setting_avoid_ferries.setSelected(sailingState);
	}

	/**
	 * 保存避让偏好状态
	 */
	private void refreshPreference() {
		FDUserPreference.Navi_AVOID_TMC.set(tmcState);
		FDUserPreference.Navi_AVOID_TOLL.set(toolState);
		FDUserPreference.Navi_AVOID_HIGHWAY.set(highStat);
		FDUserPreference.Navi_HIGHWAY_STATE.set(highwayState);
		FDUserPreference.Navi_SHORTWAY_STATE.set(shortwayState);
		FDUserPreference.Navi_AVOID_SAIL.set(sailingState);
	}

	private void setBroadcastFrequency(int position) {
		// 0 selects traditional guidance. Any other value, not only 2, selects efficient mode 2,
		// and both the navigation manager and the stored preference get that value.
		if (position == 0) {
			btn_setting_green_hand.setSelected(false);
			btn_setting_old_hand.setSelected(true);
            NaviManager.getInstance().setGuidancdMode(0);
			FDUserPreference.Navi_GUIDANCE.set(0); // 传统
		} else {
			btn_setting_green_hand.setSelected(true);
			btn_setting_old_hand.setSelected(false);
            NaviManager.getInstance().setGuidancdMode(2);
			FDUserPreference.Navi_GUIDANCE.set(2); // 高效
		}
	}

	/**
	 * 获取存储中的拥堵、收费、距离优先、渡轮、高速优先、高速6种状态
	 */
	public void checkSwitchState() {
		// Reads the six stored route flags into fields. The method is public, but setAvoidState
		// must follow it for the buttons to show the flags.
		highStat = FDUserPreference.Navi_AVOID_HIGHWAY.get();
		sailingState = FDUserPreference.Navi_AVOID_SAIL.get();
		toolState = FDUserPreference.Navi_AVOID_TOLL.get();
		tmcState = FDUserPreference.Navi_AVOID_TMC.get();
		highwayState = FDUserPreference.Navi_HIGHWAY_STATE.get();
		shortwayState = FDUserPreference.Navi_SHORTWAY_STATE.get();
	}

	private void goNaviVoicePage() {
		PageManager.go(new NaviVoiceOptimizePage());
	}

	private void setCarLogo() {
		// Fetches the current logo drawable from CarLogoUtils each time the screen appears.
		Drawable drawable = CarLogoUtils.getInstance().getCarLogoDrawable();
		img_car_logo.setImageDrawable(drawable);
	}

	private void setNaviVoice() {
		// Maps the stored voice codes 0, 1, 3, 4, 5, 6 and 7 to fixed labels. Any other code, such
		// as 2, leaves the label as it was. The preference is read again for each comparison.
		if (FDUserPreference.Navi_VOICE_SETTING.get() == 0) {
			txt_voice.setText("普通话男声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 1) {
			txt_voice.setText("普通话女声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 3) {
			txt_voice.setText("童声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 4) {
			txt_voice.setText("东北话女声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 5) {
			txt_voice.setText("四川话女声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 7) {
			txt_voice.setText("广东话女声");
		} else if (FDUserPreference.Navi_VOICE_SETTING.get() == 6) {
			txt_voice.setText("广东话男声");
		}
	}
}
