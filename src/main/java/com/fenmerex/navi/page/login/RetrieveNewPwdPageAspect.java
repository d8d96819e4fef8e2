/*
 * Provides a fixed PageSetting for RetrieveNewPwdPage through an AspectJ mixin. The singleton
 * comes from the static initializer and is reached through aspectOf. The mixin from
 * createAnnotationMixin forwards every lookup to the static getAnnotation. That method returns the
 * shared pageSetting or null.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.RetrieveNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RetrieveNewPwdPageAspect {
    /**
     * Set once during class initialization, and left null if the constructor threw.
     */
    public static RetrieveNewPwdPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;
    static {
        try {
            postClinit();
        }
        catch (Throwable throwable) {
            // The caught Throwable is kept for aspectOf rather than failing class loading.
            initFailureCause = throwable;
        }
    }
    private static void postClinit() {
        ajc$perSingletonInstance = new RetrieveNewPwdPageAspect();
    }
    public static RetrieveNewPwdPageAspect aspectOf() {
        // Reached only after the static block failed; the saved cause travels with the exception.
        if (ajc$perSingletonInstance == null)
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.RetrieveNewPwdPageAspect", initFailureCause);
        return ajc$perSingletonInstance;
    }
    public static boolean hasAspect() {
        return  ajc$perSingletonInstance != null;
    }
    /**
     * RetrieveNewPwdViewer, orientation 1 (portrait), not through, not transparent and flag 0; the
     * first four match the page's annotation.
     */
    public static final PageSetting pageSetting = new PageSetting(){
        public Class<? extends Annotation> annotationType() { return PageSetting.class; }
        // An empty array built anew on every call, so callers never share it.
        public int[] tags() { return new int[0];        }
        public int orientation() { return 1; }
        public boolean through() { return false; }
        public boolean transparent() { return false; }
        public Class<? extends BaseViewer> value() {
            return RetrieveNewPwdViewer.class;
        }
        public boolean toHistory() { return true; }
        public int flag() { return 0; }
    };
    // Only the PageSetting annotation (matched by name hash) is served
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result = null;
        // Only one hash value is recognized; every other type gets null.
        switch (annotationType.getName().hashCode()) {
            case -581106731: result = (T) pageSetting; break;
        }
        return result;
    }

    /**
     * target is ignored, so all wrappers behave the same and yield the shared pageSetting.
     */
    @DeclareMixin("com.fenmerex.navi.page.login.RetrieveNewPwdPage")
    AnnotationMixin createAnnotationMixin(RetrieveNewPwdPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> anType) {
                return RetrieveNewPwdPageAspect.getAnnotation(anType);
            }
        };
    }
}
