/*
 * Handles an Intent that launched the map from outside the app. setIntent must be called first to
 * store the Intent, and begin then dispatches it, in a fixed order, to handlers for data-store
 * keys, navigation, nearby search, push pages, WeChat location messages and traffic route
 * browsing. Each step is split into a wrapper, which builds an AspectJ join point and hands a
 * closure to ControllerAspect, and a static ...Body method that does the work only when that
 * closure runs. The single instance keeps the stored Intent and the time of the last begin, and
 * routeNoti reads both.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.aop.UrlAspect;
import com.ellaza.android.manager.WechatManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.ThirdPartyUrlConfigs;
import com.ellaza.android.util.service.ActivityConfigurationContent;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;

/**
 * 外部呼起地图一些指定的数据处理
 * 
 */
@ControllerProxy
public class OutBeginController {

	/**
	 * Static join-point descriptors, one for each intercepted method plus one for the read of
	 * ThirdPartyUrlConfigs.MESSAGE_URL, which each wrapper combines with this and its arguments
	 * into a JoinPoint for the call.
	 */
	private static final JoinPoint.StaticPart JP_SET_INTENT;
	private static final JoinPoint.StaticPart JP_BEGIN;
	private static final JoinPoint.StaticPart JP_DEAL_WECHAT_NOTIFICATION;
	private static final JoinPoint.StaticPart JP_GOTO_DATASTORE;
	private static final JoinPoint.StaticPart JP_ROUTE_NOTI;
	private static final JoinPoint.StaticPart JP_GO_TO_NAVI;
	private static final JoinPoint.StaticPart JP_GO_TO_NEAR_BY;
	private static final JoinPoint.StaticPart JP_MESSAGE_URL;
	private static final JoinPoint.StaticPart JP_DEAL_NOTIFICAITON;

	/**
	 * Holds the Intent stored by setIntent and read by begin and routeNoti; while it is null,
	 * begin returns before any handler runs.
	 */
	private Intent mIntent = null;

	/**
	 * Wall-clock time at the end of the last completed begin; it stays 0 until then, which makes
	 * isWithin5Second false because the delta is then the whole epoch time.
	 */
	private long mTimestampOnStartMS = 0;

	static {
		Factory factory = new Factory("OutBeginController.java", OutBeginController.class);
		JP_SET_INTENT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setIntent", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "itn", "", "void"), 49);
		JP_BEGIN = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "begin", "com.ellaza.android.controller.OutBeginController", "boolean",
						"isStart", "", "void"), 53);
		JP_DEAL_WECHAT_NOTIFICATION = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "dealWechatNotification", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "intent", "", "void"), 93);
		JP_GOTO_DATASTORE = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "gotoDatastore", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "intent", "", "void"), 119);
		JP_ROUTE_NOTI = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "routeNoti", "com.ellaza.android.controller.OutBeginController", "", "", "",
						"void"), 136);
		JP_GO_TO_NAVI = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "goToNavi", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "intent", "", "void"), 174);
		JP_GO_TO_NEAR_BY = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "goToNearBy", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "intent", "", "void"), 185);
		JP_MESSAGE_URL = factory.makeSJP("field-get",
				factory.makeFieldSig("9", "MESSAGE_URL", "com.ellaza.android.util.ThirdPartyUrlConfigs",
						"java.lang.String"), 245);
		JP_DEAL_NOTIFICAITON = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "dealNotificaiton", "com.ellaza.android.controller.OutBeginController",
						"android.content.Intent", "intent", "", "void"), 205);
	}

	public static final class InstanceHolder {
		public static final OutBeginController outBeginController = new OutBeginController();

	}

	private OutBeginController() {};

	static final void setIntentBody(OutBeginController controller, Intent itn, JoinPoint point) {
		controller.mIntent = itn;
	}

	public void setIntent(Intent itn) {
		try {
			// Every wrapper follows this shape: it builds the join point, packs {this,
			// arguments..., join point} in the order the matching closure reads them, and passes
			// the linked closure to the aspect, so the body runs only if the advice proceeds.
			JoinPoint point = Factory.makeJP(JP_SET_INTENT, this, this, itn);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, itn, point};
			aspect.weaveJoinPoint(new SetIntentClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void beginBody(OutBeginController controller, boolean isStart, JoinPoint point) {
		
		// With no stored Intent, no handler runs and mTimestampOnStartMS keeps its old value.
		if (controller.mIntent == null) {
			return;
		} else {
			// Only Intents whose action is not ACTION_MAIN go to the call analysis; a plain
			// launcher start skips it but still reaches the handlers below.
			if (!Intent.ACTION_MAIN.equals(controller.mIntent.getAction())) {
				
				// 继续存放数据直接读取数据分析统计
				OutCallAnalysisController.InstanceHolder.outCallAnalysisController
						.callAnalysis(controller.mIntent);
				
			}
			if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
				Log.ds(LogTag.OUT_CALL, " -->> , this = " + controller + ", intent = "
						+ controller.mIntent.getAction());
			}
		}
		// Each handler goes through its own wrapper, so the aspect sees every step, and all of
		// them receive the same stored Intent in this fixed order.
		controller.gotoDatastore(controller.mIntent);
		// 导航
		controller.goToNavi(controller.mIntent);
		// 第三方搜周边
		controller.goToNearBy(controller.mIntent);
		// 处理推送数据
		controller.dealNotificaiton(controller.mIntent);
		// 第三方微信位置分享
		controller.dealWechatNotification(controller.mIntent);
		// 第三方消息分享-路况查看
		if (isStart) {
			// When isStart is true, the route info is staged and the browse viewer is opened at
			// once, without routeNoti's page check and five-second test.
			TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER
					.stageRouteInfo(controller.mIntent);
			TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER
					.toRouteBrowseViewer();

		} else {
			/** 控制跳转到算路浏览 */
			controller.routeNoti();
		}
		// This stamp is taken after routeNoti has run, so routeNoti's five-second test compares
		// against the previous begin and not against this one.
		controller.mTimestampOnStartMS = System.currentTimeMillis();
	}

	public void begin(boolean isStart) {
		try {
			JoinPoint point = Factory.makeJP(JP_BEGIN, this, this, Conversions.booleanObject(isStart));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(isStart), point};
			aspect.weaveJoinPoint(new BeginClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private void dealWechatNotification(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(JP_DEAL_WECHAT_NOTIFICATION, this, this, intent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, intent, point};
			aspect.weaveJoinPoint(new DealWechatNotificationClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void dealWechatNotificationBody(OutBeginController controller, final Intent intent,
			JoinPoint point) {
		// The step returns quietly for a null Intent or for one with no extras Bundle.
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		final String message = intent.getExtras().getString(
				"wechat_message");
		if (StringUtil.isEmpty(message)) {
			return;
		}
		try {
			// Parsing happens now, on the calling thread, so a JSONException is caught below and
			// nothing is posted; only the handling of the parsed bean is delayed.
			final WechatReceiveBean wechatReceiveBean = WechatManager
					.getInstance().parseWechatMessage(message);
			// Schedules handleLocationMessage with the raw message, the parsed bean and true about
			// 100 ms later; the Runnable captures both final locals.
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					WechatController.getInstance().handleLocationMessage(
							message, wechatReceiveBean, true);
				}
			}, 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static final void gotoDatastoreBody(OutBeginController controller, Intent intent, JoinPoint point) {
		// getStringExtra is called on the Intent directly, so it must not be null; begin ensures
		// this by returning early when mIntent is null.
		String key = intent
				.getStringExtra("datastore_notify");

		if (Log.isLoggable(LogTag.DATA, 1)) {
			Log.v(LogTag.DATA, " -->> key == " + key);
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " -->> gotoDatastore");
		}
		if (!TextUtils.isEmpty(key)) {
		}
	}

	public void gotoDatastore(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(JP_GOTO_DATASTORE, this, this, intent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, intent, point};
			aspect.weaveJoinPoint(new GotoDatastoreClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private void routeNoti() {
		try {
			JoinPoint point = Factory.makeJP(JP_ROUTE_NOTI, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new RouteNotiClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void routeNotiBody(OutBeginController controller, JoinPoint point) {
		if (controller.mIntent == null) {
			if(Log.isLoggable(LogTag.TMCRSS, 3)){
				Log.i(LogTag.TMCRSS, "routeNoti intent 为空");
			}
			return;
		}
		
		// The step continues only for a 'page' extra equal to 'tmcrss', ignoring case; a missing
		// or different page returns without touching TMCRssController.
		String page = controller.mIntent.getStringExtra("page");
		if (TextUtils.isEmpty(page)
				|| !page.equalsIgnoreCase("tmcrss")) {
			return;
		}
		// Within five seconds of the previous begin, the route info is only staged; otherwise the
		// viewer opens with the Intent. For example, a begin 3 s after the last one stages, a
		// begin 8 s later opens the viewer, and the very first begin opens it because the stamp is
		// still 0.
		if (controller.isWithin5Second()) {
			//第一次进了
			TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER
			.stageRouteInfo(controller.mIntent);
			if(Log.isLoggable(LogTag.TMCRSS, 3)){
				Log.i(LogTag.TMCRSS, "routeNoti第一次进来,那么意为\"一些初始化工作还没做好\",故而先将数据保存起来");
			}

		}else {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "routeNoti "+"方法,要进入导航算路啦");
			}
			TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER
					.toRouteBrowseViewer(controller.mIntent);
				

		}
	}
	private boolean isWithin5Second() {
		// 计算当前时间与onStart时间的时间差
		long currentTimeMillis = System.currentTimeMillis();
		// The difference is truncated to whole seconds, so 5999 ms gives 5 and counts as within,
		// while 6000 ms gives 6 and does not; a negative difference also counts as within.
		long deltaSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis
				- mTimestampOnStartMS);
		// 判断差值是否小等于5秒
		return deltaSeconds <= 5;
	}

	static final void goToNaviBody(OutBeginController controller, Intent intent, JoinPoint point) {
		String naviKey = intent.getStringExtra("key_navi");
		if (TextUtils.isEmpty(naviKey)) {
			return;
		}
		
	}

	public void goToNavi(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(JP_GO_TO_NAVI, this, this, intent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, intent, point};
			aspect.weaveJoinPoint(new GoToNaviClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private void goToNearBy(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(JP_GO_TO_NEAR_BY, this, this, intent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, intent, point};
			aspect.weaveJoinPoint(new GoToNearByClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * 第三方调用搜周边
	 * @param intent
	 */
	static final void goToNearByBody(OutBeginController controller, final Intent intent, JoinPoint point){
		// Unlike gotoDatastoreBody and goToNaviBody, this body accepts a null Intent and leaves
		// the globals untouched in that case.
		if (intent == null) {
			return ;
		}
		// The shared static is overwritten on every call, so an Intent without 'typeName' sets it
		// to null. autoNearyBySearch is only ever set to true here and is not cleared by such an
		// Intent.
		Configs.typeNameNearbyForWeLink = intent.getStringExtra("typeName");
		if(!StringUtil.isEmpty(Configs.typeNameNearbyForWeLink)){
			
			SearchController.autoNearyBySearch = true;
		}
		
	}

	private void dealNotificaiton(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(JP_DEAL_NOTIFICAITON, this, this, intent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, intent, point};
			aspect.weaveJoinPoint(new DealNotificaitonClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void dealNotificaitonBody(OutBeginController controller, Intent intent, JoinPoint point) {

		try {
			if (intent != null) {
				/** 先得到push传递过来的主页面的名字 */
				String sPage = intent.getStringExtra("page");

				if (Log.isLoggable(LogTag.PUSH, 3)) {
					Log.i(LogTag.PUSH, " -->> , intent = " + intent
							+ ", sPage = " + sPage);
				}

				if (!TextUtils.isEmpty(sPage)) {

					if (sPage.equalsIgnoreCase("ViolationQuery")) {

					} else if (sPage.equalsIgnoreCase("MessageBox")) {

						// For the message box page, a configuration gets the title, the page URL
						// and a hidden map-ad checkbox.
						ActivityConfigurationContent config = new ActivityConfigurationContent();
						config.setActivityTitle("消息盒子");
						// 通过UrlAspect读取消息页地址
						JoinPoint urlPoint = Factory.makeJP(JP_MESSAGE_URL, controller, null);
						UrlAspect aspect = UrlAspect.aspectOf();
						Object[] state = {controller, urlPoint};
						config.setPageUrl((String) aspect.weaveJoinPoint(new MessageUrlClosure(state)
								.linkClosureAndJoinPoint(4096)));
						config.setMapAdCheckBoxShow(false);
					}

				}

			} else {
				if (Log.isLoggable(LogTag.PUSH, 3)) {
					Log.i(LogTag.PUSH, "intent == null || isFirst()");
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}

	}

	static final String messageUrlBody(OutBeginController controller, JoinPoint point) {
		// Runs only through MessageUrlClosure, so this plain field read is the value UrlAspect's
		// advice gets when it proceeds.
		return ThirdPartyUrlConfigs.MESSAGE_URL;
	}

	// 不经声明地重新抛出切面调用中的异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the erased type variable is unchecked, so the original Throwable is thrown
		// as is, without wrapping; the RuntimeException return type only lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}
	
}
