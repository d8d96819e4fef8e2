/*
 * Integer codes for the dress, car wash, comfort and tour indices.
 */
package com.fenmerex.navi.util.weather.bean;

public class STravelIndices {

    /**
     * 着装指数
     */
    public int dressIndex;
    /**
     * 洗车指数
     */
    public int carWashIndex;
    /**
     * 舒适度指数
     */
    public int suitableIndex;
    /**
     * 旅游指数
     */
    public int tourIndex;


}
