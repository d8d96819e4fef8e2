/*
 * Keeps one shared flag saying whether the highway guide panel should be shown, and passes expand
 * and temporary-close requests on to HighWayGuideManager. A listener registered on the manager
 * calls update, which sets the flag from the manager's guide and exit lists, and then posts a
 * highway update message through EventManager. Each public method (update, setShow, expand,
 * temporaryClose) builds an AspectJ join point and wraps its body in an AroundClosure that it
 * hands to ControllerAspect. The matching static do-method does the real work only when that
 * closure's run is called.
 */
package com.ellaza.android.controller;

import androidx.annotation.NonNull;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.HighWayGuideManager;
import com.ellaza.android.manager.bean.HighwayGuideInfo;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.fenmerex.navi.msg.MsgID;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * Title:HighWayGuideController.java
 * 
 * <p>
 * Description: 高速导航的Controller - 用于显示面板
 */
@ControllerProxy
public class HighWayGuideController {

	/**
	 * 各个公开方法的切点静态信息
	 */
	private static JoinPoint.StaticPart updateStaticPart = null;
	private static JoinPoint.StaticPart setShowStaticPart = null;
	private static JoinPoint.StaticPart expandStaticPart = null;
	private static JoinPoint.StaticPart temporaryCloseStaticPart = null;

	static {
		// The static parts are set during class initialization, so they already exist when
		// InstanceHolder builds the instance and the constructor's listener can call update.
		initStaticParts();
	}

	/**
	 * Each static part records one public method's modifiers, name, declaring type, parameter
	 * types and names and return type, and is reused by Factory.makeJP on every call to that
	 * method.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("HighWayGuideController.java", HighWayGuideController.class);
		updateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "update", "com.ellaza.android.controller.HighWayGuideController", "", "", "",
				"void"), 45);
		setShowStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setShow", "com.ellaza.android.controller.HighWayGuideController", "boolean",
				"show", "", "void"), 57);
		expandStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "expand", "com.ellaza.android.controller.HighWayGuideController", "boolean",
				"expand", "", "void"), 72);
		temporaryCloseStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "temporaryClose", "com.ellaza.android.controller.HighWayGuideController",
				"boolean", "close", "", "void"), 81);
	}

	/**
	 * Holder idiom: the single controller is created when InstanceHolder is first touched, and JVM
	 * class initialization creates it exactly once.
	 */
	public final static class InstanceHolder {
		/**
		 * Controller的单实例
		 * 
		 */
		public final static HighWayGuideController highWayGuideController = new HighWayGuideController();
	}

	/**
	 * 高速的数据
	 * 
	 */
	private final HighWayGuideManager highWayGuideManager;

	/**
	 * 是否显示
	 * 
	 */
	private boolean show;

	/**
	 * 监听高速模块事件的监听器
	 * 
	 */
	private Listener.SuccinctListener highWayListener;

	/**
	 * 构造函数
	 * 
	 */
	private HighWayGuideController() {
		show = false;
		highWayGuideManager = HighWayGuideManager.getInstance();
		// A manager event first recomputes show and then always posts the update message; if show
		// also changed, doSetShow has already posted one, so a single event can send two messages.
		highWayListener = new Listener.SuccinctListener() {
			@Override
			public void onEvent() {
				update();
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_highway_update);
			}
		};
		// 添加
		highWayGuideManager.addListener(highWayListener);
	}

	/**
	 * The panel is shown only when both lists are non-empty, so 3 guide entries with 0 exit
	 * entries gives setShow(false); going through setShow keeps its message-on-change rule.
	 */
	static final void doUpdate(HighWayGuideController controller, JoinPoint point) {
		if (controller.getHighwayGuideInfoList().isEmpty() || controller.getHighwayExitInfoList().isEmpty()) {
			controller.setShow(false);
		} else {
			controller.setShow(true);
		}
	}

	/**
	 * 更新高速Controller
	 * 
	 */
	public void update() {
		try {
			// This object is passed as both the executing object and the target, and update has no
			// arguments.
			JoinPoint point = Factory.makeJP(updateStaticPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new UpdateClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * 判定
	 * 
	 * @return 是否显示
	 */
	public boolean isShow() {
		return show;
	}

	/**
	 * Returns early when the value is unchanged, so a message goes out only on a change: false to
	 * true sends one, and a second true sends none.
	 */
	static final void doSetShow(HighWayGuideController controller, boolean show, JoinPoint point) {
		if (controller.show == show) {
			return;
		}
		controller.show = show;
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_highway_update);
	}

	public void setShow(boolean show) {
		try {
			JoinPoint point = Factory.makeJP(setShowStaticPart, this, this, Conversions.booleanObject(show));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// The order must match the indexes SetShowClosure reads: controller at 0, boxed flag
			// at 1, join point at 2.
			Object[] state = {this, Conversions.booleanObject(show), point};
			aspect.weaveJoinPoint(new SetShowClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * 获取HighWayLayout的模式
	 * 
	 * @return 模式
	 */
	public HighWayGuideManager.Mode getMode() {
		return highWayGuideManager.getMode();
	}

	/**
	 * Only forwards to the manager; the show flag is left as it is.
	 */
	static final void doExpand(HighWayGuideController controller, boolean expand, JoinPoint point) {
		controller.highWayGuideManager.expand(expand);
	}

	/**
	 * 扩大模式
	 */
	public void expand(boolean expand) {
		try {
			JoinPoint point = Factory.makeJP(expandStaticPart, this, this, Conversions.booleanObject(expand));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(expand), point};
			aspect.weaveJoinPoint(new ExpandClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Only forwards to the manager, with no message and no change to show.
	 */
	static final void doTemporaryClose(HighWayGuideController controller, boolean close, JoinPoint point) {
		controller.highWayGuideManager.temporaryClose(close);
	}

	/**
	 * 临时关闭
	 */
	public void temporaryClose(boolean close) {
		try {
			JoinPoint point = Factory.makeJP(temporaryCloseStaticPart, this, this, Conversions.booleanObject(close));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(close), point};
			aspect.weaveJoinPoint(new TemporaryCloseClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * 获取高速引导信息的条数
	 */
	public int getHighwayGuideInfoListSize() {
		return highWayGuideManager.getHighwayGuideInfoListSize();
	}

	@NonNull
	public ArrayList<HighwayGuideInfo> getHighwayGuideInfoList() {
		// Returns a fresh copy, so callers can change the list without touching the manager's own
		// list.
		return new ArrayList<HighwayGuideInfo>(highWayGuideManager.getHighwayGuideInfoList());
	}

	public ArrayList<HighwayGuideInfo> getHighwayExitInfoList() {
		return new ArrayList<HighwayGuideInfo>(highWayGuideManager.getHighwayExitInfoList());
	}

	/**
	 * 不经声明地抛出任意异常
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without being declared; the method
		// never returns, and its return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	/**
	 * run ignores its args parameter and uses the state captured at construction, so arguments the
	 * aspect passes to run are not applied.
	 */
	private static final class UpdateClosure extends AroundClosure {
		public UpdateClosure(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			HighWayGuideController.doUpdate((HighWayGuideController) state[0],  (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class SetShowClosure extends AroundClosure {
		public SetShowClosure(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// The boolean was boxed when the state was built and is unboxed here before doSetShow
			// runs.
			HighWayGuideController.doSetShow((HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class ExpandClosure extends AroundClosure {
		public ExpandClosure(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			HighWayGuideController.doExpand((HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class TemporaryCloseClosure extends AroundClosure {
		public TemporaryCloseClosure(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Index 1 holds the boxed close flag and index 2 holds the join point, as built in
			// temporaryClose.
			HighWayGuideController.doTemporaryClose((HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
			return null;
		}
	}
}
