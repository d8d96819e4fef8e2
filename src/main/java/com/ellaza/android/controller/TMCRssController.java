package com.ellaza.android.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ellaza.android.bean.AConfig;
import com.ellaza.android.bean.TMCrss.HourMinutePeriodBean;
import com.ellaza.android.bean.TMCrss.PoiBean;
import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.TMCRss.TMCRssLocalManager;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.TMCRssPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.page.route.RouteMethodPage;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 路况订阅控制器: 订阅(先验证起终点可以算路, 再提交服务器并存到本地)、修改、删除我的路线, 与服务器
 * 同步订阅列表, 为家和公司生成默认订阅; 打开推送带来的路线(起终点)的算路浏览。
 * <p>
 * 起终点在 {@link PoiBean} 中以 {@link Poi} 的整数坐标(1/100000 度)文本保存。被织入的方法经
 * {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class TMCRssController {

	/** 订阅路线算路失败时交给监听器的信息。 */
	static final String PLAN_FAILED = "算路失败";

	/** 默认订阅起终点的标记: 与常用地址的槽位相同, 家 1, 公司 2。 */
	private static final String TAG_HOME = "1";
	private static final String TAG_COMPANY = "2";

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

	/** 正在与服务器同步订阅列表。 */
	boolean isSyncingServer;
	/** 暂存的路线起终点(来自推送), 打开算路浏览时使用并清除。 */
	Poi startPoi;
	Poi endPoi;

	public static final class InstanceHolder {
		public static final TMCRssController TMC_RSS_CONTROLLER = new TMCRssController();
	}

	/** 修改订阅的哪一部分。 */
	public enum UpdateType {
		/** 全部 */
		ALL,
		/** 起终点 */
		POIS,
		/** 是否推送 */
		PUSHABLE,
		/** 提醒时间 */
		TIME
	}

	static {
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		Factory factory = new Factory("TMCRssController.java", TMCRssController.class);
		String type = "com.ellaza.android.controller.TMCRssController";
		String bean = "com.ellaza.android.bean.TMCrss.TMCRssBean";
		String poiBean = "com.ellaza.android.bean.TMCrss.PoiBean";
		String updateType = "com.ellaza.android.controller.TMCRssController$UpdateType";
		String finished = "com.ellaza.android.manager.TMCRss.TMCRssNetManager$OnFinishedListener";
		String finishedVH = "com.ellaza.android.manager.TMCRss.TMCRssNetManager$OnFinishedListenerVH";
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "planRoute", type,
				"com.ellaza.android.bean.TMCrss.TMCRssBean$OnRoutePlanedListener:" + bean, "listener:bean", "",
				"void"), 120);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toRouteBrowseViewer", type,
				poiBean + ":" + poiBean, "start:end", "", "void"), 129);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "simulateWithOperation", type,
				"", "", "", "void"), 137);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "simulateStageRouteInfo", type,
				"", "", "", "void"), 145);
		ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toRouteBrowseViewer", type,
				"", "", "", "void"), 158);
		ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stageRouteInfo", type,
				"android.content.Intent", "intent", "", "void"), 169);
		ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toRouteBrowseViewer", type,
				"android.content.Intent", "intent", "", "void"), 179);
		ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "subscribe", type,
				bean + ":" + finished, "bean:onFinishedListener", "", "void"), 189);
		ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addTmcRss", type,
				bean + ":" + finished, "bean:onFinishedListener", "", "void"), 198);
		ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", type,
				"java.lang.String", "id", "", "void"), 207);
		ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateTMCRSSTime", type,
				"java.lang.String:com.ellaza.android.bean.TMCrss.HourMinutePeriodBean", "id:time", "", "void"), 215);
		ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", type,
				bean + ":" + updateType, "bean:type", "", "void"), 227);
		ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", type,
				bean + ":" + updateType + ":" + finishedVH, "bean:type:onFinishedListener", "", "void"), 236);
		ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "verifyRoutePlan", type,
				bean + ":" + updateType + ":" + finishedVH, "bean:type:onFinishedListener", "", "void"), 245);
	}

	private TMCRssController() {
	}

	/** 把事件送入事件周期, 由订阅列表页处理。 */
	void sendEvent(int event) {
		EventManager.getInstance().sendToCycle(event);
	}

	/** 显示我的路线列表: 通知列表刷新。 */
	void showRSSList() {
		sendEvent(100210);
	}

	/**
	 * 与服务器同步订阅列表(每次安装只需一次), 然后检查默认订阅并显示列表。
	 */
	public void syncRss() {
		if (isSyncingServer) {
			return;
		}
		if (!TMCRssPreferences.needSync()) {
			checkDefaultRss();
			showRSSList();
			return;
		}
		isSyncingServer = true;
		Loading.show();
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.fetchRssList(new TMCRssController$10(this));
	}

	/**
	 * 还没有生成过默认订阅且家和公司都已设置时, 订阅"家到公司"和"公司到家"两条路线。
	 */
	void checkDefaultRss() {
		if (!TMCRssPreferences.needGenerateDefaultTMCRSS()) {
			return;
		}
		Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
		Poi company = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
		if (home == null || company == null) {
			return;
		}
		TMCRssBean home2Inc = new TMCRssBean();
		home2Inc.setStart(toPoiBean(home, TAG_HOME));
		home2Inc.setEnd(toPoiBean(company, TAG_COMPANY));
		TMCRssBean inc2Home = new TMCRssBean();
		inc2Home.setStart(toPoiBean(company, TAG_COMPANY));
		inc2Home.setEnd(toPoiBean(home, TAG_HOME));
		Loading.show();
		subscribe(home2Inc, new TMCRssController$11(this, inc2Home));
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void planRoute_aroundBody0(TMCRssController ajc$this, TMCRssBean.OnRoutePlanedListener listener,
			TMCRssBean bean, JoinPoint point) {
		ajc$this.toRouteBrowseViewer(bean.getStart(), bean.getEnd());
	}

	/** 为一条订阅算路并打开算路浏览。 */
	public void planRoute(TMCRssBean.OnRoutePlanedListener listener, TMCRssBean bean) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, listener, bean);
		ControllerAspect.weave(new TMCRssController$AjcClosure1(new Object[] { this, listener, bean, point }));
	}

	static final void toRouteBrowseViewer_aroundBody2(TMCRssController ajc$this, PoiBean start, PoiBean end,
			JoinPoint point) {
		ajc$this.showRoute(toPoi(start), toPoi(end), new TMCRssController$2(ajc$this));
	}

	public void toRouteBrowseViewer(PoiBean start, PoiBean end) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, start, end);
		ControllerAspect.weave(new TMCRssController$AjcClosure3(new Object[] { this, start, end, point }));
	}

	static final void simulateWithOperation_aroundBody10(TMCRssController ajc$this, JoinPoint point) {
		ajc$this.simulateStageRouteInfo();
		ajc$this.toRouteBrowseViewer();
	}

	/** 像收到推送那样打开第一条订阅的算路浏览。 */
	public void simulateWithOperation() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		ControllerAspect.weave(new TMCRssController$AjcClosure11(new Object[] { this, point }));
	}

	static final void simulateStageRouteInfo_aroundBody12(TMCRssController ajc$this, JoinPoint point) {
		List<TMCRssBean> list = TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.getRssList();
		if (list == null || list.isEmpty()) {
			return;
		}
		ajc$this.startPoi = toPoi(list.get(0).getStart());
		ajc$this.endPoi = toPoi(list.get(0).getEnd());
	}

	/** 像收到推送那样暂存第一条订阅的起终点。 */
	public void simulateStageRouteInfo() {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect.weave(new TMCRssController$AjcClosure13(new Object[] { this, point }));
	}

	static final void toRouteBrowseViewer_aroundBody14(TMCRssController ajc$this, JoinPoint point) {
		if (ajc$this.endPoi == null) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "toRouteBrowseViewer 没有暂存的路线");
			}
			return;
		}
		ajc$this.showRoute(ajc$this.startPoi, ajc$this.endPoi, new TMCRssController$3(ajc$this));
	}

	/** 打开暂存路线的算路浏览。 */
	public void toRouteBrowseViewer() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		ControllerAspect.weave(new TMCRssController$AjcClosure15(new Object[] { this, point }));
	}

	static final void stageRouteInfo_aroundBody16(TMCRssController ajc$this, Intent intent, JoinPoint point) {
		if (!isTMCRssIntent(intent)) {
			return;
		}
		ajc$this.startPoi = (Poi) intent.getSerializableExtra(MapbarPushManager.START_KEY);
		ajc$this.endPoi = (Poi) intent.getSerializableExtra(MapbarPushManager.END_KEY);
	}

	/** 暂存推送带来的路线起终点, 待初始化完成后再打开。 */
	public void stageRouteInfo(Intent intent) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, intent);
		ControllerAspect.weave(new TMCRssController$AjcClosure17(new Object[] { this, intent, point }));
	}

	static final void toRouteBrowseViewer_aroundBody18(TMCRssController ajc$this, Intent intent, JoinPoint point) {
		if (!isTMCRssIntent(intent)) {
			return;
		}
		Poi end = (Poi) intent.getSerializableExtra(MapbarPushManager.END_KEY);
		if (end == null) {
			return;
		}
		ajc$this.showRoute((Poi) intent.getSerializableExtra(MapbarPushManager.START_KEY), end,
				new TMCRssController$4(ajc$this));
	}

	/** 直接打开推送带来的路线的算路浏览。 */
	public void toRouteBrowseViewer(Intent intent) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, intent);
		ControllerAspect.weave(new TMCRssController$AjcClosure19(new Object[] { this, intent, point }));
	}

	static final void subscribe_aroundBody20(TMCRssController ajc$this, TMCRssBean bean,
			TMCRssNetManager.OnFinishedListener onFinishedListener, JoinPoint point) {
		ajc$this.verifyRoutePlan(bean, UpdateType.ALL, new TMCRssController$5(ajc$this, bean, onFinishedListener));
	}

	/** 订阅一条路线: 起终点能算路时才提交。 */
	public void subscribe(TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, bean, onFinishedListener);
		ControllerAspect.weave(new TMCRssController$AjcClosure21(new Object[] { this, bean, onFinishedListener, point }));
	}

	static final void addTmcRss_aroundBody22(TMCRssController ajc$this, TMCRssBean bean,
			TMCRssNetManager.OnFinishedListener onFinishedListener, JoinPoint point) {
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.add(bean,
				new TMCRssController$6(ajc$this, bean, onFinishedListener));
	}

	/** 把订阅提交服务器, 成功后带着服务器给的 id 存到本地。 */
	public void addTmcRss(TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, bean, onFinishedListener);
		ControllerAspect.weave(new TMCRssController$AjcClosure23(new Object[] { this, bean, onFinishedListener, point }));
	}

	static final void delete_aroundBody24(TMCRssController ajc$this, String id, JoinPoint point) {
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.delete(id, new TMCRssController$7(ajc$this));
	}

	/** 删除订阅: 服务器删除成功后删除本地的。 */
	public void delete(String id) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, id);
		ControllerAspect.weave(new TMCRssController$AjcClosure25(new Object[] { this, id, point }));
	}

	static final void updateTMCRSSTime_aroundBody26(TMCRssController ajc$this, String id, HourMinutePeriodBean time,
			JoinPoint point) {
		TMCRssBean bean = new TMCRssBean();
		bean.setId(id);
		bean.setTime(time);
		ajc$this.update(bean, UpdateType.TIME);
	}

	/** 修改订阅的提醒时间。 */
	public void updateTMCRSSTime(String id, HourMinutePeriodBean time) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, id, time);
		ControllerAspect.weave(new TMCRssController$AjcClosure27(new Object[] { this, id, time, point }));
	}

	static final void update_aroundBody28(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			JoinPoint point) {
		ajc$this.update(bean, type, new LocalUpdate());
	}

	/** 修改订阅, 服务器成功后改本地的; 失败时提示。 */
	public void update(TMCRssBean bean, UpdateType type) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, bean, type);
		ControllerAspect.weave(new TMCRssController$AjcClosure29(new Object[] { this, bean, type, point }));
	}

	static final void update_aroundBody30(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<TMCRssBean, String> onFinishedListener, JoinPoint point) {
		ajc$this.verifyRoutePlan(bean, type, new TMCRssController$8(ajc$this, type, bean, onFinishedListener));
	}

	/** 修改订阅的 type 部分; 改起终点时先验证能算路。 */
	public void update(TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<TMCRssBean, String> onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, new Object[] { bean, type, onFinishedListener });
		ControllerAspect.weave(new TMCRssController$AjcClosure31(new Object[] { this, bean, type, onFinishedListener, point }));
	}

	static final void verifyRoutePlan_aroundBody32(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<String, String> onFinishedListener, JoinPoint point) {
		// 只改时间或推送时不涉及起终点, 不必算路
		if (type == UpdateType.TIME || type == UpdateType.PUSHABLE) {
			onFinishedListener.onSuccess("");
			return;
		}
		Poi end = toPoi(bean.getEnd());
		if (end == null) {
			onFinishedListener.onFail(PLAN_FAILED);
			return;
		}
		RouteHelper.getInstance().route(toPoi(bean.getStart()), end,
				new TMCRssController$9(ajc$this, onFinishedListener));
	}

	/** 验证订阅的起终点之间能否算路。 */
	public void verifyRoutePlan(TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<String, String> onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, new Object[] { bean, type, onFinishedListener });
		ControllerAspect.weave(new TMCRssController$AjcClosure33(new Object[] { this, bean, type, onFinishedListener, point }));
	}

	// ---------------------------------------------------------------- 内部

	/**
	 * 打开起终点的算路浏览; 先执行 operation(如退出导航), 它已处理时不再打开。
	 */
	private void showRoute(Poi start, Poi end, AConfig.Operation operation) {
		if (operation.handleOperation()) {
			return;
		}
		// 起点、三个途经点、终点; 起点为空时从当前位置出发
		ArrayList<Poi> poiList = new ArrayList<Poi>();
		poiList.add(start);
		poiList.add(null);
		poiList.add(null);
		poiList.add(null);
		poiList.add(end);
		RouteMethodPage page = new RouteMethodPage();
		page.getPageData().setPoiList(poiList);
		PageManager.go(page);
	}

	private static boolean isTMCRssIntent(Intent intent) {
		return intent != null
				&& MapbarPushManager.TMC_RSS.equalsIgnoreCase(intent.getStringExtra(MapbarPushManager.PAGE_KEY));
	}

	static Poi toPoi(PoiBean bean) {
		if (bean == null) {
			return null;
		}
		Poi poi = new Poi();
		poi.setName(bean.name);
		poi.setLat(parseCoordinate(bean.visiableLat));
		poi.setLon(parseCoordinate(bean.visiableLon));
		poi.setNaviLat(parseCoordinate(bean.naviLat));
		poi.setNaviLon(parseCoordinate(bean.naviLon));
		return poi;
	}

	static PoiBean toPoiBean(Poi poi, String tagType) {
		PoiBean bean = new PoiBean();
		bean.name = poi.getName();
		bean.visiableLat = String.valueOf(poi.getLat());
		bean.visiableLon = String.valueOf(poi.getLon());
		bean.naviLat = String.valueOf(poi.getNaviLat());
		bean.naviLon = String.valueOf(poi.getNaviLon());
		bean.setTagType(tagType);
		return bean;
	}

	/** 坐标文本为 1/100000 度的整数; 空或不合法时为 0。 */
	private static int parseCoordinate(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 修改成功时改本地的订阅(列表随之刷新), 失败时提示。 */
	private static final class LocalUpdate implements TMCRssNetManager.OnFinishedListenerVH<TMCRssBean, String> {
		@Override
		public void onSuccess(TMCRssBean bean) {
			TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.update(bean);
		}

		@Override
		public void onFail(String msg) {
			ToastUtil.showToastInWorkThread(String.valueOf(msg));
		}
	}
}
