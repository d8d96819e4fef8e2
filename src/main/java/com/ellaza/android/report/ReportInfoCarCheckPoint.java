/*
 * Describes a vehicle checkpoint report by adding three int codes to the ReportInfoBase
 * constructor arguments: how often the checkpoint is set up, which department runs it, and whether
 * it checks one or both directions. Each code has a getter that turns it into a Chinese label. No
 * code is range-checked, and every label getter returns an empty string for a code it does not
 * know.
 */
package com.ellaza.android.report;

public class ReportInfoCarCheckPoint extends ReportInfoBase {
	
	/**
	 * Check type codes. The values 0 and 1 are also used by the department and direction codes, so
	 * a number only has meaning together with the field it is stored in.
	 */
	public static final int TYPE_TEMP = 0;
	public static final int TYPE_USUAL = 1;
	
	public static final int TYPE_DEPART_SIR = 0; //交警
	public static final int TYPE_DEPART_ROAD = 1; //路政
	public static final int TYPE_DEPART_UNION = 2; //联合
	public static final int TYPE_DEPART_OTHER = 3; //其他
	
	public static final int TYPE_DIRECTION_SINGLE = 0; //单向
	public static final int TYPE_DIRECTION_ALL = 1; //双向
	
	private int CheckType;
	private int CheckDepartment;
	private int CheckDirection;
	
	/**
	 * Every code defaults to 0, meaning a temporary checkpoint run by traffic police that checks
	 * one direction.
	 */
	public ReportInfoCarCheckPoint() {
		super();
		this.CheckType = TYPE_TEMP;
		this.CheckDepartment = TYPE_DEPART_SIR;
		this.CheckDirection = TYPE_DIRECTION_SINGLE;
	}

	public ReportInfoCarCheckPoint(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int checkType, int checkDepartment,
			int checkDirection) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		CheckType = checkType;
		CheckDepartment = checkDepartment;
		CheckDirection = checkDirection;
	}

	public int getCheckType() {
		return CheckType;
	}

	public void setCheckType(int checkType) {
		CheckType = checkType;
	}

	public int getCheckDepartment() {
		return CheckDepartment;
	}

	public void setCheckDepartment(int checkDepartment) {
		CheckDepartment = checkDepartment;
	}

	public int getCheckDirection() {
		return CheckDirection;
	}

	public void setCheckDirection(int checkDirection) {
		CheckDirection = checkDirection;
	}

	/**
	 * If CheckType is neither 0 nor 1, the default branch leaves str unchanged, so an empty string
	 * is returned.
	 */
	public String getCheckTypeString() {
		String str = "";
		switch (CheckType) {
		case TYPE_TEMP:
			str = "临时查车点";
			break;
		case TYPE_USUAL:
			str = "经常查车点";
			break;
		default:
			break;
		}
		return str;
	}
	
	public String getCheckDepartmentString() {
		String str = "";
		switch (CheckDepartment) {
		case TYPE_DEPART_SIR:
			str = "交警";
			break;
		case TYPE_DEPART_ROAD:
			// Code 1 is labelled as road administration overload checks and code 2 as joint
			// overload checks, rather than just naming the department.
			str = "路政超载";
			break;
		case TYPE_DEPART_UNION:
			str = "联合超载";
			break;
		case TYPE_DEPART_OTHER:
			str = "其他";
			break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * Direction codes other than 0 and 1 return an empty string.
	 */
	public String getCheckDirectionString() {
		String str = "";
		switch (CheckDirection) {
		case TYPE_DIRECTION_SINGLE:
			str = "单向";
			break;
		case TYPE_DIRECTION_ALL:
			str = "双向";
			break;
		default:
			break;
		}
		
		return str;
	}
	
	
}
