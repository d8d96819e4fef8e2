/*
 * Exposes native regulation lookups for a map point, a vehicle and a planned time through one
 * shared instance, plus per-index lookups of a regulation's vehicle type, description, display
 * rectangle and id. onRegulationResult converts the map-level flag to a RestrictionStatus value
 * and relays it, with the other results, to a single static listener.
 */
package com.ellaza.android.logic;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

public class RegulationInquire {
	
	public static interface RegulationInquireListener {
		public void onRegulationResult(int isMapRegulated, int isCurrRegulated, int type, int id);
	}
	
	/**
	 * The instance is created once, through class initialization, when getInstance first touches
	 * InstanceHolder.
	 */
	public static final class InstanceHolder{
		public static final RegulationInquire regulationInquire = new RegulationInquire();
	}
	
	public static RegulationInquire getInstance(){
		return InstanceHolder.regulationInquire;
	}
	
	public native boolean nativeIsCityRegulationExsist( Point geoPoint );

	public native int nativeIsPtEnterRegulation(final Point geoPoint, final VehicleInfo vehicleInfo, final DateTime planDate );

	public native void nativeIsPtInRegulation(final Point geoPoint, final VehicleInfo vehicleInfo, final DateTime planDate );
	
	public native int isRegulationValid(final int index, final VehicleInfo vehicleInfo, final DateTime planDate);
	
	public native int getRegulationVechileTypeAtIndex(final int index);
	
	public native String  getRegulationDescriptionAtIndex(final int index);
	
	public native Rect setRegulationDisplayAtIndex(final int index);
	
	public native long getRegulationIdAtIndex(final int index);

	/**
	 * All callers share this field. setListener replaces any earlier listener, and null stops
	 * forwarding.
	 */
	static RegulationInquireListener m_listener;
	
	public static void setListener(final RegulationInquireListener listener){
		m_listener = listener;
	}
	
	public static void onRegulationResult(boolean isMapExistRegulation, 
					  int isPtInRegulation, int nRegulatIndex, int regulationId,
					  VehicleInfo vehicleInfo ) {
		
		// The boolean becomes RestrictionStatus.YES or NO, so listeners receive an int like the
		// other arguments.
		int pointExistRegulation = RestrictionStatus.NO;
		if(isMapExistRegulation == true){
			pointExistRegulation = RestrictionStatus.YES;
		}
		
		// Reading the field once keeps the null check and the call on the same listener, even if
		// setListener runs in between.
		RegulationInquireListener listener = m_listener;
		if(listener != null){
			listener.onRegulationResult(pointExistRegulation,isPtInRegulation,nRegulatIndex,regulationId);
		}
	}
	
}
