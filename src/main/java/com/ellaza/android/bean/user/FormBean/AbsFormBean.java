/*
 * Base for request forms that turn themselves into a UTF-8 JSON body. toByte asks the subclass
 * isFormValid first, then toJsonString, and encodes the result. It returns null when the form is
 * invalid, when the JSON is null or empty, or when encoding fails, so callers need a null check
 * before sending.
 */
package com.ellaza.android.bean.user.FormBean;

import android.text.TextUtils;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.UnsupportedEncodingException;

public abstract class AbsFormBean {

    /**
     * 当前产品
     */
    protected static final String product = Configs.ANDROID_TRINITY;

    public static String getProduct() {
        return product;
    }

    /**
     * 表单数据是否有效
     */
    public abstract boolean isFormValid();

    protected abstract String toJsonString();

    public byte[] toByte() {
        /**
         * 判断表单有效性
         */
        if (isFormValid()) {
            String json = toJsonString();
            if (!TextUtils.isEmpty(json)) {
                if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
                    Log.d(LogTag.USER_CENTER, " -->> , jsonString.length() = " + json.length());
                }
                try {
                    return json.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

}
