/*
 * Tour suitability codes from 1 (most suitable) to 5 (unsuitable).
 */
package com.fenmerex.navi.util.weather.bean;

public class EnTourIndex {

    /**
     * 适宜
     */
    public final static int TOUR_SUITABLE = 1;
    /**
     * 较适宜
     */
    public final static int TOUR_LESS_SUITABLE = 2;
    /**
     * 一般
     */
    public final static int TOUR_AVERAGE = 3;
    /**
     * 较不适宜
     */
    public final static int TOUR_LESS_UNSUITABLE = 4;
    /**
     * 不适宜
     */
    public final static int TOUR_UNSUITABLE = 5;
}
