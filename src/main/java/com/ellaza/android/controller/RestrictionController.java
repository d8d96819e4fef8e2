/*
 * Thin facade over restriction (regulation) data. Methods taking a city code query
 * RegulationManager; those taking only an index, and the point checks, go to RegulationInquire.
 * Point inquiries answer through a listener stored on RegulationInquire, which isPtInRegulation
 * installs and cleanListener removes.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.VehicleInfo;

public class RestrictionController {
	
	public static final class InstanceHolder {
		public static final RestrictionController restrictionController = new RestrictionController();

	}

	public static RestrictionController getInstance() {
		return InstanceHolder.restrictionController;
	}

	/**
	 * 城市限行数量.
	 * 
	 * @param cityCode
	 * @return
	 */
	public int getRegulationCountAtCityCode(final int cityCode) {
		return RegulationManager.getInstance().getRegulationCountAtCitycode(
				cityCode);
	}

	/**
	 * 获得限行文字解释.
	 * 
	 * @param cityCode
	 * @param index
	 * @return
	 */
	public String getRegulationDescriptionAtIndex(final int cityCode,
			final int index) {
		return RegulationManager.getInstance()
				.getRegulationDescriptionAtIndex(cityCode, index);

	}

	/**
	 * 获取限行车辆类型.
	 * 
	 * @param cityCode
	 * @param index
	 * @return
	 */
	public int getRegulationVechileTypeAtIndex(final int cityCode,
			final int index) {
		return RegulationManager.getInstance()
				.getRegulationVechileTypeAtIndex(cityCode, index);

	}

	/**
	 * Index-only lookup answered by RegulationInquire rather than by a city's regulation list.
	 */
	public int getRegulationVechileTypeAtIndex(final int index) {
		return RegulationInquire.getInstance().getRegulationVechileTypeAtIndex(index);
	}
	
	/**
	 * 显示限行区域.
	 * 
	 * @param cityCode
	 * @param index
	 * @return
	 */
	public Rect setRegulationDisplayAtIndex(final int cityCode, final int index) {
		// The render thread stays locked for the duration of the display call and is released
		// before the rectangle is returned.
		NativeEnv.lockSync();// 锁住渲染线程
		Rect rec = RegulationManager.getInstance().setRegualationDisplayAtIndex(
				cityCode, index);
		NativeEnv.unlockSync();// 解锁渲染线程
		return rec;
	}
	
	/**
	 * 设置限行管理的监听
	 * 
	 * @param listener
	 */
	public void setRestrictionListen(RegulationManager.RegulationManagerListener listener) {
		// The listener is set statically on RegulationManager, so a later call replaces the
		// earlier listener.
		RegulationManager.setListener(listener);
	}

	/**
	 * 设置所有的限行都不显示.
	 */
	public void setRegulationDisappear() {
		RegulationManager.getInstance().setRegulationDisappear();
	}

	/**
	 * 判断限行是否有效.
	 * 
	 * @param cityCode
	 * @param index
	 * @param vehicleInfo
	 * @param dateTime
	 * @return
	 */
	public int isRegulationValid(final int cityCode, final int index,
			VehicleInfo vehicleInfo, DateTime dateTime) {
		return RegulationManager.getInstance().isRegulationValid(cityCode,
				index, vehicleInfo, dateTime);
	}

	/**
	 * 设置拍点查找限行范围流程中的listener,
	 * 
	 * @param listener
	 * @param pt
	 * @param vehicleInfo
	 * @param dateTime
	 */
	public void isPtInRegulation(RegulationInquire.RegulationInquireListener listener, Point pt,
			VehicleInfo vehicleInfo, DateTime dateTime) {
		// An inquiry needs vehicle info with a plate number; otherwise the listener gets INVALID
		// at once on the caller's thread, with 0 and the point's coordinates, and the stored
		// inquiry listener is left unchanged.
		if (vehicleInfo != null
				&& !TextUtils.isEmpty(vehicleInfo.plateNumber)) {
			// Registered before the native call so its answer reaches this listener; it stays
			// registered until replaced or cleared by cleanListener.
			RegulationInquire.setListener(listener);
			RegulationInquire.getInstance().nativeIsPtInRegulation(pt,
					vehicleInfo, dateTime);
		} else {
			// pt must be non-null here, since its x and y are read for the callback.
			if (listener != null) {
				listener.onRegulationResult(RestrictionStatus.INVALID, 0,
						pt.x, pt.y);
			}
		}
	}
	
	/**
	 * 取消限行流程.
	 */
	public void cleanListener() {
		RegulationInquire.setListener(null);
	}

	/**
	 * 判断所在点是否在限行范围内
	 * 
	 * @param point
	 * @param vehicleInfo
	 * @param datetime
	 * @return
	 */
	public int isPtEnterRegulation(Point point, VehicleInfo vehicleInfo,
			DateTime datetime) {
		// Without vehicle info the result is 0 and no native query runs.
		if (vehicleInfo == null) {
			return 0;
		} else {
			return RegulationInquire.getInstance().nativeIsPtEnterRegulation(
					point, vehicleInfo, datetime);
		}
	}

	public String getRegulationDescriptionAtIndex(int index) {
		return RegulationInquire.getInstance().getRegulationDescriptionAtIndex(
				index);
	}

	/**
	 * Goes to RegulationInquire and, unlike the city-code overload, runs without NativeEnv
	 * locking.
	 */
	public Rect setRegulationDisplayAtIndex(int index) {
		return RegulationInquire.getInstance()
				.setRegulationDisplayAtIndex(index);
	}

	/**
	 * 判断限行是否有效.
	 * 
	 * @param index
	 * @param vehicleInfo
	 * @param dateTime
	 * @return
	 */
	public int isRegulationValid(int index, VehicleInfo vehicleInfo,
			DateTime dateTime) {
		// Same null-vehicle default of 0 as isPtEnterRegulation; the city-code overload passes a
		// null vehicle through instead.
		if (vehicleInfo == null) {
			return 0;
		}
		return RegulationInquire.getInstance().isRegulationValid(index,
				vehicleInfo, dateTime);
	}

	/**
	 * 获取限行id
	 * @param cityCode 城市code
	 * @param index 限行的位置
	 * @return long型的限行id
	 */
	public long getRegulationIdAtIndex(int cityCode, int index) {
		return RegulationManager.getInstance().getRegulationIdAtIndex(cityCode, index);
	}

	/**
	 * 获取限行id
	 * @param index 限行的位置
	 * @return long型的限行id
	 */
	public long getRegulationIdAtIndex(int index) {
		// Index-based counterpart of the method above, answered by RegulationInquire.
		return RegulationInquire.getInstance().getRegulationIdAtIndex(index);
	}
}
