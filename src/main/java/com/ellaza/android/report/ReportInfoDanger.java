/*
 * Road hazard report that holds a lane code and a hazard-type code alongside the ReportInfoBase
 * fields. Each code is turned into a Chinese label by its string getter. Its lane constants and
 * lane labels use the same values as those in ReportInfoAccident, but they are separate constants,
 * so a change in one class does not carry over to the other.
 */
package com.ellaza.android.report;

/**
 * 危险报告类
 *
 */
public class ReportInfoDanger extends ReportInfoBase {
	
	/*********************************************
	 * 车道情况枚举类型
	 *********************************************/
	public static final int LANE_LEFT = 0;
	public static final int LANE_MIDDLE = 1;
	public static final int LANE_RIGHT = 2;
	
	/*********************************************
	 * 危险类型枚举类型
	 *********************************************/
	public static final int D_water = 0;
	public static final int D_hole = 1;
	public static final int D_obstacles = 2;
	
	/*********************************************
	 * 对象属性
	 *********************************************/
	private int lane;
	private int dangerType;
	
	
	/*********************************************
	 * 构造函数
	 *********************************************/
	public ReportInfoDanger() {
		super();
		// Both codes start at 0, meaning the left lane and standing water.
		lane = LANE_LEFT;
		dangerType = D_water;
	}

	public ReportInfoDanger(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int lane, int dangerType) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		this.lane = lane;
		this.dangerType = dangerType;
	}

	public int getLane() {
		return lane;
	}

	public void setLane(int lane) {
		this.lane = lane;
	}

	public int getDangerType() {
		return dangerType;
	}

	public void setDangerType(int dangerType) {
		this.dangerType = dangerType;
	}
	
	public String getLaneString() {
		String str = "";
		// Values outside 0 to 2 fall through to the unselected label.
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
		// Only 0, 1 and 2 are recognised. A stored 3 or any other value returns the unselected
		// label.
		switch (dangerType) {
		case D_water:
			str = "积水";
			break;
		case D_hole:
			str = "有深坑";
			break;
		case D_obstacles:
			str = "障碍物";
			break;

		default:
			str = "未选择";
			break;
		}
		return str;
	}
	
	
	
}
