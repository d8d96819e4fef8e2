/*
 * Level of an offline data item in the province and city list.
 */
package com.ellaza.android.mapbarmap.datastore2;

/**
 * 离线数据项的层级
 */
public enum EnumHierarchy {
	Province, City
}
