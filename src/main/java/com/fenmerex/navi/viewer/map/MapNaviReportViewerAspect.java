/*
 * Companion singleton for MapNaviReportViewer: the viewer's constructor calls pretreatment to
 * create its success popup, and the viewer's inject methods delegate to the listener returned by
 * createInjector.
 */
package com.fenmerex.navi.viewer.map;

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
public class MapNaviReportViewerAspect{

	private static final BasicManager basicManager= BasicManager.getInstance();
	private static final EventManager eventManager= EventManager.getInstance();
	private static Throwable ajc$initFailureCause;
	public static MapNaviReportViewerAspect ajc$perSingletonInstance = null;

	private static void ajc$postClinit(){
		ajc$perSingletonInstance = new MapNaviReportViewerAspect();
	}

    public static MapNaviReportViewerAspect aspectOf(){
		// If the static initializer failed, the stored cause travels with the
		// NoAspectBoundException; hasAspect lets callers check first.
		if(ajc$perSingletonInstance == null){throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapNaviReportViewerAspect", ajc$initFailureCause);}
		return ajc$perSingletonInstance;
	}

    public static boolean hasAspect(){
		return ajc$perSingletonInstance != null;
	}

    static{
		// The failure is kept instead of rethrown, so class loading still succeeds and aspectOf
		// reports the cause later.
		try{
			ajc$postClinit();
		}catch(Throwable e){
			ajc$initFailureCause = e;
		}
	}

    @After("initialization(com.fenmerex.navi.viewer.map.MapNaviReportViewer.new(..))")
    public void pretreatment(JoinPoint thisJoinPoint){
        final MapNaviReportViewer jpThis = (MapNaviReportViewer) thisJoinPoint.getThis();
        // Creates the success popup only when the field is still null, leaving an existing one
        // untouched.
        if (jpThis.mapNaviReportSuccessViewer == null) { jpThis.mapNaviReportSuccessViewer = new MapNaviReportSuccessViewer(); }
    }

    @DeclareMixin("com.fenmerex.navi.viewer.map.MapNaviReportViewer")
    InjectViewListener createInjector(final MapNaviReportViewer jpThis){
        // Both methods do the same thing: wrap the viewer's content view in a new ViewFinder. Each
        // call reads getContentView() at that moment, so later calls see the current layout.
        return new InjectViewListener(){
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
