/*
 * Treats a location fix as driving only when it carries a bearing and a speed of at least 3 m/s.
 */
package com.ellaza.android.util;

import android.location.Location;

public class SpeedUtils {

    private static float LOCATTION_SPEED_FILTER = 3f;

    public static boolean isCarSpeed(Location location) {
        return location.hasBearing() && location.hasSpeed() && location.getSpeed() >= LOCATTION_SPEED_FILTER;
    }
}
