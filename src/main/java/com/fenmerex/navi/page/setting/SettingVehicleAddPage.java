/*
 * Hosts the single-task truck add page, which is tied to SettingVehicleAddViewer. onPageResult
 * takes the Information carried by a returned TruckPageData and writes it into this page's own
 * data. It then passes that value to the viewer update chosen by request code 0, 1 or 3.
 * TruckPageData keeps its values in the page bundle under string keys, so this page and whoever
 * sends results here share them through that bundle.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 货车设置添加
 */
@PageSetting(value = SettingVehicleAddViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, flag = BasePage.FLAG_SINGLE_TASK)
public class SettingVehicleAddPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * These are the request codes tested in onPageResult; each one selects which viewer method
     * receives the returned Information.
     */
    private static final int CLICK_INPUT_TYRE = 0;
    private static final int CLICK_INPUT_OIL = 1;
    private static final int CLICK_SELECT_BRAND_MODEL = 3;
    public static final int CLICK_NO_CAR = 1006;
    /**
     * Built on the first getAnnotation call and then reused.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = SettingVehicleAddPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        super.onPageResult(requestCode, resultCode, data);
        // Returns early on a result with no data, once the superclass has already handled it.
        if (data == null) {
            return;
        }
        // Assumes every result sent here is a TruckPageData; any other PageData type throws
        // ClassCastException.
        TruckPageData truckPageData = (TruckPageData) data;
        // Stores the returned Information for every request code on RESULT_OK when it is non-null;
        // the branches below only add a viewer refresh and store it again.
        if (resultCode == Activity.RESULT_OK && truckPageData.getInformation() != null) {
            getPageData().setResultTruck(truckPageData.getInformation());
        }
        // Example: request code 0 with RESULT_OK and non-null Information calls updateTyre, while
        // a cancelled result leaves the viewer unchanged.
        if (requestCode == CLICK_INPUT_TYRE) {
            if (resultCode == Activity.RESULT_OK) {
                Information tyre = truckPageData.getInformation();
                if (tyre != null) {
                    ((SettingVehicleAddViewer) getViewer()).updateTyre(tyre);
                    getPageData().setResultTruck(tyre);
                }
            }
        }
        if (requestCode == CLICK_INPUT_OIL) {
            if (resultCode == Activity.RESULT_OK) {
                Information oil = truckPageData.getInformation();
                if (oil != null) {
                    ((SettingVehicleAddViewer) getViewer()).updateOil(oil);
                    getPageData().setResultTruck(oil);
                }
            }
        }
        // Request code 3 sends the returned Information to updateBrandModel.
        if (requestCode == CLICK_SELECT_BRAND_MODEL) {
            if (resultCode == Activity.RESULT_OK) {
                Information oil = truckPageData.getInformation();
                if (oil != null) {
                    ((SettingVehicleAddViewer) getViewer()).updateBrandModel(oil);
                    getPageData().setResultTruck(oil);
                }
            }
        }
    }

    @Override
    public int getPageOrientation() {
		return HmiCommondata.getG_instance().isSupportLand() ? 2
				: super.getPageOrientation();
	}

    /**
     * Narrows the page data type, which holds only when the page was started with a TruckPageData.
     */
    @Override
    public TruckPageData getPageData() {
        return (TruckPageData) super.getPageData();
    }

    /**
     * Stores all values in the page bundle except position, which is a plain field.
     */
    public static class TruckPageData extends AbsSearchPageData {

        /**
         * Returns null when nothing has been stored under the key.
         */
        public Information getInformation() {
            return getBundle().getParcelable("TRUCK_EDIT_INFO");
        }

        /**
         * Only this setter and setType call change() after writing; the other setters only write.
         */
        public void setResultTruck(Information info) {
            getBundle().putParcelable("TRUCK_EDIT_INFO", info);
            change();
        }

        public String getPageTag() {
            return getBundle().getString("FROM_TRUCK_TAG");

        }

        public void setPageTag(String tag) {
            getBundle().putString("FROM_TRUCK_TAG", tag);
        }

        public String getTruckOil() {
            return getBundle().getString("TRUCK_EDIT_INFO");
        }

        public void setTruckOil(String oil) {
            getBundle().putString("TRUCK_EDIT_INFO", oil);
        }

        public String getTruckTyre() {
            return getBundle().getString("TRUCK_EDIT_INFO");
        }

        public void setTruckTyre(String tyre) {
            getBundle().putString("TRUCK_EDIT_INFO", tyre);
        }

        /**
         * Lives on the object itself, not in the bundle.
         */
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }


        /**
         * Returns 0 when no type has been stored.
         */
        public int getType() {
            return getBundle().getInt("type", 0);
        }

        public void setType(int type) {
            // Writes the type and then calls change(), in the same way as setResultTruck.
            getBundle().putInt("type", type);
            change();
        }
    }
}
