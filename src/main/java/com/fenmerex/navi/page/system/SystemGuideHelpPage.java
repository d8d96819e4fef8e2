/*
 * Declares the guide help page, a single-task page backed by SystemGuideHelpViewer whose
 * annotation lookups go through SystemGuideHelpPageAspect rather than reflection. Its nested page
 * data keeps a page type, a guide page type, a returned POI, an end POI, a POI list and a trial ID
 * as entries in the base PageData bundle, each read back by its own key. setTheme leaves
 * full-screen mode and colours the main activity's status bar.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemGuideHelpViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

@PageSetting(value = SystemGuideHelpViewer.class, flag = BasePage.FLAG_SINGLE_TASK, orientation = Configuration.ORIENTATION_PORTRAIT
         , transparent = false, through = false)
public class SystemGuideHelpPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Built on the first getAnnotation call and reused for the rest of the page's life.
     */
    private AnnotationMixin annotationMixin;
    /**
     * Bundle key shared by getReturnPoiObj and setReturnPoiObj; both must use the same string or
     * the getter returns null.
     */
    private static final String SEARCH_POI_RETURN = "search_poi_return";
    /**地图页**/
    public static final int PAGE_TYPE_MAP = 1;
    public static final int PAGE_TYPE_ROUTE = 2;
    public static final int PAGE_TYPE_SETTING = 3;
    /**专家路线**/
    public static final int PAGE_TYPE_EXP_ROUTE = 4;
    public static final int PAGE_TYPE_SAFE_ROUTE = 5;
    /**导航中**/
    public static final int PAGE_TYPE_GUIDE = 6;


    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // aspectOf throws NoAspectBoundException if the aspect singleton was never created;
        // otherwise the mixin is built once and later calls reuse it.
        if(annotationMixin == null) {
            annotationMixin = SystemGuideHelpPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public SystemGuideHelpPageData getPageData() {
        // The cast assumes the page was opened with a SystemGuideHelpPageData; any other PageData
        // subclass makes this throw ClassCastException.
        return (SystemGuideHelpPageData) super.getPageData();
    }

    @Override
    public void setTheme() {
        // Full-screen mode is switched off before the status bar is tinted with a fixed ARGB
        // colour on the main activity.
        setFullScreen(false);
        StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), 0xFF7A7A7A);
    }


    /**
     * Typed accessors over the PageData bundle; a getter finds its value only if the matching
     * setter used the identical string key.
     */
    public static class SystemGuideHelpPageData extends PageData {

        public int getPageType() {
            // Bundle.getInt yields 0 when the key was never set, so an unset type reads as 0.
            return getBundle().getInt("pageType");
        }

        public void setPageType(int pageType) {
            getBundle().putInt("pageType", pageType);
        }
        
        public int getGuidePageType() {
            return getBundle().getInt("guidePageType");
        }
        
        public void setGuidePageType(int guidePageType) {
            getBundle().putInt("guidePageType", guidePageType);
        }

        public Poi getReturnPoiObj() {
            // Returns null when nothing was stored; a stored value of another Serializable type
            // fails the cast.
            return (Poi) getBundle().getSerializable(SEARCH_POI_RETURN);
        }

        public void setReturnPoiObj(Poi mReturnPoiObj) {
            getBundle().putSerializable(SEARCH_POI_RETURN, mReturnPoiObj);
            // Unlike the other setters, this one also calls change() on the base PageData after
            // writing the bundle.
            change();
        }
        
        public Poi getEndPoi() {
            return (Poi) getBundle().getSerializable("endPoi");
        }

        public void setEndPoi(Poi endPoi) {
            getBundle().putSerializable("endPoi", endPoi);
        }

        public ArrayList<Poi> getPoiList() {
            // Unchecked cast: the element type is not verified here, and null comes back when no
            // list was stored.
            return (ArrayList<Poi>) getBundle().getSerializable("poilist");
        }

        public void setPoiList(ArrayList<Poi> poiList) {
            getBundle().putSerializable("poilist", poiList);
        }

        public int getTrialID() {
            // Reads 0 when no trial ID was set, so a stored 0 cannot be told apart from an unset
            // value.
            return getBundle().getInt("trialID");
        }

        public void setTrialID(int trialID) {
            getBundle().putInt("trialID", trialID);
        }
        
        
    }
}
