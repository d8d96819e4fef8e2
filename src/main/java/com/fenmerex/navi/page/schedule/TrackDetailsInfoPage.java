/*
 * Track details page shown over the page beneath it. Its PageSetting comes from
 * TrackDetailsInfoPageAspect through a cached mixin. Its data travels in a Bundle-backed
 * TrackDetailsInfoPageData that holds a key, a type, a page type and a TrailInfo. Orientation
 * switches to 2 when landscape is supported.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.trail.TrailInfo;

import java.lang.annotation.Annotation;

@PageSetting(value = TrackDetailsInfoViewer.class,flag = BasePage.FLAG_SINGLE_TASK,orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,through=true,transparent=true)
public class TrackDetailsInfoPage extends MainFragmentPage implements AnnotationMixin  {
	/**
	 * Constants for pageType; PAGE_TYPE_NORMAL equals the default getPageType returns when nothing
	 * was stored.
	 */
	public static final int PAGE_TYPE_NORMAL = 1;
	public static final int PAGE_TYPE_SHARE = 2;
	public static final int PAGE_TYPE_LIST = 3; 
	private AnnotationMixin annotationMixin;
	
	@Override
	public Annotation getAnnotation(Class annotationType) {
		if(annotationMixin == null) {
			annotationMixin = TrackDetailsInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationType);
	}
	
	
	@Override
	public TrackDetailsInfoPageData getPageData() {
		// Casts the inherited data; throws ClassCastException if the page was given any other
		// PageData subclass.
		return (TrackDetailsInfoPageData) super.getPageData();
	}
	
	@Override
	public int getPageOrientation() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
		return super.getPageOrientation();
	}

	
	/**
	 * 
	 * {@link TrackDetailsInfoPage}的PageData
	 * 
	 *
	 */
	public static class TrackDetailsInfoPageData extends PageData{

		public int getKey() {
			// Defaults to 0 when no key was stored.
			return getBundle().getInt("key", 0);
		}

		
		public void setKey(int key) {
			getBundle().putInt("key", key); 
			// Each setter except setPageType calls change() after writing the Bundle.
			change();
		}
		
		public int getType() {
			return getBundle().getInt("type", 0);
		}
		
		public void setType(int type) {
			getBundle().putInt("type", type); 
			change();
		}
		
		public int getPageType() {
			// Returns 1, which equals PAGE_TYPE_NORMAL, when no page type was stored.
			return getBundle().getInt("pageType", 1); 
		}
		
		public void setPageType(int type) {
			// Stores the value without calling change(), unlike the other setters.
			getBundle().putInt("pageType", type); 
		}
		
		public TrailInfo getTrailInfo(){
			// Null when no TrailInfo was stored; the cast fails if the key holds another
			// Serializable type.
			return (TrailInfo) getBundle().getSerializable("TrailInfo");
		}
		
		public void setTrailInfo(TrailInfo info){
			getBundle().putSerializable("TrailInfo", info); 
			change();
		}
	}
	
}
