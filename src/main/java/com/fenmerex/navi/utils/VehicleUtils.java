/*
 * Formats and checks truck parameters and licence plate strings: one-decimal float text, axle
 * count labels, Latin-letter plate patterns and inclusive range checks.
 */
package com.fenmerex.navi.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleUtils {
    /**
     * Returns null for zero, since the test holds only for 0 and -0. Otherwise String.valueOf
     * decides: text with a dot is reformatted to one decimal with a dot separator through
     * Locale.ROOT, so 12.34f gives "12.3" and 5.0f gives "5.0". Text without a dot, such as NaN or
     * Infinity, is returned as it is.
     */
    public static String formatFloatForTruck(float value) {
        if (Math.abs(value - 0) <= 0) {
            return null;
        }
        String valueStr = String.valueOf(value);
        if (valueStr.contains(".")) {
            return (new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT))).format(value);
        } else {
            return valueStr;
        }
    }

    /**
     * @param carNo
     * @return
     * @Description 判断是否为合法的车牌号码(6位或7位)
     */
    public static boolean isCarNumberNO(String carNo) {
        // Only 6- or 7-character strings can match, one Latin letter followed by 5 or 6 letters or
        // digits: "A12345" passes, "112345" fails, other lengths return false, and a null string
        // throws at length().
        Pattern p = null;
        if (carNo.length() == 6) {
            p = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9]{5}$");
        } else if (carNo.length() == 7) {

            p = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9]{6}$");
        }
        if (p == null) {
            return false;
        }
        Matcher m = p.matcher(carNo);
        return m.matches();
    }

    /**
     * @param carNo
     * @return
     * @Description 判断新能源车牌号码是否合法
     */
    public static boolean isNewEnergyNo(String carNo) {
        // Accepts exactly 7 characters, one letter then six letters or digits, the same pattern as
        // the 7-character case of isCarNumberNO.
        Pattern p = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9]{6}$");
        Matcher m = p.matcher(carNo);
        return m.matches();
    }

    /**
     * 0 and negative numbers give null, 1 to 6 give labels such as "3轴", and anything above 6
     * gives "6轴以上".
     */
    public static String formatAxleNumber(int number) {
        String numberStr = null;
        if (number == 0) {
            return numberStr;
        } else if (number > 0 && number <= 6) {
            numberStr = number + "轴";
        } else if (number > 6) {
            numberStr = "6轴以上";
        }
        return numberStr;
    }

    //省份简称，用于识别车牌头, 如车牌字符串=鲁H11111，车牌头=鲁
    public static String[] PROVINCE = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪",
            "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤",
            "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁",
            "新", "港", "澳", "台"};

    public static void splitCarNumber(String carNumber, String carNumberHead, String carNumberTail) {
        //car number split
        if (carNumber == null) {
            return;
        }
        // Only 7-character plates go on; null has already returned above.
        int len = carNumber.length();
        if (len != 7) {
            return;
        }
        for (int i = 0; i < PROVINCE.length; i++) {
            if (!carNumber.contains(PROVINCE[i])) {
                continue;
            }
            // replace removes every occurrence, so 6 characters remain only when the abbreviation
            // appears exactly once in the 7-character plate.
            String numberWithoutProvince = carNumber.replace(PROVINCE[i], "");
            if (numberWithoutProvince.length() != 6) {
                continue;
            }
            isCarNumberNO(numberWithoutProvince);
        }
    }

    /**
     * Inclusive range test: with min 1 and max 10, both 1 and 10 pass and 11 fails; a NaN value
     * fails both comparisons and so passes.
     */
    public static boolean bParameterValid(final float value, final float min, final float max)
    {
        return (value < min) || (value > max)?false:true ;
    }
    public static boolean bParameterValid(final int value, final int min, final int max)
    {
        return (value < min) || (value > max)?false:true ;
    }

}
