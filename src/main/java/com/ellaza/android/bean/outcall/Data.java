package com.ellaza.android.bean.outcall;

/**
 * 外部调起时 body 参数中的 data 部分
 */
public class Data {
}
