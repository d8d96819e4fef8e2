/*
 * Builds the point of interest shown when the user reports on a spot picked under the map cursor,
 * and announces it through EventManager. Each public method wraps its work in a JoinPoint and
 * hands a closure to ControllerAspect, whose weaveJoinPoint reaches the matching static do-method
 * through an AjcClosure. getCursorPointPoiObject first stores a placeholder Poi and sends the
 * choose-point event, then stores the inverse-geocoded Poi and sends the update event.
 * getReportChoosePointDate returns whatever Poi is stored at that moment, so it is null until the
 * first cursor query.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class ReportChoosePointController {
	/**
	 * These three join point descriptions stay null until the static block below fills them; that
	 * block must stay after these declarations, or the null initializers would run last and wipe
	 * them.
	 */
	private static JoinPoint.StaticPart sendAnnotationPanelEventPart = null;
	private static JoinPoint.StaticPart sendAnnotationPanelUpdateEventPart = null;
	private static JoinPoint.StaticPart getCursorPointPoiObjectPart = null;
	/**
	 * Current report point; replaced on each cursor query and again when that query's geocode
	 * answer arrives.
	 */
	Poi poiObject;
	/**
	 * One helper per controller, reused for every cursor query.
	 */
	private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

	static {
		initJoinPoints();
	}

	/**
	 * Holds the single instance; the constructor is private, so this is the only way to reach the
	 * controller.
	 */
	public static final class InstanceHolder {
		public static final ReportChoosePointController reportChoosePointController = new ReportChoosePointController();
	}

	// Static join point descriptions of the methods routed through ControllerAspect
	private static void initJoinPoints() {
		// Each signature names the method, its declaring class, parameter types and return type,
		// matching the methods that pass these parts to Factory.makeJP.
		Factory factory = new Factory("ReportChoosePointController.java", ReportChoosePointController.class);
		sendAnnotationPanelEventPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendAnnotationPanelEvent",
						"com.ellaza.android.controller.ReportChoosePointController", "", "", "", "void"), 38);
		sendAnnotationPanelUpdateEventPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendAnnotationPanelUpdateEvent",
						"com.ellaza.android.controller.ReportChoosePointController", "", "", "", "void"), 45);
		getCursorPointPoiObjectPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getCursorPointPoiObject",
						"com.ellaza.android.controller.ReportChoosePointController", "", "", "", "void"), 64);
	}

	private ReportChoosePointController() {
	}

	/**
	 * Runs through AjcClosure1 when the aspect proceeds; the controller and join point arguments
	 * are not used.
	 */
	static final void doSendAnnotationPanelEvent(ReportChoosePointController controller, JoinPoint joinPoint) {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_report_choose_point_operation);
	}

	public void sendAnnotationPanelEvent() {
		try {
			// The args order (controller, join point) must match the indexes AjcClosure1 reads
			// from its state.
			JoinPoint joinPoint = Factory.makeJP(sendAnnotationPanelEventPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable from the aspect, checked or not, leaves unchanged through rethrow
			// without a throws clause here.
			throw rethrow(throwable);
		}
	}

	static final void doSendAnnotationPanelUpdateEvent(ReportChoosePointController controller,
			JoinPoint joinPoint) {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_report_choose_point_update);
	}

	public void sendAnnotationPanelUpdateEvent() {
		try {
			JoinPoint joinPoint = Factory.makeJP(sendAnnotationPanelUpdateEventPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Returns the stored Poi itself, so changes a caller makes to it show in later reads.
	 */
	public Poi getReportChoosePointDate() {
		return poiObject;
	}

	static final void doGetCursorPointPoiObject(final ReportChoosePointController controller, JoinPoint joinPoint) {
		// The cursor position is the world centre of the map camera, captured once and shared by
		// the placeholder and the geocode callback.
		final Point cursorPoint = MapCameraManager.getInstance()
				.getWorldCenterNds().toPoint();
		// Kept in a final local so the callback can tell whether it is still the current Poi.
		final Poi placeholder = new Poi();
		controller.poiObject = placeholder;
		controller.poiObject.setName(GlobalUtil.getResources().getString(
				R.string.fdnavi_fd_choose_point_map));
		// Tags and category are reset so the placeholder carries only the generic choose-point
		// name and the cursor position.
		controller.poiObject.getPOITags().clear();
		controller.poiObject.setCategory(0);
		controller.poiObject.setPoint(cursorPoint);
		// The placeholder is announced before the query, so the panel can open without waiting for
		// the geocode answer.
		controller.sendAnnotationPanelEvent();

		controller.myInverseGeocodeHelper.query(cursorPoint,
				new OnInverseGeocodeListener() {
					@Override
					public void onInverseGeocode(InverseGeocodeResult result) {
						// The result replaces the placeholder Poi as a whole. An answer whose
						// placeholder has since been replaced by a newer call is ignored.
						if (controller.poiObject != placeholder) {
							return;
						}
						controller.poiObject = result.toPOI();
						// Direction and distance run from the last known location to the cursor
						// point; the distance is formatted with the EN unit before being stored on
						// the new Poi.
						Point locationPoint = new Point();
						GISUtils.locationToPoint(LocationController.getInstance()
								.getLastLocation(), locationPoint);
						controller.poiObject.setDirection(GISUtils.calculateDirection(
								locationPoint, cursorPoint));
						controller.poiObject.setDistance(GISUtils.formatDistance(
								GISUtils.calculateDistance(locationPoint, cursorPoint),
								GISUtils.DistanceUnit.EN));
						// Sent only after direction and distance are set, so readers of the update
						// see a complete Poi.
						controller.sendAnnotationPanelUpdateEvent();
					}
				});
	}

	public void getCursorPointPoiObject() {
		try {
			JoinPoint joinPoint = Factory.makeJP(getCursorPointPoiObjectPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure5(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Unpacks the controller and join point from its state array and runs the real choose-point
	 * event send; returns null because the wrapped method is void.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			ReportChoosePointController.doSendAnnotationPanelEvent((ReportChoosePointController) state[0],(JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Same unpacking as AjcClosure1, but runs the update event send.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			ReportChoosePointController.doSendAnnotationPanelUpdateEvent((ReportChoosePointController) state[0],(JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Same unpacking, running the cursor query and placeholder setup.
	 */
	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			ReportChoosePointController.doGetCursorPointPoiObject((ReportChoosePointController) state[0],(JoinPoint) state[1]);
			return null;
		}
	}

}
