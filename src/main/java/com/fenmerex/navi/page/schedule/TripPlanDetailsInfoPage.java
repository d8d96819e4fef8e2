/*
 * Trip plan details page shown over the page beneath it. Its PageSetting is resolved through
 * TripPlanDetailsInfoPageAspect with a lazily cached mixin, and its orientation depends on
 * landscape support. Its data is a Bundle-backed TripPlanDetailsInfoPageData holding an int key
 * and an int type.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value =TripPlanDetailsInfoViewer.class,flag = BasePage.FLAG_SINGLE_TASK,orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,through=true,transparent=true)
public class TripPlanDetailsInfoPage extends MainFragmentPage implements AnnotationMixin  {
	private AnnotationMixin annotationMixin;
	
	@Override
	public Annotation getAnnotation(Class annotationType) {
		if(annotationMixin == null) {
			// Built on the first lookup and reused; aspectOf throws if the aspect's setup failed.
			annotationMixin = TripPlanDetailsInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationType);
	}
	
	
	@Override
	public TripPlanDetailsInfoPageData getPageData() {
		// Throws ClassCastException if the page was handed a different PageData subclass.
		return (TripPlanDetailsInfoPageData) super.getPageData();
	}
	
	@Override
	public int getPageOrientation() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			// Checked per call; otherwise the inherited orientation applies.
			return 2;
		}
		return super.getPageOrientation();
	}

	
	/**
	 * 
	 * {@link TripPlanDetailsInfoPage}的PageData
	 * 
	 *
	 */
	public static class TripPlanDetailsInfoPageData extends PageData{

		public int getKey() {
			// Returns 0 when no key has been stored; the same default applies to getType.
			return getBundle().getInt("key", 0);
		}

		
		/**
		 * Writes the Bundle and then calls change(), as setType does.
		 */
		public void setkey(int key) {
			getBundle().putInt("key", key); 
			change();
		}
		
		public int getType() {
			return getBundle().getInt("type", 0);
		}
		
		public void setType(int type) {
			getBundle().putInt("type", type); 
			change();
		}
	}
	
}
