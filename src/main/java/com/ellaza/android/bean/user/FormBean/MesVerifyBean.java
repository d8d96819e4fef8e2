/*
 * Holds an SMS-code request made of a mobile number, the code, a code type and a product, and
 * encodes it as a JSON body. Unlike the AbsFormBean subclasses it runs no validation before
 * encoding. toByte builds the object from the fields as they stand, and a null field is written as
 * a JSON null. checkAccount is the only check on offer and has to be called separately.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONException;
import org.json.JSONStringer;

public class MesVerifyBean {


    private String mobile = null;                  //手机号码；
    private String captcha = null;                 //验证码；
    private String type = null;                    //验证码类型；
    /**
     * Set per instance here, unlike the AbsFormBean forms, which all share one product value.
     */
    private String product = null;                 //客户端类型；


    public MesVerifyBean() {

    }

    public MesVerifyBean(String mobile, String captcha, String type, String product) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.type = type;
        this.product = product;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "MesCaptchBean{" +
                "mobile='" + mobile + '\'' +
                ", captcha='" + captcha + '\'' +
                ", type='" + type + '\'' +
                ", product='" + product + '\'' +
                '}';
    }


    public int checkAccount() {
        // Only the mobile is checked; captcha, type and product have no check of their own.
        return UserFormChecker.checkAccount(mobile);
    }


    public byte[] toByte() {

        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("mobile");
            jsonStringer.value(mobile);
            jsonStringer.key("captcha");
            jsonStringer.value(captcha);
            jsonStringer.key("type");
            jsonStringer.value(type);
            jsonStringer.key("product");
            jsonStringer.value(product);
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full JSON, captcha included, goes into a debug message only when Log.isLoggable
        // allows USER_CENTER at level 2.
        if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
            String jsonString = jsonStringer.toString();
            Log.d(LogTag.USER_CENTER, " -->> , jsonStringer.toString() = " + jsonString);
        }
        // getBytes with no argument uses the platform default charset, while AbsFormBean.toByte
        // asks for UTF-8 by name.
        return jsonStringer.toString().getBytes();

    }
}
