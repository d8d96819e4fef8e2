/*
 * Serves a per-user car table in the SQLite file car.db through a ContentProvider, selecting the
 * table from the content URI. The static UriMatcher maps four URI shapes to codes, and query,
 * insert, update and delete each switch on that code. The static myTableName is shared state: a
 * car_table/<id> query changes it, and every later car and car/<id> request reads or writes
 * whichever table was picked last. createTable and upgradeDatabaseTable keep each table's schema
 * current when the database opens and again on each per-user query. Each change calls notifyChange
 * on the request URI, and each query cursor watches its own URI.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarProvider extends ContentProvider {
	private static final String DATABASE_NAME = "car.db";
	private static final int DATABASE_VERSION = 2;
	private static final String CAR_TABLE_NAME = "table_car";
	/**
	 * Table used by car and car/<id> requests. Because it is static, the change made by a
	 * car_table query applies to every instance and every later call. User "42" gives
	 * "table_car_42"; user "0" keeps "table_car".
	 */
	private static String myTableName = "table_car";
	private static final UriMatcher sUriMatcher;
	private static HashMap<String, String> carProjectionMap;
	private static final int CAR = 1;
	private static final int CAR_ID = 2;
	private static final int CAR_TABLENAME = 3;
	private static final int CAR_USERID = 4;
	/**
	 * Row limit for the probe query in getColumns. It starts at 1 and goes up by one after each
	 * probe that does not throw.
	 */
	private int limitIndex=1;

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Opening an older car.db runs onUpgrade, and opening a newer one runs onDowngrade.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Only the current myTableName is built here; query creates the per-user tables when
			// first needed.
			createTable(db, myTableName);
		}

		/**
		 * "IF NOT EXISTS" lets query call this on every per-user request without error, and any
		 * exception from the statement is caught here and not rethrown.
		 */
		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS  "
						+ tableName
						+ " (_id INTEGER PRIMARY KEY,"
						+ "vechileType NUMBER,"
						+ "city TEXT,"
						+ "licence TEXT,"
						+ "typeWeight TEXT,"
						+ "brandModelTxt TEXT,"
						+ "brandModelImg NUMBER,"
						+ "icon TEXT,vehicleStatus TEXT,length TEXT,trainLength TEXT,width TEXT,trainWidth TEXT,height TEXT,trainHeight TEXT,emptyWeight TEXT,"
						+ "trainEmptyWeight TEXT,loadWeight TEXT,trainLoadWeight TEXT,weight TEXT,trainWeight TEXT,currentWeight TEXT,trainCurrentWeight TEXT,axleNumber TEXT,trainAxleNumber TEXT,"
						+ "axleWeight TEXT,"
						+ "trainAxleWeight TEXT,"
						+ "nationalStandard TEXT,"
						+ "commonTyre TEXT," + "commonOil TEXT," + "addTime TEXT,"
						+ "updatetime NUMBER,hash NUMBER,localstatus NUMBER,"
						+ "typeEnergy NUMBER,"
						+ "plateColor NUMBER,"
						+ "oilConsumption NUMBER"
						
						+ ");");

			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Ignores both version numbers and only adds the columns the current table lacks.
			upgradeDatabaseTable(db,myTableName);
		}
		
		/**
		 * Adds typeEnergy, plateColor and oilConsumption as NUMBER columns when they are missing.
		 * If the column probe returned null, all three ALTERs are tried. If any ALTER throws, the
		 * table is dropped and rebuilt with the full schema, and its rows are lost.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db,String tableName){
			List<String> columns = getColumns(db, tableName);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = "
						+ columns);
			}
			String altercar = "ALTER TABLE " + tableName + " ADD ";
			try {
				
				if (columns == null || !columns.contains("typeEnergy"))
					db.execSQL(altercar + "typeEnergy NUMBER");
				if (columns == null   || !columns.contains("plateColor") )
					db.execSQL(altercar + "plateColor NUMBER");
				if (columns == null || !columns.contains("oilConsumption"))
					db.execSQL(altercar + "oilConsumption NUMBER");
			} catch (Exception ex) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:"+ex);//升级异常时删除重建表
				}
				// Dropping before createTable makes "IF NOT EXISTS" build a fresh table with every
				// column, even when an ALTER stopped partway.
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
					createTable(db, tableName);
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {

				// The default onDowngrade throws SQLiteException, so a newer file ends up with an
				// empty current table in this schema.
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException ex) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:"+ex);//降级异常时删除重建表
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
					onCreate(db);
			}

		}

	}

	private DatabaseHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Opening the database here runs the helper's create or upgrade first. The explicit
		// upgrade call after it adds the three columns even when the version number did not
		// change.
		mOpenHelper = new DatabaseHelper(getContext());
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	/**
	 * Runs SELECT * only to read column names from the cursor, which works even on an empty table.
	 * Returns null when the query throws, for example when the table is missing.
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableName) {
		List<String> ret = null;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT "+limitIndex, null);
			if (c != null) {
				ret = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			}
				limitIndex++;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Dispatches on the matched code; any other URI throws IllegalArgumentException.
		switch (sUriMatcher.match(uri)) {
		case CAR:
			qb.setTables(myTableName);
			break;
		case CAR_ID:
			qb.setTables(myTableName);
			qb.setProjectionMap(carProjectionMap);
			// Path segment 1 is the row id, so "car/5" adds "_id=5" to WHERE, and this is ANDed
			// with any selection the caller passes.
			qb.appendWhere(CarProviderConfigs.Car._ID + "=" + uri.getPathSegments().get(1));
			break;
		case CAR_TABLENAME:
			// Switches myTableName for all later car and car/<id> calls, then makes sure the table
			// exists and has every column. "car_table/0" selects the base "table_car".
			String userId = uri.getPathSegments().get(1);
			myTableName = CAR_TABLE_NAME
					+ (userId.equals("0") ? "" : ("_" + userId));
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			qb.setTables(myTableName);
			qb.setProjectionMap(carProjectionMap);
			break;
		case CAR_USERID:
			// Reads one user's table without touching myTableName.
			String requestedUserId = uri.getPathSegments().get(1);
			String tableName = CAR_TABLE_NAME
					+ (requestedUserId.equals("0") ? "" : ("_" + requestedUserId));
			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, tableName);
			qb.setTables(tableName);
			qb.setProjectionMap(carProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Sorts by _id when StringUtil.isNull reports no sort order.
		String orderBy = StringUtil.isNull(sortOrder) ? CarProviderConfigs.Car.DEFAULT_SORT_ORDER
				: sortOrder;
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Lets the cursor refresh when notifyChange fires for this same URI.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// Only the car and car/<id> URIs have a MIME type; the per-user URIs throw here.
		switch (sUriMatcher.match(uri)) {
		case CAR:
			return CarProviderConfigs.Car.CONTENT_TYPE;
		case CAR_ID:
			return CarProviderConfigs.Car.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Accepts only the plain car URI and writes into the current myTableName. Because the values
	 * are copied, the caller's ContentValues does not gain the updatetime stamp. Passing LICENCE
	 * as the null-column hack lets empty values still insert a row.
	 */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		if (sUriMatcher.match(uri) != CAR) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		if (!values.containsKey(CarProviderConfigs.Car.UPDATE_TIME)) {
			values.put(CarProviderConfigs.Car.UPDATE_TIME, System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId = db.insert(myTableName, CarProviderConfigs.Car.LICENCE, values);
		if (rowId > 0) {
			// The returned car/<rowId> URI does not record which user table got the row.
			Uri carUri = ContentUris.withAppendedId(CarProviderConfigs.Car.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(carUri, null);
			return carUri;
		}
		// db.insert returns -1 on failure, so this is reached then.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		// car deletes from myTableName, where a null where clause removes every row.
		// car_userid/<id> deletes from that user's table without switching myTableName.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String finalWhere;
		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case CAR:
			count = db.delete(myTableName, where, whereArgs);
			break;
		case CAR_ID:
			String id = uri.getPathSegments().get(1);
			// For "car/7" with where "localstatus=1", this gives "_id=7 AND (localstatus=1)".
			finalWhere = CarProviderConfigs.Car._ID + "=" + id
					+ (!StringUtil.isNull(where) ? " AND ("+where+")" : "");
			count = db.delete(myTableName, finalWhere, whereArgs);
			break;
		case CAR_USERID:
			String userId = uri.getPathSegments().get(1);
			String tableName = CAR_TABLE_NAME
					+ (userId.equals("0") ? "" : ("_" + userId));
			count = db.delete(tableName, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// Puts the timestamp straight into the caller's values object, so values must not be null.
		if (!values.containsKey(CarProviderConfigs.Car.UPDATE_TIME)) {
			values.put(CarProviderConfigs.Car.UPDATE_TIME, System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;
		switch (sUriMatcher.match(uri)) {
		case CAR:
			count = db.update(myTableName, values, where, whereArgs);
			break;
		case CAR_ID:
			// Builds "_id = <id>" plus any where clause the same way delete does. Update has no
			// per-user case, so it always uses myTableName.
			String movieId = uri.getPathSegments().get(1);
			count = db.update(myTableName, values,
					CarProviderConfigs.Car._ID
							+ " = "
							+ movieId
							+ (!StringUtil.isNull(where) ? " AND ("
									+ where + ")" : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Looks for the column name as a LIKE substring of the table's CREATE text in sqlite_master.
	 * This means "weight" also matches a table that only has "typeWeight". Returns false when the
	 * check throws.
	 */
	public boolean isColumnExist(String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = this.mOpenHelper.getReadableDatabase();
			// 查询一行
			String sql = "select count(1) as c from sqlite_master where type ='table' and name = ? and sql like ?";
			cursor = database.rawQuery(sql, new String[] { tableName.trim(),
					"%" + columnName.trim() + "%" });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	static {
		// The literal authority for the "car" pattern is the same string as
		// CarProviderConfigs.AUTHORITY.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher
				.addURI("com.fenmerex.truck.mobilesdk.mapbarmap.db.CarProvider", "car", CAR);
		sUriMatcher.addURI(CarProviderConfigs.AUTHORITY, "car/#", CAR_ID);
		// 切换当前用户的车辆表
		sUriMatcher.addURI(CarProviderConfigs.AUTHORITY, "car_table/#",
				CAR_TABLENAME);
		// 按用户id访问车辆表
		sUriMatcher.addURI(CarProviderConfigs.AUTHORITY, "car_userid/#",
				CAR_USERID);

		// Maps each column to itself under the same name. query sets this map for car/<id>,
		// car_table and car_userid requests, but not for plain car requests.
		carProjectionMap = new HashMap<String, String>();
		carProjectionMap.put(CarProviderConfigs.Car._ID, CarProviderConfigs.Car._ID);
		carProjectionMap.put(CarProviderConfigs.Car.VECHILE_TYPE, CarProviderConfigs.Car.VECHILE_TYPE);
		// 已选车牌归属地
		carProjectionMap.put(CarProviderConfigs.Car.CITY, CarProviderConfigs.Car.CITY);
		// 车牌信息
		carProjectionMap.put(CarProviderConfigs.Car.LICENCE, CarProviderConfigs.Car.LICENCE);
		// 车辆厂牌空载（UN/EC）
		carProjectionMap.put(CarProviderConfigs.Car.TYPE_WEIGHT, CarProviderConfigs.Car.TYPE_WEIGHT);
		// 车辆厂牌
		carProjectionMap.put(CarProviderConfigs.Car.BRAND_MODEL_TXT,CarProviderConfigs.Car.BRAND_MODEL_TXT);
		// 车辆图片
		carProjectionMap.put(CarProviderConfigs.Car.BRAND_MODEL_IMG, CarProviderConfigs.Car.BRAND_MODEL_IMG);
		// ic标
		carProjectionMap.put(CarProviderConfigs.Car.ICON, CarProviderConfigs.Car.ICON);
		// 车辆状态
		carProjectionMap.put(CarProviderConfigs.Car.VEHICLE_STATUS, CarProviderConfigs.Car.VEHICLE_STATUS);
		// 车辆长度（m）
		carProjectionMap.put(CarProviderConfigs.Car.LENGTH, CarProviderConfigs.Car.LENGTH);
		// 挂车长度（m）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_LENGTH, CarProviderConfigs.Car.TRAIN_LENGTH);
		// 车辆宽度（m）
		carProjectionMap.put(CarProviderConfigs.Car.WIDTH, CarProviderConfigs.Car.WIDTH);
		// 挂车宽度（m）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_WIDTH, CarProviderConfigs.Car.TRAIN_WIDTH);
		// 车辆高度（m）
		carProjectionMap.put(CarProviderConfigs.Car.HEIGHT, CarProviderConfigs.Car.HEIGHT);
		// 挂车高度（m）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_HEIGHT, CarProviderConfigs.Car.TRAIN_HEIGHT);
		// 空车质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.EMPTY_WEIGHT, CarProviderConfigs.Car.EMPTY_WEIGHT);
		// 挂车空车质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT,	CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT);
		// 核定载重质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.LOAD_WEIGHT, CarProviderConfigs.Car.LOAD_WEIGHT);
		// 挂车核定载重质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT,CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT);
		// 总重量即最大总质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.WEIGHT, CarProviderConfigs.Car.WEIGHT);
		// 挂车总重量（t）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_WEIGHT,CarProviderConfigs.Car.TRAIN_WEIGHT);
		// 当前质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.CURRENT_WEIGHT,	CarProviderConfigs.Car.CURRENT_WEIGHT);
		// 挂车当前质量（t）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT,CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT);
		// 轴数
		carProjectionMap.put(CarProviderConfigs.Car.AXLE_NUMBER, CarProviderConfigs.Car.AXLE_NUMBER);
		// 挂车轴数
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_AXLE_NUMBER,	CarProviderConfigs.Car.TRAIN_AXLE_NUMBER);
		// 轴荷（t）
		carProjectionMap.put(CarProviderConfigs.Car.AXLE_WEIGHT, CarProviderConfigs.Car.AXLE_WEIGHT);
		// 挂车轴荷（t）
		carProjectionMap.put(CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT,	CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT);
		// 环保标准
		carProjectionMap.put(CarProviderConfigs.Car.NATIONAL_STANDARD,	CarProviderConfigs.Car.NATIONAL_STANDARD);
		// 推荐轮胎型号
		carProjectionMap.put(CarProviderConfigs.Car.COMMON_TYRE, CarProviderConfigs.Car.COMMON_TYRE);
		// 推荐驱动型号
		carProjectionMap.put(CarProviderConfigs.Car.COMMON_OIL, CarProviderConfigs.Car.COMMON_OIL);
		// 添加时间
		carProjectionMap.put(CarProviderConfigs.Car.ADD_TIME, CarProviderConfigs.Car.ADD_TIME);
		// 操作时间
		carProjectionMap.put(CarProviderConfigs.Car.UPDATE_TIME,CarProviderConfigs.Car.UPDATE_TIME);
		// Stored as NUMBER in the table.
		carProjectionMap.put(CarProviderConfigs.Car.HASH, CarProviderConfigs.Car.HASH);

		// 本地添加状态
		carProjectionMap.put(CarProviderConfigs.Car.LOCAL_STATUS, CarProviderConfigs.Car.LOCAL_STATUS);
		//新能源
		carProjectionMap.put(CarProviderConfigs.Car.TYPE_ENERGY, CarProviderConfigs.Car.TYPE_ENERGY);
		// These two columns and typeEnergy are added to older tables by upgradeDatabaseTable.
		carProjectionMap.put(CarProviderConfigs.Car.PLATE_COLOR, CarProviderConfigs.Car.PLATE_COLOR);
		carProjectionMap.put(CarProviderConfigs.Car.OIL_CONSUMPTION, CarProviderConfigs.Car.OIL_CONSUMPTION);
	}
}
