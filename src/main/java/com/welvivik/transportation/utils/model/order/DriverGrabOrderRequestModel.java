/*
 * Grab request naming the waybill and the vehicle. The constructor sets those three ids, while the
 * coupled vehicle pair is optional and is filled only through its setters.
 */
package com.welvivik.transportation.utils.model.order;

/**
 * 描述：货源单订单抢单
 */

public class DriverGrabOrderRequestModel {

	private String waybillGrabId;
	private String vehId;
	private String vehLicense;

	/**
	 * The coupled vehicle id and licence stay null unless set after construction, and nothing here
	 * requires setting one with the other.
	 */
	private String coupleCarId;
	private String coupleCarLicense;

	/**
	 * All three values are stored as given, with no null or blank check.
	 */
	public DriverGrabOrderRequestModel(String waybillGrabId, String vehId, String vehLicense) {
		this.waybillGrabId = waybillGrabId;
		this.vehId = vehId;
		this.vehLicense = vehLicense;
	}

	public String getWaybillGrabId() {
		return waybillGrabId;
	}

	public void setWaybillGrabId(String waybillGrabId) {
		this.waybillGrabId = waybillGrabId;
	}

	public String getVehId() {
		return vehId;
	}

	public void setVehId(String vehId) {
		this.vehId = vehId;
	}

	public String getVehLicense() {
		return vehLicense;
	}

	public void setVehLicense(String vehLicense) {
		this.vehLicense = vehLicense;
	}

	public String getCoupleCarId() {
		return coupleCarId;
	}

	public void setCoupleCarId(String coupleCarId) {
		this.coupleCarId = coupleCarId;
	}

	public String getCoupleCarLicense() {
		return coupleCarLicense;
	}

	public void setCoupleCarLicense(String coupleCarLicense) {
		this.coupleCarLicense = coupleCarLicense;
	}
}
