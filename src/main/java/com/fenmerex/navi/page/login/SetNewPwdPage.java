/*
 * Declares the portrait set-new-password page drawn by SetNewPwdViewer. Its page settings are
 * served by SetNewPwdPageAspect through a mixin that is created on the first lookup and kept for
 * later ones.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.SetNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SetNewPwdViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        through = false,
        transparent = false)
public class SetNewPwdPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // The mixin is built on the first lookup and cached in the field, so aspectOf() is reached
        // once per page instance and later lookups go straight to the cached mixin.
        if (annotationMixin == null) {
            annotationMixin = SetNewPwdPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // When the shared common data reports landscape support, this returns 2 in place of the
        // superclass orientation.
        if (HmiCommondata.getG_instance().isSupportLand())
            return 2;
        return super.getPageOrientation();

    }
}
