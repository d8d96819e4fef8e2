/*
 * Supplies IMEIPersonalPage's page settings as an AspectJ singleton aspect. The static initializer
 * builds the single instance and keeps any Throwable it raised, so aspectOf returns the instance
 * or throws NoAspectBoundException with that cause. createAnnotationMixin, declared as a mixin on
 * IMEIPersonalPage, routes each lookup to the static getAnnotation, which yields pageSetting for
 * one class-name hash and null for any other.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.IMEIPersonalViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class IMEIPersonalPageAspect {
	
	private static final Throwable initFailureCause;

    public static final PageSetting pageSetting = new PageSetting() {
        
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
        public boolean toHistory() {
            return true;
        }
        
        public boolean through() {
            return false;
        }
        
        public boolean transparent() {
            return false;
        }
        
        public int orientation() {
            return 1;
        }
        
        public Class<? extends BaseViewer> value() {
            return IMEIPersonalViewer.class;
        }
        
        public int[] tags() {
            return new int[]{};
        }
        
        public int flag() {
            return BasePage.FLAG_SINGLE_TASK;
        }
    };
  
    private static void postClinit() {
        ajc$perSingletonInstance = new IMEIPersonalPageAspect();
    }

    public static IMEIPersonalPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.IMEIPersonalPageAspect",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Its null initializer runs before the static block below because of textual order. Placing
     * that block earlier would make this assignment erase the instance from postClinit.
     */
    public static IMEIPersonalPageAspect ajc$perSingletonInstance = null;

    /**
     * Returns pageSetting only when the requested class name's String.hashCode equals -581106731;
     * any other class gets null.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // A null clazz throws NullPointerException at getName.
        switch (clazz.getName().hashCode()) {
	        case -581106731:
	            return (T) pageSetting;
        }
        return null;
    }

    static {
        Throwable initFailureCause2;
        try {
            postClinit();
            initFailureCause2 = null;
        } catch (Throwable th) {
            initFailureCause2 = th;
        }
        initFailureCause = initFailureCause2;
    }
   
    @DeclareMixin("com.fenmerex.navi.page.login.IMEIPersonalPage")
    AnnotationMixin createAnnotationMixin(IMEIPersonalPage page) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return IMEIPersonalPageAspect.getAnnotation(clazz);
            }
        };
    }
}
