/*
 * Caches the province list and the province-to-city map for regulation restrictions, filling both
 * from RegulationRestrictionManager each time its refresh succeeds. refresh does not call the
 * manager directly: it builds a join point from the static part prepared in the class initializer
 * and passes an AjcClosure1 to ControllerAspect. That aspect's around advice runs
 * refresh_aroundBody0, which installs the listener if the manager has none and starts the
 * manager's refresh. Both getters return null until the first successful refresh.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.RegulationRestrictionManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.navi.RegulationRestrictionBrowser;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class RegulationRestrictionController {

	/**
	 * Describes the execution join point of refresh; the static initializer sets it before any
	 * refresh call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	// 省份对应城市列表
	private HashMap<PoiCity, List<PoiCity>> cityMap;
	// 省份列表
	private List<PoiCity> proList;
	/**
	 * On success, both caches are replaced; on failure, the earlier lists stay.
	 */
	private RegulationRestrictionBrowser.Listener listener = new RegulationRestrictionBrowser.Listener() {

		@Override
		public void onRefreshed() {
			if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
				Log.d(LogTag.USER_CENTER, " -->> , this = " + this + ",  RegulationRestrictionBrowser= RegulationRestrictionBrowser");
			}
			proList = regulationRestrictionManager.getProvinceList();
			cityMap = regulationRestrictionManager.getCityList();
		}

		@Override
		public void onRefreshFailed() {

		}
	};
	private RegulationRestrictionManager regulationRestrictionManager;

	public static final class InstanceHolder {
		public static final RegulationRestrictionController regulationRestrictionController = new RegulationRestrictionController();
	}

	static {
		ajc$preClinit();
	}

	// 初始化 refresh 方法的织入连接点
	private static void ajc$preClinit() {
		Factory factory = new Factory("RegulationRestrictionController.java",
				RegulationRestrictionController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "refresh", "com.ellaza.android.controller.RegulationRestrictionController",
						"", "", "", "void"), 49);
	}

	private RegulationRestrictionController() {
		regulationRestrictionManager = RegulationRestrictionManager.getInstance();
	}

	static final void refresh_aroundBody0(RegulationRestrictionController controller, JoinPoint point) {
		// Installs this controller's listener only when the manager has none, so an existing
		// listener is kept.
		if (controller.regulationRestrictionManager.getListener() == null) {
			controller.regulationRestrictionManager.setLisenter(controller.listener);
		}
		controller.regulationRestrictionManager.refresh();
	}

	public void refresh() {
		try {
			// The aspect's advice decides how and whether the closure's body runs.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Any Throwable, checked or not, is rethrown unchanged without being wrapped.
			throw rethrow$(undeclared$);
		}
	}

	public List<PoiCity> getProvinceList() {
		return proList;
	}

	public HashMap<PoiCity, List<PoiCity>> getCityList() {
		return cityMap;
	}

	/**
	 * <BR>
	 * 功能简述: 获得RegulationRestrictionController实例 <BR>
	 * 功能详细描述: 获得RegulationRestrictionController实例 <BR>
	 * 注意: <BR>
	 * 
	 * @return RegulationRestrictionController实例
	 */
	public static RegulationRestrictionController getInstance() {
		return InstanceHolder.regulationRestrictionController;
	}

	public int getCityIndex(PoiCity pc) {
		return regulationRestrictionManager.getCityToIndexMap(pc);
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The generic cast is erased at runtime, so the original throwable is thrown as is.
		throw (T) thrown;
	}

	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			// Unpacks the state in the order refresh built it: the controller first, then the join
			// point.
			RegulationRestrictionController.refresh_aroundBody0((RegulationRestrictionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

}
