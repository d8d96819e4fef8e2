/*
 * Drives a column of map tool buttons whose visibilities and weather selection are stored in
 * fields and pushed to the views by refreshView. appear looks up the six buttons and applies the
 * stored state whenever the content view is new. Each visibility setter stores its value and
 * refreshes at once, so values set before the view exists take effect on the first appear. onClick
 * dispatches by view id to optional owner listeners. Tool, weather, route-limit and truck clicks
 * do nothing without their listener, while the experience button still flips its preference and
 * the car-info button still opens the vehicle page.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;

/**
 * 地图右侧的工具栏: 工具(展开更多工具)、天气、路线限行筛选、沿途货车信息、经验行程显示与车辆信息。
 * 各按钮是否显示由上级设定, 在 {@link #refreshView()} 时生效; 点击交给上级设置的监听。
 */
public class MapTools2Viewer extends MyBaseViewer implements View.OnClickListener {

	public interface OnToolExpandListener {
		void onToolExpand();
	}

	public interface OnWeatherClickListener {
		void onWeatherClick(View v);
	}

	public interface OnRouteLimitClickListener {
		void onRouteLimitClick(View v);
	}

	public interface OnToolTruckListener {
		void onToolTruck();
	}

	/**
	 * Lets the owner veto the car-info button: returning false blocks the vehicle page, and with
	 * no listener set the page always opens.
	 */
	public interface OnCarInfoListener {
		/** 车辆信息当前是否可以打开 */
		boolean isCarInfoEnabled();
	}

	private View btn_tool;
	private View btn_weather;
	private View btn_route_limit;
	private View btn_truck_info;
	private View btn_exp;
	/**
	 * The car-info button has no stored visibility, so refreshView leaves it as the layout sets
	 * it.
	 */
	private View btn_car_info;

	/** Wanted visibilities, kept so a new content view (e.g. after rotation) gets them too. */
	private int toolVisibility = View.VISIBLE;
	private int weatherVisibility = View.VISIBLE;
	/**
	 * The route-limit, truck-info and experience buttons start hidden until the owner makes them
	 * visible.
	 */
	private int routeLimitVisibility = View.GONE;
	private int truckInfoVisibility = View.GONE;
	private int expVisibility = View.GONE;
	/**
	 * Fallback copy of the weather selection, used while no button is bound and reapplied by
	 * refreshView to a new button.
	 */
	private boolean weatherSelected;

	private OnToolExpandListener onToolExpandListener;
	private OnWeatherClickListener onWeatherClickListener;
	private OnRouteLimitClickListener onRouteLimitClickListener;
	private OnToolTruckListener onToolTruckListener;
	private OnCarInfoListener onCarInfoListener;
	private View.OnClickListener onExpClick;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_tools2_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			btn_tool = view.findViewById(R.id.btn_tool);
			btn_weather = view.findViewById(R.id.btn_weather);
			btn_route_limit = view.findViewById(R.id.btn_route_limit);
			btn_truck_info = view.findViewById(R.id.btn_truck_info);
			btn_exp = view.findViewById(R.id.btn_exp);
			btn_car_info = view.findViewById(R.id.btn_car_info);
			btn_tool.setOnClickListener(this);
			btn_weather.setOnClickListener(this);
			btn_route_limit.setOnClickListener(this);
			btn_truck_info.setOnClickListener(this);
			btn_exp.setOnClickListener(this);
			btn_car_info.setOnClickListener(this);
			// Applies the stored state to the newly found buttons; without this call a rebuilt
			// view would show the layout defaults.
			refreshView();
		}
	}

	/**
	 * 按设定刷新各按钮的显示与选中状态(经验行程按钮的选中表示经验行程显示中)。
	 */
	public void refreshView() {
		// All buttons are bound together in appear, so a null btn_tool means none exist yet.
		// Setters called before appear only store their values.
		if (btn_tool == null) {
			return;
		}
		btn_tool.setVisibility(toolVisibility);
		btn_weather.setVisibility(weatherVisibility);
		btn_route_limit.setVisibility(routeLimitVisibility);
		btn_truck_info.setVisibility(truckInfoVisibility);
		btn_exp.setVisibility(expVisibility);
		btn_weather.setSelected(weatherSelected);
		// Read from the preference on every refresh, so the selection matches the setting even if
		// it was changed elsewhere.
		btn_exp.setSelected(FDUserPreference.EXP_VISIBLE.get());
	}

	/**
	 * The weather listener toggles the button it is given; the selection lives on the button and
	 * is copied back here.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_tool) {
			if (onToolExpandListener != null) {
				onToolExpandListener.onToolExpand();
			}
		} else if (id == R.id.btn_weather) {
			if (onWeatherClickListener != null) {
				onWeatherClickListener.onWeatherClick(v);
			}
			// Copied after the listener runs. Example: a listener that calls setSelected(true)
			// leaves weatherSelected true, and a listener that does nothing leaves the old
			// selection unchanged.
			weatherSelected = v.isSelected();
		} else if (id == R.id.btn_route_limit) {
			if (onRouteLimitClickListener != null) {
				onRouteLimitClickListener.onRouteLimitClick(v);
			}
		} else if (id == R.id.btn_truck_info) {
			if (onToolTruckListener != null) {
				onToolTruckListener.onToolTruck();
			}
		} else if (id == R.id.btn_exp) {
			// The preference is switched first; the listener then shows or hides the overlay by it.
			FDUserPreference.EXP_VISIBLE.set(!FDUserPreference.EXP_VISIBLE.get());
			v.setSelected(FDUserPreference.EXP_VISIBLE.get());
			if (onExpClick != null) {
				onExpClick.onClick(v);
			}
		} else if (id == R.id.btn_car_info) {
			// A null listener means no restriction; otherwise the page opens only when
			// isCarInfoEnabled returns true.
			if (onCarInfoListener == null || onCarInfoListener.isCarInfoEnabled()) {
				PageManager.go(new SettingVehicleManagementPage());
			}
		}
	}

	/**
	 * Read from the button, so a weather listener sees the state it has just toggled.
	 */
	public boolean isWeatherSelected() {
		return btn_weather != null ? btn_weather.isSelected() : weatherSelected;
	}

	public void setWeatherSelected(boolean selected) {
		// The value is stored first so it survives even while no button is bound.
		weatherSelected = selected;
		if (btn_weather != null) {
			btn_weather.setSelected(selected);
		}
	}

	public void setToolVisibility(int visibility) {
		toolVisibility = visibility;
		refreshView();
	}

	public void setWeatherVisibility(int visibility) {
		weatherVisibility = visibility;
		refreshView();
	}

	public void setRouteLimitVisibility(int visibility) {
		routeLimitVisibility = visibility;
		refreshView();
	}

	public void setTruckInfoVisibility(int visibility) {
		truckInfoVisibility = visibility;
		refreshView();
	}

	public void setExpVisibility(int visibility) {
		expVisibility = visibility;
		refreshView();
	}

	public void setOnToolExpandListener(OnToolExpandListener listener) {
		this.onToolExpandListener = listener;
	}

	public void setOnWeatherClickListener(OnWeatherClickListener listener) {
		this.onWeatherClickListener = listener;
	}

	public void setOnRouteLimitClickListener(OnRouteLimitClickListener listener) {
		this.onRouteLimitClickListener = listener;
	}

	public void setOnToolTruckListener(OnToolTruckListener listener) {
		this.onToolTruckListener = listener;
	}

	public void setOnCarInfoListener(OnCarInfoListener listener) {
		this.onCarInfoListener = listener;
	}

	public void setOnExpClick(View.OnClickListener listener) {
		this.onExpClick = listener;
	}
}
