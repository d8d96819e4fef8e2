/*
 * Defines the page for browsing an electronic-eye entry as a single-task MainFragmentPage with
 * through and transparent both set in its @PageSetting. Its annotation lookups are served lazily
 * by SettingBrowseElectronicPageAspect. Callers pass a UserCameraData and a list position in an
 * ElectronLookPageData, which getPageData hands back already cast. The orientation is 2 when
 * HmiCommondata reports isSupportLand(), and the superclass value otherwise.
 */
package com.fenmerex.navi.page.setting;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.navi.UserCameraData;

import java.lang.annotation.Annotation;

@PageSetting(flag = BasePage.FLAG_SINGLE_TASK,
        value = SettingBrowseElectronicViewer.class, through = true, transparent = true,
        orientation = SCREEN_ORIENTATION_PORTRAIT)
public class SettingBrowseElectronicPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Null until the first getAnnotation call; after that it holds the mixin that answers every
     * lookup for this page.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            // Created only once per page. aspectOf() throws if the aspect singleton could not be
            // built.
            ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingBrowseElectronicPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_SettingBrowseElectronicPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public ElectronLookPageData getPageData() {
        // The page must have been opened with an ElectronLookPageData; any other PageData type
        // makes this cast throw ClassCastException.
        return (ElectronLookPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // This is checked on each call rather than cached, so it reflects the HmiCommondata state
        // at the time of the call.
        if(HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    /**
     * Keeps its two values in plain fields and does not call change() on set. A reader gets back
     * exactly the object or number that was last set.
     */
    public static class ElectronLookPageData extends PageData {
        /**
         * Null until setUserCameraData is called.
         */
        private UserCameraData userCameraData;

        public UserCameraData getUserCameraData() {
            return userCameraData;
        }

        public void setUserCameraData(UserCameraData userCameraData) {
            this.userCameraData = userCameraData;
        }
        /**
         * Defaults to 0 until setPosition is called.
         */
        private int position;

        public int getPosition() {
            return position;
        }
        public void setPosition(int position) {
            this.position = position;
        }

    }
}
