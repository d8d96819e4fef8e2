/*
 * Shared request codes, result codes and bundle keys for taking photos, scanning QR codes, picking
 * from the album and cropping. The codes fall into separate 1000, 1100 and 1200 ranges, so
 * onActivityResult can tell the requests apart.
 */
package com.welvivik.transportation.modules.photo;

public class TakePhotoConfig {
    //调用系统照相机
    public static final int TAKE_PHOTO_REQUEST_CODE = 1000;
    public static final int TAKE_PHOTO_RESULT_CODE = 1001;
    public static final String TAKE_PHOTO_RESULT_KEY = "IMAGE_PATH";
    public static final String TAKE_PHOTO_RESULT_TIME_KEY = "IMAGE_TIME";
    public static final String TAKE_PHOTO_TYPE_KEY = "TAKE_PHOTO_TYPE_KEY";
    //扫描二维码
    public static final int QR_CODE_REQUEST_CODE = 1100;
    public static final int QR_CODE_RESULT_CODE = 1101;
    public static final String QR_CODE_RESULT_KEY = "QR_CODE_RESULT";
    //调取相册
    public static final int PHOTO_REQUEST_CODE = 1200;
    // 剪切图片请求码
    public static final int CUTTING_REQUEST_CODE = 1201;
}
