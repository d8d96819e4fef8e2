/*
 * Declares the full-screen, single-task navigation guidance page drawn by GuideMapViewer, with
 * settings from GuideMapPageAspect through a lazily built mixin. GuideMapPageData keeps the
 * navigation type and a trial ID in the page bundle. setTheme picks a night or day style from the
 * skin manager. onPageResult refreshes the viewer's photo after a successful result that carries
 * no page data.
 */
package com.fenmerex.navi.page.map;

import android.app.Activity;

import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * @ClassName GuideMapPage
 * @Description 导航页面
 */
@PageSetting(value = GuideMapViewer.class,
        orientation = 2,
        through = true,
        transparent = true,
        flag = BasePage.FLAG_SINGLE_TASK)
public class GuideMapPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * 普通导航过程
     */
    public static final int PAGE_TYPE_NORMAL = 1;
    /**
     * 模拟导航
     */
    public static final int PAGE_TYPE_EXP = 2;
    /**
     * 模拟导航恢复
     */
    public static final int PAGE_TYPE_EXP_RECOVERY = 3;
    /**
     * 安全行车
     */
    public static final int PAGE_TYPE_SAFE = 4;

    /**
     * Stays null until the first getAnnotation call creates it.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        if (annotationMixin == null) {
            // Created on first use and cached, so later lookups skip aspectOf().
            annotationMixin = GuideMapPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    /**
     * Holds its values in the page bundle under the keys "pageType" and "trialID".
     */
    public static class GuideMapPageData extends PageData {
        /**
         * @return 获取从哪一个页面过来的类型
         */
        public int getPageType() {

            // Falls back to PAGE_TYPE_NORMAL when no type was stored, so a page opened without a
            // type behaves as normal navigation.
            return getBundle().getInt("pageType", PAGE_TYPE_NORMAL);
        }

        /**
         * 保存页面类型
         */
        public void setPageType(int type) {
            // Any int is accepted; nothing checks it against the PAGE_TYPE constants.
            getBundle().putInt("pageType", type);
        }

        public int getTrialID() {
            // Bundle.getInt returns 0 when no trial ID has been stored.
            return getBundle().getInt("trialID");
        }

        public void setTrialID(int trialID) {
            getBundle().putInt("trialID", trialID);
        }
    }

    @Override
    public void setTheme() {
        setFullScreen(true);
        // The style is chosen from the skin manager's night-mode flag at the time the theme is
        // applied.
        if (NaviSkinManager.getInstance().isNightMode()) {
            GlobalUtil.getMainActivity().setTheme(R.style.fdnavi_theme_normal_night);
        } else {
            GlobalUtil.getMainActivity().setTheme(R.style.fdnavi_theme_normal);
        }
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData pageData) {
        super.onPageResult(requestCode, resultCode, pageData);
        // Only a result with no page data and RESULT_OK refreshes the photo; results that carry
        // data are left to the superclass call above. The cast relies on the viewer being the
        // GuideMapViewer named in the page setting.
        if (pageData == null) {
            if (resultCode == Activity.RESULT_OK) {
                ((GuideMapViewer) getViewer()).updatePhoto();
            }
        }
    }

    @Override
    public GuideMapPageData getPageData() {
        // Throws ClassCastException if the page holds page data that is not a GuideMapPageData.
        return (GuideMapPageData) super.getPageData();
    }

}
