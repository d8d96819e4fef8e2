/*
 * Supplies SmallMapViewer's annotations and event wiring through AspectJ. A fixed ViewerSetting
 * instance is returned by getAnnotation, which the mixed-in AnnotationMixin calls. pretreatment
 * registers two receivers with EventManager, both using receiveFlag -1 and reporting the target
 * ready at all times.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewStub;

import com.limpidj.android.anno.AnnotationMixin;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import com.fenmerex.navi.msg.MsgID;

@Aspect
public class SmallMapViewerAspect {
	/**
	 * Created eagerly without a try, so aspectOf here never throws.
	 */
	private static final SmallMapViewerAspect ajc$perSingletonInstance = new SmallMapViewerAspect();

	public static SmallMapViewerAspect aspectOf() {
		return ajc$perSingletonInstance;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	/**
	 * Fixed settings: value, cacheData, flag and landContentViewId are 0, both content view
	 * classes are ViewStub, and layoutCount is 1.
	 */
	public final static ViewerSetting viewerSetting = new ViewerSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return ViewerSetting.class;
		}

		@Override
		public int value() {
			return 0;
		}

		@Override
		public Class<? extends View> contentViewClass() {
			return ViewStub.class;
		}

		@Override
		public Class<? extends View> landContentViewClass() {
			return ViewStub.class;
		}

		@Override
		public int cacheData() {
			return 0;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public int landContentViewId() {
			return 0;
		};
		@Override
		public int layoutCount() {
			return 1;
		};

	};

	/**
	 * Gives each SmallMapViewer an AnnotationMixin that defers to the static lookup, so every
	 * instance sees the same viewerSetting.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.SmallMapViewer")
	AnnotationMixin createAnnotationMixin(final SmallMapViewer jpThis) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SmallMapViewerAspect.getAnnotation(annotationType);
			}

		};
	}

	/**
	 * Matches on the hash of the requested class name. Exactly one hash value yields
	 * viewerSetting; any other type gets null.
	 */
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		String type = clazz.getName();
		switch (type.hashCode()) {
		case -1698572814:
			return (T)viewerSetting;
		default:
			break;
		}
		return null;
	}

	@After("initialization(com.fenmerex.navi.viewer.map.SmallMapViewer.new(..))")
	public void pretreatment(JoinPoint jpThis) {
		// Binds updateUI to fdnavi_event_navi_small_map_update, matching the Monitor annotation on
		// that method.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SmallMapViewer>((SmallMapViewer)jpThis.getThis()) {
			@Override
			protected void doInvoke(SmallMapViewer target) {
				target.updateUI();
			}

			@Override
			protected boolean isReady(SmallMapViewer target) {
				// Reports the target ready no matter what state it is in.
				return true;
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_small_map_update };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return -1;
			}
		});
		// fitMapArea receives both the reroute-success and new-route IDs.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SmallMapViewer>((SmallMapViewer)jpThis.getThis()) {
			@Override
			protected void doInvoke(SmallMapViewer target) {
				target.fitMapArea();
			}

			@Override
			protected boolean isReady(SmallMapViewer target) {
				return true;
			}
		}, new Monitor() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_reroute_success, MsgID.fdnavi_event_navi_new_route };
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return -1;
			}
		});

	}

}
