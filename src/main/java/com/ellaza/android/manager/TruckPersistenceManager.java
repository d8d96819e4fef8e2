/*
 * Manages the saved trucks and which one is the default. Each truck is a JSON file through
 * TruckListFileHelper, and the default's key lives in TruckListPreferences.Truck_Default.
 * getDefaultTruck repairs that key when it is absent or points at a missing or unreadable file. It
 * falls back to the last truck that getAllSortTruck returns, or moves a single truck kept in
 * TruckSettingPreferences into a file. changeDefaultTruck writes the key and saves the truck, then
 * notifies the one registered listener only when the key string changed.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.TruckListPreferences;
import com.ellaza.android.preferences.TruckSettingPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * 车辆存储管理类
 * 
 */
public class TruckPersistenceManager {

	/**
	 * Holder idiom: the singleton is built lazily on first access, thread-safe by JVM class
	 * initialization.
	 */
	public static class InstanceHolder {
		public static final TruckPersistenceManager truckPersistenceManager = new TruckPersistenceManager();
	}

	public interface OnDefaultCarChange {
		void onChange();
	}

	/**
	 * Holds a single listener; setmListener replaces any earlier one.
	 */
	private OnDefaultCarChange mListener;

	public Information getDefaultTruck() {
		if (!TruckListPreferences.hasDefaultKey()) {// 文件系统中 默认车辆不存在
			List<Information> sortTrucks = getAllSortTruck();
			if (sortTrucks.size() > 0) {
				// 车辆文件存在,默认车辆发生改变
				Information lastTruck = sortTrucks.get(sortTrucks.size() - 1);
				// The last element comes from listFiles order, which the platform does not
				// guarantee, so the chosen truck can vary by device.
				changeDefaultTruck(lastTruck);
				return lastTruck;
			} else {
				// preference中原来有车辆信息且没有保存到文件中
				Information info = new Information();
				info.city = TruckSettingPreferences.TRUCK_CITY.get();
				info.licence = TruckSettingPreferences.TRUCK_LICENCE.get();

				// The preference record is moved over only if both city and licence are non-empty;
				// otherwise no default exists.
				if (!TextUtils.isEmpty(info.city)
						&& !TextUtils.isEmpty(info.licence)) {
					info.typeWeight = TruckSettingPreferences.TRUCK_TYPE
							.get();
					info.height = TruckSettingPreferences.TRUCK_HEIGHT.get();

					info.width = TruckSettingPreferences.TRUCK_WIDTH.get();
					info.weight = TruckSettingPreferences.TRUCK_WEIGHT.get();
					info.axleNumber = TruckSettingPreferences.TRUCK_AXLE_NUMBER
							.get();
					info.axleWeight = TruckSettingPreferences.TRUCK_AXLE_WEIGHT
							.get();
					info.length = TruckSettingPreferences.TRUCK_LENGTH.get();
					info.brandModelTxt = TruckSettingPreferences.TRUCK_BRANDMODEL_TXT
							.get();
					info.brandModelImg = TruckSettingPreferences.TRUCK_BRANDMODEL_IMG
							.get();

					info.vehicleStatus = TruckSettingPreferences.TRUCK_VEHICLE_STATUS
							.get();
					info.emptyWeight = TruckSettingPreferences.TRUCK_EMPTY_WEIGHT
							.get();

					info.loadWeight = TruckSettingPreferences.TRUCK_LOAD_WEIGHT
							.get();
					info.nationalStandard = TruckSettingPreferences.TRUCK_NATIONAL_STANDARD
							.get();
					info.commonTyre = TruckSettingPreferences.TRUCK_COMMON_TYRE
							.get();
					info.commonOil = TruckSettingPreferences.TRUCK_COMMON_OIL
							.get();

					// Saving through changeDefaultTruck writes the file before removeAll clears
					// the preferences, so the data is never lost between the two steps.
					changeDefaultTruck(info);
					// 清空preference中的车辆信息
					TruckSettingPreferences.removeAll();
					
					if (Log.isLoggable(LogTag.TRUCK, 3)) {
						Log.i(LogTag.TRUCK, " -->> , this = " + this
								+ ", defaultTruck = " + info);
					}
					return info;
				}
				// With no files and no preference record, the key is set to "".
				changeDefaultTruck(null);
				return null;
			}

		} else {
			try {
				if (Log.isLoggable(LogTag.TRUCK, 3)) {
					Log.i(LogTag.TRUCK, " -->> , this = " + this
							+ ", defaultTruck = "
							+ TruckListPreferences.Truck_Default.get());
				}
				// getTruckFile also creates the folder if needed, so the existence check below
				// looks only at the file.
				File defaultTruckFile = TruckListFileHelper.getTruckFile(TruckListPreferences.Truck_Default.get());
				if (defaultTruckFile != null && !defaultTruckFile.exists()) {
					List<Information> sortTrucks = getAllSortTruck();
					// If the key names a missing file, another truck takes over; with none left,
					// the key is cleared.
					if (sortTrucks.size() > 0) {
						// 车辆文件存在,默认车辆发生改变
						Information lastTruck = sortTrucks.get(sortTrucks.size() - 1);
						changeDefaultTruck(lastTruck);
						return lastTruck;
					} else {
						changeDefaultTruck(null);
					}
				}
				// Gson returns null for empty content, which falls through to the fallback below
				// instead of returning.
				Information info = new Gson().fromJson(
						FileUtils.toString(defaultTruckFile),
						Information.class);
				if (info != null) {
					return info;
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// An empty or corrupt default file: the last listed readable truck becomes default.
			List<Information> sortTrucks = getAllSortTruck();
			if (sortTrucks.size() > 0) {
				Information lastTruck = sortTrucks.get(sortTrucks.size() - 1);
				changeDefaultTruck(lastTruck);
				return lastTruck;
			}
			return null;
		}
	}

	/**
	 * oldDefaultKey.equals needs Truck_Default.get() to return a non-null value.
	 */
	public void changeDefaultTruck(Information defaultTruck) {
		String oldDefaultKey = TruckListPreferences.Truck_Default.get();
		if (defaultTruck == null) {
			// 保存默认车辆,没有默认车辆时清空
			TruckListPreferences.Truck_Default.set("");
		} else {
			TruckListPreferences.Truck_Default.set(defaultTruck.truckKey());
		}
		if (defaultTruck != null) {
			// Saving also stamps addTime on a truck that has never been saved, and refreshes
			// updateTime.
			saveTruck(defaultTruck);
		}

		// Setting the same truck again keeps the key unchanged, so the listener is not notified.
		if (!oldDefaultKey.equals(TruckListPreferences.Truck_Default.get())) {
			if (mListener != null) {
				mListener.onChange();
			}
		}
	}

	/**
	 * 获取所有车辆信息
	 * 
	 */
	public List<Information> getAllSortTruck() {
		List<Information> trucks = new ArrayList<Information>();
		File[] files = TruckListFileHelper.getTruckListFiles();
		Gson gson = new Gson();
		for (File file : files) {
			// Subfolders are skipped; a file that fails to parse or reads as empty is skipped as
			// well.
			if (file != null && file.isDirectory()) {
				continue;
			}
			Information info;
			try {
				info = gson.fromJson(FileUtils.toString(file), Information.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				continue;
			}
			if (info == null) {
				continue;
			}
			// The default goes to index 0 when its key equals addTime as a string; for example,
			// key "1000" matches addTime 1000. The others keep listFiles order.
			if (TruckListPreferences.Truck_Default.get().equals(
					String.valueOf(info.addTime))) { // 默认车辆排在第一位
					trucks.add(0, info);
			} else {
				trucks.add(info);
			}

		}
		return trucks;
	}

	/**
	 * 保存
	 * 
	 * @param data
	 *            车辆信息
	 * @return 保存结果
	 */
	public boolean saveTruck(Information data) {
		// An addTime of 0 marks a truck that was never saved; it is stamped once, while updateTime
		// changes on every save.
		if (data.addTime ==0) {
			data.addTime = System.currentTimeMillis();
		}
		data.updateTime = System.currentTimeMillis();
		try {
			TruckListFileHelper.saveTruck(data);
			return true;
		} catch (JSONException e) {
			// Only a JSONException gives false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除
	 * 
	 * @param data
	 *            车辆信息
	 * @return 删除结果
	 */
	public boolean removeTruck(Information data) {
		// Removing the default clears its key but does not notify mListener.
		if (data.truckKey().equals(TruckListPreferences.Truck_Default.get())) {
			TruckListPreferences.Truck_Default.remove();
		}
		return TruckListFileHelper.delete(data.truckKey());
	}

	public void setmListener(OnDefaultCarChange mListener) {
		this.mListener = mListener;
	}

	/**
	 * Puts larger addTime values first; it returns 1 for equal times and never 0.
	 */
	private static class TruckComparator implements Comparator<Information> {
		@Override
		public int compare(Information lhs, Information rhs) {
			if (lhs.addTime > rhs.addTime) {
				return -1;
			}
			return 1;
		}
	}

}
