/*
 * Supplies a vehicle type, as an int, whenever it is asked.
 */
package com.fenmerex.navi.util.customadapter;

public interface CarType {
    /**
     * 获取车辆类型
     */
    int getCarType();
}
