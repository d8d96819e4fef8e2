/*
 * Stores truck Information records through the car provider, mapping each field by hand. toValues
 * writes 36 columns, and toCar reads them back together with the row _ID. Saving is an upsert by
 * hash: update first, insert only when nothing matched, with results as the RESULT_OK and
 * RESULT_FAIL longs. Reads go through query, which closes its cursor and returns an empty list for
 * a null cursor. The per-user methods append a user id to a base table URI to read, clear or
 * select another user's table.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.db.CarProviderConfigs.Car;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 {@link CarProvider} 读写车辆。一辆车以 hash 标识；localStatus 为 3 的车已在本地删除、
 * 等待同步到服务器，除非指明 includeDeleted 否则不返回。
 */
public class CarProvideUtil {

	/** 操作成功 */
	private static final long RESULT_OK = 0;
	/** 写入失败 */
	private static final long RESULT_FAIL = 2;
	/**
	 * Kept as text because it is passed as a selection argument.
	 */
	private static final String LOCAL_STATUS_DELETE = "3";

	/**
	 * 保存一辆车：已有同一 hash 的车时覆盖它，否则新增
	 * @return 0 成功，2 失败
	 */
	public static long insertCar(Context context, Information car) {
		// A matched update ends here, so an existing hash is overwritten in place rather than
		// duplicated.
		if (updateCarByHash(car) == RESULT_OK) {
			return RESULT_OK;
		}
		try {
			// Reached only when no row has this hash. Provider failures surface as runtime
			// exceptions and become RESULT_FAIL.
			context.getContentResolver().insert(Car.CONTENT_URI, toValues(car));
			return RESULT_OK;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return RESULT_FAIL;
		}
	}

	/**
	 * 按 hash 更新一辆车
	 * @return 0 成功，2 失败(没有这辆车)
	 */
	public static long updateCarByHash(Information car) {
		// Matches on hash alone, whatever the localStatus, so a row marked deleted is overwritten
		// too, including its localStatus.
		int count = GlobalUtil.getContext().getContentResolver().update(Car.CONTENT_URI, toValues(car),
				Car.HASH + " = ?", new String[] { String.valueOf(car.hash) });
		// Zero matched rows means no such car. insertCar relies on this result to decide whether
		// to insert.
		return count > 0 ? RESULT_OK : RESULT_FAIL;
	}

	public static void deleteCar(Information car) {
		// Removes the row outright rather than setting localStatus to 3, the mark the queries
		// filter on.
		GlobalUtil.getContext().getContentResolver().delete(Car.CONTENT_URI, Car.HASH + " = ?",
				new String[] { String.valueOf(car.hash) });
	}

	/** 删除当前用户的全部车辆 */
	public static void deleteAllCar(Context context) {
		// A null selection deletes every row behind CONTENT_URI.
		context.getContentResolver().delete(Car.CONTENT_URI, null, null);
	}

	/** 清空某用户(0 为游客)的表 */
	public static void deleteAllDataByUserid(Context context, int userId) {
		// Example: userId 0 targets CONTENT_TABLE_USER_URI with "0" appended.
		context.getContentResolver().delete(userUri(Car.CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 当前用户的车辆，按添加顺序 */
	public static List<Information> queryCar(boolean includeDeleted) {
		// The clause and its argument switch together: all rows when includeDeleted, otherwise
		// only rows whose localStatus is not 3.
		return query(Car.CONTENT_URI, includeDeleted ? null : Car.LOCAL_STATUS + " <> ?",
				includeDeleted ? null : new String[] { LOCAL_STATUS_DELETE });
	}

	/** hash 对应的车，没有时为 null */
	public static Information queryDefaultCar(int hash) {
		// This lookup also excludes deleted rows, so a hash marked deleted gives null.
		List<Information> list = query(Car.CONTENT_URI, Car.HASH + " = ? AND " + Car.LOCAL_STATUS + " <> ?",
				new String[] { String.valueOf(hash), LOCAL_STATUS_DELETE });
		return list.isEmpty() ? null : list.get(0);
	}

	/** 某牌照(归属地加号码)的车，没有时为 null */
	public static Information queryCarByLicence(String city, String licence) {
		// No localStatus filter here, so a deleted car with the same city and licence is still
		// found. Both values are bound as arguments, not joined into the SQL.
		List<Information> list = query(Car.CONTENT_URI, Car.CITY + " = ? AND " + Car.LICENCE + " = ?",
				new String[] { city, licence });
		// When several rows share a plate, only the first in cursor order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 某车型(vechileType)未删除的车辆数 */
	public static int queryCarCount(int vechileType) {
		// Counts by loading every matching row into objects.
		return query(Car.CONTENT_URI, Car.VECHILE_TYPE + " = ? AND " + Car.LOCAL_STATUS + " <> ?",
				new String[] { String.valueOf(vechileType), LOCAL_STATUS_DELETE }).size();
	}

	/** 某用户(0 为游客)的全部车辆，不切换当前表 */
	public static ArrayList<Information> queryOtherTable(int userId) {
		return query(userUri(Car.CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 切换到某用户(0 为游客)的表 */
	public static void querySetTableName(Context context, int userId) {
		// The rows are not read. The query is made only to select the table, and the cursor is
		// closed straight away.
		Cursor c = context.getContentResolver().query(userUri(Car.CONTENT_TABLE_URI, userId), Car.project, null,
				null, null);
		if (c != null) {
			c.close();
		}
	}

	private static Uri userUri(Uri base, int userId) {
		return Uri.withAppendedPath(base, String.valueOf(userId));
	}

	private static ArrayList<Information> query(Uri uri, String selection, String[] selectionArgs) {
		ArrayList<Information> list = new ArrayList<Information>();
		// Car.project must contain every column toCar reads, or getColumnIndexOrThrow throws while
		// mapping.
		Cursor c = GlobalUtil.getContext().getContentResolver().query(uri, Car.project, selection, selectionArgs, null);
		// A null cursor gives an empty list instead of an exception.
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				list.add(toCar(c));
			}
		} finally {
			// Closed in finally so a mapping failure does not leak the cursor.
			c.close();
		}
		return list;
	}

	/**
	 * Every call writes all 36 columns, so an update overwrites each stored field with the
	 * object's current value, nulls included.
	 */
	private static ContentValues toValues(Information car) {
		ContentValues v = new ContentValues();
		v.put(Car.VECHILE_TYPE, car.vechileType);
		v.put(Car.CITY, car.city);
		v.put(Car.LICENCE, car.licence);
		v.put(Car.TYPE_WEIGHT, car.typeWeight);
		v.put(Car.BRAND_MODEL_TXT, car.brandModelTxt);
		v.put(Car.BRAND_MODEL_IMG, car.brandModelImg);
		v.put(Car.ICON, car.icon);
		v.put(Car.VEHICLE_STATUS, car.vehicleStatus);
		v.put(Car.LENGTH, car.length);
		v.put(Car.TRAIN_LENGTH, car.trainLength);
		v.put(Car.WIDTH, car.width);
		v.put(Car.TRAIN_WIDTH, car.trainWidth);
		v.put(Car.HEIGHT, car.height);
		v.put(Car.TRAIN_HEIGHT, car.trainHeight);
		v.put(Car.EMPTY_WEIGHT, car.emptyWeight);
		v.put(Car.TRAIN_EMPTY_WEIGHT, car.trainEmptyWeight);
		v.put(Car.LOAD_WEIGHT, car.loadWeight);
		v.put(Car.TRAIN_LOAD_WEIGHT, car.trainLoadWeight);
		v.put(Car.WEIGHT, car.weight);
		v.put(Car.TRAIN_WEIGHT, car.trainWeight);
		v.put(Car.CURRENT_WEIGHT, car.currentWeight);
		v.put(Car.TRAIN_CURRENT_WEIGHT, car.trainCurrentWeight);
		v.put(Car.AXLE_NUMBER, car.axleNumber);
		v.put(Car.TRAIN_AXLE_NUMBER, car.trainAxleNumber);
		v.put(Car.AXLE_WEIGHT, car.axleWeight);
		v.put(Car.TRAIN_AXLE_WEIGHT, car.trainAxleWeight);
		v.put(Car.NATIONAL_STANDARD, car.nationalStandard);
		v.put(Car.COMMON_TYRE, car.commonTyre);
		v.put(Car.COMMON_OIL, car.commonOil);
		// addTime is stored as its decimal text, which toCar reads back with getLong. Example:
		// 1500 is written as "1500" and read back as 1500.
		v.put(Car.ADD_TIME, String.valueOf(car.addTime));
		v.put(Car.UPDATE_TIME, car.updateTime);
		// hash is the key that the update, delete and lookup selections match on.
		v.put(Car.HASH, car.hash);
		v.put(Car.LOCAL_STATUS, car.localStatus);
		// energy is stored under TYPE_ENERGY and read back with getInt.
		v.put(Car.TYPE_ENERGY, car.energy);
		v.put(Car.PLATE_COLOR, car.plateColor);
		// fuelCost is stored under OIL_CONSUMPTION and read back with getFloat.
		v.put(Car.OIL_CONSUMPTION, car.fuelCost);
		return v;
	}

	/**
	 * Maps one row at the cursor's current position. The caller moves the cursor.
	 */
	private static Information toCar(Cursor c) {
		Information car = new Information();
		// id comes from the provider's _ID. toValues never writes it, so it only reflects the
		// stored row.
		car.id = c.getInt(c.getColumnIndexOrThrow(Car._ID));
		car.vechileType = c.getInt(c.getColumnIndexOrThrow(Car.VECHILE_TYPE));
		car.city = c.getString(c.getColumnIndexOrThrow(Car.CITY));
		car.licence = c.getString(c.getColumnIndexOrThrow(Car.LICENCE));
		car.typeWeight = c.getString(c.getColumnIndexOrThrow(Car.TYPE_WEIGHT));
		car.brandModelTxt = c.getString(c.getColumnIndexOrThrow(Car.BRAND_MODEL_TXT));
		car.brandModelImg = c.getInt(c.getColumnIndexOrThrow(Car.BRAND_MODEL_IMG));
		car.icon = c.getString(c.getColumnIndexOrThrow(Car.ICON));
		car.vehicleStatus = c.getString(c.getColumnIndexOrThrow(Car.VEHICLE_STATUS));
		car.length = c.getString(c.getColumnIndexOrThrow(Car.LENGTH));
		car.trainLength = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_LENGTH));
		car.width = c.getString(c.getColumnIndexOrThrow(Car.WIDTH));
		car.trainWidth = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_WIDTH));
		car.height = c.getString(c.getColumnIndexOrThrow(Car.HEIGHT));
		car.trainHeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_HEIGHT));
		car.emptyWeight = c.getString(c.getColumnIndexOrThrow(Car.EMPTY_WEIGHT));
		car.trainEmptyWeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_EMPTY_WEIGHT));
		car.loadWeight = c.getString(c.getColumnIndexOrThrow(Car.LOAD_WEIGHT));
		car.trainLoadWeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_LOAD_WEIGHT));
		car.weight = c.getString(c.getColumnIndexOrThrow(Car.WEIGHT));
		car.trainWeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_WEIGHT));
		car.currentWeight = c.getString(c.getColumnIndexOrThrow(Car.CURRENT_WEIGHT));
		car.trainCurrentWeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_CURRENT_WEIGHT));
		car.axleNumber = c.getString(c.getColumnIndexOrThrow(Car.AXLE_NUMBER));
		car.trainAxleNumber = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_AXLE_NUMBER));
		car.axleWeight = c.getString(c.getColumnIndexOrThrow(Car.AXLE_WEIGHT));
		car.trainAxleWeight = c.getString(c.getColumnIndexOrThrow(Car.TRAIN_AXLE_WEIGHT));
		car.nationalStandard = c.getString(c.getColumnIndexOrThrow(Car.NATIONAL_STANDARD));
		car.commonTyre = c.getString(c.getColumnIndexOrThrow(Car.COMMON_TYRE));
		car.commonOil = c.getString(c.getColumnIndexOrThrow(Car.COMMON_OIL));
		car.addTime = c.getLong(c.getColumnIndexOrThrow(Car.ADD_TIME));
		car.updateTime = c.getLong(c.getColumnIndexOrThrow(Car.UPDATE_TIME));
		car.hash = c.getInt(c.getColumnIndexOrThrow(Car.HASH));
		car.localStatus = c.getInt(c.getColumnIndexOrThrow(Car.LOCAL_STATUS));
		car.energy = c.getInt(c.getColumnIndexOrThrow(Car.TYPE_ENERGY));
		car.plateColor = c.getInt(c.getColumnIndexOrThrow(Car.PLATE_COLOR));
		car.fuelCost = c.getFloat(c.getColumnIndexOrThrow(Car.OIL_CONSUMPTION));
		return car;
	}
}
