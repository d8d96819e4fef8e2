/*
 * Holds the recognised identity card fields as Strings behind getters only, and nothing here
 * assigns them, so a new instance returns null for each.
 */
package com.welvivik.transportation.utils.model.discern;

/**
 * 描述：身份证图像识别结果
 */

public class IDCardInfoBean {

	private String address;
	private String birth;
	/**
	 * The expiry and issue dates stay unparsed text, so any date check belongs to the caller.
	 */
	private String expiryDate;
	private String idCard;
	private String issueAuthority;
	private String issueDate;
	private String name;
	private String nation;
	private String sex;

	public String getAddress() {
		return address;
	}

	public String getBirth() {
		return birth;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIssueAuthority() {
		return issueAuthority;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	public String getSex() {
		return sex;
	}
}
