// Stand-in for ViolationManager of the maker's traffic-violation SDK (not obtainable): the user's
// cars, keyed by plate.
package com.ellaza.violation.manager;

import com.ellaza.violation.bean.CarInfoBean;

import java.util.HashMap;

public class ViolationManager {
	public interface OnCarInfoChangeListener {
		void onCarInfoChange();

		void onSynTimeChange();
	}

	private static final ViolationManager sInstance = new ViolationManager();
	private final HashMap<String, CarInfoBean> mCars = new HashMap<String, CarInfoBean>();
	private OnCarInfoChangeListener mListener;

	public static ViolationManager getInstence() {
		return sInstance;
	}

	public void setOnCarInfoChangeListener(OnCarInfoChangeListener listener) {
		mListener = listener;
	}

	public HashMap<String, CarInfoBean> getCarMap() {
		return mCars;
	}

	public int getCarNum() {
		return mCars.size();
	}

	public void saveUserCars(HashMap<String, CarInfoBean> cars) {
		mCars.clear();
		mCars.putAll(cars);
		if (mListener != null) {
			mListener.onCarInfoChange();
		}
	}

	public void clearAllUserCar() {
		mCars.clear();
		if (mListener != null) {
			mListener.onCarInfoChange();
		}
	}
}
