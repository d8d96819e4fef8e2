package com.ellaza.android.bean;

import java.io.Serializable;

/**
 * 搜索页选点的用途，随页面数据(Bundle)在搜索页之间传递
 */
public class SpecifyPoiPurpose implements Serializable {
}
