/*
 * Provides a singleton AspectJ aspect that adds view injection to SearchMainViewer and wires it to
 * network events. The mixed-in InjectViewListener builds a ViewFinder over the viewer's content
 * view for both the viewer and its sub-viewers. After each SearchMainViewer constructor completes,
 * pretreatment creates the shortcut category viewer if the constructor left it null. It then
 * stores three monitors with EventManager: the wifi event calls hideCityButtons, the mobile event
 * calls hideCityButtonsOnOffline, and the network error event calls showCityButtonsIfNotNearby.
 */
package com.fenmerex.navi.viewer.search;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import com.fenmerex.navi.msg.MsgID;

@Aspect
public class SearchMainViewerAspect {
	private static Throwable ajc$initFailureCause;
	public static SearchMainViewerAspect ajc$perSingletonInstance;

	static {
		// If creating the singleton throws, the cause is saved and later attached to the exception
		// from aspectOf().
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchMainViewerAspect();
	}

	public static SearchMainViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchMainViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}


	private static final EventManager eventManager = EventManager.getInstance();
	private static final BasicManager basicManager = BasicManager.getInstance();

	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchMainViewer")
	InjectViewListener createInjector(final SearchMainViewer mixInClass) {
		return new InjectViewListener() {

			@Override
			public void injectView() {
				// The ViewFinder instance is not kept, so whatever it does happens inside its
				// constructor.
				new ViewFinder(mixInClass.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(mixInClass.getContentView());
			}
		};
	}

	/**
	 * Runs after the constructor body, so fields assigned there are already set, and an existing
	 * shortcut viewer is not replaced.
	 */
	@After("initialization(com.fenmerex.navi.viewer.search.SearchMainViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		SearchMainViewer viewer = (SearchMainViewer) joinPoint.getThis();
		if (viewer.searchShortcutCategoryViewer == null) {
			viewer.searchShortcutCategoryViewer = new SearchShortcutCategoryViewer();
		}
		// 事件 100330 的观察者
		{
			// Each receiver wraps the new viewer and calls exactly one of its methods when its
			// single event id arrives. Each monitor lists no pages and uses receive flag 0.
			eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(
					(SearchMainViewer) joinPoint.getThis()) {

				@Override
				protected void doInvoke(SearchMainViewer viewer) {
					viewer.hideCityButtons();
				}
			}, new Monitor() {

				@Override
				public Class<? extends Annotation> annotationType() {
					return Monitor.class;
				}

				@Override
				public int[] value() {
					return new int[] { MsgID.fdnavi_event_network_wifi };
				}

				@Override
				public PageMonitor[] page() {
					return new PageMonitor[0];
				}

				@Override
				public int receiveFlag() {
					return 0;
				}
			});
		}
		// 事件 100331 的观察者
		{
			eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(
					(SearchMainViewer) joinPoint.getThis()) {

				@Override
				protected void doInvoke(SearchMainViewer viewer) {
					viewer.hideCityButtonsOnOffline();
				}
			}, new Monitor() {

				@Override
				public Class<? extends Annotation> annotationType() {
					return Monitor.class;
				}

				@Override
				public int[] value() {
					return new int[] { MsgID.fdnavi_event_network_mobile };
				}

				@Override
				public PageMonitor[] page() {
					return new PageMonitor[0];
				}

				@Override
				public int receiveFlag() {
					return 0;
				}
			});
		}

		// 事件 100332 的观察者
		{
			eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchMainViewer>(
					(SearchMainViewer) joinPoint.getThis()) {

				@Override
				protected void doInvoke(SearchMainViewer viewer) {
					viewer.showCityButtonsIfNotNearby();
				}
			}, new Monitor() {

				@Override
				public Class<? extends Annotation> annotationType() {
					return Monitor.class;
				}

				@Override
				public int[] value() {
					return new int[] { MsgID.fdnavi_event_network_error };
				}

				@Override
				public PageMonitor[] page() {
					return new PageMonitor[0];
				}

				@Override
				public int receiveFlag() {
					return 0;
				}
			});
		}
	}
}
