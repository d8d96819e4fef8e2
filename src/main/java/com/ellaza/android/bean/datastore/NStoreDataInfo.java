package com.ellaza.android.bean.datastore;

/**
 * 离线数据商店接口返回的一条数据信息(由 JSON 解析而来)
 */
public class NStoreDataInfo {
}
