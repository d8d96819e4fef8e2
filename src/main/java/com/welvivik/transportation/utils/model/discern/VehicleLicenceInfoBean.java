/*
 * Carries the recognised vehicle licence fields as Strings exposed only through getters, and no
 * field is written here, so a new instance returns null for all thirteen.
 */
package com.welvivik.transportation.utils.model.discern;

/**
 * 描述：行驶证图像识别结果
 */

public class VehicleLicenceInfoBean {

	private String address;
	private String engineNo;
	private String issueDate;
	private String model;
	private String owner;
	private String plateNo;
	private String registerDate;
	private String useCharacter;
	private String vehFuelType;
	/**
	 * Load and size are text, not numbers, so a caller needing arithmetic on them must parse them
	 * first and handle null.
	 */
	private String vehLoad;
	private String vehSize;
	private String vehicleType;
	private String vin;

	public String getAddress() {
		return address;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getModel() {
		return model;
	}

	public String getOwner() {
		return owner;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public String getUseCharacter() {
		return useCharacter;
	}

	public String getVehFuelType() {
		return vehFuelType;
	}

	public String getVehLoad() {
		return vehLoad;
	}

	public String getVehSize() {
		return vehSize;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public String getVin() {
		return vin;
	}
}
