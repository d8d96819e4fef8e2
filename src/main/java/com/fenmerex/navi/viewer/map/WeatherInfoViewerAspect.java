/*
 * Attaches weather-update wiring to every WeatherInfoViewer through an aspect kept as one static
 * instance. After each viewer's construction finishes, pretreatment gives the viewer a default
 * SearchShortcutCategoryViewer if it has none. It also registers an event receiver that calls
 * changeWeatherInfo on that same viewer when the weather-info-change message arrives. A mixin
 * makes the viewer an InjectViewListener whose methods build a ViewFinder over its content view.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherInfoViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();

	private static final EventManager eventManager = EventManager.getInstance();

	public static WeatherInfoViewerAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;

	static {
		// If building the instance throws, the error is kept in initFailureCause instead of
		// failing class loading. aspectOf later throws NoAspectBoundException carrying that cause.
		try {
			postClinit();
		} catch (Throwable e) {
			initFailureCause = e;
		}

	}

	private static void postClinit() {
		ajc$perSingletonInstance = new WeatherInfoViewerAspect();
	}

	public static WeatherInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.WeatherInfoViewerAspect", initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Runs once for each WeatherInfoViewer constructed, after its constructor body. getThis() is
	 * the new viewer, and the receiver holds it so that the event callback reaches that exact
	 * instance.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.WeatherInfoViewer.new(..))")
	public void pretreatment(JoinPoint thisJoinPoint) {
		if (((WeatherInfoViewer) thisJoinPoint.getThis()).searchShortcutCategoryViewer == null) {
			((WeatherInfoViewer) thisJoinPoint.getThis()).searchShortcutCategoryViewer = new SearchShortcutCategoryViewer();
		}
		/**
		 * 监听事件，通知天气信息变化
		 */
		eventManager.storeMonitorEvent(new ViewerEventReceiver<WeatherInfoViewer>(
				(WeatherInfoViewer) thisJoinPoint.getThis()) {

			@Override
			protected void doInvoke(WeatherInfoViewer viewer) {
				viewer.changeWeatherInfo();

			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {

				return Monitor.class;
			}

			@Override
			public int[] value() {

				// The single message id this receiver is stored under; changeWeatherInfo runs only
				// for this message.
				return new int[] { MsgID.fdnavi_event_weater_info_change };
			}

			@Override
			public int receiveFlag() {

				return 0;
			}

			@Override
			public PageMonitor[] page() {

				return new PageMonitor[] {};
			}
		});

	}

	/**
	 * Both injector methods do the same thing: they build a ViewFinder over whatever
	 * jpThis.getContentView() returns at call time.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.WeatherInfoViewer")
	InjectViewListener createInjector(WeatherInfoViewer jpThis) {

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
