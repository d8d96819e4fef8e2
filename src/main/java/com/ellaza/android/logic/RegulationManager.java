/*
 * Exposes native per-city regulation data through one shared instance: a count per city code, then
 * validity, vehicle type, center point, description, display rectangle and id, each looked up by
 * city code and index. City-level results are relayed unchanged to a single static listener.
 */
package com.ellaza.android.logic;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

public class RegulationManager {
	public static interface RegulationManagerListener {
		public void onRegulationResult(int isMapRegulated, int cityCode);
	}
	
	public static final class InstanceHolder{
		public static final RegulationManager regulationManager = new RegulationManager();
	}
	
	public static RegulationManager getInstance(){
		return InstanceHolder.regulationManager;
	}

	public native void setRegulationDisappear();

	public native int getRegulationCountAtCitycode(final int cityCode);
	
	public native int isRegulationValid( final int cityCode, final int index, final VehicleInfo vehicleInfo, final DateTime planDate);
	
	public native int getRegulationVechileTypeAtIndex(final int cityCode, final int index);

	public native Point getRegualaionCenterAtIndex(final int cityCode, final int index);
	
	public native String getRegulationDescriptionAtIndex(final int cityCode, final int index);
	
	public native Rect setRegualationDisplayAtIndex(final int cityCode, final int index);
	
	public native long getRegulationIdAtIndex(final int cityCode, final int index);

	/**
	 * Restricted vehicle type codes from 1 to 6, pairing local, out-of-area or all vehicles with
	 * car or truck.
	 */
	static public class FilterType{

		public static int RestrictedVehicleType_localCar		=	1;
		public static int RestrictedVehicleType_localTruck 	=	2;
		public static int RestrictedVehicleType_outCar			=	3;
		public static int RestrictedVehicleType_outTruck		=	4;
		public static int RestrictedVehicleType_allCar			=	5;
		public static int RestrictedVehicleType_allTruck		=	6;

	}
	
	/**
	 * One listener serves all callers. A new setListener call replaces the old one, and null
	 * silently drops results.
	 */
	static RegulationManagerListener m_listener;
	
	public static void setListener(final RegulationManagerListener listener){
		m_listener = listener;
	}
	
	/**
	 * Unlike RegulationInquire, the city flag arrives as an int and is passed on without
	 * conversion. The field is read once so that the null check and the call use the same
	 * listener.
	 */
	public static void onCityRegulationListResult(int isMapExistRegulationCity, int cityCode ) {
		RegulationManagerListener listener = m_listener;
		if(listener != null){
			listener.onRegulationResult(isMapExistRegulationCity,cityCode);
		}
	}
	
}
