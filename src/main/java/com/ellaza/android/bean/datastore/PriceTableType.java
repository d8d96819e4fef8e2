/*
 * Three integer prices for one band, one per carrier. PriceTable.copy duplicates them.
 */
package com.ellaza.android.bean.datastore;

/**
 * 价格表一档中三家运营商的价格
 */
public class PriceTableType {

	private int chinamobile;
	private int unicom;
	private int telecom;

	public void setChinamobile(int chinamobile) {
		this.chinamobile = chinamobile;
	}

	public void setUnicom(int unicom) {
		this.unicom = unicom;
	}

	public void setTelecom(int telecom) {
		this.telecom = telecom;
	}

	/**
	 * Package-private, so only same-package code such as PriceTable.copy makes these copies.
	 */
	PriceTableType copy() {
		PriceTableType type = new PriceTableType();
		type.chinamobile = chinamobile;
		type.unicom = unicom;
		type.telecom = telecom;
		return type;
	}

	@Override
	public String toString() {
		// For example, prices 5, 6 and 7 give "chinamobile:5,unicom:6,telecom:7".
		return "chinamobile:" + chinamobile + ",unicom:" + unicom + ",telecom:" + telecom;
	}
}
