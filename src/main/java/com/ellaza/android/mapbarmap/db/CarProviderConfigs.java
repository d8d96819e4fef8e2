/*
 * Holds the constants shared with the car ContentProvider: its authority, the three content URIs
 * for the car, car_table and car_userid patterns, two MIME types, and the column names. Each
 * column string must match the CREATE TABLE text in CarProvider exactly, because the provider
 * builds SQL and projection maps from these names.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 类CarProviderConfigs.java 车辆配置
 * 
 */
public final class CarProviderConfigs {

	/**
	 * Must equal the authority the provider's UriMatcher registers, or requests built from these
	 * URIs match nothing and throw.
	 */
	public static final String AUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.CarProvider";

	/**
	 * 车辆表配置
	 * 
	 */
	public static final class Car implements BaseColumns {

		/**
		 * Private so that this holder of constants is never instantiated.
		 */
		private Car() {
		}

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri
				.parse("content://"
						+ AUTHORITY+"/car");

		/**
		 * The content:// style URL for createTable this table
		 */
		public static final Uri CONTENT_TABLE_URI = Uri
				.parse("content://"
						+ AUTHORITY+"/car_table");

		/**
		 * The content:// style URL for get this table name by userid
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri
				.parse("content://"
						+ AUTHORITY+"/car_userid");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of cars.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.car";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * car.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.car";

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		
		/**
		 * The spelling is the stored column name, so changing it would break reads of existing
		 * tables; the column is declared NUMBER.
		 */
		public static final String VECHILE_TYPE = "vechileType";
		
		/**
		 * Stored as TEXT.
		 */
		public static final String CITY = "city";
		
		// 车牌信息
		public static final String LICENCE = "licence";
		
		//车辆厂牌空载（UN/EC）
		public static final String TYPE_WEIGHT = "typeWeight";
		
		//	车辆厂牌
		public static final String BRAND_MODEL_TXT = "brandModelTxt";
		
		/**
		 * Declared NUMBER, unlike most of the descriptive columns, which are TEXT.
		 */
		public static final String BRAND_MODEL_IMG = "brandModelImg";
		
		//	ic标
		public static final String ICON = "icon";
		
		//	车辆状态
		public static final String VEHICLE_STATUS = "vehicleStatus";
		
		//		车辆长度（m）
		public static final String LENGTH = "length";
		
		//挂车长度（m）
		public static final String TRAIN_LENGTH = "trainLength";
		
		/**
		 * Like the other size and weight columns, this is stored as TEXT, so SQL comparisons on it
		 * are text-based.
		 */
		public static final String WIDTH = "width";
		
		/**
		 * TEXT column, the trailer counterpart of WIDTH.
		 */
		public static final String TRAIN_WIDTH = "trainWidth";
		
		///车辆高度（m）
		public static final String HEIGHT = "height";
		
		//挂车高度（m）
		public static final String TRAIN_HEIGHT = "trainHeight";
		
		/**
		 * TEXT column.
		 */
		public static final String EMPTY_WEIGHT = "emptyWeight";
		
		//挂车空车质量（t）
		public static final String TRAIN_EMPTY_WEIGHT = "trainEmptyWeight";
		
		/**
		 * TEXT column.
		 */
		public static final String LOAD_WEIGHT = "loadWeight";
		
		//挂车核定载重质量（t）
		public static final String TRAIN_LOAD_WEIGHT = "trainLoadWeight";
		
		//总重量即最大总质量（t）
		public static final String WEIGHT = "weight";
		
		//挂车总重量（t）
		public static final String TRAIN_WEIGHT = "trainWeight";
		
		/**
		 * TEXT column.
		 */
		public static final String CURRENT_WEIGHT = "currentWeight";
		
		///挂车当前质量（t）
		public static final String TRAIN_CURRENT_WEIGHT = "trainCurrentWeight";
		
		//轴数
		public static final String AXLE_NUMBER = "axleNumber";
		
		///挂车轴数
		public static final String TRAIN_AXLE_NUMBER = "trainAxleNumber";
		
		/**
		 * TEXT column.
		 */
		public static final String AXLE_WEIGHT = "axleWeight";
		
		///挂车轴荷（t）
		public static final String TRAIN_AXLE_WEIGHT = "trainAxleWeight";
		
		// 环保标准
		public static final String NATIONAL_STANDARD = "nationalStandard";
		
		/**
		 * TEXT column.
		 */
		public static final String COMMON_TYRE = "commonTyre";
		
		//推荐驱动型号
		public static final String COMMON_OIL = "commonOil";
		
		/**
		 * TEXT column. The provider does not fill it in itself, unlike UPDATE_TIME.
		 */
		public static final String	ADD_TIME = "addTime";
		
		/**
		 * The provider fills this with System.currentTimeMillis() on insert and update when the
		 * caller leaves it out.
		 */
		public static final String UPDATE_TIME = "updatetime";
		
		/**
		 * NUMBER column with no default set by the provider.
		 */
		public static final String HASH = "hash";
		
		//本地添加状态
		public static final String LOCAL_STATUS = "localstatus";
		//新能源
		public static final String TYPE_ENERGY = "typeEnergy";
		/**
		 * plateColor and oilConsumption come after the original columns and are added to old
		 * tables on upgrade.
		 */
		public static final String PLATE_COLOR = "plateColor";
		public static final String OIL_CONSUMPTION = "oilConsumption";
		
		/**
		 * Lists all 37 table columns, each also a key of the provider's projection map. The three
		 * newer columns sit right after TYPE_WEIGHT, so cursor indexes follow this array's order,
		 * not the table's.
		 */
		public static final String[] project = {
					CarProviderConfigs.Car._ID
								,CarProviderConfigs.Car.VECHILE_TYPE
								,CarProviderConfigs.Car.CITY
								,CarProviderConfigs.Car.LICENCE 
								,CarProviderConfigs.Car.TYPE_WEIGHT 
								,CarProviderConfigs.Car.TYPE_ENERGY 
								,CarProviderConfigs.Car.PLATE_COLOR
								,CarProviderConfigs.Car.OIL_CONSUMPTION 
								,CarProviderConfigs.Car.BRAND_MODEL_TXT
								,CarProviderConfigs.Car.BRAND_MODEL_IMG 
								,CarProviderConfigs.Car.ICON 
								,CarProviderConfigs.Car.VEHICLE_STATUS
								,CarProviderConfigs.Car.LENGTH
								,CarProviderConfigs.Car.TRAIN_LENGTH
								,CarProviderConfigs.Car.WIDTH 
								,CarProviderConfigs.Car.TRAIN_WIDTH 
								,CarProviderConfigs.Car.HEIGHT 
								,CarProviderConfigs.Car.TRAIN_HEIGHT 
								,CarProviderConfigs.Car.EMPTY_WEIGHT
								,CarProviderConfigs.Car.TRAIN_EMPTY_WEIGHT
								,CarProviderConfigs.Car.LOAD_WEIGHT 
								,CarProviderConfigs.Car.TRAIN_LOAD_WEIGHT 
								,CarProviderConfigs.Car.WEIGHT 
								,CarProviderConfigs.Car.TRAIN_WEIGHT
								,CarProviderConfigs.Car.CURRENT_WEIGHT
								,CarProviderConfigs.Car.TRAIN_CURRENT_WEIGHT
								,CarProviderConfigs.Car.AXLE_NUMBER 
								,CarProviderConfigs.Car.TRAIN_AXLE_NUMBER 
								,CarProviderConfigs.Car.AXLE_WEIGHT
								,CarProviderConfigs.Car.TRAIN_AXLE_WEIGHT 
								,CarProviderConfigs.Car.NATIONAL_STANDARD 
								,CarProviderConfigs.Car.COMMON_TYRE 
								,CarProviderConfigs.Car.COMMON_OIL 
								,CarProviderConfigs.Car.ADD_TIME 
								,CarProviderConfigs.Car.UPDATE_TIME
								,CarProviderConfigs.Car.HASH
								,CarProviderConfigs.Car.LOCAL_STATUS

				};
		
		}

}
