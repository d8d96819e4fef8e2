/*
 * Supplies MyScheduleMainPorPage with its page configuration as a ready-made PageSetting object. A
 * single aspect instance is created while the class loads. aspectOf hands that instance out, and
 * createAnnotationMixin, declared as a mixin for the page class, returns a delegate. The
 * delegate's getAnnotation answers from the static pageSetting. Class loading must finish without
 * error before aspectOf is used, otherwise every call to it throws.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyScheduleMainPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyScheduleMainPorPageAspect {
	public static MyScheduleMainPorPageAspect ajc$perSingletonInstance = null ;
	/**
	 * Built once when the class loads and returned by reference to every caller, so all mixins for
	 * this page see the same object; each method returns a constant.
	 */
	public static final PageSetting pageSetting = new PageSetting(){

		@Override
		public int flag() {
			return BasePage.FLAG_SINGLE_TASK;
		}

		@Override
		public int[] tags() {
			return new int[] {};
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return MyScheduleMainPorViewer.class;
		}

		@Override
		public int orientation() {
			// 1 equals Android's ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
			return 1;
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public boolean toHistory() {
			// toHistory and the empty tags array are set only here, not in any class annotation
			// shown.
			return true;
		}

		@Override
		public boolean transparent() {
			return false;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}
	};
    /**
     * Keeps whatever ajc$postClinit threw so aspectOf can attach it as the cause; stays null when
     * setup succeeded.
     */
    private static Throwable initFailureCause;
    static {
        try {
            // Any Throwable is caught so class loading still completes; the failure surfaces later
            // as a NoAspectBoundException from aspectOf.
            ajc$postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new MyScheduleMainPorPageAspect();
     }
	
    /**
     * Returns the one instance, or throws NoAspectBoundException naming this class, with the saved
     * setup failure as its cause, when the instance is null.
     */
    public static MyScheduleMainPorPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyScheduleMainPorPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }
    /**
     * Lets callers test for the instance without triggering the exception aspectOf throws.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
	/**
	 * Switches on the hash code of the requested annotation's class name. One constant maps to
	 * pageSetting and every other name yields null, so callers must handle a null result.
	 */
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// only the PageSetting annotation is served
		switch(name.hashCode()){
			case -581106731:
				return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * The page argument is not used: every mixin made here delegates to the static lookup, so all
	 * page instances share one configuration.
	 */
	@DeclareMixin("com.fenmerex.navi.page.schedule.MyScheduleMainPorPage")
	AnnotationMixin createAnnotationMixin(final MyScheduleMainPorPage page){
		 return new AnnotationMixin(){

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return MyScheduleMainPorPageAspect.getAnnotation(annotationType);
			}
			 
		 };
	}

}
