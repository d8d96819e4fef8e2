/*
 * Maps a truck between the device's Information object and the server's history form, field by
 * field in both directions. toCar builds the record sent to the server, and toInformation turns a
 * record read back from the server into a local truck. Each field copied by toCar is copied back
 * by toInformation, so a truck survives the round trip with the same field values. Both methods
 * are static and share no state.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.bean.truck.Information;

/**
 * A truck as it is stored in the user's server history (history type 500). It carries the
 * truck's data fields; the local status and the local id stay on the device.
 */
public class CarModel {
    /**
     * Each field has a same-named counterpart in Information, and the two methods copy them one to
     * one, so a new field must be added here and in both methods or it is lost on the round trip.
     */
    private int vechileType;
    private String city;
    private String licence;
    private String typeWeight;
    private String height;
    private String width;
    private String weight;
    private String axleNumber;
    private String axleWeight;
    private String length;
    private String brandModelTxt;
    private int brandModelImg;
    private String icon;
    private String vehicleStatus;
    private String emptyWeight;
    private String loadWeight;
    private String nationalStandard;
    private String commonTyre;
    private String commonOil;
    private String currentWeight;
    private String trainHeight;
    private String trainLength;
    private String trainAxleNumber;
    private String trainWeight;
    private String trainAxleWeight;
    private String trainWidth;
    private String trainEmptyWeight;
    private String trainLoadWeight;
    private String trainCurrentWeight;
    /**
     * The hash is carried over unchanged, since this class computes none of its own.
     */
    private int hash;
    /**
     * addTime and updateTime are longs copied as they are, with no unit conversion.
     */
    private long addTime;
    private long updateTime;
    private int energy;
    private int plateColor;
    /**
     * fuelCost is a float on both sides, so no precision is lost in either direction.
     */
    private float fuelCost;

    /**
     * The server form of a local truck, or null for none.
     */
    public static CarModel toCar(Information information) {
        // A null input gives null, so callers can pass an absent truck without checking it first.
        if (information == null) {
            return null;
        }
        // A new object is filled, so the Information passed in is not kept or changed. String
        // fields share the same references, which is harmless because Java strings are immutable.
        CarModel car = new CarModel();
        car.vechileType = information.vechileType;
        car.city = information.city;
        car.licence = information.licence;
        car.typeWeight = information.typeWeight;
        car.height = information.height;
        car.width = information.width;
        car.weight = information.weight;
        car.axleNumber = information.axleNumber;
        car.axleWeight = information.axleWeight;
        car.length = information.length;
        car.brandModelTxt = information.brandModelTxt;
        car.brandModelImg = information.brandModelImg;
        car.icon = information.icon;
        car.vehicleStatus = information.vehicleStatus;
        car.emptyWeight = information.emptyWeight;
        car.loadWeight = information.loadWeight;
        car.nationalStandard = information.nationalStandard;
        car.commonTyre = information.commonTyre;
        car.commonOil = information.commonOil;
        car.currentWeight = information.currentWeight;
        car.trainHeight = information.trainHeight;
        car.trainLength = information.trainLength;
        car.trainAxleNumber = information.trainAxleNumber;
        car.trainWeight = information.trainWeight;
        car.trainAxleWeight = information.trainAxleWeight;
        car.trainWidth = information.trainWidth;
        car.trainEmptyWeight = information.trainEmptyWeight;
        car.trainLoadWeight = information.trainLoadWeight;
        car.trainCurrentWeight = information.trainCurrentWeight;
        car.hash = information.hash;
        car.addTime = information.addTime;
        car.updateTime = information.updateTime;
        car.energy = information.energy;
        car.plateColor = information.plateColor;
        car.fuelCost = information.fuelCost;
        // For example, an Information with licence and energy set gives a CarModel with the same
        // licence and energy.
        return car;
    }

    /**
     * The local truck for a server record, or null for none.
     */
    public static Information toInformation(CarModel car) {
        // The same null rule as toCar applies: no record gives no truck.
        if (car == null) {
            return null;
        }
        // Built with Information's default constructor, so any Information field not assigned
        // below keeps the value that constructor gives it.
        Information information = new Information();
        information.vechileType = car.vechileType;
        information.city = car.city;
        information.licence = car.licence;
        information.typeWeight = car.typeWeight;
        information.height = car.height;
        information.width = car.width;
        information.weight = car.weight;
        information.axleNumber = car.axleNumber;
        information.axleWeight = car.axleWeight;
        information.length = car.length;
        information.brandModelTxt = car.brandModelTxt;
        information.brandModelImg = car.brandModelImg;
        information.icon = car.icon;
        information.vehicleStatus = car.vehicleStatus;
        information.emptyWeight = car.emptyWeight;
        information.loadWeight = car.loadWeight;
        information.nationalStandard = car.nationalStandard;
        information.commonTyre = car.commonTyre;
        information.commonOil = car.commonOil;
        information.currentWeight = car.currentWeight;
        information.trainHeight = car.trainHeight;
        information.trainLength = car.trainLength;
        information.trainAxleNumber = car.trainAxleNumber;
        information.trainWeight = car.trainWeight;
        information.trainAxleWeight = car.trainAxleWeight;
        information.trainWidth = car.trainWidth;
        information.trainEmptyWeight = car.trainEmptyWeight;
        information.trainLoadWeight = car.trainLoadWeight;
        information.trainCurrentWeight = car.trainCurrentWeight;
        // The hash from the server record becomes the truck's hash, so the local truck and the
        // stored record carry the same value.
        information.hash = car.hash;
        information.addTime = car.addTime;
        information.updateTime = car.updateTime;
        information.energy = car.energy;
        information.plateColor = car.plateColor;
        information.fuelCost = car.fuelCost;
        // toInformation(toCar(x)) gives back every field listed here with x's values.
        return information;
    }
}
