/*
 * Attaches behaviour to TrackDetailsInfoViewer through AspectJ annotations. After each constructor
 * of that viewer runs, pretreatment fills any of its three map sub-viewer fields that are still
 * null. A mixin gives the viewer an InjectViewListener whose two methods both build a ViewFinder
 * over the viewer's content view. The aspect is a single instance created in a static block and
 * reached through aspectOf and hasAspect.
 */
package com.fenmerex.navi.viewer.schedule;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * TrackDetailsInfoViewer 的切面: 构造后补全地图按钮的子 Viewer。
 */
@Aspect
public class TrackDetailsInfoViewerAspect {

	/**
	 * Runs after every viewer constructor; only sub-viewers still null get a new instance, so
	 * appear() can use them without checks.
	 */
	@After("initialization(com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer.new(..))")
	public void pretreatment(JoinPoint jp) {
		// jp.getThis() is the viewer that has just been constructed, so its fields can be set
		// directly.
		TrackDetailsInfoViewer viewer = (TrackDetailsInfoViewer) jp.getThis();
		if (viewer.mapLocationViewer == null) {
			viewer.mapLocationViewer = new MapToLocationViewer();
		}
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
	}

	@DeclareMixin("com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer")
	InjectViewListener createInjector(final TrackDetailsInfoViewer jpThis) {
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

	public static TrackDetailsInfoViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		// A failure here is stored instead of thrown, so the class still loads, and aspectOf later
		// reports the cause.
		try {
			ajc$perSingletonInstance = new TrackDetailsInfoViewerAspect();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	/**
	 * Throws, with the cause kept by the static initializer, when the instance could not be made.
	 */
	public static TrackDetailsInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Tells whether the static block managed to create the instance.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
