/*
 * Filters a city's restriction regulations for one vehicle and checks whether a chosen one applies
 * now, reading both from RestrictionController by city code and regulation index.
 * filterCityRestrion walks indices 0..count-1 and keeps those whose vehicle type passes matches.
 * Each kept description becomes a display model tagged with its index, and getIsLimit later takes
 * that index back to test the regulation at the current time.
 */
package com.fenmerex.navi.util.restriction;

import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;
import com.fenmerex.navi.utils.RestrictionUtils;

import java.util.ArrayList;

/**
 * 按车辆筛选城市的限行规定, 并判断某条规定此刻是否限行。
 * <p>
 * 规定的车辆类型见 {@link RegulationManager.FilterType}: 1/2 本地小车/货车, 3/4 外地小车/货车, 5/6 全部小车/货车。
 */
public class RestrictionFilter {

    /** 车辆类型(carType): 小车 */
    public static final int CAR_TYPE_CAR = 1;
    /** 车辆类型(carType): 货车 */
    public static final int CAR_TYPE_TRUCK = 2;

    /** 车牌归属(plateType): 本地、外地、全部 */
    public static final int PLATE_LOCAL = 0;
    public static final int PLATE_NON_LOCAL = 1;
    public static final int PLATE_ALL = 2;

    private static final RestrictionFilter instance = new RestrictionFilter();

    private RestrictionFilter() {
    }

    public static RestrictionFilter getInstance() {
        return instance;
    }

    /**
     * 城市 cityCode 的 count 条规定中, 适用于该车辆类型与车牌归属的那些。
     * 本地车牌看本地与全部车辆的规定, 外地车牌看外地与全部车辆的规定, 全部则看该车辆类型的所有规定。
     */
    public ArrayList<SRestrictionCity> filterCityRestrion(int count, int cityCode, int plateType, int carType) {
        ArrayList<SRestrictionCity> result = new ArrayList<SRestrictionCity>();
        RestrictionController controller = RestrictionController.getInstance();
        for (int i = 0; i < count; i++) {
            int vehicleType = controller.getRegulationVechileTypeAtIndex(cityCode, i);
            if (!matches(vehicleType, plateType, carType)) {
                continue;
            }
            String description = controller.getRegulationDescriptionAtIndex(cityCode, i);
            // Keeps the original index i, not the position in the result list, so getIsLimit
            // queries the same regulation.
            result.add(new SRestrictionCity(RestrictionUtils.getInstance().strToRestrictionModel(description), i));
        }
        return result;
    }

    static boolean matches(int vehicleType, int plateType, int carType) {
        // Types outside 1..6 match nothing.
        if (vehicleType < 1 || vehicleType > 6) {
            return false;
        }
        // Even types are trucks and odd types are cars; a mismatch with carType rejects the
        // regulation.
        boolean truck = vehicleType % 2 == 0;
        if (truck != (carType == CAR_TYPE_TRUCK)) {
            return false;
        }
        // 1 本地, 2 外地, 3 全部
        int plate = (vehicleType + 1) / 2;
        if (plateType == PLATE_LOCAL) {
            return plate != 2;
        }
        if (plateType == PLATE_NON_LOCAL) {
            return plate != 1;
        }
        // PLATE_ALL, or any other value, keeps every group.
        return true;
    }

    /**
     * 第 index 条规定此刻对该车辆类型是否限行, 取值见 RestrictionStatus; 货车按当前设置的货车信息判断。
     */
    public int getIsLimit(int cityCode, int index, int carType) {
        // Cars are tested with a default-constructed VehicleInfo and trucks with the current truck
        // settings, both at a fresh DateTime.
        VehicleInfo vehicleInfo = carType == CAR_TYPE_TRUCK
                ? TruckInformationSettingController.getInstance().getVehicleInfo() : new VehicleInfo();
        return RestrictionController.getInstance().isRegulationValid(cityCode, index, vehicleInfo, new DateTime());
    }
}
