package com.fenmerex.navi.model;

import java.util.List;

/**
 * The truck policy from the online configuration: axle weight limits, the largest allowed
 * height, length and width, and whether safe routing is on.
 */
public class PolicyBean {
    public int code;
    public String version;
    public Detailed detailed;

    public static class Detailed {
        public List<Param> params;
        public LWH TruckMaxLWH;
        public boolean bSafeRouting;
    }

    /** the weight limit for a number of axles */
    public static class Param {
        public int AlexNumber;
        public int HoldWeight;
    }

    public static class LWH {
        public double High;
        public double Long;
        public double Width;
    }
}
