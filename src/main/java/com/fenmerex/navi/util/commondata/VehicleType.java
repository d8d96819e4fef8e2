package com.fenmerex.navi.util.commondata;

/**
 * Vehicle type codes matched in getGuidType; truck is 0 here, unlike GuideType.
 */
public class VehicleType {

    /**
     * 卡车
     */
    public static final int type_truck = 0;
    /**
     * 汽车
     */
    public static final int type_car = 1;

}
