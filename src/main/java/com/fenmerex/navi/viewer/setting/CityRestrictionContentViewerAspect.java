/*
 * Makes sure every newly built CityRestrictionContentViewer has a zoom viewer and a scale viewer,
 * and mixes an InjectViewListener into that class, as an AspectJ aspect. A single instance is
 * built when the class initializes. aspectOf hands that instance out, or throws
 * NoAspectBoundException with the recorded cause, and hasAspect reports whether it exists.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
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
public class CityRestrictionContentViewerAspect {
	private static Throwable ajc$initFailureCause;
	public static CityRestrictionContentViewerAspect ajc$perSingletonInstance;

	/**
	 * Runs after the constructor and field initializers finish, so the null checks keep any zoom
	 * or scale viewer the constructor already set and only supply the missing ones.
	 */
	@After("initialization(com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer.new(..))")
	public void pretreatment(JoinPoint thisJoinPoint) {
		CityRestrictionContentViewer contentViewer = (CityRestrictionContentViewer) thisJoinPoint.getThis();

		/* 放大缩小 */
		if (contentViewer.mapZoomViewer == null) {
			// 放大按钮
			contentViewer.mapZoomViewer = new MapZoomViewer();
		}

		// 显示比例尺
		if (contentViewer.mapScaleViewer == null)
			contentViewer.mapScaleViewer = new MapScaleViewer();
	}


	/**
	 * Each CityRestrictionContentViewer takes its InjectViewListener methods from the object
	 * returned here, which is built around that viewer instance.
	 */
	@DeclareMixin(value = "com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer")
	InjectViewListener createInjector(final CityRestrictionContentViewer jpThis) {
		return new InjectViewListener() {
			/**
			 * 向主viewer中注入view
			 */
			@SuppressWarnings("unused")
			public void injectView() {
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}

			/**
			 * 向对应子viewer中注入view
			 */
			@SuppressWarnings("unused")
			public void injectViewToSubViewer() {
				ViewFinder finder = new ViewFinder(jpThis.getContentView());
			}
		};
	}

	public static boolean hasAspect() {
		return CityRestrictionContentViewerAspect.ajc$perSingletonInstance != null;
	}

	@SuppressWarnings("unused")
	private static void ajc$postClinit() {
		CityRestrictionContentViewerAspect.ajc$perSingletonInstance = new CityRestrictionContentViewerAspect();
	}

	static {
		// Catching here keeps a failing constructor from breaking class initialization; the cause
		// is kept so aspectOf can report it in place of the missing instance.
		try {
			ajc$postClinit();
		} catch (Throwable ex) {
			ajc$initFailureCause = ex;
		}
	}

	public static CityRestrictionContentViewerAspect aspectOf() {
		if (CityRestrictionContentViewerAspect.ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.CityRestrictionContentViewerAspect",
					CityRestrictionContentViewerAspect.ajc$initFailureCause);
		}
		return CityRestrictionContentViewerAspect.ajc$perSingletonInstance;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

}
