/*
 * AspectJ aspect that finishes building every BrowseMapViewer once its constructor has run. It
 * first fills any of the viewer's eleven sub-viewer fields that are still null with a default
 * instance. It then registers ten receivers with the shared EventManager, each tying one or two
 * MsgID events to a single method on that viewer. It also mixes an InjectViewListener into
 * BrowseMapViewer. A single aspect instance is created in the static block and returned by
 * aspectOf.
 */
package com.fenmerex.navi.viewer.map;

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
import com.fenmerex.navi.msg.MsgID;

@Aspect
public class BrowseMapViewerAspect {

	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Shared event registry. Every receiver stored in pretreatment is registered through this one
	 * instance.
	 */
	private static final EventManager eventManager = EventManager.getInstance();

	/**
	 * 补全缺失的子Viewer，并注册事件监听
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.BrowseMapViewer.new(..))")
	public void pretreatment(JoinPoint jp) {
		// The pointcut matches only BrowseMapViewer constructors, so getThis is the viewer that
		// has just been built.
		BrowseMapViewer browseMapViewer = (BrowseMapViewer)jp.getThis();

		// Each check keeps any sub-viewer already assigned during construction and creates a
		// default only when the field is still null. After this block none of these eleven fields
		// is null.
		if (browseMapViewer.mapZoomViewer == null) {
			browseMapViewer.mapZoomViewer = new MapZoomViewer();
		}
		if (browseMapViewer.mapScaleViewer == null) {
			browseMapViewer.mapScaleViewer = new MapScaleViewer();
		}
		if (browseMapViewer.mapSearchBarViewer == null) {
			browseMapViewer.mapSearchBarViewer = new MapSearchBarViewer();
		}
		if (browseMapViewer.mapPoiDetailViewer == null) {
			browseMapViewer.mapPoiDetailViewer = new MapPoiDetailViewer();
		}
		if (browseMapViewer.mapExtendToolsViewer == null) {
			browseMapViewer.mapExtendToolsViewer = new MapExtendToolsViewer();
		}
		if (browseMapViewer.mapToolsViewer == null) {
			// The default for mapToolsViewer is MapTools2Viewer.
			browseMapViewer.mapToolsViewer = new MapTools2Viewer();
		}
		if (browseMapViewer.mapLocationViewer == null) {
			browseMapViewer.mapLocationViewer = new MapLocationViewer();
		}
		if (browseMapViewer.compassViewer == null) {
			browseMapViewer.compassViewer = new MapCompassViewer();
		}
		if (browseMapViewer.mapTruckLimitDetailViewer == null) {
			browseMapViewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (browseMapViewer.mapTrafficInfoDetailViewer == null) {
			browseMapViewer.mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
		}
		if (browseMapViewer.mapTipViewer==null) {
			browseMapViewer.mapTipViewer = new MapTipViewer();
		}

		// Each registration pairs a receiver built with this viewer with a hand-made Monitor
		// instance. The receiver's doInvoke calls exactly one viewer method, and the Monitor's
		// value lists the message IDs that trigger it.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.updateWeatherInfo();
			}
		}, new Monitor() {
			
			// Monitor is implemented as a plain object because no annotation is read here.
			// annotationType must still return Monitor.class so the object presents itself as a
			// Monitor.
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public int receiveFlag() {
				// Every Monitor in this method returns receiveFlag 0 and an empty page array. Only
				// value differs between registrations.
				return 0;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}
			
			@Override
			public int[] value() {
				// A weather-change event is the only trigger for updateWeatherInfo.
				return new int[] { MsgID.fdnavi_event_weater_info_change };
			}
		});
		
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.updatePoiInfoUI();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}
			
			@Override
			public int[] value() {
				// Two IDs here, so both an annotation panel operation and a panel update refresh
				// the POI info UI.
				return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
			}
		});
		
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.updateTruckLimitInfo();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}
			
			@Override
			public int[] value() {
				// Tap restriction and POI restriction events both lead to updateTruckLimitInfo.
				return new int[] { 
						MsgID.fdnavi_event_navi_tap_restriction,
						MsgID.fdnavi_event_navi_poi_restriction };
			}
		});
		// Wifi and mobile network events get separate receivers. Each event therefore calls only
		// its own handler.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.networkWifi();
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_wifi};
			}
		});
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.networkMobile();
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_network_mobile};
			}
		});
		// A software update event opens the software update viewer.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.showSoftwareUpdateViewer();
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_software_update};
			}
		});
		// This Monitor declares its methods in a different order from the others. Order has no
		// effect on how the interface is implemented.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
            @Override
            protected void doInvoke(BrowseMapViewer viewer) {
                viewer.updateBtnMessage();
            }
        }, new Monitor() {
            
            @Override
            public Class<? extends Annotation> annotationType() {
                return Monitor.class;
            }
            
            @Override
            public PageMonitor[] page() {
                return new PageMonitor[]{};
            }
            
            @Override
            public int[] value() {
                return new int[] {MsgID.fdnavi_event_system_message};
            }

			@Override
			public int receiveFlag() {
				return 0;
			}
        });
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.naviRecordTrackChange();
			}
		}, new Monitor() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}

			@Override
			public int[] value() {
				// Both record track changes and record time changes call naviRecordTrackChange.
				return new int[] { MsgID.fdnavi_event_map_record_track_change ,MsgID.fdnavi_event_map_record_time_change};
			}
		});
		
		// Show and hide of the traffic panel are split into two receivers. Each event thus
		// triggers exactly one of the two actions.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.showTrafficPanel();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}
			
			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_traffic_panel_show };
			}
		});
		eventManager.storeMonitorEvent(new ViewerEventReceiver<BrowseMapViewer>((BrowseMapViewer) jp.getThis()) {
			@Override
			protected void doInvoke(BrowseMapViewer viewer) {
				viewer.hideTrafficPanel();
			}
		}, new Monitor() {
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return Monitor.class;
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[]{};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
			
			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_traffic_panel_hide };
			}
		});
	}

	/**
	 * Declares that BrowseMapViewer also implements InjectViewListener. The delegate is built by
	 * this method from the viewer instance itself, so both injection methods act on that viewer's
	 * content view.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.map.BrowseMapViewer")
	InjectViewListener createInjector(final BrowseMapViewer jpThis) {
		return new InjectViewListener(){
            @Override
            public void injectView() {
                // A ViewFinder is built over the current content view and not kept. Whatever
                // binding happens must occur in its constructor.
                new ViewFinder(jpThis.getContentView());
            }
            /**
             * 把ContentView中的View绑定
             * 给Viewer中的View
             */
            @Override
            public void injectViewToSubViewer(){
                // Same body as injectView, so both entry points bind the content view in the same
                // way.
                new ViewFinder(jpThis.getContentView());
            }

        };
	}

	/**
	 * Holds the single aspect instance. It stays null if the constructor threw during class
	 * initialisation.
	 */
	public static BrowseMapViewerAspect ajc$perSingletonInstance = null;
	/**
	 * Keeps the failure from the static block so aspectOf can pass it on as the cause.
	 */
	private static Throwable ajc$initFailureCause;

	static {
		// Catching Throwable keeps a failing constructor from aborting class loading. The failure
		// surfaces instead on the first call to aspectOf.
		try {
			ajc$perSingletonInstance = new BrowseMapViewerAspect();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public static BrowseMapViewerAspect aspectOf() {
		// A null instance means construction failed. The thrown NoAspectBoundException names this
		// aspect and carries the stored cause, which is null if no exception was recorded.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.BrowseMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
}
