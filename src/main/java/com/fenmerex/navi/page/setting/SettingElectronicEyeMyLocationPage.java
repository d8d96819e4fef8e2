/*
 * Defines the my-location page for electronic-eye settings, whose input and selected result travel
 * in a PoiPageData. Most of its values (the Poi, the chosen result, the click type and the
 * position) are kept in the page data's bundle, and each setter then calls change(). The
 * UserCameraData is the exception: it sits in a plain field without change(). Annotation lookups
 * go through a mixin built lazily by SettingElectronicEyeMyLocationPageAspect. The orientation
 * becomes 2 when HmiCommondata reports isSupportLand().
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeMyLocationViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.navi.UserCameraData;

import java.lang.annotation.Annotation;

/**
 * 我的位置界面Page,通过PoiPageData传递Poi的详细信息,如名称,地址,等等信息
 *
 */
@PageSetting(value = SettingElectronicEyeMyLocationViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT,
		through = false, transparent = false)
public class SettingElectronicEyeMyLocationPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * 点击了我的位置坐标
	 */
	public final static int CLICK_MY_LOCATION = 0x00;
	/**
	 * 点击了结果项
	 */
	public final static int CLICK_LIST_ITEM = 0x01;
	/**
	 * 点击了地图兴趣点
	 */
    public final static int CLICK_MAP_POI = 0x02;
	/**
	 * 点击了电子眼列表项
	 */
	public final static int CLICK_ELECTRONIC_LIST_ITEM = 0x03;

	/**
	 * Null until getAnnotation first runs; after that it is the mixin reused for every lookup on
	 * this page.
	 */
	private AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf() throws if the aspect singleton was not created, so in that case the first
			// lookup throws as well.
			ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingElectronicEyeMyLocationPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeMyLocationPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	/**
	 * 传递到我的位置界面的详细信息.此PageData包含关于Poi的详细信息,如名称,地址,等等信息
	 *
	 *
	 */
	public static class PoiPageData extends AbsSearchPageData {
		/**
		 * 我的位置界面选中POI查询结果存放的Key
		 */
		static final String RESULT_SELECT_POI = "result_select_poi";
        /**
         * The cast assumes that only a Poi was stored under the key "POI". Another Serializable
         * type there would throw ClassCastException.
         */
        public Poi getPoi() {
            return (Poi) getBundle().getSerializable(
                    "POI");
        }

        public void setPoi(Poi poi) {
            getBundle().putSerializable("POI", poi);
			// change() runs after the bundle is updated, so anything it triggers sees the new Poi.
			change();
        }
        /**
         * Unlike the bundle-backed values, this field is set without calling change().
         */
        private UserCameraData userCameraData;
		public UserCameraData getUserCameraData() {
			return userCameraData;
		}
		public void setUserCameraData(UserCameraData userCameraData) {
			this.userCameraData = userCameraData;
		}

        public Poi getResult() {
            // Reads the same key that setResult writes, RESULT_SELECT_POI, which is separate from
            // the "POI" key used for the input Poi.
            return (Poi) getBundle().getSerializable(RESULT_SELECT_POI);
        }

        public void setResult(Poi result) {
            getBundle().putSerializable(RESULT_SELECT_POI, result);
			change();
        }


        public int getType() {
            // When no type was stored, this returns CLICK_MY_LOCATION, so a new page data reads as
            // a click on the my-location point.
            return getBundle().getInt("type", CLICK_MY_LOCATION);
        }
		/**
		 * 点击了我的位置按钮,点击了列表项,点击了地图兴趣点,点击了电子眼列表项
		 */
		public void setType(int type) {
			// Expected to be one of the CLICK_ constants above, but any int is stored as given.
			getBundle().putInt("type", type);
			change();
		}

		public void setPosition(int position) {
			getBundle().putInt("position", position);
			change();
		}
		public int getPosition() {
			// This call passes no explicit default, unlike getType.
			return getBundle().getInt("position");
		}
	}

	/**
	 * 获得PageData对象
	 */
	@Override
	public PoiPageData getPageData() {
		// The page must be opened with a PoiPageData, or this cast throws ClassCastException.
		return (PoiPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// This is read on each call, so the orientation follows the current HmiCommondata value.
		if(HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

}
