/*
 * Helper methods for the photo screen. They build the watermark text from the login state, the
 * current location and a time, and map a mask type code to its mask drawable. Both methods are
 * static and read shared state only through ZHLoginManager and ZHLocationManager.
 */
package com.welvivik.transportation.ui.photo;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.ZHLocationInfo;

import java.text.DecimalFormat;

/**
 * 功能：拍照相关方法类
 */

public class TakePhotoHelper {
    //生成水印文字
    public static String createPicWaterMarkText(String time) {
        // When logged in with an empty user number, the line stays as the bare label with no name.
        // When logged out, both parts read as unknown.
        String upLoadUser = "上传用户：";
        if (ZHLoginManager.getInstance().isLogin()) {
            String userName = ZHLoginManager.getInstance().getLoginInfo().getName();
            String userNumber = ZHLoginManager.getInstance().getUserName();
            if (!ZHStringHelper.isNullOrEmpty(userNumber)) {
                upLoadUser = upLoadUser + userName + "(" + userNumber + ")";
            }
        } else {
            upLoadUser = upLoadUser + "未知" + "(" + "未知" + ")";
        }

        // The location may be null; formatLocationInfo then prints the unknown-place text.
        ZHLocationInfo currentPosition = ZHLocationManager.getInstance().getLocationInfo();
        String positionText = "上传位置：" + formatLocationInfo(currentPosition);

        String waterMarkTime;
        // A null or empty time falls back to the current time from ZHDateTimeUtils.
        if (ZHStringHelper.isNullOrEmpty(time)) {
            waterMarkTime = "上传时间：" + ZHDateTimeUtils.getCurrentTime();
        } else {
            waterMarkTime = "上传时间：" + time;
        }

        // The result has three lines, each ending with a newline, including the last.
        return upLoadUser + "\n" + positionText + "\n" + waterMarkTime + "\n";
    }

    // 格式化位置信息
    private static String formatLocationInfo(ZHLocationInfo currentPosition) {
        // The place name is preferred, then the address, then the unknown-place text. Coordinates
        // are appended only when both are positive; each is divided by 100000 and printed with six
        // decimals, so 11639750 becomes 116.397500.
        if (null == currentPosition) {
            return "未知地点";
        }

        String formatAddress = "";
        if (!ZHStringHelper.isNullOrEmpty(currentPosition.getName())) {
            String loactionName = currentPosition.getName();
            formatAddress = formatAddress + loactionName;
        }
        if (ZHStringHelper.isNullOrEmpty(formatAddress)) {
            String address = currentPosition.getAddress();
            formatAddress = address;
        }
        if (ZHStringHelper.isNullOrEmpty(formatAddress)) {
            formatAddress = "未知地点";
        }

        int currentLongitude = currentPosition.getLon(); // 当前经度
        int currentLatitude = currentPosition.getLat(); // 当前纬度
        if (currentLatitude > 0 && currentLongitude > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.000000");
            formatAddress = formatAddress + "(" + decimalFormat.format(currentLongitude / 100000.0) + ","
                    + decimalFormat.format(currentLatitude / 100000.0) + ")";

        }

        return formatAddress;
    }

    // 蒙版图片
    public static int getMaskImage(int maskType) {
        // Types with no branch, such as a negative value or 12, return 0. Type 8 is tested last,
        // but since the values are distinct the order does not change the result.
        int imageId = 0;
        if (maskType == 0) {
            imageId = R.drawable.zh_pic_identitycard_front;
        } else if (maskType == 1) {
            imageId = R.drawable.zh_pic_identitycard_back;
        } else if (maskType == 2) {
            imageId = R.drawable.zh_pic_bankcard;
        } else if (maskType == 3) {
            imageId = R.drawable.zh_pic_driverlicense;
        } else if (maskType == 4) {
            imageId = R.drawable.zh_pic_driverlicense_sidepage;
        } else if (maskType == 5) {
            imageId = R.drawable.zh_pic_drivinglicense;
        } else if (maskType == 6) {
            imageId = R.drawable.zh_pic_drivinglicense_sidepage;
        } else if (maskType == 7) {
            imageId = R.drawable.zh_pic_qualification_certificate;
        } else if (maskType == 9) {
            imageId = R.drawable.zh_pic_truckphoto;
        } else if (maskType == 10) {
            imageId = R.drawable.zh_pic_loading;
        } else if (maskType == 11) {
            imageId = R.drawable.zh_pic_unloadx;
        } else if (maskType == 8) {
            imageId = R.drawable.zh_pic_roadtransport;
        }

        return imageId;
    }


}
