/*
 * Holds an accident report: the arguments passed to the ReportInfoBase constructor (coordinates,
 * type, direction, image and audio paths, label) plus two int codes, one for the lane and one for
 * the accident type. getLaneString and getTypeString turn each code into a Chinese display label.
 * Neither the constructor nor the setters range-check the codes, so any int can be stored, and
 * both string getters return the unselected label for a code they do not know.
 */
package com.ellaza.android.report;

/**
 * 事故报告类
 *
 */
public class ReportInfoAccident extends ReportInfoBase {
	
	/*********************************************
	 * 车道情况枚举类型
	 *********************************************/
	public static final int LANE_LEFT = 0;
	public static final int LANE_MIDDLE = 1;
	public static final int LANE_RIGHT = 2;
	
	/*********************************************
	 * 事故类型枚举类型
	 *********************************************/
	public static final int A_rear_end = 0;
	public static final int A_scrape = 1;
	public static final int A_breakdown = 2;
	public static final int A_serious = 3;
	
	/*********************************************
	 * 对象属性
	 *********************************************/
	private int lane;
	private int accidentType; //对应事故类型
	
	/**
	 * 构造函数
	 */
	public ReportInfoAccident() {
		// No super call is written, so the implicit super() runs first; lane then defaults to
		// LANE_LEFT and the accident type to A_rear_end, both code 0.
		lane = LANE_LEFT;
		accidentType = A_rear_end;
	}

	/**
	 * 构造函数
	 */
	public ReportInfoAccident(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int lane, int accidentType) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		this.lane = lane;
		this.accidentType = accidentType;
	}

	
	public int getLane() {
		return lane;
	}

	public void setLane(int lane) {
		this.lane = lane;
	}

	public int getAccidentType() {
		return accidentType;
	}

	public void setAccidentType(int accidentType) {
		this.accidentType = accidentType;
	}

	public String getLaneString() {
		String str = "";
		// Lane codes 0, 1 and 2 map to the left, middle and right lane labels. Any other value,
		// such as 5 passed to setLane, reaches the default branch and returns the unselected
		// label.
		switch (lane) {
		case LANE_LEFT:
			str = "左侧车道";
			break;
		case LANE_MIDDLE:
			str = "中间车道";
			break;
		case LANE_RIGHT:
			str = "右侧车道";
			break;
		default:
			str = "未选择";
			break;
		}
		return str;
	}
	
	public String getTypeString() {
		String str = "";
		// Accident codes 0 to 3 map to rear-end, scrape, breakdown and serious. Any other code
		// returns the unselected label, not an empty string.
		switch (accidentType) {
		case A_rear_end:
			str = "追尾";
			break;
		case A_scrape:
			str = "剐蹭";
			break;
		case A_breakdown:
			str = "故障";
			break;
		case A_serious:
			str = "严重";
			break;
		default:
			str = "未选择";
			break;
		}
		return str;
	}
	
	
}
