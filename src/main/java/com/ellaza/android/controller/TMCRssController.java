/*
 * Each public method builds an AspectJ join point and hands a closure to ControllerAspect.weave;
 * the closure's run unpacks its state into the matching static aroundBody method, which does the
 * work. Subscribing and updating are two-step chains: verifyRoutePlan checks that the route can be
 * planned, then AddAfterVerify or UpdateAfterVerify sends the server request. AddRssListener,
 * DeleteRssListener and LocalUpdate copy a server success into TMCRssLocalManager. syncRss uses
 * isSyncingServer to avoid overlapping fetches and then calls checkDefaultRss, which subscribes
 * the two default routes one after the other. startPoi and endPoi are filled by the staging
 * methods and read by the no-argument toRouteBrowseViewer.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ellaza.android.bean.AConfig;
import com.ellaza.android.bean.TMCrss.HourMinutePeriodBean;
import com.ellaza.android.bean.TMCrss.PoiBean;
import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.RouteEventInfo;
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
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.route.RouteMethodPage;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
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

	/**
	 * One static join-point descriptor per woven method, filled by ajc$preClinit from the static
	 * initializer; each public wrapper passes its own descriptor to Factory.makeJP.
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

	/** 正在与服务器同步订阅列表。 */
	boolean isSyncingServer;
	/** 暂存的路线起终点(来自推送), 打开算路浏览时使用并清除。 */
	Poi startPoi;
	/**
	 * Staged end point. The no-argument toRouteBrowseViewer treats a null end as nothing staged,
	 * even when startPoi is set.
	 */
	Poi endPoi;

	/**
	 * Holder for the single instance, created when InstanceHolder is first touched; because the
	 * constructor is private, this field is how callers reach the controller.
	 */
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
		// Must run before any public method is called, because every wrapper reads one of the
		// ajc$tjp fields when it builds its join point.
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// makeMethodSig takes, in order, the modifier flags ("1" is public in
		// java.lang.reflect.Modifier), the name, the declaring type, the parameter types and names
		// joined by ':', the exception types (none here) and the return type.
		Factory factory = new Factory("TMCRssController.java", TMCRssController.class);
		String type = "com.ellaza.android.controller.TMCRssController";
		String bean = "com.ellaza.android.bean.TMCrss.TMCRssBean";
		String poiBean = "com.ellaza.android.bean.TMCrss.PoiBean";
		String updateType = "com.ellaza.android.controller.TMCRssController$UpdateType";
		// subscribe and addTmcRss take the plain OnFinishedListener, while the update overload
		// with a listener and verifyRoutePlan take OnFinishedListenerVH; the signature text must
		// name the right one for each method.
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
		// The three toRouteBrowseViewer overloads get separate descriptors (tjp_1, tjp_4 and
		// tjp_6), told apart only by their parameter lists.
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
		// The two update overloads likewise differ only by the trailing listener parameter, and
		// verifyRoutePlan shares that three-parameter shape.
		ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", type,
				bean + ":" + updateType + ":" + finishedVH, "bean:type:onFinishedListener", "", "void"), 236);
		ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "verifyRoutePlan", type,
				bean + ":" + updateType + ":" + finishedVH, "bean:type:onFinishedListener", "", "void"), 245);
	}

	/**
	 * Private, so all callers share one instance and therefore one isSyncingServer flag and one
	 * pair of staged points.
	 */
	private TMCRssController() {
	}

	/** 把事件送入事件周期, 由订阅列表页处理。 */
	void sendEvent(int event) {
		EventManager.getInstance().sendToCycle(event);
	}

	/** 显示我的路线列表: 通知列表刷新。 */
	void showRSSList() {
		sendEvent(MsgID.fdnavi_update_tmc_rss_list);
	}

	/**
	 * 与服务器同步订阅列表(每次安装只需一次), 然后检查默认订阅并显示列表。
	 */
	public void syncRss() {
		// A second call while a fetch is pending returns without showing the list; the pending
		// call's listener does that when the fetch ends.
		if (isSyncingServer) {
			return;
		}
		// Once a sync has been recorded, no network request is made: default routes are checked
		// and the list is refreshed at once.
		if (!TMCRssPreferences.needSync()) {
			checkDefaultRss();
			showRSSList();
			return;
		}
		// The flag is set before the request so a call made during the fetch sees it; Loading
		// stays visible until SyncRssListener dismisses it.
		isSyncingServer = true;
		Loading.show();
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.fetchRssList(new SyncRssListener(this));
	}

	/**
	 * 还没有生成过默认订阅且家和公司都已设置时, 订阅"家到公司"和"公司到家"两条路线。
	 */
	void checkDefaultRss() {
		// That preference is marked done only by DefaultInc2HomeListener, so a generation that
		// failed part way is attempted again on the next call.
		if (!TMCRssPreferences.needGenerateDefaultTMCRSS()) {
			return;
		}
		// Slots 1 and 2 of the often-used addresses correspond to TAG_HOME and TAG_COMPANY used
		// below.
		Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
		Poi company = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
		// With either address missing, nothing is subscribed and the flag stays unset, so
		// generation is tried again once both exist.
		if (home == null || company == null) {
			return;
		}
		// Both beans are built here, but only home2Inc is submitted now; inc2Home is carried
		// inside DefaultHome2IncListener.
		TMCRssBean home2Inc = new TMCRssBean();
		home2Inc.setStart(toPoiBean(home, TAG_HOME));
		home2Inc.setEnd(toPoiBean(company, TAG_COMPANY));
		TMCRssBean inc2Home = new TMCRssBean();
		inc2Home.setStart(toPoiBean(company, TAG_COMPANY));
		inc2Home.setEnd(toPoiBean(home, TAG_HOME));
		// Dismissed by DefaultHome2IncListener.onFail or by either callback of
		// DefaultInc2HomeListener.
		Loading.show();
		subscribe(home2Inc, new DefaultHome2IncListener(this, inc2Home));
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void planRoute_aroundBody0(TMCRssController ajc$this, TMCRssBean.OnRoutePlanedListener listener,
			TMCRssBean bean, JoinPoint point) {
		// Calls the public PoiBean overload, so the aspect runs again for this nested call as well
		// as for planRoute itself.
		ajc$this.toRouteBrowseViewer(bean.getStart(), bean.getEnd());
	}

	/** 为一条订阅算路并打开算路浏览。 */
	public void planRoute(TMCRssBean.OnRoutePlanedListener listener, TMCRssBean bean) {
		// The same pattern is used by every public woven method: this, the arguments and the join
		// point are packed into a closure whose run unpacks them in the same order into the static
		// body.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, listener, bean);
		ControllerAspect.weave(new AjcClosure1(new Object[] { this, listener, bean, point }));
	}

	static final void toRouteBrowseViewer_aroundBody2(TMCRssController ajc$this, PoiBean start, PoiBean end,
			JoinPoint point) {
		// toPoi returns null for a null PoiBean, and showRoute places the start and end in the
		// list exactly as given.
		ajc$this.showRoute(toPoi(start), toPoi(end), new ExitNaviForSubscribedRoute(ajc$this));
	}

	public void toRouteBrowseViewer(PoiBean start, PoiBean end) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, start, end);
		ControllerAspect.weave(new AjcClosure3(new Object[] { this, start, end, point }));
	}

	static final void simulateWithOperation_aroundBody10(TMCRssController ajc$this, JoinPoint point) {
		// Order matters: staging must fill startPoi and endPoi before the no-argument
		// toRouteBrowseViewer reads them. With an empty local list, any points staged earlier stay
		// in place.
		ajc$this.simulateStageRouteInfo();
		ajc$this.toRouteBrowseViewer();
	}

	/** 像收到推送那样打开第一条订阅的算路浏览。 */
	public void simulateWithOperation() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		ControllerAspect.weave(new AjcClosure11(new Object[] { this, point }));
	}

	static final void simulateStageRouteInfo_aroundBody12(TMCRssController ajc$this, JoinPoint point) {
		// Only the first subscription in the local list is used; the others are ignored.
		List<TMCRssBean> list = TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.getRssList();
		if (list == null || list.isEmpty()) {
			return;
		}
		// Overwrites any points staged earlier from a push Intent.
		ajc$this.startPoi = toPoi(list.get(0).getStart());
		ajc$this.endPoi = toPoi(list.get(0).getEnd());
	}

	/** 像收到推送那样暂存第一条订阅的起终点。 */
	public void simulateStageRouteInfo() {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect.weave(new AjcClosure13(new Object[] { this, point }));
	}

	static final void toRouteBrowseViewer_aroundBody14(TMCRssController ajc$this, JoinPoint point) {
		// Only the end is checked; a null start is still passed on to showRoute.
		if (ajc$this.endPoi == null) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "toRouteBrowseViewer 没有暂存的路线");
			}
			return;
		}
		// ExitNaviForStagedRoute clears the staged fields before the page opens, but showRoute has
		// already received their values as arguments. A second call therefore logs and returns.
		ajc$this.showRoute(ajc$this.startPoi, ajc$this.endPoi, new ExitNaviForStagedRoute(ajc$this));
	}

	/** 打开暂存路线的算路浏览。 */
	public void toRouteBrowseViewer() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		ControllerAspect.weave(new AjcClosure15(new Object[] { this, point }));
	}

	static final void stageRouteInfo_aroundBody16(TMCRssController ajc$this, Intent intent, JoinPoint point) {
		// Intents whose page extra is not TMC_RSS leave the staged points untouched.
		if (!isTMCRssIntent(intent)) {
			return;
		}
		// Both fields are overwritten; when an extra is absent, getSerializableExtra returns null
		// and the previously staged point is lost.
		ajc$this.startPoi = (Poi) intent.getSerializableExtra(MapbarPushManager.START_KEY);
		ajc$this.endPoi = (Poi) intent.getSerializableExtra(MapbarPushManager.END_KEY);
	}

	/** 暂存推送带来的路线起终点, 待初始化完成后再打开。 */
	public void stageRouteInfo(Intent intent) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, intent);
		ControllerAspect.weave(new AjcClosure17(new Object[] { this, intent, point }));
	}

	static final void toRouteBrowseViewer_aroundBody18(TMCRssController ajc$this, Intent intent, JoinPoint point) {
		if (!isTMCRssIntent(intent)) {
			return;
		}
		// Unlike stageRouteInfo, nothing is stored on the controller; the points go straight to
		// showRoute.
		Poi end = (Poi) intent.getSerializableExtra(MapbarPushManager.END_KEY);
		if (end == null) {
			return;
		}
		ajc$this.showRoute((Poi) intent.getSerializableExtra(MapbarPushManager.START_KEY), end,
				new ExitNaviForPushedRoute(ajc$this));
	}

	/** 直接打开推送带来的路线的算路浏览。 */
	public void toRouteBrowseViewer(Intent intent) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, intent);
		ControllerAspect.weave(new AjcClosure19(new Object[] { this, intent, point }));
	}

	static final void subscribe_aroundBody20(TMCRssController ajc$this, TMCRssBean bean,
			TMCRssNetManager.OnFinishedListener onFinishedListener, JoinPoint point) {
		// UpdateType.ALL makes verifyRoutePlan plan the route, because a new subscription brings a
		// start and an end that have not been checked.
		ajc$this.verifyRoutePlan(bean, UpdateType.ALL, new AddAfterVerify(ajc$this, bean, onFinishedListener));
	}

	/** 订阅一条路线: 起终点能算路时才提交。 */
	public void subscribe(TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, bean, onFinishedListener);
		ControllerAspect.weave(new AjcClosure21(new Object[] { this, bean, onFinishedListener, point }));
	}

	static final void addTmcRss_aroundBody22(TMCRssController ajc$this, TMCRssBean bean,
			TMCRssNetManager.OnFinishedListener onFinishedListener, JoinPoint point) {
		// AddRssListener writes the bean locally only after the server accepts it, then forwards
		// the result to the caller's listener.
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.add(bean,
				new AddRssListener(ajc$this, bean, onFinishedListener));
	}

	/** 把订阅提交服务器, 成功后带着服务器给的 id 存到本地。 */
	public void addTmcRss(TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, bean, onFinishedListener);
		ControllerAspect.weave(new AjcClosure23(new Object[] { this, bean, onFinishedListener, point }));
	}

	static final void delete_aroundBody24(TMCRssController ajc$this, String id, JoinPoint point) {
		// The id argument goes only to the server request; DeleteRssListener does not keep it.
		TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.delete(id, new DeleteRssListener(ajc$this));
	}

	/** 删除订阅: 服务器删除成功后删除本地的。 */
	public void delete(String id) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, id);
		ControllerAspect.weave(new AjcClosure25(new Object[] { this, id, point }));
	}

	static final void updateTMCRSSTime_aroundBody26(TMCRssController ajc$this, String id, HourMinutePeriodBean time,
			JoinPoint point) {
		// A bean carrying only an id and a time. With UpdateType.TIME, verification is skipped and
		// UpdateAfterVerify sends updateTime.
		TMCRssBean bean = new TMCRssBean();
		bean.setId(id);
		bean.setTime(time);
		// Goes through the two-argument update, so the local store changes only when the server
		// callback reaches LocalUpdate.
		ajc$this.update(bean, UpdateType.TIME);
	}

	/** 修改订阅的提醒时间。 */
	public void updateTMCRSSTime(String id, HourMinutePeriodBean time) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, id, time);
		ControllerAspect.weave(new AjcClosure27(new Object[] { this, id, time, point }));
	}

	static final void update_aroundBody28(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			JoinPoint point) {
		// A fresh LocalUpdate for each call; it holds no state.
		ajc$this.update(bean, type, new LocalUpdate());
	}

	/** 修改订阅, 服务器成功后改本地的; 失败时提示。 */
	public void update(TMCRssBean bean, UpdateType type) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, bean, type);
		ControllerAspect.weave(new AjcClosure29(new Object[] { this, bean, type, point }));
	}

	static final void update_aroundBody30(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<TMCRssBean, String> onFinishedListener, JoinPoint point) {
		// The type is used by both steps: verifyRoutePlan decides whether to plan a route, and
		// UpdateAfterVerify decides which server call to make.
		ajc$this.verifyRoutePlan(bean, type, new UpdateAfterVerify(ajc$this, type, bean, onFinishedListener));
	}

	/** 修改订阅的 type 部分; 改起终点时先验证能算路。 */
	public void update(TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<TMCRssBean, String> onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, new Object[] { bean, type, onFinishedListener });
		ControllerAspect.weave(new AjcClosure31(new Object[] { this, bean, type, onFinishedListener, point }));
	}

	static final void verifyRoutePlan_aroundBody32(TMCRssController ajc$this, TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<String, String> onFinishedListener, JoinPoint point) {
		// 只改时间或推送时不涉及起终点, 不必算路
		if (type == UpdateType.TIME || type == UpdateType.PUSHABLE) {
			// Success is reported synchronously, so for TIME and PUSHABLE the server update starts
			// before this call returns.
			onFinishedListener.onSuccess("");
			return;
		}
		// POIS, ALL and a null type all reach this point. A bean with no end fails at once,
		// without any route planning.
		Poi end = toPoi(bean.getEnd());
		if (end == null) {
			onFinishedListener.onFail(PLAN_FAILED);
			return;
		}
		// The result arrives asynchronously in VerifyRouteListener; a null start is passed to
		// RouteHelper unchanged.
		RouteHelper.getInstance().route(toPoi(bean.getStart()), end,
				new VerifyRouteListener(ajc$this, onFinishedListener));
	}

	/** 验证订阅的起终点之间能否算路。 */
	public void verifyRoutePlan(TMCRssBean bean, UpdateType type,
			TMCRssNetManager.OnFinishedListenerVH<String, String> onFinishedListener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, new Object[] { bean, type, onFinishedListener });
		ControllerAspect.weave(new AjcClosure33(new Object[] { this, bean, type, onFinishedListener, point }));
	}

	// ---------------------------------------------------------------- 内部

	/**
	 * 打开起终点的算路浏览; 先执行 operation(如退出导航), 它已处理时不再打开。
	 */
	private void showRoute(Poi start, Poi end, AConfig.Operation operation) {
		// The operation runs before the page is built, so navigation is left (and, for staged
		// routes, the staged fields cleared) first. A true result would stop the page from
		// opening.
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
		// A new page for each call; the list is set in its page data before PageManager.go.
		RouteMethodPage page = new RouteMethodPage();
		page.getPageData().setPoiList(poiList);
		PageManager.go(page);
	}

	private static boolean isTMCRssIntent(Intent intent) {
		// Compares the page extra with TMC_RSS, ignoring case. A null Intent or a missing extra
		// gives false, because equalsIgnoreCase(null) is false.
		return intent != null
				&& MapbarPushManager.TMC_RSS.equalsIgnoreCase(intent.getStringExtra(MapbarPushManager.PAGE_KEY));
	}

	static Poi toPoi(PoiBean bean) {
		// Null in gives null out; callers test the converted end for null to detect a missing
		// destination.
		if (bean == null) {
			return null;
		}
		Poi poi = new Poi();
		// Visible and navigation coordinates are parsed separately, so each bad or empty field
		// becomes 0 on its own.
		poi.setName(bean.name);
		poi.setLat(parseCoordinate(bean.visiableLat));
		poi.setLon(parseCoordinate(bean.visiableLon));
		poi.setNaviLat(parseCoordinate(bean.naviLat));
		poi.setNaviLon(parseCoordinate(bean.naviLon));
		return poi;
	}

	/**
	 * Reverse of toPoi: integer coordinates become decimal text, for example lat 3990000 gives
	 * "3990000". poi must not be null, since getName is called on it.
	 */
	static PoiBean toPoiBean(Poi poi, String tagType) {
		PoiBean bean = new PoiBean();
		bean.name = poi.getName();
		bean.visiableLat = String.valueOf(poi.getLat());
		bean.visiableLon = String.valueOf(poi.getLon());
		bean.naviLat = String.valueOf(poi.getNaviLat());
		bean.naviLon = String.valueOf(poi.getNaviLon());
		// The tag marks the point as home or company in the default subscriptions.
		bean.setTagType(tagType);
		return bean;
	}

	/** 坐标文本为 1/100000 度的整数; 空或不合法时为 0。 */
	private static int parseCoordinate(String text) {
		// Example: " 3990000 " trims to 3990000; "39.9" and "99999999999" (beyond int range) both
		// throw NumberFormatException and give 0, as does null.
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
			// Runs only after the server accepts the change; the local copy is updated from the
			// bean that the net manager delivers.
			TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.update(bean);
		}

		@Override
		public void onFail(String msg) {
			ToastUtil.showToastInWorkThread(String.valueOf(msg));
		}
	}

	/**
	 * Used by the PoiBean overload of toRouteBrowseViewer, that is, for routes opened from a saved
	 * subscription.
	 */
	private static final class ExitNaviForSubscribedRoute implements AConfig.Operation {
		final TMCRssController controller;

		ExitNaviForSubscribedRoute(TMCRssController controller) {
			this.controller = controller;
		}

		@Override
		public boolean handleOperation() {
			// Both branches return false. The only difference is that active navigation is exited
			// first.
			if (NaviStatus.NAVIGATING.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "正在导航中,先退出导航状态");
				}
				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Used by the no-argument toRouteBrowseViewer; the staged points are consumed here.
	 */
	private static final class ExitNaviForStagedRoute implements AConfig.Operation {
		final TMCRssController controller;

		ExitNaviForStagedRoute(TMCRssController controller) {
			this.controller = controller;
		}

		@Override
		public boolean handleOperation() {
			// Returns false on both paths.
			if (NaviStatus.NAVIGATING.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "正在导航中,先退出导航状态");
				}
				// The start and end points are cleared whether or not navigation was running.
				controller.startPoi = null;
				controller.endPoi = null;
				return false;
			} else {
				controller.startPoi = null;
				controller.endPoi = null;
				return false;
			}
		}
	}

	/**
	 * Used by the Intent overload; the staged fields are left untouched.
	 */
	private static final class ExitNaviForPushedRoute implements AConfig.Operation {
		final TMCRssController controller;

		ExitNaviForPushedRoute(TMCRssController controller) {
			this.controller = controller;
		}

		@Override
		public boolean handleOperation() {
			// Leaves active navigation before continuing. The result is false either way.
			if (NaviStatus.NAVIGATING.isActive()) {
				NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "正在导航中,先退出导航状态");
				}
				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Second step of subscribe; it bridges the route check to the server add.
	 */
	private static final class AddAfterVerify implements TMCRssNetManager.OnFinishedListenerVH<String, String> {
		final TMCRssController controller;
		final TMCRssBean bean;
		final TMCRssNetManager.OnFinishedListener onFinishedListener;

		AddAfterVerify(TMCRssController controller, TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
			this.controller = controller;
			this.bean = bean;
			this.onFinishedListener = onFinishedListener;
		}

		@Override
		public void onSuccess(String value) {
			// The value from the first step is ignored. Success only moves on to adding the bean with
			// the same listener.
			controller.addTmcRss(bean, onFinishedListener);
		}

		@Override
		public void onFail(String msg) {
			// On failure the add is skipped and the caller's listener is told directly.
			onFinishedListener.onFail(msg);
		}
	}

	/**
	 * Holds the caller's own bean object, so the setId in onSuccess is also visible to whoever
	 * created the bean.
	 */
	private static final class AddRssListener implements TMCRssNetManager.OnFinishedListener {
		final TMCRssController controller;
		final TMCRssBean bean;
		final TMCRssNetManager.OnFinishedListener onFinishedListener;

		AddRssListener(TMCRssController controller, TMCRssBean bean, TMCRssNetManager.OnFinishedListener onFinishedListener) {
			this.controller = controller;
			this.bean = bean;
			this.onFinishedListener = onFinishedListener;
		}

		@Override
		public void onSuccess(String result) {
			// The server-returned id is set on the bean before it is saved locally, so the stored copy
			// carries that id.
			bean.setId(result);
			// 本地持久化当前rss bean
			TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.add(bean);
			// 发送通知
			onFinishedListener.onSuccess(result);
		}

		@Override
		public void onFail(String msg) {
			// On failure nothing is stored locally.
			onFinishedListener.onFail(msg);
		}
	}

	private static final class DeleteRssListener implements TMCRssNetManager.OnFinishedListener {
		final TMCRssController controller;

		DeleteRssListener(TMCRssController controller) {
			this.controller = controller;
		}

		/**
		 * The local delete uses the result string as the id to remove.
		 */
		@Override
		public void onSuccess(String result) {
			// 本地删除当前rss bean
			TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.delete(result);
		}

		@Override
		public void onFail(String msg) {
			// String.valueOf shows a null message as "null" instead of throwing.
			ToastUtil.showToastInWorkThread(String.valueOf(msg));
			// This event is sent only on failure.
			controller.sendEvent(MsgID.fdnavi_delete_rss_info_failed);
		}
	}

	/**
	 * Second step of the update overload that takes a listener. The listener is raw-typed and
	 * receives whatever the net manager reports.
	 */
	private static final class UpdateAfterVerify implements TMCRssNetManager.OnFinishedListenerVH<String, String> {
		final TMCRssController controller;
		final TMCRssController.UpdateType type;
		final TMCRssBean bean;
		final TMCRssNetManager.OnFinishedListenerVH onFinishedListener;

		UpdateAfterVerify(TMCRssController controller, TMCRssController.UpdateType type, TMCRssBean bean, TMCRssNetManager.OnFinishedListenerVH onFinishedListener) {
			this.controller = controller;
			this.type = type;
			this.bean = bean;
			this.onFinishedListener = onFinishedListener;
		}

		/**
		 * Runs only after the first step succeeds. The type decides which update request is sent.
		 */
		@Override
		public void onSuccess(String result) {
			// 走到这里需要判断类型
			if (type == TMCRssController.UpdateType.TIME) {
				TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updateTime(bean, onFinishedListener);
			} else if (type == TMCRssController.UpdateType.POIS) {
				TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updatePois(bean,
						onFinishedListener);
				// The bean is logged only for point updates.
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "update controller bean>>>" + bean.toString());
				}
			} else if (type == TMCRssController.UpdateType.PUSHABLE) {
				TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.updatePushable(bean,
						onFinishedListener);
			} else if (type == TMCRssController.UpdateType.ALL) {
				TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.update(bean, onFinishedListener);
			} else {
				// A null or unlisted type falls back to the full update, the same as ALL.
				TMCRssNetManager.InstanceHolder.TMC_RSS_NET_MANAGER.update(bean, onFinishedListener);
			}
		}

		@Override
		public void onFail(String msg) {
			// If the first step fails, no update is sent and the caller is told directly.
			onFinishedListener.onFail(msg);
		}
	}

	/**
	 * Turns RouteHelper events into the OnFinishedListenerVH calls expected by AddAfterVerify and
	 * UpdateAfterVerify.
	 */
	private static final class VerifyRouteListener implements RouteHelper.RouteForShowListener {
		final TMCRssController controller;
		final TMCRssNetManager.OnFinishedListenerVH listener;

		VerifyRouteListener(TMCRssController controller, TMCRssNetManager.OnFinishedListenerVH listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override
		public void onEvent(RouteHelper.RouteForShowType type, RouteEventInfo info) {
			if (type == RouteHelper.RouteForShowType.COMPLETE) {
				// Success passes a fixed string, not any route data.
				listener.onSuccess("success");

			} else if (type == RouteHelper.RouteForShowType.FAILED || type == RouteHelper.RouteForShowType.CANCELLED) {
				// FAILED and CANCELLED both report PLAN_FAILED; the tip is only logged. Other event
				// types call neither method.
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					// info is read only for FAILED or CANCELLED, and only when logging at this
					// level is enabled.
					Log.i(LogTag.TMCRSS, "失败原因:" + info.getTip());
				}
				listener.onFail(PLAN_FAILED);
			}
		}
	}

	/**
	 * Sync callback: either outcome clears the syncing flag and the loading indicator, then checks the
	 * default route and shows the list.
	 */
	private static final class SyncRssListener implements TMCRssNetManager.OnFinishedListenerVH<List<TMCRssBean>, String> {
		final TMCRssController controller;

		SyncRssListener(TMCRssController controller) {
			this.controller = controller;
		}

		@Override
		public void onSuccess(List<TMCRssBean> value) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "syncRss 同步成功");
			}
			// A null or empty result leaves the local list as it is instead of overwriting it with
			// nothing.
			if (value != null && value.size() != 0) {
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "同步成功，将数据存到本地");
				}
				TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER.saveRssList(value);
			}
			// Loading is dismissed before checkDefaultRss, which calls Loading.show again when it
			// starts the default subscriptions.
			controller.isSyncingServer = false;
			Loading.dismiss();
			// Only a successful sync records completion; onFail leaves this preference unset.
			TMCRssPreferences.syncFinished();
			// 检查是否需要生成或更新默认RSS
			controller.checkDefaultRss();
			// 显示我的路线列表
			controller.showRSSList();
		}

		@Override
		public void onFail(String msg) {
			controller.isSyncingServer = false;
			Loading.dismiss();
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "syncRss 同步失败 msg>>>" + msg);
			}
			// 检查是否需要生成或更新默认RSS
			controller.checkDefaultRss();
			// 显示我的路线列表
			controller.showRSSList();
		}

	}

	/**
	 * First step of default generation; it keeps inc2Home until the home-to-company subscription
	 * succeeds.
	 */
	private static final class DefaultHome2IncListener implements
			TMCRssNetManager.OnFinishedListener {
		final TMCRssController controller;
		final TMCRssBean inc2Home;

		DefaultHome2IncListener(TMCRssController controller, TMCRssBean inc2Home) {
			this.controller = controller;
			this.inc2Home = inc2Home;
		}

		@Override
		public void onSuccess(String result) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "home2Inc 生成成功, id>>>" + result);
			}
			// The second subscription starts only after the first succeeds. Its listener dismisses the
			// loading indicator, so it stays up until then.
			controller.subscribe(inc2Home, new DefaultInc2HomeListener(this));
		}

		@Override
		public void onFail(String msg) {
			if (Log.isLoggable(LogTag.TMCRSS, 4)) {
				Log.w(LogTag.TMCRSS, "home2Inc 生成失败>>>" + msg);
			}
			// On failure the second subscription is never attempted.
			Loading.dismiss();
			ToastUtil.showToastInWorkThread(msg);
			controller.showRSSList();
		}
	}

	/**
	 * Second step of default generation; it reaches the controller through the first listener's
	 * field rather than holding its own.
	 */
	private static final class DefaultInc2HomeListener implements
			TMCRssNetManager.OnFinishedListener {
		final DefaultHome2IncListener home2IncListener;

		DefaultInc2HomeListener(DefaultHome2IncListener home2IncListener) {
			this.home2IncListener = home2IncListener;
		}

		@Override
		public void onSuccess(String result) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "inc2Home 生成成功, id>>>" + result);
			}
			Loading.dismiss();
			// The generated flag is set only after both routes are subscribed; any earlier failure
			// leaves it unset.
			TMCRssPreferences.defaultTMCRSSgenerated();
			home2IncListener.controller.showRSSList();
		}

		@Override
		public void onFail(String msg) {
			if (Log.isLoggable(LogTag.TMCRSS, 4)) {
				Log.w(LogTag.TMCRSS, "inc2Home 生成失败>>>" + msg);
			}
			Loading.dismiss();
			// Shows the server message from whichever thread delivers the callback.
			ToastUtil.showToastInWorkThread(msg);
			// The list is shown on both outcomes.
			home2IncListener.controller.showRSSList();
		}
	}

	/**
	 * Every AjcClosure follows this shape: run ignores its args parameter and unpacks the state
	 * array captured by the wrapper, whose order must match the casts.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, listener, bean and join point, in that order. Always returns
			// null.
			TMCRssController.planRoute_aroundBody0((TMCRssController)state[0],(com.ellaza.android.bean.TMCrss.TMCRssBean.OnRoutePlanedListener) state[1],(TMCRssBean)state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	/**
	 * Closure for the PoiBean overload of toRouteBrowseViewer.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, start point, end point and join point, in that order.
			TMCRssController.toRouteBrowseViewer_aroundBody2((TMCRssController)state[0],(PoiBean)state[1],(PoiBean)state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	/**
	 * Closure for simulateWithOperation; its body calls two more woven methods in turn.
	 */
	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, then the join point. Always returns null.
			TMCRssController.simulateWithOperation_aroundBody10((TMCRssController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, then the join point. Always returns null.
			TMCRssController.simulateStageRouteInfo_aroundBody12((TMCRssController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, then the join point. Always returns null.
			TMCRssController.toRouteBrowseViewer_aroundBody14((TMCRssController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	/**
	 * Closure for stageRouteInfo; the Intent is passed through unchecked, and the body tests it.
	 */
	private static final class AjcClosure17 extends AroundClosure {
		public AjcClosure17(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, the intent, then the join point. Returns null.
			TMCRssController.stageRouteInfo_aroundBody16((TMCRssController)state[0],(Intent)state[1],(JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure19 extends AroundClosure {
		public AjcClosure19(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, the intent, then the join point. Always returns null.
			TMCRssController.toRouteBrowseViewer_aroundBody18((TMCRssController)state[0],(Intent)state[1],(JoinPoint)state[2]);
			return null;
		}
	}

	/**
	 * Closure for subscribe; the listener cast is to the plain OnFinishedListener.
	 */
	private static final class AjcClosure21 extends AroundClosure {
		public AjcClosure21(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, bean, listener and join point, in that order. Always returns
			// null.
			TMCRssController.subscribe_aroundBody20((TMCRssController)state[0],(TMCRssBean)state[1],(TMCRssNetManager.OnFinishedListener) state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	private static final class AjcClosure23 extends AroundClosure {
		public AjcClosure23(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, bean, listener and join point, in that order. Always returns
			// null.
			TMCRssController.addTmcRss_aroundBody22((TMCRssController)state[0],(TMCRssBean)state[1],(TMCRssNetManager.OnFinishedListener) state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	/**
	 * Closure for delete; the id reaches the body as the only argument besides the controller.
	 */
	private static final class AjcClosure25 extends AroundClosure {
		public AjcClosure25(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, the id string, then the join point. Returns null.
			TMCRssController.delete_aroundBody24((TMCRssController)state[0],(String)state[1],(JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure27 extends AroundClosure {
		public AjcClosure27(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, id string, time period and join point, in that order.
			// Returns null.
			TMCRssController.updateTMCRSSTime_aroundBody26((TMCRssController)state[0],(String)state[1],(HourMinutePeriodBean)state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	/**
	 * Closure for the two-argument update; the body adds a LocalUpdate as the listener.
	 */
	private static final class AjcClosure29 extends AroundClosure {
		public AjcClosure29(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, bean, update type and join point, in that order. Returns
			// null.
			TMCRssController.update_aroundBody28((TMCRssController)state[0],(TMCRssBean)state[1],(com.ellaza.android.controller.TMCRssController.UpdateType) state[2],(JoinPoint)state[3]);
			return null;
		}
	}

	/**
	 * Closure for the update overload that takes a listener; the cast to OnFinishedListenerVH is
	 * raw, so its type arguments are not checked.
	 */
	private static final class AjcClosure31 extends AroundClosure {
		public AjcClosure31(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, bean, update type, listener and join point, in that order.
			// Always returns null.
			TMCRssController.update_aroundBody30((TMCRssController)state[0],(TMCRssBean)state[1],(com.ellaza.android.controller.TMCRssController.UpdateType) state[2],(TMCRssNetManager.OnFinishedListenerVH) state[3],(JoinPoint)state[4]);
			return null;
		}
	}

	/**
	 * Closure for verifyRoutePlan; it mirrors the closure above, with the raw listener cast passed
	 * into the verification body.
	 */
	private static final class AjcClosure33 extends AroundClosure {
		public AjcClosure33(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// State holds the controller, bean, update type, listener and join point, in that order.
			// Always returns null.
			TMCRssController.verifyRoutePlan_aroundBody32((TMCRssController)state[0],(TMCRssBean)state[1],(com.ellaza.android.controller.TMCRssController.UpdateType) state[2],(TMCRssNetManager.OnFinishedListenerVH) state[3],(JoinPoint)state[4]);
			return null;
		}
	}
}
