/*
 * Plain holder for the recognised driving licence fields, each kept as a String with only a
 * getter, so no field is written here and each reads null on a new instance.
 */
package com.welvivik.transportation.utils.model.discern;

/**
 * 描述：驾驶证图像识别结果
 */

public class DriverLicenceInfoBean {

	private String address;
	private String birth;
	private String cardNo;
	private String classType;//lei'xing
	private String name;
	private String nationality;
	private String qualityDate;
	private String sex;
	/**
	 * The validity dates are raw text, so compare or parse them where they are used, since nothing
	 * here checks their format.
	 */
	private String validBeginDate;
	private String validEndDate;

	public String getAddress() {
		return address;
	}

	public String getBirth() {
		return birth;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getClassType() {
		return classType;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getQualityDate() {
		return qualityDate;
	}

	public String getSex() {
		return sex;
	}

	public String getValidBeginDate() {
		return validBeginDate;
	}

	public String getValidEndDate() {
		return validEndDate;
	}
}
