/*
 * Holds a navigation request made from outside: a start, a destination, up to three via points, a
 * route index and route preference flags. Coordinates arrive as "a,b" strings and are stored as
 * integer Points scaled by 100000. Each Poi getter returns a point only when its name is non-empty
 * and both coordinates are positive. The start getter falls back to LocationController's last POI
 * instead of null. The preference integer is decoded into an OutNaviPreference flag object.
 */
package com.ellaza.android.bean;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.query.bean.Poi;

public class OutNaviBean {
    private Point startPoint;
    private Point destPoint;
    private String startName;
    private String destName;
    /**
     * 经过点一
     */
    private Point via1Point;
    private String via1Name;
    /**
     * 经过点二
     */
    private Point via2Point;
    private String via2Name;
    /**
     * 经过点三
     */
    private Point via3Point;
    private String via3Name;
    /**
     * 路线方案
     */
    private int routeIndex;
    /**
     * 路线策略
     */
    private OutNaviPreference outNaviPreference;
    private boolean isCLT = false;

    /**
     * For "120.5,30.25", the first value becomes x, giving Point(12050000, 3025000). A null
     * string, a missing comma or a non-numeric part leaves Point(0, 0). getDestPoint then treats
     * that as absent.
     */
    public void setDestPoint(String name, String strDestPoint) {

        Point destPoint = new Point(0, 0);
        if (strDestPoint != null) {
            try {
                String[] split = strDestPoint.split(",");
                float x = Float.valueOf(split[0]);
                float y = Float.valueOf(split[1]);
                destPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        // The name is stored even when parsing failed, so a name with a (0, 0) point is possible;
        // the getter rejects it.
        this.destPoint = destPoint;
        this.destName = name;
    }

    /**
     * Same as setDestPoint, but the order is swapped: "30.25,120.5" also gives Point(12050000,
     * 3025000).
     */
    public void setDestPoint2(String name, String strDestPoint) {

        Point destPoint = new Point(0, 0);
        if (strDestPoint != null) {
            try {
                String[] split = strDestPoint.split(",");
                float x = Float.valueOf(split[1]);
                float y = Float.valueOf(split[0]);
                destPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        this.destPoint = destPoint;
        this.destName = name;
    }

    public Poi getDestPoint() {
        // A zero or negative coordinate on either axis counts as unset. This means coordinates
        // west or south of zero are also rejected.
        if (!TextUtils.isEmpty(destName) && destPoint != null && destPoint.x > 0 && destPoint.y > 0) {
            Poi poi = new Poi();
            poi.setName(destName);
            poi.setPoint(destPoint);
            return poi;
        }
        return null;
    }

    public void setStartPoint(String name, String strStartPoint) {

        Point startPoint = new Point(0, 0);
        if (strStartPoint != null) {
            try {
                String[] split = strStartPoint.split(",");
                float x = Float.valueOf(split[0]);
                float y = Float.valueOf(split[1]);
                startPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        this.startPoint = startPoint;
        this.startName = name;
    }

    /**
     * Unlike the destination and via getters, an unset start does not yield null here. The last
     * POI from LocationController is returned instead.
     */
    public Poi getStartPoint() {
        if (!TextUtils.isEmpty(startName) && startPoint != null && startPoint.x > 0 && startPoint.y > 0) {
            Poi poi = new Poi();
            poi.setName(startName);
            poi.setPoint(startPoint);
            return poi;
        }
        return LocationController.getInstance()
                .getLastPoi();
    }

    /**
     * Parses with the same first-x rule and (0, 0) failure value as setDestPoint; the via 2 and
     * via 3 setters below behave identically.
     */
    public void setVia1Point(String name, String strStartPoint) {

        Point viaPoint = new Point(0, 0);
        if (strStartPoint != null) {
            try {
                String[] split = strStartPoint.split(",");
                float x = Float.valueOf(split[0]);
                float y = Float.valueOf(split[1]);
                viaPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        this.via1Point = viaPoint;
        this.via1Name = name;
    }

    public Poi getVia1Point() {
        if (!TextUtils.isEmpty(via1Name) && via1Point != null && via1Point.x > 0 && via1Point.y > 0) {
            Poi poi = new Poi();
            poi.setName(via1Name);
            poi.setPoint(via1Point);
            return poi;
        }
        return null;
    }

    public void setVia2Point(String name, String strStartPoint) {

        Point viaPoint = new Point(0, 0);
        if (strStartPoint != null) {
            try {
                String[] split = strStartPoint.split(",");
                float x = Float.valueOf(split[0]);
                float y = Float.valueOf(split[1]);
                viaPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        this.via2Point = viaPoint;
        this.via2Name = name;
    }

    public Poi getVia2Point() {
        if (!TextUtils.isEmpty(via2Name) && via2Point != null && via2Point.x > 0 && via2Point.y > 0) {
            Poi poi = new Poi();
            poi.setName(via2Name);
            poi.setPoint(via2Point);
            return poi;
        }
        return null;
    }

    public void setVia3Point(String name, String strStartPoint) {

        Point viaPoint = new Point(0, 0);
        if (strStartPoint != null) {
            try {
                String[] split = strStartPoint.split(",");
                float x = Float.valueOf(split[0]);
                float y = Float.valueOf(split[1]);
                viaPoint = new Point((int) (x * 100000), (int) (y * 100000));
            } catch (Exception e) {
            }

        }
        this.via3Point = viaPoint;
        this.via3Name = name;
    }

    public Poi getVia3Point() {
        if (!TextUtils.isEmpty(via3Name) && via3Point != null && via3Point.x > 0 && via3Point.y > 0) {
            Poi poi = new Poi();
            poi.setName(via3Name);
            poi.setPoint(via3Point);
            return poi;
        }
        return null;
    }

    /**
     * Defaults to 0 when setRouteIndex is never called; it is returned as stored, with no range
     * check.
     */
    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;

    }

    /**
     * Null until setOutNaviPreference has been called.
     */
    public OutNaviPreference getOutNaviPreference() {
        return outNaviPreference;
    }

    /**
     * Each call replaces the previous preference object. The value is read as a sum of 32, 16, 8,
     * 4, 2 and 1, checked from largest to smallest. Each matched part is subtracted and sets its
     * flag. For example, 37 = 32 + 4 + 1 sets avoidSail, avoidToll and avoidTmc. Negative values
     * set no flag.
     */
    public void setOutNaviPreference(int preference) {
        outNaviPreference = new OutNaviPreference();
        // Values above 63 are not masked. For example, 64 leaves 32 after this step, and that
        // remainder sets every lower flag, so all six become true.
        if (preference >= 32) {
            preference = preference - 32;
            outNaviPreference.setAvoidSail(true);
        } else {
            outNaviPreference.setAvoidSail(false);
        }
        if (preference >= 16) {
            preference = preference - 16;
            outNaviPreference.setShortwayState(true);
        } else {
            outNaviPreference.setShortwayState(false);
        }
        if (preference >= 8) {
            preference = preference - 8;
            outNaviPreference.setHighwatState(true);
        } else {
            outNaviPreference.setHighwatState(false);
        }
        if (preference >= 4) {
            preference = preference - 4;
            outNaviPreference.setAvoidToll(true);
        } else {
            outNaviPreference.setAvoidToll(false);
        }
        if (preference >= 2) {
            preference = preference - 2;
            outNaviPreference.setAvoidHighway(true);
        } else {
            outNaviPreference.setAvoidHighway(false);
        }
        // By this point the remainder is 0 or 1 for inputs up to 63, so only the lowest part is
        // left to test.
        if (preference >= 1) {
            outNaviPreference.setAvoidTmc(true);
        } else {
            outNaviPreference.setAvoidTmc(false);
        }
    }

    /**
     * False unless setCLT(true) has been called.
     */
    public boolean isCLT() {
        return isCLT;
    }

    public void setCLT(boolean isCLT) {
        this.isCLT = isCLT;
    }

    /**
     * Plain flag holder filled by setOutNaviPreference. Every flag starts false, and only that
     * method derives the flags from an integer.
     */
    public static class OutNaviPreference {
        /**
         * 拥堵
         */
        private boolean avoidTmc = false;
        /**
         * 收费
         */
        private boolean avoidToll = false;
        /**
         * 高速
         */
        private boolean avoidHighway = false;
        private boolean highwatState = false;
        /**
         * 最短距离
         */
        private boolean shortwayState = false;
        /**
         * 躲开轮渡
         */
        private boolean avoidSail = false;

        public boolean isAvoidTmc() {
            return avoidTmc;
        }

        public void setAvoidTmc(boolean avoidTmc) {
            this.avoidTmc = avoidTmc;
        }

        public boolean isAvoidToll() {
            return avoidToll;
        }

        public void setAvoidToll(boolean avoidToll) {
            this.avoidToll = avoidToll;
        }

        public boolean isAvoidHighway() {
            return avoidHighway;
        }

        public void setAvoidHighway(boolean avoidHighway) {
            this.avoidHighway = avoidHighway;
        }

        public boolean isHighwatState() {
            return highwatState;
        }

        public void setHighwatState(boolean highwatState) {
            this.highwatState = highwatState;
        }

        public boolean isShortwayState() {
            return shortwayState;
        }

        public void setShortwayState(boolean shortwayState) {
            this.shortwayState = shortwayState;
        }

        public boolean isAvoidSail() {
            return avoidSail;
        }

        public void setAvoidSail(boolean avoidSail) {
            this.avoidSail = avoidSail;
        }

    }
}
