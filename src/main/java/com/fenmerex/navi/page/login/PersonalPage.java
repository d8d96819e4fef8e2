/*
 * A page that gets its PageSetting through the mixin from PersonalPageAspect. It reports landscape
 * orientation whenever HmiCommondata says landscape is supported.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.PersonalViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = PersonalViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false, flag = BasePage.FLAG_SINGLE_TASK)
public class PersonalPage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;
	 @Override
	 public Annotation getAnnotation(Class anType) {
		 // The mixin is created on the first lookup and reused afterwards; aspectOf throws
		 // NoAspectBoundException if the aspect failed to initialize.
		 if(annotationMixin == null){
			 annotationMixin =  PersonalPageAspect.aspectOf().createAnnotationMixin(this);
		 }
		 return annotationMixin.getAnnotation(anType);
	 }
	 
	@Override
	public int getPageOrientation() {
		 // 2 equals Configuration.ORIENTATION_LANDSCAPE, and it overrides the portrait value
		 // declared in the annotation; otherwise the superclass result is passed through
		 // unchanged.
		 if(HmiCommondata.getG_instance().isSupportLand()){
			 return 2;
		 }
		return super.getPageOrientation();
	}
}
