/*
 * Supplies construction-time setup and a view injector for TripPlanDetailsInfoViewer as a single,
 * eagerly created AspectJ aspect. After each constructor runs, pretreatment creates any of the
 * three map sub-viewers that are still null. createInjector gives the viewer an InjectViewListener
 * that builds a ViewFinder over its content view.
 */
package com.fenmerex.navi.viewer.schedule;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TripPlanDetailsInfoViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

	@After("initialization(com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer.new(..))")
	public void pretreatment(JoinPoint thisJoinPoint) {
		final TripPlanDetailsInfoViewer target = (TripPlanDetailsInfoViewer) thisJoinPoint.getThis();
		if (target.mapZoomViewer == null) {
			target.mapZoomViewer = new MapZoomViewer();
		}
		if (target.mapScaleViewer == null) {
			target.mapScaleViewer = new MapScaleViewer();
		}
		if (target.mapLocationViewer == null) {
			target.mapLocationViewer = new MapToLocationViewer();
		}
	}

	@DeclareMixin("com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer")
	InjectViewListener createInjector(final TripPlanDetailsInfoViewer viewer) {
		return new InjectViewListener() {

			@Override
			public void injectView() {
				// Both methods do the same thing: they construct a ViewFinder on the viewer's
				// current content view and keep no reference to it.
				new ViewFinder(viewer.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(viewer.getContentView());
			}

		};
	}

	public static TripPlanDetailsInfoViewerAspect perSingletonInstance = null;

	/**
	 * Throws NoAspectBoundException carrying the stored cause instead of returning null, so
	 * callers such as the viewer's constructor fail when static setup failed.
	 */
	public static TripPlanDetailsInfoViewerAspect aspectOf() {
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewerAspect", ajc$initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	private static void ajc$postClinit() {
		perSingletonInstance = new TripPlanDetailsInfoViewerAspect();
	}

	static {
		// Any Throwable from creating the instance is stored instead of escaping the initializer,
		// so the class still loads and aspectOf can report the cause.
		try {
			ajc$postClinit();
		} catch (Throwable exception) {
			ajc$initFailureCause = exception;
		}
	}

	private static Throwable ajc$initFailureCause;
}
