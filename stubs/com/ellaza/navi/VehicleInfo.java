// Stand-in for VehicleInfo of the maker's native navigation engine (not obtainable): the truck a
// route is planned for.
package com.ellaza.navi;

public class VehicleInfo {
	public float height;
	public float width;
	public float length;
	public int weight;
	public int payload;
	public int axelWeight;
	public int axelCount;
	public int purpose;
	public boolean hasPassport;
	public int seatNum;
	public int truckLoadType;
	public int truckType;
	public int truckFunction;
	public int energyType;
	public int emissionStandard;
	public String plateNumber;
	public int plateColor;
	public boolean isTemporaryPlate;

	public VehicleInfo() {
	}

	public VehicleInfo(float height, float width, float length, int weight, int payload, int axelWeight,
			int axelCount, int purpose, boolean hasPassport, int seatNum, int truckLoadType, int truckType,
			int truckFunction, int energyType, int emissionStandard, String plateNumber, int plateColor,
			boolean isTemporaryPlate) {
		this.height = height;
		this.width = width;
		this.length = length;
		this.weight = weight;
		this.payload = payload;
		this.axelWeight = axelWeight;
		this.axelCount = axelCount;
		this.purpose = purpose;
		this.hasPassport = hasPassport;
		this.seatNum = seatNum;
		this.truckLoadType = truckLoadType;
		this.truckType = truckType;
		this.truckFunction = truckFunction;
		this.energyType = energyType;
		this.emissionStandard = emissionStandard;
		this.plateNumber = plateNumber;
		this.plateColor = plateColor;
		this.isTemporaryPlate = isTemporaryPlate;
	}

	VehicleInfo copy() {
		return new VehicleInfo(height, width, length, weight, payload, axelWeight, axelCount, purpose,
				hasPassport, seatNum, truckLoadType, truckType, truckFunction, energyType, emissionStandard,
				plateNumber, plateColor, isTemporaryPlate);
	}
}
