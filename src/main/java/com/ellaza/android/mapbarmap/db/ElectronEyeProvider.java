/*
 * Declares the content provider for user-added speed cameras: its three content URIs, the column
 * names, the database file and the column list that UserTableProvider uses for each user's table.
 * Callers read and write through CONTENT_URI for the current user's table. To reach a given user's
 * table, they append a user id to CONTENT_TABLE_URI or CONTENT_TABLE_USER_URI.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;

import com.ellaza.android.mapbarmap.BuildConfig;

/**
 * 用户添加的电子眼，每个用户一张表
 */
public class ElectronEyeProvider extends UserTableProvider {

	public static final String AUTHORITY = BuildConfig.ELECTRONEYEAUTHORITY;
	/** 当前用户的表 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/electroneye");
	/** 后接用户 id：切换当前表 */
	public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/electroneyetable");
	/** 后接用户 id：读写该用户的表 */
	public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/electroneyeuserid");

	public static final String CAMERA_ID = "cameraid";
	public static final String POSITION_X = "positionx";
	public static final String POSITION_Y = "positiony";
	public static final String TYPE = "type";
	public static final String SPEED_LIMIT = "speedlimit";
	public static final String NAME = "name";
	public static final String USER_DATA = "userdata";
	public static final String ABS_DISTANCE = "absdistance";
	public static final String ANGLE = "angle";
	public static final String REPORT_DISTANCE = "reportdistance";
	public static final String HASH = "hash";
	public static final String UPDATE_TIME = "updatetime";
	public static final String LOCAL_STATUS = "localstatus";

	public ElectronEyeProvider() {
		// The three path names repeat the last segments of CONTENT_URI, CONTENT_TABLE_URI and
		// CONTENT_TABLE_USER_URI, so renaming one means renaming the other.
		super(AUTHORITY, "electroneye", "electroneyetable", "electroneyeuserid", "table_electroneye");
	}

	@Override
	String databaseName() {
		return "electroneye.db";
	}

	@Override
	String columns() {
		// Column definitions joined by commas with no trailing comma, each named by the constants
		// above so queries built from those constants match the schema.
		return CAMERA_ID + " INTEGER," + POSITION_X + " INTEGER," + POSITION_Y + " INTEGER," + TYPE + " INTEGER,"
				+ SPEED_LIMIT + " INTEGER," + NAME + " TEXT," + USER_DATA + " TEXT," + ABS_DISTANCE + " INTEGER,"
				+ ANGLE + " INTEGER," + REPORT_DISTANCE + " INTEGER," + HASH + " INTEGER," + UPDATE_TIME + " INTEGER,"
				+ LOCAL_STATUS + " INTEGER";
	}
}
