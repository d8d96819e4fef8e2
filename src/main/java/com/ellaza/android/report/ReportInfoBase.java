/*
 * Serializable base of every report kind, which ReportManage turns into JSON with Gson field
 * reflection. The field names here are therefore the keys in the local file and in the upload
 * payload. The setters for id, update time, upload state and server id are package-private, so
 * only classes in this package such as ReportManage change them.
 */
package com.ellaza.android.report;

import java.io.Serializable;

/**
 * 上报信息的基类：类型、位置(1/100000 度)、文字地址、详细说明和照片。
 * <p>
 * 类型码：100 检查站、101 地图纠错、102 限高限重、103 限行区域、104 维修点、105 收费站、
 * 106 违章高发点、200 事故、201 施工、202 拥堵、203 危险。
 * id、更新时间(秒)、上传状态(upset，101 为尚未上传)和服务器给的 id 由 {@link ReportManage} 保存时填写。
 */
public class ReportInfoBase implements Serializable {

	private int id;
	/**
	 * A type code from the table above; ReportManage sets 101 on error-message reports before
	 * saving.
	 */
	private int type;
	private int lon;
	private int lat;
	/**
	 * Destination coordinates in the same units as lon/lat, set only by the full constructor; Gson
	 * still writes them because it reads fields directly.
	 */
	private int desLon;
	private int desLat;
	private int direction;
	private String picturePath;
	private String audioPath;
	private String detail;
	private String position;
	private long updatetime;
	/**
	 * ReportManage writes STATE_NOT_UPLOADED on save and STATE_UPLOADED after a 200 response; the
	 * field is 0 before the first save.
	 */
	private int upset;
	/** 服务器给已上传上报的 id，撤销时用 */
	private int accidentId;

	/**
	 * Gson uses this constructor when load() rebuilds reports from the file.
	 */
	public ReportInfoBase() {
	}

	/**
	 * Argument order differs from field order: type and direction follow the destination pair, and
	 * labelTxt becomes detail.
	 */
	public ReportInfoBase(int lon, int lat, int desLon, int desLat, int type, int direction, String imagePath,
			String audioPath, String labelTxt) {
		this.lon = lon;
		this.lat = lat;
		this.desLon = desLon;
		this.desLat = desLat;
		this.type = type;
		this.direction = direction;
		this.picturePath = imagePath;
		this.audioPath = audioPath;
		this.detail = labelTxt;
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 类型的名称；不认识的类型为 ""
	 */
	public String getTypeName() {
		switch (type) {
		case 100:
			return "检查站";
		case 101:
			return "地图纠错";
		case 102:
			return "限高限重";
		case 103:
			return "限行区域";
		case 104:
			return "维修点";
		case 105:
			return "收费站";
		case 106:
			return "违章高发点";
		case 200:
			return "事故";
		case 201:
			return "施工";
		case 202:
			return "拥堵";
		case 203:
			return "危险";
		default:
			return "";
		}
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/** 文字地址 */
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/** 保存或上传的时间，秒 */
	public long getUpdatetime() {
		return updatetime;
	}

	void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	/** 上传状态：{@link ReportManage#STATE_NOT_UPLOADED} 或 {@link ReportManage#STATE_UPLOADED} */
	public int getUpset() {
		return upset;
	}

	void setUpset(int upset) {
		this.upset = upset;
	}

	int getAccidentId() {
		return accidentId;
	}

	void setAccidentId(int accidentId) {
		this.accidentId = accidentId;
	}
}
