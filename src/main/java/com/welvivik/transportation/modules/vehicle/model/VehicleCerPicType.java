/*
 * Picture type codes 0 to 9 for vehicle photos and documents. The fields are static but not final,
 * so code can reassign them at runtime, and they cannot serve as switch case labels.
 */
package com.welvivik.transportation.modules.vehicle.model;

public class VehicleCerPicType {
    public static int VEHICLE_NONE = 0;           //无
    public static int VEHICLE_FRONT = 1;          //车正面
    public static int VEHICLE_BEHIND = 2;         //车反面
    public static int VEHICLE_LEFT = 3;           //车左面
    public static int VEHICLE_RIGHT = 4;          //车右面
    public static int VEHICLE_DRIVING_LICENSE_A = 5; //行驶证A面
    public static int VEHICLE_DRIVING_LICENSE_B = 6; //行驶证B面
    public static int VEHICLE_INVOICE = 7;        //购车发票
    public static int VEHICLE_OTHER = 8;          //其他
    public static int VEHICLE_ROAD_TRANSPORT = 9; //道运证
}
