/*
 * Construction report that adds one int code to the ReportInfoBase fields. The code says how the
 * works affect traffic: passable, blocked or one-way. getTypeString gives its Chinese label.
 */
package com.ellaza.android.report;

/**
 * 施工报告类
 *
 */
public class ReportInfoConstruct extends ReportInfoBase {
	
	public static final int i_pass = 0; //车辆可以通过
	public static final int i_no_pass = 1; //车辆不可以通过
	public static final int i_single_lane = 2; //车辆单项通行
	
	
	private int influenceType; 
	
	
	/**
	 * 构造函数
	 */
	public ReportInfoConstruct() {
		// The implicit super() runs first, and the influence code then defaults to 0, passable.
		influenceType = i_pass;
	}

	/**
	 * 构造函数
	 */
	public ReportInfoConstruct(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int influenceType) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		this.influenceType = influenceType;
	}

	
	public int getInfluenceType() {
		return influenceType;
	}

	public void setInfluenceType(int influenceType) {
		this.influenceType = influenceType;
	}

	public String getTypeString() {
		String str = "";
		// Codes 0 to 2 return their own labels. Any other stored value, including a negative one,
		// returns the unselected label.
		switch (influenceType) {
		case i_pass:
			str = "可以通行";
			break;
		case i_no_pass:
			str = "不能通行";
			break;
		case i_single_lane:
			str = "单项通行";
			break;
		default:
			str = "未选择";
			break;
		}
		return str;
	}
	
	
	
}
