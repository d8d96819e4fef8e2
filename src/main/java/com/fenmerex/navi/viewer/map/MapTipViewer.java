/*
 * Keeps a tip container filled with at most one banner for a lost network and one for an optional
 * software update. updateTips recomputes both conditions and adds or removes each banner, so no
 * banner is added twice. It runs on appear, on the software-update event registered in the
 * constructor, and from the network listener posted to the main thread. Tapping a banner sets a
 * flag that keeps it hidden. Only the network listener clears its flag; the update flag stays set
 * for the life of the viewer.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.alertview.NetworkAlertView;
import com.fenmerex.navi.viewer.widget.alertview.UpdateAlertView;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;


/**
 * 地图上的提示条: 没有网络时提示网络不可用, 有(非强制的)新版本时提示升级。提示被关闭后,
 * 在状态再次变化前不再出现。
 */
public class MapTipViewer extends MyBaseViewer {

	private ViewGroup ll_tips;
	private NetworkAlertView networkAlertView;
	private UpdateAlertView updateAlertView;
	/**
	 * Set when the user taps the network banner and cleared by netListener on the next network
	 * event.
	 */
	private boolean networkClosed;
	/**
	 * Set when the user taps the update banner; nothing here resets it.
	 */
	private boolean updateClosed;

	/**
	 * NetStatusManager keeps its listeners weakly, so this field holds the one for this viewer.
	 * A change of network opens the network tip again after it was closed.
	 */
	private final Listener.GenericListener<NetStatusManager.NetEventInfo> netListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
		@Override
		public void onEvent(NetStatusManager.NetEventInfo event) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					networkClosed = false;
					if (!isNeedUse()) {
						updateTips();
					}
				}
			});
		}
	};

	public MapTipViewer() {
		EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapTipViewer>(this) {
			@Override
			protected void doInvoke(MapTipViewer viewer) {
				viewer.updateTips();
			}
		}, MsgID.fdnavi_event_software_update);
	}

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_tip_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		// The listener is added only when isInitViewer holds, so it is not registered again on
		// every appear.
		if (isInitViewer()) {
			NetStatusManager.getInstance().addListener(netListener);
		}
		if (isViewChange()) {
			ll_tips = (ViewGroup) getContentView().findViewById(R.id.ll_tips);
			// A new content view brings a new ll_tips, so the old banner references are dropped
			// and updateTips adds fresh banners to it.
			networkAlertView = null;
			updateAlertView = null;
		}
		updateTips();
	}

	/**
	 * 按网络与升级状态显示或去掉提示。
	 */
	@Monitor(MsgID.fdnavi_event_software_update)
	public void updateTips() {
		// Example: offline and not closed gives true. After a tap sets networkClosed, this stays
		// false until the next network event.
		boolean showNetwork = !networkClosed && !NetStatusManager.getInstance().isConnected();
		if (showNetwork && networkAlertView == null) {
			// A tap sets the flag and calls updateTips, which then removes this banner because
			// showNetwork has become false.
			networkAlertView = new NetworkAlertView(getContext());
			networkAlertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					networkClosed = true;
					updateTips();
				}
			});
			ll_tips.addView(networkAlertView);
		} else if (!showNetwork && networkAlertView != null) {
			ll_tips.removeView(networkAlertView);
			networkAlertView = null;
		}

		SoftwareUpdateController update = SoftwareUpdateController.InstanceHolder.softwareUpdateController;
		// A forced update gets no banner here. The model must be present because the banner is
		// filled from it.
		boolean showUpdate = !updateClosed && update.isbHasUpdate() && !update.isbForceUpdate()
				&& update.getCheckUpdateModel() != null;
		if (showUpdate && updateAlertView == null) {
			updateAlertView = new UpdateAlertView(getContext());
			updateAlertView.setCheckUpdateModel(update.getCheckUpdateModel());
			updateAlertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateClosed = true;
					updateTips();
				}
			});
			ll_tips.addView(updateAlertView);
		} else if (!showUpdate && updateAlertView != null) {
			ll_tips.removeView(updateAlertView);
			updateAlertView = null;
		}
	}
}
