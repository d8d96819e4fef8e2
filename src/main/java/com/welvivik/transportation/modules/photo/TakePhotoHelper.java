/*
 * Builds the photo watermark text and maps mask types to overlay drawables. createPicWaterMarkText
 * adds a user line from the login manager, a location line from the location manager and a time
 * line, each ending in a newline. Placeholder text fills in for any missing piece.
 */
package com.welvivik.transportation.modules.photo;

import android.text.TextUtils;

import com.welvivik.transportation.R;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;

import java.text.DecimalFormat;

public class TakePhotoHelper {

    /**
     * 图片水印内容
     * @param carrierTime
     * @return
     */
    public static String createPicWaterMarkText(String carrierTime) {
        StringBuilder markText = new StringBuilder();
        markText.append("上传用户：");
        //用户信息
        String name = "未知";
        ZHLoginManager zhLoginManager = ZHLoginManager.getInstance();
        // When logged in, the display name, or the placeholder if it is empty, is followed by the
        // account name in parentheses; when logged out, the placeholder stands in for both.
        if (zhLoginManager.isLogin()) {
            LoginResponseBean loginInfo = zhLoginManager.getLoginInfo();
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getName())) {
                name = loginInfo.getName();
            }
            String userName = zhLoginManager.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                markText.append(name);
                markText.append("(");
                markText.append(userName);
                markText.append(")");
            } else {
                markText.append(name);
                markText.append("(未知)");
            }
        } else {
            markText.append("未知(未知)");
        }
        //当前位置
        StringBuilder currentLocationInfo = new StringBuilder("上传位置：");
        ZHLocationInfo zhLocationInfo = ZHLocationManager.getInstance().getLocationInfo();
        String address = formatLocationInfo(zhLocationInfo);
        currentLocationInfo.append(address);

        //当前时间
        StringBuilder currentTimeInfo = new StringBuilder("上传时间：");
        // An empty or null carrierTime falls back to the current time from ZHDateTimeUtils.
        if (TextUtils.isEmpty(carrierTime)) {
            currentTimeInfo.append(ZHDateTimeUtils.getCurrentTime());
        } else {
            currentTimeInfo.append(carrierTime);
        }
        markText.append("\n").append(currentLocationInfo).append("\n").append(currentTimeInfo).append("\n");
        return markText.toString();
    }

    /**
     * Uses the place name first, then the address, then the placeholder, and appends coordinates
     * only when both are positive. Each stored int is divided by 100000 and printed with six
     * decimals, longitude first, so 11639742 becomes 116.397420.
     */
    private static String formatLocationInfo(ZHLocationInfo zhLocationInfo) {
        if (zhLocationInfo == null) {
            return "未知地点";
        }
        String address = "";
        if (!TextUtils.isEmpty(zhLocationInfo.getName())) {
            address += zhLocationInfo.getName();
        }
        if (TextUtils.isEmpty(address)) {
            address = zhLocationInfo.getAddress();
        }
        if (TextUtils.isEmpty(address)) {
            address = "未知地点";
        }
        int la = zhLocationInfo.getLon();
        int lb = zhLocationInfo.getLat();
        if (lb > 0 && la > 0) {
            DecimalFormat df = new DecimalFormat("0.000000");
            address += "(" + df.format(la / 100000.0) + "," + df.format(lb / 100000.0) + ")";
        }
        return address;
    }

    /**
     * 通过类型获取到模板水印图资源ID
     * @param tagMaskType
     * @return
     */
    public static int getMaskImage(int tagMaskType) {
        // Each type from 0 to 11 maps to its own drawable, with 8 checked last; any other value
        // returns 0.
        if (tagMaskType == 0) {
            return  R.drawable.zh_pic_identitycard_front;
        } else if (tagMaskType == 1) {
            return  R.drawable.zh_pic_identitycard_back;
        } else if (tagMaskType == 2) {
            return  R.drawable.zh_pic_bankcard;
        } else if (tagMaskType == 3) {
            return  R.drawable.zh_pic_driverlicense;
        } else if (tagMaskType == 4) {
            return  R.drawable.zh_pic_driverlicense_sidepage;
        } else if (tagMaskType == 5) {
            return  R.drawable.zh_pic_drivinglicense;
        } else if (tagMaskType == 6) {
            return  R.drawable.zh_pic_drivinglicense_sidepage;
        } else if (tagMaskType == 7) {
            return  R.drawable.zh_pic_qualification_certificate;
        } else if (tagMaskType == 9) {
            return  R.drawable.zh_pic_truckphoto;
        } else if (tagMaskType == 10) {
            return  R.drawable.zh_pic_loading;
        } else if (tagMaskType == 11) {
            return  R.drawable.zh_pic_unloadx;
        } else if (tagMaskType == 8) {
            return R.drawable.zh_pic_roadtransport;
        }

        return 0;
    }
}
