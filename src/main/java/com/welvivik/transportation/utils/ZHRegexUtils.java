package com.welvivik.transportation.utils;

import com.blankj.utilcode.util.RegexUtils;

/**
 *  RegexUtils：正则相关的工具类
 */
public class ZHRegexUtils {
    /** 判断是否是URL*/
    public static boolean isURL(CharSequence input) {
        return RegexUtils.isMatch("[a-zA-Z]+://[^\\s]*", input);
    }

}
