/*
 * A single aspect instance is created in the static initializer, and if that fails, the cause is
 * kept for aspectOf to report. After any FootPrintInfoViewer constructor, pretreatment fills each
 * sub-viewer field that is still null. The mixin returns the InjectViewListener that the viewer
 * delegates to, and that listener wraps the viewer's content view in a new ViewFinder on each
 * call.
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
public class FootPrintInfoViewerAspect {
	private final static BasicManager basicManager = BasicManager.getInstance();

	private final static EventManager eventManager = EventManager.getInstance();

	/**
	 * Holds the throwable from a failed static initialization, so that aspectOf can pass it on.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	public static FootPrintInfoViewerAspect ajc$perSingletonInstance;

	public FootPrintInfoViewerAspect() {
	}

	private static  void ajc$postClinit() {
		ajc$perSingletonInstance = new FootPrintInfoViewerAspect();
	}

	/**
	 * Throws NoAspectBoundException, carrying any init failure, when no instance exists.
	 */
	public static FootPrintInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.schedule.FootPrintInfoViewerAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Only null fields are replaced, so instances set before this runs are kept.
	 */
	@After("initialization(com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		FootPrintInfoViewer target = (FootPrintInfoViewer) joinPoint.getThis();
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

	@DeclareMixin("com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer")
	InjectViewListener createInjector(final FootPrintInfoViewer jpThis) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}
}
