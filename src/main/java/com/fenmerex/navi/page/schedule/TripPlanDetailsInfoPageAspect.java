/*
 * Gives TripPlanDetailsInfoPage its page settings through an AspectJ mixin, so a getAnnotation
 * call on that page is answered by a static lookup that returns a PageSetting built in code. The
 * static initializer creates the single aspect instance. If that throws, the cause is stored,
 * aspectOf rethrows it inside NoAspectBoundException, and hasAspect reports false.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.BasePage;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TripPlanDetailsInfoPageAspect {
	/**
	 * Set once by the static initializer and left null if creation failed; aspectOf and hasAspect
	 * both test it.
	 */
	public static TripPlanDetailsInfoPageAspect singletonInstance = null;
	private static Throwable initFailureCause;
	/**
	 * Settings handed back as this page's PageSetting: TripPlanDetailsInfoViewer as viewer,
	 * transparent, kept in history, through, no tags, orientation 1 and single-task flag.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}

		public Class<? extends BaseViewer> value() {
			return TripPlanDetailsInfoViewer.class;
		}

		public boolean transparent() {
			return true;
		}

		public boolean toHistory() {
			return true;
		}

		public boolean through() {
			return true;
		}

		public int[] tags() {
			return new int[0];
		}

		public int orientation() {
			return 1;
		}

		public int flag() {
			return BasePage.FLAG_SINGLE_TASK;
		}
	};

	public TripPlanDetailsInfoPageAspect() {
	}

	private static void postClinit() {
		singletonInstance = new TripPlanDetailsInfoPageAspect();
	}

	public static TripPlanDetailsInfoPageAspect aspectOf() {
		if (singletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPageAspect",
					initFailureCause);
		} else {
			return singletonInstance;
		}
	}

	public static boolean hasAspect() {
		return singletonInstance != null;
	}

	/**
	 * The mixin only forwards to the static getAnnotation, so every instance of the page sees the
	 * same settings.
	 */
	@DeclareMixin("com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage")
	AnnotationMixin createAnnotationMixin(TripPlanDetailsInfoPage bean) {
		return new AnnotationMixin() {

			public <T extends Annotation> T getAnnotation(Class<T> annotation) {
				return TripPlanDetailsInfoPageAspect.getAnnotation(annotation);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		T annotation = null;
		// The hash of the requested class name is compared against a fixed constant; on a match
		// the shared pageSetting is cast and returned, and any other annotation type yields null.
		if (clazz.getName().hashCode() == -581106731) {
			annotation = ((T) (pageSetting));
		}
		return annotation;
	}

	static {
		// Runs when the class loads; a failure is caught and stored so loading still succeeds, and
		// the error surfaces later from aspectOf.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}
}
