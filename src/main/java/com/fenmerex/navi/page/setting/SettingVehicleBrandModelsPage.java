/*
 * Declares the single-task vehicle brand-model page, tied to SettingVehicleBrandModelsViewer. It
 * answers annotation lookups through a lazily created mixin from its companion aspect. It reports
 * orientation 2 when HmiCommondata reports land support, and otherwise the superclass orientation.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleBrandModelsViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(flag = BasePage.FLAG_SINGLE_TASK,
        value = SettingVehicleBrandModelsViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        transparent = false,
        through = false)
public class SettingVehicleBrandModelsPage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    /**
     * Asks the aspect for a mixin only on the first call and keeps it for every later lookup.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = SettingVehicleBrandModelsPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
		return HmiCommondata.getG_instance().isSupportLand() ? 2
				: super.getPageOrientation();
    }
}
