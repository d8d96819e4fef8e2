/*
 * Plain holder with public mutable fields and no constructor or checks, so every field stays null
 * or 0 until a caller fills it.
 */
package com.ellaza.android.mapbarmap.datastore2;

import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.DatastoreItem;

/**
 * 引擎的数据项及其下载任务(没有时为 null)，加上层级、子项数和在列表中的顺序
 */
public class ExtDatastoreItem {
	public DatastoreItem datastoreItem;
	public DataUpdateTask dataUpdateTask;
	public EnumHierarchy hierarchy;
	public int childCount;
	public int sortIndex;
}
