/*
 * A registration page whose PageSetting comes from RegisterCodePageAspect's mixin. It reports
 * landscape orientation when HmiCommondata supports it.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.RegisterCodeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = RegisterCodeViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false)
public class RegisterCodePage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;
	 @Override
	 public Annotation getAnnotation(Class anType) {
		 // The first call creates the mixin and stores it, and later calls reuse it; a failed
		 // aspect makes aspectOf throw here.
		 if(annotationMixin == null){
			 annotationMixin =  RegisterCodePageAspect.aspectOf().createAnnotationMixin(this);
		 }
		 return annotationMixin.getAnnotation(anType);
	 }
	 @Override
	 public int getPageOrientation() {
		 // Returns 2, Configuration.ORIENTATION_LANDSCAPE, when landscape is supported; otherwise
		 // it defers to MainFragmentPage.
		 if(HmiCommondata.getG_instance().isSupportLand()){
			 return 2;
		 }
		return super.getPageOrientation();
	}

}
