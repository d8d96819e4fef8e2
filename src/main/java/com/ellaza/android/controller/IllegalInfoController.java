/*
 * Runs a map layer of violation points. illegalPageSwitch opens it for a chosen type: it hides the
 * favourite and history overlays, registers an IllegalInfoEventListener with IllegalInfoManager,
 * and requestIllegalInfo then asks that manager for points of the type. setIllegalPoiList draws
 * results into illegalHelper while the layer is open, and exitIllegalInfo undoes all of this.
 * runDelayedRequest posts requestTask on the handler from GlobalUtil.getHandler after a delay.
 * Panel state (isPanelShown, illegalPanelPoi) is kept here and reported through EventManager
 * events. Each wrapped method only builds a JoinPoint from its static descriptor and passes
 * ControllerAspect.weave a closure; the closure's run calls the matching static _aroundBody
 * method, which holds the logic.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.IllegalInfoManager;
import com.ellaza.android.manager.IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.mapdal.NaviCore;
import com.fenmerex.navi.msg.MsgID;

import java.util.ArrayList;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 违章信息(超级图层)控制器: 打开后按当前地图范围向服务器请求所选类型的违章点并画在地图上, 地图移动后
 * 延时重新请求; 点中的违章点在信息面板中显示。
 * <p>
 * 面板事件 100150(显示/隐藏)、100151(数据更新); 提示事件 100151 + 提示类型: 1 当前区域无数据
 * (100152), 2 请打开网络(100153)。被织入的方法经 {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class IllegalInfoController {

	/** 地图停止移动多久后重新请求(毫秒)。 */
	private static final long REQUEST_DELAY = 1000;

	/**
	 * Static join-point descriptors, one per wrapped method. ajc$preClinit fills them once during
	 * class initialization, and each wrapper passes its own descriptor to Factory.makeJP.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_14 = null;
	private static JoinPoint.StaticPart ajc$tjp_15 = null;
	private static JoinPoint.StaticPart ajc$tjp_16 = null;

	/** 违章图层是否打开。 */
	private boolean isIllegalInfoShown;
	/** 信息面板是否显示。 */
	private boolean isPanelShown;
	/**
	 * Chosen type while the layer is open. It is null when the layer is closed, which makes
	 * requestIllegalInfo do nothing.
	 */
	private NetOverlayType illegalType;
	/**
	 * Last points received while the layer was open; cleared on exit.
	 */
	private Vector<Poi> illegalPoiList;
	/** 面板中显示的违章点。 */
	private Poi illegalPanelPoi;
	/**
	 * Overlay set that draws the violation points; callers reach it through getIllegalHelper.
	 */
	private final MapPoiOverlaySetManager illegalHelper = MapPoiOverlaySetManager.getIllegalInstance();
	/**
	 * Created with this controller and posted by runDelayedRequest. The same instance is removed
	 * before each post, so at most one delayed request is pending.
	 */
	private final IllegalInfoRequestTask requestTask = new IllegalInfoRequestTask(this);

	/**
	 * Holds the only instance; the constructor is private, so callers go through this holder.
	 */
	public static final class InstanceHolder {
		public static final IllegalInfoController illegalInfoController = new IllegalInfoController();
	}

	/**
	 * 一次违章点请求的结果: 事件号为 {@link IllegalInfoManager#ILLEGAL_INFO_QUERY_SCUESS} 等,
	 * 成功时带违章点。
	 */
	public static class IllegalInfo extends BaseEventInfo<Integer> {
		/**
		 * Holds whatever event ID the sender sets; nothing here checks it.
		 */
		private int illegalEventID;
		/**
		 * Left null unless a sender sets it.
		 */
		private Vector<Poi> poiList;

		public int getIllegalEventID() {
			return illegalEventID;
		}

		public void setIllegalEventID(int illegalEventID) {
			this.illegalEventID = illegalEventID;
		}

		public Vector<Poi> getPoiList() {
			return poiList;
		}

		public void setPoiList(Vector<Poi> poiList) {
			this.poiList = poiList;
		}
	}

	static {
		// Runs after the = null initializers above because static initializers run in textual
		// order; if the block came before them, they would reset the descriptors to null.
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// Factory records the source file name and class for every descriptor built below.
		Factory factory = new Factory("IllegalInfoController.java", IllegalInfoController.class);
		String type = "com.ellaza.android.controller.IllegalInfoController";
		// Binary name with $ separators, the form these signatures use for nested types.
		String netType = "com.ellaza.android.manager.IllegalInfoManager$IllegalOverlayConfigs$NetOverlayType";
		// Each descriptor names the method, its declaring type, parameter types and names, and
		// return type, so it must be updated whenever the matching method's signature changes.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "illegalPageSwitch", type, netType, "type", "", "void"), 120);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setIllegalPoiList", type, "java.util.Vector", "poiList", "", "void"), 138);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setillegalType", type, netType, "type", "", "void"), 149);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "initListener", type, "", "", "", "void"), 157);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "showIllegalPoi", type, "java.util.Vector", "poiList", "", "void"), 165);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "requestIllegalInfo", type, "", "", "", "void"), 174);
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "requestIllegalPoi", type, netType, "type", "", "void"), 189);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitIllegalInfo", type, "", "", "", "void"), 199);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "showFavourite", type, "", "", "", "void"), 216);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "showHistory", type, "", "", "", "void"), 224);
		ajc$tjp_10 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "runDelayedRequest", type, "", "", "", "void"), 232);
		ajc$tjp_11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setIllegalPanelData", type, "com.ellaza.android.query.bean.Poi", "poi",
						"", "void"), 241);
		ajc$tjp_12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "sendIllegalPanelEvent", type, "", "", "", "void"), 250);
		ajc$tjp_13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "sendIllegalPanelUpdateEvent", type, "", "", "", "void"), 258);
		ajc$tjp_14 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendIllegalToastEvent", type, "int", "toastType", "", "void"), 266);
		ajc$tjp_15 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showIllegalPanel", type, "", "", "", "void"), 274);
		ajc$tjp_16 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "hideIllegalPanel", type, "", "", "", "void"), 283);
	}

	private IllegalInfoController() {
	}

	// ---------------------------------------------------------------- 不织入的读取方法

	/** 违章图层是否打开: 打开时地图的点击、长按交给违章图层。 */
	public boolean getIsIllegalInfoShown() {
		// Read directly, without a closure. It is true from the first illegalPageSwitch with a
		// non-null type until exitIllegalInfo.
		return isIllegalInfoShown;
	}

	/** 画违章点的覆盖物集合。 */
	public MapPoiOverlaySetManager getIllegalHelper() {
		return illegalHelper;
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void illegalPageSwitch_aroundBody0(IllegalInfoController ajc$this, NetOverlayType type,
			JoinPoint point) {
		// A null type means leaving the layer, and nothing is requested.
		if (type == null) {
			ajc$this.exitIllegalInfo();
			return;
		}
		// Set before the request so that requestIllegalInfo below uses the new type.
		ajc$this.setillegalType(type);
		// First open only. Listener registration and hiding the other overlays are skipped when
		// the type is switched while the layer is already open.
		if (!ajc$this.isIllegalInfoShown) {
			ajc$this.isIllegalInfoShown = true;
			ajc$this.initListener();
			// 违章图层打开时收藏点和历史点不显示, 退出时恢复
			MapPoiOverlaySetManager.getFavoriteInstance().hiddenAllPoiOverlay();
			MapPoiOverlaySetManager.getHistoryInstance().hiddenAllPoiOverlay();
		}
		// The panel and old points are cleared first, so points of the previous type do not stay
		// on the map while the new ones load.
		ajc$this.hideIllegalPanel();
		ajc$this.illegalHelper.clearAll();
		ajc$this.requestIllegalInfo();
	}

	/** 打开违章图层或切换到另一类型; null 为退出。 */
	public void illegalPageSwitch(NetOverlayType type) {
		// Builds the join point with this as both this and target and with type as its argument.
		// It then hands ControllerAspect.weave a closure holding this, type and the join point.
		// Every wrapper below follows this pattern with its own descriptor and closure.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, type);
		ControllerAspect.weave(new AjcClosure1(new Object[] { this, type, point }));
	}

	static final void setIllegalPoiList_aroundBody2(IllegalInfoController ajc$this, Vector<Poi> poiList,
			JoinPoint point) {
		// 退出后才到的结果不再画出
		if (!ajc$this.isIllegalInfoShown) {
			return;
		}
		// Each call replaces all drawn points with the new list.
		ajc$this.illegalPoiList = poiList;
		ajc$this.showIllegalPoi(poiList);
	}

	/** 请求到的违章点。 */
	public void setIllegalPoiList(Vector<Poi> poiList) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, poiList);
		ControllerAspect.weave(new AjcClosure3(new Object[] { this, poiList, point }));
	}

	static final void setillegalType_aroundBody4(IllegalInfoController ajc$this, NetOverlayType type,
			JoinPoint point) {
		// Only stores the type; no request is made until requestIllegalInfo runs.
		ajc$this.illegalType = type;
	}

	public void setillegalType(NetOverlayType type) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, type);
		// Public, so callers can change the type without starting a request.
		ControllerAspect.weave(new AjcClosure5(new Object[] { this, type, point }));
	}

	static final void initListener_aroundBody6(IllegalInfoController ajc$this, JoinPoint point) {
		// A new listener object is registered on each first open, passed to IllegalInfoManager
		// through setListener.
		IllegalInfoManager.InstanceHolder.illegalInfoManager.setListener(new IllegalInfoEventListener(ajc$this));
	}

	/**
	 * Called only from illegalPageSwitch on the first open.
	 */
	private void initListener() {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect.weave(new AjcClosure7(new Object[] { this, point }));
	}

	static final void showIllegalPoi_aroundBody8(IllegalInfoController ajc$this, Vector<Poi> poiList,
			JoinPoint point) {
		// Copies the Vector into an ArrayList for setAll; a null list is passed on as null.
		ajc$this.illegalHelper.setAll(poiList == null ? null : new ArrayList<Poi>(poiList));
	}

	private void showIllegalPoi(Vector<Poi> poiList) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, poiList);
		ControllerAspect.weave(new AjcClosure9(new Object[] { this, poiList, point }));
	}

	static final void requestIllegalInfo_aroundBody10(IllegalInfoController ajc$this, JoinPoint point) {
		// Does nothing while the layer is closed or before a type is chosen, so a delayed request
		// that fires after exit has no effect.
		if (!ajc$this.isIllegalInfoShown || ajc$this.illegalType == null) {
			return;
		}
		// When offline, toast type 2 is sent and no request goes out.
		if (!NetStatusManager.getInstance().isConnected()) {
			ajc$this.sendIllegalToastEvent(2);
			return;
		}
		ajc$this.requestIllegalPoi(ajc$this.illegalType);
	}

	/** 按当前地图范围请求所选类型的违章点; 无网络时提示打开网络。 */
	public void requestIllegalInfo() {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
		ControllerAspect.weave(new AjcClosure11(new Object[] { this, point }));
	}

	static final void requestIllegalPoi_aroundBody12(IllegalInfoController ajc$this, NetOverlayType type,
			JoinPoint point) {
		// Writes the debug line only when logging is enabled at that level for the ILLEGAL tag.
		if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
			Log.d(LogTag.ILLEGAL, " -->> requestIllegalPoi, type = " + type);
		}
		// The request carries the type together with the app's version code as an int, its version
		// name and NaviCore.getVersion.
		IllegalInfoManager.InstanceHolder.illegalInfoManager.requestIllegalPoi(type,
				AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext()),
				AndroidUtil.getAppVersionName(GlobalUtil.getContext()), NaviCore.getVersion());
	}

	/**
	 * Called only from requestIllegalInfo_aroundBody10, after the open, type and network checks.
	 */
	private void requestIllegalPoi(NetOverlayType type) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, type);
		ControllerAspect.weave(new AjcClosure13(new Object[] { this, type, point }));
	}

	static final void exitIllegalInfo_aroundBody14(IllegalInfoController ajc$this, JoinPoint point) {
		// Acts only while open, so repeated exits do not show favourites and history again.
		if (!ajc$this.isIllegalInfoShown) {
			return;
		}
		// Cancels a pending delayed request before the state is reset.
		GlobalUtil.getHandler().removeCallbacks(ajc$this.requestTask);
		// Called while isIllegalInfoShown is still true; hideIllegalPanel sends an event only if
		// the panel was shown.
		ajc$this.hideIllegalPanel();
		ajc$this.isIllegalInfoShown = false;
		// Clearing the type and the list makes later requests and late results do nothing.
		ajc$this.illegalType = null;
		ajc$this.illegalPoiList = null;
		ajc$this.illegalHelper.clearAll();
		// Restores the overlays that were hidden when the layer opened.
		ajc$this.showFavourite();
		ajc$this.showHistory();
	}

	/** 关闭违章图层: 清除违章点, 恢复收藏点和历史点。 */
	public void exitIllegalInfo() {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
		ControllerAspect.weave(new AjcClosure15(new Object[] { this, point }));
	}

	static final void showFavourite_aroundBody16(IllegalInfoController ajc$this, JoinPoint point) {
		MapPoiOverlaySetManager.getFavoriteInstance().showAllPoiOverlay();
	}

	private void showFavourite() {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
		ControllerAspect.weave(new AjcClosure17(new Object[] { this, point }));
	}

	static final void showHistory_aroundBody18(IllegalInfoController ajc$this, JoinPoint point) {
		MapPoiOverlaySetManager.getHistoryInstance().showAllPoiOverlay();
	}

	private void showHistory() {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
		ControllerAspect.weave(new AjcClosure19(new Object[] { this, point }));
	}

	static final void runDelayedRequest_aroundBody20(IllegalInfoController ajc$this, JoinPoint point) {
		// 地图连续移动时只在最后一次移动后请求一次
		GlobalUtil.getHandler().removeCallbacks(ajc$this.requestTask);
		GlobalUtil.getHandler().postDelayed(ajc$this.requestTask, REQUEST_DELAY);
	}

	/** 地图移动后延时重新请求。 */
	public void runDelayedRequest() {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this);
		ControllerAspect.weave(new AjcClosure21(new Object[] { this, point }));
	}

	static final void setIllegalPanelData_aroundBody22(IllegalInfoController ajc$this, Poi poi, JoinPoint point) {
		// Stores the point and sends only the update event; showIllegalPanel is what shows the
		// panel.
		ajc$this.illegalPanelPoi = poi;
		ajc$this.sendIllegalPanelUpdateEvent();
	}

	/** 面板要显示的违章点。 */
	public void setIllegalPanelData(Poi poi) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, poi);
		ControllerAspect.weave(new AjcClosure23(new Object[] { this, poi, point }));
	}

	static final void sendIllegalPanelEvent_aroundBody24(IllegalInfoController ajc$this, JoinPoint point) {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_illegal_panel_operation);
	}

	private void sendIllegalPanelEvent() {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this);
		ControllerAspect.weave(new AjcClosure25(new Object[] { this, point }));
	}

	static final void sendIllegalPanelUpdateEvent_aroundBody26(IllegalInfoController ajc$this, JoinPoint point) {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_illegal_panel_update);
	}

	private void sendIllegalPanelUpdateEvent() {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this);
		ControllerAspect.weave(new AjcClosure27(new Object[] { this, point }));
	}

	static final void sendIllegalToastEvent_aroundBody28(IllegalInfoController ajc$this, int toastType,
			JoinPoint point) {
		// The event ID is derived from the toast type; for example, 1 gives 100152.
		EventManager.getInstance().sendToCycle(100151 + toastType);
	}

	/** 提示: 1 当前区域无数据, 2 请打开网络。 */
	public void sendIllegalToastEvent(int toastType) {
		// The int argument is boxed with Conversions.intObject, both for the join point and for
		// the closure state.
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, Conversions.intObject(toastType));
		ControllerAspect.weave(new AjcClosure29(new Object[] { this, Conversions.intObject(toastType), point }));
	}

	static final void showIllegalPanel_aroundBody30(IllegalInfoController ajc$this, JoinPoint point) {
		// Sends the operation event on every call, even when the panel is already shown.
		ajc$this.isPanelShown = true;
		ajc$this.sendIllegalPanelEvent();
	}

	public void showIllegalPanel() {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this);
		ControllerAspect.weave(new AjcClosure31(new Object[] { this, point }));
	}

	static final void hideIllegalPanel_aroundBody32(IllegalInfoController ajc$this, JoinPoint point) {
		// Sends no event when the panel is already hidden.
		if (!ajc$this.isPanelShown) {
			return;
		}
		ajc$this.isPanelShown = false;
		// Drops the panel point when hiding.
		ajc$this.illegalPanelPoi = null;
		ajc$this.sendIllegalPanelEvent();
	}

	public void hideIllegalPanel() {
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this);
		ControllerAspect.weave(new AjcClosure33(new Object[] { this, point }));
	}

	/**
	 * AspectJ around-closure for illegalPageSwitch. The state order is controller, overlay type, then
	 * join point.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] state) {
			super(state);
		}

		/**
		 * The _state argument is ignored and the captured state is used. Any result from the body is
		 * dropped and this always returns null.
		 */
		public Object run(Object[] _state) {
			Object[] state = this.state;
			// The casts follow the order in which illegalPageSwitch packed the state, so changing
			// one requires changing the other.
			IllegalInfoController.illegalPageSwitch_aroundBody0((IllegalInfoController) state[0], (IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for setIllegalPoiList. The state order is controller, Vector, then join
	 * point. It always returns null.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.setIllegalPoiList_aroundBody2((IllegalInfoController) state[0], (Vector) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for setillegalType. The state order is controller, overlay type, then
	 * join point. It always returns null.
	 */
	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.setillegalType_aroundBody4((IllegalInfoController) state[0], (IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for initListener. state[0] is the controller and state[1] the join point.
	 * It always returns null.
	 */
	private static final class AjcClosure7 extends AroundClosure {
		public AjcClosure7(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.initListener_aroundBody6((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for showIllegalPoi. The state order is controller, Vector, then join
	 * point. It always returns null.
	 */
	private static final class AjcClosure9 extends AroundClosure {
		public AjcClosure9(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.showIllegalPoi_aroundBody8((IllegalInfoController) state[0], (Vector) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for requestIllegalInfo. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.requestIllegalInfo_aroundBody10((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for requestIllegalPoi. The state order is controller, overlay type, then
	 * join point. It always returns null.
	 */
	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.requestIllegalPoi_aroundBody12((IllegalInfoController) state[0], (IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for exitIllegalInfo. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.exitIllegalInfo_aroundBody14((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for showFavourite. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure17 extends AroundClosure {
		public AjcClosure17(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.showFavourite_aroundBody16((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for showHistory. state[0] is the controller and state[1] the join point.
	 * It always returns null.
	 */
	private static final class AjcClosure19 extends AroundClosure {
		public AjcClosure19(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.showHistory_aroundBody18((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for runDelayedRequest. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure21 extends AroundClosure {
		public AjcClosure21(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.runDelayedRequest_aroundBody20((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for setIllegalPanelData. The state order is controller, Poi, then join
	 * point. It always returns null.
	 */
	private static final class AjcClosure23 extends AroundClosure {
		public AjcClosure23(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.setIllegalPanelData_aroundBody22((IllegalInfoController) state[0], (Poi) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for sendIllegalPanelEvent. state[0] is the controller and state[1] the
	 * join point. It always returns null.
	 */
	private static final class AjcClosure25 extends AroundClosure {
		public AjcClosure25(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.sendIllegalPanelEvent_aroundBody24((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for sendIllegalPanelUpdateEvent. state[0] is the controller and state[1]
	 * the join point. It always returns null.
	 */
	private static final class AjcClosure27 extends AroundClosure {
		public AjcClosure27(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.sendIllegalPanelUpdateEvent_aroundBody26((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Around-closure for sendIllegalToastEvent. Its state holds the controller, the boxed toast
	 * type, then the join point, and run always returns null.
	 */
	private static final class AjcClosure29 extends AroundClosure {
		public AjcClosure29(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			// The int argument is stored boxed in state[1], so Conversions.intValue unboxes it before
			// the call.
			IllegalInfoController.sendIllegalToastEvent_aroundBody28((IllegalInfoController) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for showIllegalPanel. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure31 extends AroundClosure {
		public AjcClosure31(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.showIllegalPanel_aroundBody30((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * AspectJ around-closure for hideIllegalPanel. state[0] is the controller and state[1] the join
	 * point. It always returns null.
	 */
	private static final class AjcClosure33 extends AroundClosure {
		public AjcClosure33(Object[] state) {
			super(state);
		}

		public Object run(Object[] _state) {
			Object[] state = this.state;
			IllegalInfoController.hideIllegalPanel_aroundBody32((IllegalInfoController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}
}
