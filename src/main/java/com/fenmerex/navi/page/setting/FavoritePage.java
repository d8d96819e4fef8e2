/*
 * Runs the favorites page, which the page framework opens as a single-task, transparent page. Its
 * PageSetting is answered at run time by FavoritePageAspect, through a mixin that is built on
 * first use and then kept. PoiPageData keeps a chosen Poi and a page type in the page data's
 * bundle. onPageResult acts only on results whose data is not this class's PoiPageData. For the
 * route-manager request code it copies the returned Poi onto the current page of the back stack
 * and then goes back.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.FavoritePorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

/**
 * 收藏夹
 * 
 */
@PageSetting(value = FavoritePorViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class FavoritePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * 普通
     */
    public static final int PAGE_TYPE_NORMAL = 0;
    /**
     * 跳转路线管理
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER = PAGE_TYPE_NORMAL + 1;
    /**
     * 返回选择poi
     */
    public static final int REQUESTCODE_FAVORITE_POI = 1001;

    /**
     * 返回选择poi
     */
    public static final int REQUESTCODE_FAVORITE_HOME = 1002;

    /**
     * 返回选择poi
     */
    public static final int REQUESTCODE_FAVORITE_COMPANY = 1003;

    /**
     * 返回选择poi
     */
    public static final int REQUESTCODE_ROUTE_MANAGER = 1004;

    /**
     * Cached mixin that answers annotation queries for this page; it is null until the first
     * getAnnotation call and is then reused for the life of this page instance.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_FavoritePageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * 注解查询交给切面提供的 mixin，首次使用时创建
     */
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> clas) {
        // Creates the mixin once per page instance; aspectOf throws NoAspectBoundException if the
        // aspect's static setup failed, so the first annotation query is where that failure shows
        // up.
        if (ajc$instance$com_fenmerex_navi_page_setting_FavoritePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_setting_FavoritePageAspect$com_limpidj_android_anno_AnnotationMixin = FavoritePageAspect
                    .aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_FavoritePageAspect$com_limpidj_android_anno_AnnotationMixin
                .getAnnotation(clas);
    }

    /**
     * Result and type data for this page, both kept in the inherited bundle under the two keys
     * below, so they travel with the PageData object itself.
     */
    public static class PoiPageData extends PageData {
        static final String RESULT_CHOOSE_POI = "result_choose_poi";

        static final String RESULT_PAGE_TYPE = "result_page_type";

        public Poi getResult() {
            // Bundle.getSerializable returns null when no Poi has been stored, so callers must
            // handle a null result.
            return (Poi) getBundle().getSerializable(RESULT_CHOOSE_POI);
        }

        public void setResult(Poi result) {
            getBundle().putSerializable(RESULT_CHOOSE_POI, result);
            // change() runs only after the Poi is in the bundle, so anything it triggers sees the
            // new value; setPageType below does not call change().
            change();
        }

        /**
         * 获取收藏夹类型
         * 
         * @return pageType
         * @see #PAGE_TYPE_NORMAL
         * @see #PAGE_TYPE_ROUTE_MANAGER
         */
        public int getPageType() {
            // Falls back to PAGE_TYPE_NORMAL (0) when no type was stored; for example, after
            // setPageType(PAGE_TYPE_ROUTE_MANAGER) the stored 1 is returned instead.
            return getBundle().getInt(RESULT_PAGE_TYPE, PAGE_TYPE_NORMAL);
        }

        /**
         * 设置收藏夹类型
         * 
         * @param pageType
         * @see #PAGE_TYPE_NORMAL
         * @see #PAGE_TYPE_ROUTE_MANAGER
         */
        public void setPageType(int pageType) {
            getBundle().putInt(RESULT_PAGE_TYPE, pageType);
        }
    }

    @Override
    public PoiPageData getPageData() {
        // The cast requires the page to have been opened with a PoiPageData; any other PageData
        // subtype here throws ClassCastException.
        return (PoiPageData) super.getPageData();
    }

    /**
     * 返回数据
     */
    @Override
    public void onPageResult(final int requestCode, final int resultCode, final PageData pageData) {
        super.onPageResult(requestCode, resultCode, pageData);
        // Returns after the base class has handled the result, so a null result only gets the base
        // class's handling.
        if (pageData == null) {
            return;
        }
        // A result carrying this class's own PoiPageData stops here; only other data types are
        // handled further.
        if (!(pageData instanceof PoiPageData)) {
            // Posted to the global handler so the back-stack work runs after this callback
            // returns, not inside the result dispatch.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Only REQUESTCODE_ROUTE_MANAGER (1004) is acted on, and resultCode is not
                    // checked, so any result code for that request is forwarded.
                    if (requestCode == REQUESTCODE_ROUTE_MANAGER) {// 跳转路线管理
                        // For this request code the data must be a MapPoiSelectedPage.PoiPageData;
                        // any other type makes the cast throw inside the runnable.
                        Poi result = ((MapPoiSelectedPage.PoiPageData) pageData).getResult();
                        MapPoiSelectedPage.PoiPageData poiPageData = new MapPoiSelectedPage.PoiPageData();
                        poiPageData.setResult(result);
                        // The current page is read when the runnable runs, not when the result
                        // arrived; it gets RESULT_OK with a fresh data object that holds the same
                        // Poi.
                        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, poiPageData);
                        PageManager.back();
                    }
                }
            });

        }
    }

    /**
     * 竖屏横屏
     */
    @Override
    public int getPageOrientation() {
        // Returns 2 when the common data reports landscape support; otherwise it uses the base
        // class's orientation.
        return HmiCommondata.getG_instance().isSupportLand() ? 2 : super.getPageOrientation();
    }
}
