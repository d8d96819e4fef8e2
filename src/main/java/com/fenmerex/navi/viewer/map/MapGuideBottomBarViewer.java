/*
 * Shows the guidance page's bottom bar with remaining distance, remaining time and arrival time,
 * refreshed on every navigation-data change event and on every appear. appear binds the views once
 * per layout change and reapplies the stored exit mode, so a mode set before the views existed
 * still takes effect. A click on the left button or the exit prompt clears exit mode, ends real
 * navigation if it is active, then notifies the page's listener. Clicks on the info area and the
 * right button only notify the listener.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.util.TimeUtils;


/**
 * 导航页面底部栏: 剩余距离、剩余时间和预计到达时间。左按钮退出导航, 中间区域与右按钮(导航设置)交给上级。
 * 退出模式(返回键切换)时信息区换成退出提示, 点击即退出。
 */
public class MapGuideBottomBarViewer extends MyBaseViewer implements View.OnClickListener {

	/**
	 * Callbacks to the owning page, one for each clickable area. The page registers them through
	 * setOnBtnClicktListener.
	 */
	public interface OnBtnLeftListener {
		void onBtnLeftClick();

		void onBtnMiddleClick();

		void onBtnRightClick();
	}

	private View ll_guide_info;
	private TextView txt_remain_distance;
	private TextView txt_remain_time;
	private TextView txt_arrive_time;
	private View txt_guide_exit;

	/**
	 * Kept apart from the views so that setExitMode can be called before appear has bound them;
	 * appear applies the flag later.
	 */
	private boolean bExitMode;
	private OnBtnLeftListener onBtnLeftListener;

	public MapGuideBottomBarViewer() {
		// Ties the navigation-data change event to updateNaviInfo, the same method that the
		// @Monitor annotation names.
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapGuideBottomBarViewer>(this) {
			@Override
			protected void doInvoke(MapGuideBottomBarViewer viewer) {
				viewer.updateNaviInfo();
			}
		}, MsgID.fdnavi_event_navi_data_change);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_bottom_bar_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			ll_guide_info = view.findViewById(R.id.ll_guide_info);
			txt_remain_distance = (TextView) view.findViewById(R.id.txt_remain_distance);
			txt_remain_time = (TextView) view.findViewById(R.id.txt_remain_time);
			txt_arrive_time = (TextView) view.findViewById(R.id.txt_arrive_time);
			txt_guide_exit = view.findViewById(R.id.txt_guide_exit);
			view.findViewById(R.id.btn_left).setOnClickListener(this);
			view.findViewById(R.id.btn_right).setOnClickListener(this);
			ll_guide_info.setOnClickListener(this);
			txt_guide_exit.setOnClickListener(this);
			// Reapplies the stored flag to the freshly found views; without it a new layout would
			// show whatever visibility it declares for the info area and the exit prompt.
			setExitMode(bExitMode);
		}
		updateNaviInfo();
	}

	/**
	 * 按导航数据刷新剩余距离与时间; 还没有导航数据时不变。
	 */
	@Monitor(MsgID.fdnavi_event_navi_data_change)
	public void updateNaviInfo() {
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		// The text views stay null until appear has bound them, so events that come earlier are
		// dropped, and the next appear refreshes the bar. Without navigation data the old texts
		// stay.
		if (naviData == null || txt_remain_distance == null) {
			return;
		}
		txt_remain_distance.setText(GISUtils.formatDistance(naviData.getDistanceToEnd(), GISUtils.DistanceUnit.CN));
		txt_remain_time.setText(TimeUtils.getRemainingTime(naviData.getRemainTime()));
		// Arrival time is formed from the same remaining time as the line above, so the two values
		// stay in step.
		txt_arrive_time.setText(TimeUtils.getNewTimeStr(naviData.getRemainTime()));
	}

	public boolean isbExitMode() {
		return bExitMode;
	}

	public void setExitMode(boolean exitMode) {
		bExitMode = exitMode;
		// Before the first appear only the flag is stored. After that, the info area and the exit
		// prompt are always shown one at a time, never both.
		if (ll_guide_info != null) {
			ll_guide_info.setVisibility(exitMode ? View.GONE : View.VISIBLE);
			txt_guide_exit.setVisibility(exitMode ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnBtnClicktListener(OnBtnLeftListener listener) {
		this.onBtnLeftListener = listener;
	}

	/**
	 * Real navigation is ended here; the page's own left-button handling (e.g. ending a
	 * simulation) follows.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The left button and the exit prompt act the same way. Exit mode is cleared first, so the
		// bar is back to normal however the exit goes on.
		if (id == R.id.btn_left || id == R.id.txt_guide_exit) {
			setExitMode(false);
			if (NaviStatus.REAL_NAVI.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			}
			// The listener is optional; with none set, only the exit steps above run and the
			// middle and right areas do nothing.
			if (onBtnLeftListener != null) {
				onBtnLeftListener.onBtnLeftClick();
			}
		} else if (id == R.id.ll_guide_info) {
			if (onBtnLeftListener != null) {
				onBtnLeftListener.onBtnMiddleClick();
			}
		} else if (id == R.id.btn_right) {
			if (onBtnLeftListener != null) {
				onBtnLeftListener.onBtnRightClick();
			}
		}
	}
}
