/*
 * Holds one map popup for MMapView: its View, integer lon/lat position, type code and visibility
 * flag. draw does nothing here. Two static helpers pick a pixel height for POI and weather popups
 * from the main activity's screen density bucket.
 */
package com.ellaza.android.intermediate.map;

import android.util.DisplayMetrics;
import android.view.View;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class MyPopupView implements MMapView.PopDrawer{
	/**
	 * Type codes passed to setmType.
	 */
	public static final int TYPE_VIA_ADD = 0;
	public static final int TYPE_VIA_DEL = 1;
	public static final int TYPE_ROUTE_TRUCK = 2;
	public static final int TYPE_LIMIT_INFO = 3;
	public static final int TYPE_REPORT_CHOOSE_POINT = 4;
	public static final int TYPE_ROUTE_WEATHER = 5;
	public static final int TYPE_TRIP_DEST = 6;

	/**
	 * Instances come only from this package or subclasses.
	 */
	protected MyPopupView() {
	}

	protected View mView;
	public boolean bVisible = false;
	protected int lon, lat;
	protected int mType;

	public void setLon(int lon) {
		this.lon = lon;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public void setmView(View mView) {
		this.mView = mView;
	}

	public void setmType(int type) {
		this.mType = type;
	}

	public View getmView() {
		return mView;
	}

	@Override
	public
	void draw() {
	}

	/**
	 * Hiding sets the view INVISIBLE, so it keeps its layout space; passing true only sets the
	 * flag and does not show the view.
	 */
	public void setbVisible(boolean visible) {
		bVisible = visible;
		if (!bVisible && mView != null) {
			mView.setVisibility(View.INVISIBLE);
		}
	}


	public boolean isbVisible() {
		return bVisible;
	}


	/**
	 * 得到poi的高度
	 */
	public static int getPoiHeight(){
		int height=0;
		try {
			DisplayMetrics metrics=new DisplayMetrics();
			GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int dpi=metrics.densityDpi;

			// Each bucket includes its upper bound: 240 dpi (DENSITY_HIGH) gives 44 px, and
			// anything above DENSITY_XHIGH gives 85 px.
			if(dpi<=DisplayMetrics.DENSITY_MEDIUM){
				height=30;//px
			}else if(dpi<=DisplayMetrics.DENSITY_HIGH){
				height=44;//px				
			}else if(dpi<=DisplayMetrics.DENSITY_XHIGH){
				height=57;//px				
			}
			else{
				height=85;//px
			}
			
			
		} catch (Exception e) {
			// Any failure, for example while reading the display metrics, yields a height of 0.
			height=0;
		}
		return height;
	}
	
	/**
	 * 得到天气的高度
	 */
	public static int getWeatherHeight(){
		int height;
		// Unlike getPoiHeight, this has no try block, so a failure here reaches the caller.
		DisplayMetrics metrics=new DisplayMetrics();
		GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int dpi=metrics.densityDpi;
			
		
		if(dpi<=DisplayMetrics.DENSITY_MEDIUM){
			height=35;//px
		}else if(dpi<=DisplayMetrics.DENSITY_HIGH){
			height=49;//px				
		}else if(dpi<=DisplayMetrics.DENSITY_XHIGH){
			height=64;//px				
		}
		else{
			height=100;//px
		}
		
		return height;
	}

	
}
