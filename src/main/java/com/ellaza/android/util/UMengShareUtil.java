/*
 * Builds a short shareable link for a point of interest and prepares the matching icon file on
 * storage. sharePOI and shareKcode store the title and content in static fields and then call
 * generatePOIUrl, which sends name, address, coordinates, product id and a kcode to the location
 * share page through a ShortConnectionUtil request. When the request completes, the single shared
 * listener takes the main activity and calls share with the stored title and content; share picks
 * an icon path by type and writes the drawable there if no regular file exists. Because the
 * listener reads the static fields only on completion, a later call made before an earlier one
 * finishes overwrites the text the earlier one will use.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NaviCoreUtil;

import java.io.File;
import java.io.IOException;

public class UMengShareUtil {
	/**
	 * Type codes for share; SHARE_SOFT keeps the app icon path and skips the icon file check.
	 */
	public static final int SHARE_SOFT = 0;
	public static final int SHARE_POI = 1;
	public static final int SHARE_ROUTE = 2;
	private static String title;
	private static String content;
	/**
	 * The storage root is read once when the class loads, so these paths keep that value even if
	 * the valid storage path changes later.
	 */
	public static final String APP_ICON_PATH = MapbarStorageUtil
			.getCurrentValidMapbarPath() + "share/app_icon.png";
	public static final String POI_ICON_PATH = MapbarStorageUtil
			.getCurrentValidMapbarPath() + "share/poi_icon.png";
	public static final String ROUTE_ICON_PATH = MapbarStorageUtil
			.getCurrentValidMapbarPath() + "share/route_icon.png";
	/**
	 * Drawable id last chosen by share; it stays -1 until a POI or route share runs.
	 */
	private static int resId = -1;
	/**
	 * 检查分享图标文件，不存在时保存
	 * 
	 * @param context
	 */
	private static void checkImage(Context context, int id, String path) {
		File file = new File(path);
		// A path that exists but is not a regular file, such as a directory, is deleted first so
		// the bitmap can be written under the same name.
		if (!file.isFile()) {
			if (file.exists()) {
				file.delete();
			}
			saveImage(context, id, path);
		}
	}

	/**
	 * 保存分享图标
	 * 
	 * @param context
	 */
	private static void saveImage(Context context, int id, String path) {
		// The resource must be a bitmap drawable, or the cast throws ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(id);
		Bitmap bitmap = bd.getBitmap();
		try {
			ShareFactoryUtil.saveBitmap(bitmap, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送指定POI
	 * 
	 * @param context
	 * @param poi
	 */
	public static void sharePOI(Context context, Poi poi) {
		// A POI that cannot be navigated to is dropped without any request or callback.
		if (!poi.isNaviAvailable()) {
			return;
		}
		title = poi.getFitName();
		content = poi.getAddress();
		generatePOIUrl(poi);
	}

	/**
	 * 根据kcode分享自定义内容
	 * 
	 * @param context
	 * @param poi
	 * @param title
	 * @param content
	 */
	public static void shareKcode(Context context, Poi poi, String title,
			String content) {
		UMengShareUtil.title = title;
		UMengShareUtil.content = content;
		generatePOIUrl(poi, title, content);
	}

	/**
	 * Passing nulls makes the overload take both name and address from the POI.
	 */
	private static void generatePOIUrl(Poi poi) {
		generatePOIUrl(poi, null, null);
	}

	/**
	 * POI对象转化为可分享的短地址
	 * 
	 * @param poi
	 */
	private static void generatePOIUrl(Poi poi, String name, String address) {
		if (name == null) {
			name = poi.getFitName();
		}
		if (address == null) {
			address = poi.getAddress();
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " Name-->> " + name);
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " Address-->> " + address);
		}
		ShortConnectionUtil shortConUtil = new ShortConnectionUtil(
				URLConfigs.SHARE_LOCATION_URL, listener);
		shortConUtil.addParams("#name", name);
		// The address is sent only when it is non-empty; the name is always sent.
		if (!TextUtils.isEmpty(address)) {
			shortConUtil.addParams("&address", address);
		}
		// Coordinates are stored as integers scaled by 100000, so a stored longitude of 11639745
		// is sent as 116.39745.
		shortConUtil.addParams("&lon", String.valueOf(poi.getLon() / 100000.0));
		shortConUtil.addParams("&lat", String.valueOf(poi.getLat() / 100000.0));
		shortConUtil.addParams("&aid", Configs.MAPBAR_TRINITY);
		shortConUtil.addParams("&lc", NaviCoreUtil.point2KCode(poi.getPoint()));
		shortConUtil.start();
	}

	private static ShortConnectionUtil.ShortConnectionListener listener = new ShortConnectionUtil.ShortConnectionListener() {
		@Override
		public void complete(String url) {
			if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
				Log.d(LogTag.OUT_CALL, " -->> " + url);
			}
			// share POI
			Context context = GlobalUtil.getMainActivity();
			// With no main activity the finished short link is discarded.
			if (context == null) {
				return;
			}
			share(SHARE_POI, context, title, content, url);
		}
	};

	/**
	 * 分享
	 * 
	 * @param type
	 * @param context
	 * @param title
	 * @param content
	 */
	private static void share(int type, Context context, String title,
			String content, String url) {
		String iconPath = APP_ICON_PATH;
		// Any other type code leaves the app icon path unchanged and writes no file.
		if (type == SHARE_POI) {
			// share POI
			resId = R.drawable.fdnavi_ui8_wechat_poi_icon;
			iconPath = POI_ICON_PATH;
			checkImage(context, resId, iconPath);
		}
		else if(type == SHARE_ROUTE) {
			// share route
			iconPath = ROUTE_ICON_PATH;
			resId = R.drawable.fdnavi_ui8_wechat_route_icon;
			checkImage(context, resId, iconPath);
		}
	}
}
