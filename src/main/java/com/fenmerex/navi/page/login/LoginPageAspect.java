/*
 * Supplies LoginPage's page settings as an AspectJ singleton aspect. The static initializer makes
 * the only instance and stores any Throwable from that step, so aspectOf returns the instance or
 * throws NoAspectBoundException with the stored cause. createAnnotationMixin, a mixin declared on
 * LoginPage, passes lookups to the static getAnnotation, which gives back pageSetting for one
 * class-name hash and null otherwise.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.LoginViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class LoginPageAspect {
	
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
            return LoginViewer.class;
        }
        
        public int[] tags() {
            return new int[]{};
        }
        
        public int flag() {
            return 0;
        }
    };
  
    private static void postClinit() {
        ajc$perSingletonInstance = new LoginPageAspect();
    }

    public static LoginPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.LoginPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Set to null before the static block runs, by textual order. That block must stay after this
     * line, or this null would replace the instance postClinit made.
     */
    public static LoginPageAspect ajc$perSingletonInstance = null;

    /**
     * Answers pageSetting only when the String.hashCode of the requested class name is -581106731,
     * and null otherwise.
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
   
    @DeclareMixin("com.fenmerex.navi.page.login.LoginPage")
    AnnotationMixin createAnnotationMixin(LoginPage page) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return LoginPageAspect.getAnnotation(clazz);
            }
        };
    }
}
