/*
 * Map-error feedback report: an error category code and a contact string sit beside the
 * ReportInfoBase fields, and getErrorTypeString labels the category. The no-argument constructor
 * starts with category 0 (new place) and an empty contact. The full constructor stores whatever
 * contact reference it is given, including null.
 */
package com.ellaza.android.report;

public class ReportInfoErrorMessage extends ReportInfoBase {
	
	public static final int TYPE_NEW_POINT = 0;
	public static final int TYPE_WRONG_POINT = 1;
	public static final int TYPE_WRONG_ROAD = 2;
	public static final int TYPE_NEW_ROAD = 3;
	public static final int TYPE_ROAD_BLOCKED = 4;
	public static final int TYPE_DETOUR = 5;
	public static final int TYPE_OTHER = 6;
	
	private int ErrorType;
	private String contact;
	
	public ReportInfoErrorMessage() {
		super();
		this.ErrorType = TYPE_NEW_POINT;
		this.contact = "";
	}
	
	public ReportInfoErrorMessage(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int errorType, String contact) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		ErrorType = errorType;
		this.contact = contact;
	}

	public int getErrorType() {
		return ErrorType;
	}

	public void setErrorType(int errorType) {
		ErrorType = errorType;
	}
	
	public String getErrorTypeString () {
		String str = "";
		// TYPE_OTHER and every unknown code return the same "other" label, so the label alone
		// cannot tell category 6 apart from an invalid code.
		switch (ErrorType) {
		case TYPE_NEW_POINT:
			str = "新增地点";
			break;
		case TYPE_WRONG_POINT:
			str = "地点报错";
			break;
		case TYPE_WRONG_ROAD:
			str = "道路报错";
			break;
		case TYPE_NEW_ROAD:
			str = "新增道路";
			break;
		case TYPE_ROAD_BLOCKED:
			str = "道路不通";
			break;
		case TYPE_DETOUR:
			str = "绕路";
			break;
		case TYPE_OTHER:
			str = "其他";
			break;
		default:
			str = "其他";
			break;
		}
		return str;
	}
	
	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

}
