/*
 * Numbers the kinds of vehicle photo as int constants from 0 to 9. Values compare against the int
 * vehCerType fields of both certificate picture models.
 */
package com.welvivik.transportation.utils.model.vehicle;

public class VehicleCerPicType {
    /**
     * 0 is also the default of an unset int vehCerType field.
     */
    public static int VEHICLE_NONE = 0;

    public static int VEHICLE_FRONT = 1; //车辆正前方

    public static int VEHICLE_BEHIND = 2; //车辆正后方

    public static int VEHICLE_LEFT = 3; //车辆左侧面

    public static int VEHICLE_RIGHT = 4; //车辆右侧面

    public static int VEHICLE_DRIVING_LICENSE_A = 5; // 行驶证照片主页

    public static int VEHICLE_DRIVING_LICENSE_B = 6; // 行驶证照片副页

    public static int VEHICLE_INVOICE = 7; // 购车发票

    public static int VEHICLE_OTHER = 8; // 其他证明

    public static int VEHICLE_ROAD_TRANSPORT = 9; // 道路运输证
}
