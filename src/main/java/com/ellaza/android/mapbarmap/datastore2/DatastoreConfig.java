/*
 * Shared constants and mutable static settings for the offline data stores: data type IDs, the
 * download base URLs the managers pass to their base class, a default dialect name and download
 * flags.
 */
package com.ellaza.android.mapbarmap.datastore2;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;

/**
 * 鹰眼本地数据包与新离线数据包的配置.<br>
 */
public class DatastoreConfig {
	
	/** 前台请求数据类型ID的前缀 */
	public static final String DATA_ID_BASE = "cn";
	
	/** 数据类型ID，后面不能加'/' */
	public static final String DATASOTRE_ITEM_ID_CMR = DATA_ID_BASE + "/cmr";
	
	public static final String FREE_IMEI = "140106-wl-1401020";
	
	/**
	 * Not final; evaluated once when this class loads, and read by the managers when their
	 * singletons are built.
	 */
	public static String DOWNLOAD_URL = UrlHelper.getInstance().getUrl(UrlType.TYPE_DATASTORE);

	public static final String NAVI_VOICE_URL = "http://navicore.vendor.example/nc/v1/datastore/tts_001/";
	
	public static final String DIALECT_DEFAULT = "普通话女";
	
	public static int autoUpdateInNetEnv = 1;

	/** 标识是否允许应用在蜂窝环境下下载 */
	public static boolean isAllowDownloadInCelluar = false;
}
