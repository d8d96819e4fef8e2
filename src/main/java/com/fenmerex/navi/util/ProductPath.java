/*
 * Maps a ProductChecker product name to the short path suffix for that product.
 */
package com.fenmerex.navi.util;

public class ProductPath {
    public static final String[][] PATHS = {
            {ProductChecker.KA_XING_ZHE, "kxz"},
            {ProductChecker.QING_QI, "qq"},
            {ProductChecker.AN_JI, "ajwl"},
            {ProductChecker.XUGONG, "xg"},
            {ProductChecker.DONGFENG, "df"},
            {ProductChecker.TRUCK_NORMAL, ""}
    };

    /**
     * Linear search of PATHS: "qingqi" gives "qq", while TRUCK_NORMAL and unknown names give an
     * empty string. A null name throws NullPointerException.
     */
    public static String getTail(String productName) {
        for (int i = 0; i < PATHS.length; i++) {
            if (productName.equals(PATHS[i][0])) {
                return PATHS[i][1];
            }
        }
        return "";
    }
}
