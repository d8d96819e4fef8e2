/*
 * Shows a popup of map and navigation settings: four toggles (screen kept on, map rotation, smart
 * zoom, online route priority) and three exclusive day, night and auto mode buttons. appear binds
 * the views when the content view is new, and refreshes them only if the popup is already showing.
 * onShow also refreshes them, through init, which copies the stored FDUserPreference values into
 * the widgets. Each toggle change writes its preference and applies the side effect at once. Each
 * mode button saves and applies its night mode through DayNightChangeManager.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.SettingsUtil;

/**
 * 用于显示更多设置项
 *
 */

public class BootSettingMoreViewer extends PopupViewer implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Context context;

	private ViewGroup btn_back;

	private ToggleButton togBtn_screen_on;
	private ToggleButton togBtn_rotate_map;
	private ToggleButton togBtn_smart_zoom;
	private ToggleButton togBtn_online_service;
	private Button btn_day_mode;
	private Button btn_night_mode;
	private Button btn_day_and_night_mode_auto;

	private RelativeLayout rl_content;

	/* 以下为标识符变量 */
	private boolean isScreenPowerON = true;
	private boolean isRotateMapEnabled = false;
	private boolean isAutoMagnify = true;
	/**
	 * Set by init from the stored preference and again whenever the online-service toggle changes.
	 */
	private boolean bOnlineRoutePrior;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdsetting_boot_more_por;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_boot_more_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		super.appear();
		// Views are looked up and listeners attached only when isViewChange reports a new content
		// view.
		if (isViewChange()) {
			context = getContext();
			View contentView = getContentView();
			rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);

			btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);

			/* 查找拨杆组件 */
			togBtn_screen_on = (ToggleButton) contentView.findViewById(R.id.togBtn_screen_on);
			togBtn_rotate_map = (ToggleButton) contentView.findViewById(R.id.togBtn_rotate_map);
			togBtn_smart_zoom = (ToggleButton) contentView.findViewById(R.id.togBtn_smart_zoom);
			togBtn_online_service = (ToggleButton) contentView.findViewById(R.id.togBtn_online_service);
			btn_day_mode = (Button) contentView.findViewById(R.id.btn_day_mode);
			btn_night_mode = (Button) contentView.findViewById(R.id.btn_night_mode);
			btn_day_and_night_mode_auto = (Button) contentView.findViewById(R.id.btn_day_and_night_mode_auto); /* 以下为事件监听部分 */
			btn_back.setOnClickListener(this);
			togBtn_screen_on.setOnCheckedChangeListener(this);
			togBtn_rotate_map.setOnCheckedChangeListener(this);
			togBtn_smart_zoom.setOnCheckedChangeListener(this);
			togBtn_online_service.setOnCheckedChangeListener(this);
			btn_day_mode.setOnClickListener(this);
			btn_night_mode.setOnClickListener(this);
			btn_day_and_night_mode_auto.setOnClickListener(this);
		}

		// init runs here only while the popup is visible, and onShow runs it as well, so each
		// opening reloads the stored state.
		if (isShowing()) {
			init();
		}

	}

	@Override
	protected void onShow() {
		super.onShow();
		init();
	}

	@Override
	protected void onDismiss() {
		super.onDismiss();
	}

	/**
	 * 从偏好设置中读取并显示各设置项的当前状态
	 */
	private void init() {
		isScreenPowerON = FDUserPreference.System_SCREEN_POWER.get();
		// setChecked fires onCheckedChanged when it changes the state. So if a stored value
		// differs from the toggle's current state, init also re-runs that toggle's side effect,
		// such as screen light, map gesture or resetRouteMode, and writes the same value back.
		togBtn_screen_on.setChecked(isScreenPowerON);

		isRotateMapEnabled = FDUserPreference.System_ROTATE_MAP.get();
		togBtn_rotate_map.setChecked(isRotateMapEnabled);

		// Only highlights the button matching the stored mode; nothing is saved or applied to the
		// map here.
		setDrawableState(initDayNightType());

		isAutoMagnify = FDUserPreference.MAP_AUTO_MAGNIFY.get();
		togBtn_smart_zoom.setChecked(isAutoMagnify);

		bOnlineRoutePrior = FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get();
		togBtn_online_service.setChecked(bOnlineRoutePrior);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			dismiss();
		} else if (id == R.id.btn_day_mode) {
			setDayNightType(DayNightType.TYPE_DAY);
		} else if (id == R.id.btn_night_mode) {
			setDayNightType(DayNightType.TYPE_NIGHT);
		} else if (id == R.id.btn_day_and_night_mode_auto) {
			setDayNightType(DayNightType.TYPE_AUTO);
		}
	}

	private void setDayNightType(DayNightType dayNightType) {
		setDrawableState(dayNightType);
		// Day maps to 1, night to 2 and auto to 3, the same mapping initDayNightType reads back.
		// The value stays -1 only if dayNightType matches none of the three. It is saved first,
		// then applied to the map.
		int nightModel = -1;
		if (dayNightType == DayNightType.TYPE_DAY) {
			nightModel = 1;
		} else if (dayNightType == DayNightType.TYPE_NIGHT) {
			nightModel = 2;
		} else if (dayNightType == DayNightType.TYPE_AUTO) {
			nightModel = 3;
		}
		DayNightChangeManager.getInstance().saveNightMode(nightModel);
		DayNightChangeManager.getInstance().setMapNightMode(nightModel);
	}

	/**
	 * 获取当前的日夜模式
	 */
	private DayNightType initDayNightType() {
		int mode = DayNightChangeManager.getInstance().getNightMode();
		if (mode == 2) {
			return DayNightType.TYPE_NIGHT;
		} else if (mode == 1) {
			return DayNightType.TYPE_DAY;
		} else if (mode == 3) {
			return DayNightType.TYPE_AUTO;
		}
		// Any other stored value, for example 0, falls back to TYPE_DAY.
		return DayNightType.TYPE_DAY;
	}

	/**
	 * Selects exactly one of the three buttons. A value matching none of the three leaves all
	 * three unchanged.
	 */
	private void setDrawableState(DayNightType dayNightType) {
		if (dayNightType == DayNightType.TYPE_DAY) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(true);
			btn_night_mode.setSelected(false);
		} else if (dayNightType == DayNightType.TYPE_NIGHT) {
			btn_day_and_night_mode_auto.setSelected(false);
			btn_day_mode.setSelected(false);
			btn_night_mode.setSelected(true);
		} else if (dayNightType == DayNightType.TYPE_AUTO) {
			btn_day_and_night_mode_auto.setSelected(true);
			btn_day_mode.setSelected(false);
			btn_night_mode.setSelected(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();

		if (id == R.id.togBtn_screen_on) {
			if (isChecked) {
				// Setting the toggle to the state it already has does not fire this listener
				// again, so there is no recursion.
				togBtn_screen_on.setChecked(true);
				/* 打开屏幕常亮 */
				SettingsUtil.openScreenLight(context);
				FDUserPreference.System_SCREEN_POWER.set(true);
			} else {
				togBtn_screen_on.setChecked(false);
				/* 关闭屏幕常亮 */
				SettingsUtil.closeScreenLight(context);
				FDUserPreference.System_SCREEN_POWER.set(false);
			}
		} else if (id == R.id.togBtn_rotate_map) {
			// The renderer's optional gesture is enabled or disabled to match the toggle, and the
			// choice is stored in System_ROTATE_MAP.
			MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, isChecked);
			FDUserPreference.System_ROTATE_MAP.set(isChecked);
			togBtn_rotate_map.setChecked(isChecked);
		} else if (id == R.id.togBtn_smart_zoom) {
			FDUserPreference.MAP_AUTO_MAGNIFY.set(isChecked);
			togBtn_smart_zoom.setChecked(isChecked);
		} else if (id == R.id.togBtn_online_service) {
			bOnlineRoutePrior = isChecked;
			togBtn_online_service.setChecked(bOnlineRoutePrior);
			FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(bOnlineRoutePrior);
			// Runs after the new priority is stored in Navi_ONLINE_ROUTE_PRIOR.
			NaviManager.getInstance().resetRouteMode();
		}
	}

	/**
	 * 
	 * 功能简述: 当前日夜模式
	 * 
	 */
	public enum DayNightType {
		/**
		 * 白天
		 */
		TYPE_DAY,
		/**
		 * 晚上
		 */
		TYPE_NIGHT,
		/**
		 * 自动跟随系统时间
		 */
		TYPE_AUTO
	}
}
