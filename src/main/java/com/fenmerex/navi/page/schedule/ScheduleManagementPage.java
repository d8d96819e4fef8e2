/*
 * Schedule management page whose PageSetting is served by ScheduleManagementPageAspect through a
 * lazily created mixin. Its orientation depends on the landscape-support flag in HmiCommondata.
 * getAnnotation must reach the aspect, so the aspect's class must have loaded without error.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.ScheduleManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = ScheduleManagementViewer.class, flag = BasePage.FLAG_SINGLE_TASK,orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, through = false, transparent =false)
public class ScheduleManagementPage extends MainFragmentPage  implements AnnotationMixin {
	
	private AnnotationMixin annotationMixin;
	
	/**
	 * First call asks the aspect singleton for a mixin and caches it in annotationMixin; later
	 * calls reuse it. Unsupported annotation types return null.
	 */
	@Override
	public Annotation getAnnotation(Class annotationType) {
		if(annotationMixin == null) {
			annotationMixin = ScheduleManagementPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationType);
	}
	
	@Override
	public int getPageOrientation() {
		// Evaluated per call: 2 is returned while isSupportLand is true, else the orientation from
		// MainFragmentPage.
		if(HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
		return super.getPageOrientation();
	}


}
