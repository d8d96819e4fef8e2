/*
 * Checks contact strings against two regular expressions anchored at both ends, and null input
 * gives false.
 */
package com.fenmerex.navi.utils;

import java.util.regex.Pattern;

/**
 * 联系方式的格式检查。
 */
public class TextCheckUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 手机号: 1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneNumberValid(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
