/*
 * Product-variant flags: each is* method compares the constant SDK with one product code and
 * returns the result. SDK is fixed at "sdk", so isSDKCommon is the only method that returns true
 * and every other method returns false. Switching the product these checks report means changing
 * the value of SDK.
 */
package com.fenmerex.navi.util;

public class ProductChecker {

    /**
     * Current product code that every check below compares against.
     */
    public static final String SDK = "sdk";
    public static final String SDKDF = "sdkdf";
    public static final String SDKKXZ = "sdkkxz";
    public static final String SDKYC = "sdkyc";
    public static final String SDKQQ = "sdkqq";
    public static final String SDKLvSePeiSong = "sdksjzlsps";
    public static final String SDKGT = "sdkgt";
    public static final String SDKJH = "sdkjh";

    /**
     * Bare product names; ProductPath also uses several of them as lookup keys.
     */
    public static final String QING_QI = "qingqi";
    public static final String KA_XING_ZHE = "kaxingzhe";
    public static final String SAN_YI = "sanyi";
    public static final String XUGONG = "xg";
    public static final String AN_JI = "anjiwuliu";
    public static final String DONGFENG = "dongfeng";
    /**
     * 普通货车
     */
    public static final String TRUCK_NORMAL = "truck";

    /**
     * 是否为SDK产品
     */
    public static boolean isSDKCommon() {
        // Compares SDK with itself, so this is always true.
        if (SDK.equals(SDK)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKDongfeng() {
        // True only if SDK is set to "sdkdf"; each check below follows the same pattern with its
        // own code.
        if (SDK.equals(SDKDF)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKKaXingZhe() {
        if (SDK.equals(SDKKXZ)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKYingChe() {
        if (SDK.equals(SDKYC)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKQingQi() {
        if (SDK.equals(SDKQQ)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKLvSePeiSong() {
        if (SDK.equals(SDKLvSePeiSong)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKGaoTong() {
        if (SDK.equals(SDKGT)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSDKJiangHuai() {
        if (SDK.equals(SDKJH)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isQingqi() {
        // Checks from here on compare against the bare product names rather than the
        // "sdk"-prefixed codes.
        if (SDK.equals(QING_QI)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isKaxingzhe() {
        if (SDK.equals(KA_XING_ZHE)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSanyi() {
        if (SDK.equals(SAN_YI)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAnji() {
        if (SDK.equals(AN_JI)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isXG() {
        if (SDK.equals(XUGONG)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDongfeng() {
        if (SDK.equals(DONGFENG)) {
            return true;
        } else {
            return false;
        }
    }
}
