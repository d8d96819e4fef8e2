/*
 * Supplies BindPhonePage's page settings as an AspectJ singleton aspect. The static initializer
 * creates the one instance and records any Throwable it threw, so aspectOf either returns that
 * instance or throws NoAspectBoundException carrying the cause. createAnnotationMixin, declared as
 * a mixin on BindPhonePage, forwards every lookup to the static getAnnotation, which hands out the
 * prebuilt pageSetting for one class-name hash and null otherwise.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.BindPhoneViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class BindPhonePageAspect {
	
	private static final Throwable ajc$initFailureCause;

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
            return BindPhoneViewer.class;
        }
        
        public int[] tags() {
            return new int[]{};
        }
        
        public int flag() {
            return 0;
        }
    };
  
    private static void postClinit() {
        ajc$perSingletonInstance = new BindPhonePageAspect();
    }

    public static BindPhonePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.BindPhonePageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Static initializers run in textual order, so this null assignment happens before the static
     * block below. Moving that block above this line would let the null overwrite the instance
     * postClinit creates.
     */
    public static BindPhonePageAspect ajc$perSingletonInstance = null;

    /**
     * Returns pageSetting only when the String.hashCode of the requested class name equals
     * -581106731, and null for every other class.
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
        Throwable ajc$initFailureCause2;
        try {
            postClinit();
            ajc$initFailureCause2 = null;
        } catch (Throwable th) {
            ajc$initFailureCause2 = th;
        }
        ajc$initFailureCause = ajc$initFailureCause2;
    }
   
    @DeclareMixin("com.fenmerex.navi.page.login.BindPhonePage")
    AnnotationMixin createAnnotationMixin(BindPhonePage page) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return BindPhonePageAspect.getAnnotation(clazz);
            }
        };
    }
}
