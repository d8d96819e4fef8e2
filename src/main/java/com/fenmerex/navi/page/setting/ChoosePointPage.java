/*
 * A page for choosing a point. After a successful result it goes back either to the route manager
 * or to the previous page. onPageResult calls the base class first, then queues the navigation on
 * the global handler instead of running it inside this callback. PoiPageData keeps the chosen Poi,
 * a type code and a search key in the page data bundle. setResult also calls change(), while the
 * other setters do not. The orientation is 2 when landscape support is reported; otherwise the
 * base class decides.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.ChoosePointPorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

/**
 * <p>Title:选择途径点查询页面 </p>
 */

@PageSetting(value = ChoosePointPorViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class ChoosePointPage extends MainFragmentPage {

    /**
     * 收藏点
     */
    public static final int PAGE_TYPE_FAVORITE = 0;
    /**
     * 家
     */
    public static final int PAGE_TYPE_HOME = 1;
    /**
     * 公司
     */
    public static final int PAGE_TYPE_COMPANY = 2;
    /**
     * 家设置搜索
     */
    public static final int PAGE_TYPE_HOME_SEARCH = 3;
    /**
     * 公司设置搜索
     */
    public static final int PAGE_TYPE_COMPANY_SEARCH = 4;
    static final String RESULT_CHOOSE_POI = "result_choose_poi";//选择的poi点

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        super.onPageResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the page where it is and queues nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The runnable reads data captured from this call. Only a PoiPageData with type 100002
            // goes back to a new RouteManagerPage through back2Page. Null, other PageData, or any
            // other type goes back one page.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 途经点类型返回路线管理页，否则返回上一页
                    if (data instanceof PoiPageData && ((PoiPageData) data).getType() == 100002) {
                        RouteManagerPage page = new RouteManagerPage();
                        PageManager.back2Page(page);
                    } else {
                        PageManager.back();
                    }
                }
            });

        }
    }

    @Override
    public PoiPageData getPageData() {
        // The cast expects the page to have been opened with PoiPageData. Any other PageData
        // subclass throws ClassCastException here.
        return (PoiPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 whenever landscape is supported, overriding the portrait orientation declared
        // in the @PageSetting annotation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }

    public static class PoiPageData extends AbsSearchPageData {


        public Poi getResult() {
            return (Poi) getBundle().getSerializable(RESULT_CHOOSE_POI);
        }

        public void setResult(Poi result) {
            getBundle().putSerializable(RESULT_CHOOSE_POI, result);
            // Only setResult calls change(); setType and setKey write the bundle without it.
            change();
        }

        public int getType() {
            // With no type stored, this returns 3, the same value as PAGE_TYPE_HOME_SEARCH.
            return getBundle().getInt("type", 3);
        }

        public void setType(int type) {
            getBundle().putInt("type", type);
        }

        public String getkey() {
            // Returns null when no key has been stored.
            return getBundle().getString("key");
        }

        public void setKey(String key) {
            getBundle().putString("key", key);
        }
    }

}
