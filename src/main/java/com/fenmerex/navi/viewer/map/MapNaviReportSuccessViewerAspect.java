/*
 * Supplies construction-time setup for the report result popup through one shared aspect instance.
 * Its after-initialization advice creates each of the viewer's ten detail viewers whose field is
 * still null and keeps any value already present. The viewer's constructor calls this advice
 * directly through aspectOf. A mixin also gives the viewer an InjectViewListener whose two methods
 * each build a ViewFinder over the current content view and keep no reference to it.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 上报结果页Viewer 依赖注入切片
 */
@Aspect
public class MapNaviReportSuccessViewerAspect {
	/**
	 * Single instance returned by aspectOf; it is created when the class loads, so every viewer
	 * shares it.
	 */
	private static final MapNaviReportSuccessViewerAspect ajc$perSingletonInstance = new MapNaviReportSuccessViewerAspect();

	public static MapNaviReportSuccessViewerAspect aspectOf() {
		return ajc$perSingletonInstance;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

	@After("initialization(com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		// The join point's this object is the viewer just constructed; the cast relies on the
		// advice running only for that constructor, which is what its pointcut names.
		MapNaviReportSuccessViewer viewer = (MapNaviReportSuccessViewer) joinPoint
				.getThis();
		// 生成Viewer
		if (viewer.mapNaviReportLimitInfoViewer == null) {
			viewer.mapNaviReportLimitInfoViewer = new MapNaviReportLimitInfoViewer();
		}
		if (viewer.mapNaviReportLimitAreaViewer == null) {
			viewer.mapNaviReportLimitAreaViewer = new MapNaviReportLimitAreaViewer();
		}
		if (viewer.mapNaviReportCheckPointViewer == null) {
			viewer.mapNaviReportCheckPointViewer = new MapNaviReportCheckPointViewer();
		}
		if (viewer.mapNaviReportMaintainPointViewer == null) {
			viewer.mapNaviReportMaintainPointViewer = new MapNaviReportMaintainPointViewer();
		}
		if (viewer.mapNaviReportTollStationViewer == null) {
			viewer.mapNaviReportTollStationViewer = new MapNaviReportTollStationViewer();
		}
		if (viewer.mapNaviReportViolationPointViewer == null) {
			viewer.mapNaviReportViolationPointViewer = new MapNaviReportViolationPointViewer();
		}
		if (viewer.mapNaviReportConstructionViewer == null) {
			viewer.mapNaviReportConstructionViewer = new MapNaviReportConstructionViewer();
		}
		if (viewer.mapNaviReportJamViewer == null) {
			viewer.mapNaviReportJamViewer = new MapNaviReportJamViewer();
		}
		if (viewer.mapNaviReportDangerViewer == null) {
			viewer.mapNaviReportDangerViewer = new MapNaviReportDangerViewer();
		}
		if (viewer.mapNaviReportAccidentViewer == null) {
			viewer.mapNaviReportAccidentViewer = new MapNaviReportAccidentViewer();
		}

	}

	@DeclareMixin("com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewer")
	InjectViewListener createInjector(final MapNaviReportSuccessViewer jpThis) {

		return new InjectViewListener() {
			@Override
			public void injectView() {
				@SuppressWarnings("unused")
				ViewFinder viewFinder = new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				@SuppressWarnings("unused")
				ViewFinder viewFinder = new ViewFinder(jpThis.getContentView());
			}
		};

	}

}
