/*
 * Traffic jam report that adds a single severity code to the ReportInfoBase fields, with
 * getTypeString mapping that code to a Chinese label.
 */
package com.ellaza.android.report;

/**
 * 拥堵报告类
 *
 */
public class ReportInfoJam extends ReportInfoBase {
	
	public static final int Jam_moving = 0; //缓慢行驶
	public static final int Jam_light = 1; //轻微拥堵
	public static final int Jam_unmoving = 2; //堵住不动
	
	
	private int jamType;
	
	/**
	 * 构造函数
	 */
	public ReportInfoJam() {
		// Severity defaults to 0, slow moving.
		jamType = Jam_moving;
	}

	/**
	 * 构造函数
	 */
	public ReportInfoJam(int lon, int lat, int desLon, int desLat, int type,
			int direction, String imagePath, String audioPath, String labelTxt,
			int jamType) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		this.jamType = jamType;
	}

	public int getJamType() {
		return jamType;
	}

	public void setJamType(int jamType) {
		this.jamType = jamType;
	}
	
	public String getTypeString() {
		String str = "";
		// Codes 0 to 2 run from slow moving to standstill. Any other code gives the unselected
		// label.
		switch (jamType) {
		case Jam_moving:
			str = "缓慢行驶";
			break;
		case Jam_light:
			str = "轻微拥堵";
			break;
		case Jam_unmoving:
			str = "堵住不动";
			break;

		default:
			str = "未选择";
			break;
		}
		return str;
	}
	
}
