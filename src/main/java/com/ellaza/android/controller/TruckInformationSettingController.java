/*
 * Keeps the truck specification used for navigation, plus a listener told when it changes, in one
 * lazily created controller. The two setters and changeVehicleInfo each pack their arguments with
 * a join point into a closure and pass it to ControllerAspect.weaveJoinPoint; each closure's run
 * calls the matching Body method, which does the real work. getVehicleInfo and checkValidate run
 * directly. getVehicleInfo prefers the default truck from TruckListController, then the stored
 * VehicleInfo, then a fixed fallback; changeVehicleInfo pushes that choice to FDLogic and then
 * calls the listener.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;

import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.navi.VehicleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 货车信息设置页面逻辑控制类
 * 
 * 
 */
@ControllerProxy
public class TruckInformationSettingController {
	/**
	 * The three static parts stay null until the static block runs initJoinPoints, and each woven
	 * method needs its part set.
	 */
	private static JoinPoint.StaticPart setListenerPart = null;
	private static JoinPoint.StaticPart setVehicleInfoPart = null;
	private static JoinPoint.StaticPart changeVehicleInfoPart = null;

	/**
	 * Used only while TruckListController has no default truck.
	 */
	private VehicleInfo mWHVehicleInfo;
	private CarsUtils.OnDefaultCarChange mListener;

	static {
		initJoinPoints();
	}

	/**
	 * 创建将各方法交给 ControllerAspect 处理时使用的静态连接点
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("TruckInformationSettingController.java", TruckInformationSettingController.class);
		setListenerPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setmListener",
						"com.ellaza.android.controller.TruckInformationSettingController",
						"com.fenmerex.navi.utils.CarsUtils$OnDefaultCarChange", "mListener", "", "void"), 27);
		setVehicleInfoPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setWHVehicleInfo",
						"com.ellaza.android.controller.TruckInformationSettingController", "com.ellaza.navi.VehicleInfo",
						"mWHVehicleInfo", "", "void"), 31);
		changeVehicleInfoPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeVehicleInfo",
						"com.ellaza.android.controller.TruckInformationSettingController", "", "", "", "void"), 113);
	}

	/**
	 * <code>InstanceHolder</code>
	 */
	private static final class InstanceHolder {
		/**
		 * Built on the first getInstance call; class initialization makes that happen once, even
		 * across threads.
		 */
		private static final TruckInformationSettingController INSTANCE = new TruckInformationSettingController();
	}

	private TruckInformationSettingController() {
	}

	public static TruckInformationSettingController getInstance() {
		return InstanceHolder.INSTANCE;
	}

	static final void setListenerBody(TruckInformationSettingController controller,
			CarsUtils.OnDefaultCarChange mListener, JoinPoint point) {
		// Writes to the controller carried in the closure state, not to getInstance().
		controller.mListener = mListener;
	}

	public void setmListener(CarsUtils.OnDefaultCarChange mListener) {
		try {
			JoinPoint point = Factory.makeJP(setListenerPart, this, this, mListener);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// Order {this, listener, point} must match the index casts in AjcClosure1.run.
			Object[] state = {this, mListener, point};
			aspect.weaveJoinPoint(new AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void setVehicleInfoBody(TruckInformationSettingController controller,
			VehicleInfo mWHVehicleInfo, JoinPoint point) {
		controller.mWHVehicleInfo = mWHVehicleInfo;
	}

	public void setWHVehicleInfo(VehicleInfo mWHVehicleInfo) {
		try {
			JoinPoint point = Factory.makeJP(setVehicleInfoPart, this, this, mWHVehicleInfo);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// Same layout as setmListener; AjcClosure3 casts index 1 to VehicleInfo.
			Object[] state = {this, mWHVehicleInfo, point};
			aspect.weaveJoinPoint(new AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 获取当前的车辆信息.<br>
	 * <p>
	 * 优先返回默认车辆的信息，其次返回已设置的车辆信息，都没有时返回默认的VI信息。
	 * </p>
	 */
	public VehicleInfo getVehicleInfo() {
		// A default truck wins even over a VehicleInfo set later with setWHVehicleInfo.
		Information defaultTruck = TruckListController.getInstance().getDefaultTruck();
		if (defaultTruck != null) {
			return defaultTruck.transform2VehicleInfo();
		}
		if (mWHVehicleInfo != null) {
			return mWHVehicleInfo;
		}
		// A new fallback object is built on each call, so changes a caller makes to it are not
		// shared.
		return new VehicleInfo(0.0F, 0.0F, 0.0F, 0, 0, 0, 0, 1, false, 5, 0, 0, 0, 0, 32, "", 0, false);
	}

	public boolean checkValidate(Information truck) {
		// TextUtils.isEmpty treats null as empty, so a null or empty city or licence makes the
		// truck invalid.
		return truck != null && !TextUtils.isEmpty(truck.city) && !TextUtils.isEmpty(truck.licence);
	}

	/**
	 * 改变了车辆的规格的时候，需要将VehicleInfo同步到导航模块
	 * 
	 */
	static final void changeVehicleInfoBody(TruckInformationSettingController controller, JoinPoint point) {
		// Resolves through the default-truck, stored, fallback order; getInstance() is the same
		// object as controller because the constructor is private.
		VehicleInfo lastVehicle = getInstance().getVehicleInfo();
		if (lastVehicle != null) {
			FDLogic.getInstance().setVehicleInfo(lastVehicle);
		}
		// Read into a local once, so the null check and the call use the same value.
		CarsUtils.OnDefaultCarChange listener = controller.mListener;
		if (null != listener) {
			// Called only after FDLogic has the new VehicleInfo, so the listener sees the synced
			// state.
			listener.onChange();
		}
	}

	public void changeVehicleInfo() {
		try {
			JoinPoint point = Factory.makeJP(changeVehicleInfoPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new AjcClosure5(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Throwables from the aspect or the body propagate unwrapped through the generic
			// rethrow.
			throw rethrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) { super(args); }

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			TruckInformationSettingController.setListenerBody((TruckInformationSettingController)state[0], (CarsUtils.OnDefaultCarChange)state[1], (JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) { super(args); }

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			TruckInformationSettingController.setVehicleInfoBody((TruckInformationSettingController)state[0], (VehicleInfo)state[1], (JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] args) { super(args); }

		@Override
		public Object run(Object[] args) {
			// Index 0 is the controller and index 1 the join point, as packed in
			// changeVehicleInfo.
			Object[] state = this.state;
			TruckInformationSettingController.changeVehicleInfoBody((TruckInformationSettingController)state[0], (JoinPoint)state[1]);
			return null;
		}
	}
}
