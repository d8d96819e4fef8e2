/*
 * Holds one shared aspect instance for the route browse viewer, created in static init; aspectOf
 * hands it out, or throws with the stored init failure. After the viewer's constructor,
 * pretreatment gives each null sub-viewer field a new instance. createInjector builds the
 * injection listener that the viewer caches and calls for both injection steps.
 */
package com.fenmerex.navi.viewer.route;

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
public class RouteBrowsePorViewerAspect {

	public static RouteBrowsePorViewerAspect ajc$perSingletonInstance = null;
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	/**
	 * Keeps whatever the singleton creation threw, so aspectOf can attach it as the cause.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			postClinit();
		} catch (Throwable e) {
			initFailureCause = e;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new RouteBrowsePorViewerAspect();
	}

	/**
	 * Throws NoAspectBoundException rather than returning null when the singleton was never
	 * created.
	 */
	public static RouteBrowsePorViewerAspect aspectOf() {
		RouteBrowsePorViewerAspect aspect = ajc$perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.route.RouteBrowsePorViewerAspect", initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	@After(value="initialization(com.fenmerex.navi.viewer.route.RouteBrowsePorViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint){
		RouteBrowsePorViewer routeBrowsePorViewer = (RouteBrowsePorViewer) joinPoint.getThis();
		
		if(routeBrowsePorViewer.mapZoomViewer == null){
			routeBrowsePorViewer.mapZoomViewer = new MapZoomViewer();
		}
		
		if(routeBrowsePorViewer.mapScaleViewer == null){
			routeBrowsePorViewer.mapScaleViewer = new MapScaleViewer();
		}
		
		if(routeBrowsePorViewer.mapLocationViewer == null){
			routeBrowsePorViewer.mapLocationViewer = new MapToLocationViewer();
		}
		
	}
	
	@DeclareMixin("com.fenmerex.navi.viewer.route.RouteBrowsePorViewer")  
	InjectViewListener createInjector(final RouteBrowsePorViewer viewer){
		return new InjectViewListener() {

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(viewer.getContentView());
			}
			
			@Override
			public void injectView() {
				new ViewFinder(viewer.getContentView());
			}
		};
	}

}
