/*
 * Switches the roaming map among 2D, 3D and satellite views and remembers the last view chosen. 2D
 * and 3D both use the COMMON MapManager style and differ only by camera elevation on
 * MapController, while satellite changes only the MapManager style. Both setters route through
 * ControllerAspect: the public int setter's closure runs doSetRoamingMapStyleByIndex, which calls
 * the private style setter, itself proxied. getCurrentRoamingMapStyle infers the view from live
 * map state, while getLastRoamingMapStyle returns what the int setter last stored.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class RoamingMapStyleController {

	public static final class InstanceHolder {
		public static final RoamingMapStyleController roamingMapStyleController = new RoamingMapStyleController();
	}

	public static RoamingMapStyleController getInstance() {
		return InstanceHolder.roamingMapStyleController;
	}

	public enum RoamingMapStyle {
		TWO_DIMENSIONAL, THREE_DIMENSIONAL, SATELLITE
	}

	/**
	 * Index values accepted by setRoamingMapStyle(int).
	 */
	private static final int ROAMING_STYLE_2D = 0;
	private static final int ROAMING_STYLE_3D = 1;
	private static final int ROAMING_STYLE_SATELLITE = 2;
	/**
	 * Filled by the static block below, which must stay after these declarations so the null
	 * initializers run first.
	 */
	private static JoinPoint.StaticPart setRoamingMapStyleByIndexPart = null;
	private static JoinPoint.StaticPart setRoamingMapStylePart = null;
	private MapManager mapManager;
	/**
	 * Last view set through setRoamingMapStyle(int); starts as TWO_DIMENSIONAL and is not updated
	 * when the map changes by other means.
	 */
	private RoamingMapStyle lastMapStyle;

	static {
		initJoinPoints();
	}

	// Static join point descriptions of the methods routed through ControllerAspect
	private static void initJoinPoints() {
		Factory factory = new Factory("RoamingMapStyleController.java", RoamingMapStyleController.class);
		setRoamingMapStyleByIndexPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setRoamingMapStyle",
						"com.ellaza.android.controller.RoamingMapStyleController", "int", "index", "", "void"), 72);
		setRoamingMapStylePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setRoamingMapStyle",
						"com.ellaza.android.controller.RoamingMapStyleController",
						"com.ellaza.android.intermediate.map.MapManager$RoamingMapStyle", "style", "", "void"), 90);
	}

	private RoamingMapStyleController() {
		lastMapStyle = RoamingMapStyle.TWO_DIMENSIONAL;
		mapManager = MapManager.getInstance();
	}

	/**
	 * Satellite takes priority over elevation; otherwise an elevation up to 80 counts as 3D. For
	 * example 0, set for 3D, gives THREE_DIMENSIONAL, and 90, set for 2D, gives TWO_DIMENSIONAL.
	 * With no MapController the result stays TWO_DIMENSIONAL.
	 */
	public RoamingMapStyle getCurrentRoamingMapStyle() {
		RoamingMapStyle roamingMapStyle = RoamingMapStyle.TWO_DIMENSIONAL;
		if (mapManager.getRoamingMapStyle() == MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
			roamingMapStyle = RoamingMapStyle.SATELLITE;
		} else if (MapController.InstanceHolder.mapController != null) {
			roamingMapStyle = MapController.InstanceHolder.mapController.getElevation() <= 80 ? RoamingMapStyle.THREE_DIMENSIONAL
					: RoamingMapStyle.TWO_DIMENSIONAL;
		}

		return roamingMapStyle;
	}

	/**
	 * 获取上一次的地图模式
	 * 
	 * @return
	 */
	public RoamingMapStyle getLastRoamingMapStyle() {
		return lastMapStyle;
	}

	/**
	 * 通过传参设置漫游地图样式
	 * 
	 * @param index
	 *            0：2D; 1：3D; 2:卫星
	 */
	public void setRoamingMapStyle(int index) {
		try {
			// The int is boxed with Conversions.intObject for the join point and the args array;
			// AjcClosure1 unboxes it from slot 1.
			JoinPoint joinPoint = Factory.makeJP(setRoamingMapStyleByIndexPart, this, this, Conversions.intObject(index));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.intObject(index), joinPoint};
			aspect.weaveJoinPoint(new AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doSetRoamingMapStyleByIndex(RoamingMapStyleController controller, int index, JoinPoint joinPoint) {
		// An index other than 0, 1 or 2 changes nothing, lastMapStyle included.
		if (index == ROAMING_STYLE_2D) {
			controller.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
			// Elevation 90 gives 2D and 0 gives 3D, on either side of the 80 threshold that
			// getCurrentRoamingMapStyle reads back.
			MapController.InstanceHolder.mapController.setElevation(90.0F);
			controller.lastMapStyle = RoamingMapStyle.TWO_DIMENSIONAL;
		} else if (index == ROAMING_STYLE_3D) {
			controller.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
			MapController.InstanceHolder.mapController.setElevation(0.0F);
			controller.lastMapStyle = RoamingMapStyle.THREE_DIMENSIONAL;
		} else if (index == ROAMING_STYLE_SATELLITE) {
			// Satellite calls MapManager directly instead of the proxied setter and leaves the
			// elevation as it was; a later switch to 2D or 3D restores COMMON and sets the
			// elevation anew.
			controller.mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO);
			controller.lastMapStyle = RoamingMapStyle.SATELLITE;
		}
	}

	private void setRoamingMapStyle(MapManager.RoamingMapStyle style) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setRoamingMapStylePart, this, this, style);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, style, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doSetRoamingMapStyle(RoamingMapStyleController controller,
			MapManager.RoamingMapStyle style, JoinPoint joinPoint) {
		// Skips the MapManager call when the style already matches, so switching between 2D and 3D
		// only changes elevation.
		if (controller.mapManager.getRoamingMapStyle() != style) {
			controller.mapManager.setRoamingMapStyle(style);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			// Slot order (controller, boxed index, join point) matches the args built in
			// setRoamingMapStyle(int).
			RoamingMapStyleController.doSetRoamingMapStyleByIndex((RoamingMapStyleController) state[0],Conversions.intValue(state[1]),(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			// Slot order (controller, style, join point) matches the args built in the private
			// setRoamingMapStyle.
			RoamingMapStyleController.doSetRoamingMapStyle((RoamingMapStyleController) state[0],(MapManager.RoamingMapStyle)state[1],(JoinPoint) state[2]);
			return null;
		}
	}
}
