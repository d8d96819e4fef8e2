/*
 * Loads the payment configuration either from the payment-type URL or from a local JSON file. The
 * local file is copied from the app assets if it does not exist yet. Either source is parsed by
 * PayInfoJson, and the resulting pay-type list is passed to the listener as GET_PAY_TYPE_RESPONSE.
 * The listener is called without a null check, so setListener must be called before either load.
 */
package com.ellaza.android.manager.data;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.bean.datastore.PayType;
import com.ellaza.android.bean.datastore.PriceTable;
import com.ellaza.android.mapbarmap.datastore.EnumPayEvent;
import com.ellaza.android.mapbarmap.datastore.Util;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.URLConfigs;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.util.List;

/** 
 * 
 * @see - 支付相关的接口类
 * 
 */
public class PayManager {
	private String payJsonPath;
	private PayManagerListener listener;
	private static PayManager manager = null;

	private PayManager() {
		super();
	}

	public static PayManager getInstance() {
		// The single instance is created on the first call.
		if (manager == null) {
			manager = new PayManager();
		}
		return manager;
	}

	
	/** 
	 * 方法名称: getPayTypesFromNet 
	 * 功能描述: 获取支付json
	 * @param context 
	 * 返回类型: void
	 */ 
	public void getPayTypesFromNet(final Context context) {
		StringBuffer sb = new StringBuffer(URLConfigs.URL_GET_PAYMENT_TYPE);

		HttpHandler mapHttpHandlerInstance = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		mapHttpHandlerInstance.setRequest(sb.toString(), HttpHandler.HttpRequestType.GET);
		// Each request skips the cache and asks for an uncompressed response.
		mapHttpHandlerInstance.setCache(HttpHandler.CacheType.NOCACHE);
		mapHttpHandlerInstance.setGzip(false);
		mapHttpHandlerInstance.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int responseCode, String statusLine, byte[] data) {
				if (Log.isLoggable(LogTag.DATA, 2)) {
					int length = data == null ? 0 : data.length;
					String s = data == null ? null : new String(data);
					Log.d(LogTag.DATA, " -->> ," + "responseCode  = " + responseCode + "," + "responseStatusLine  = " + statusLine
							+ "," + "data.length  = " + length + "," + "data  = " + s);
				}
				// Only a 200 response with a non-empty body reaches the parser; any other response
				// produces no callback at all.
				if (responseCode == 200) {

					if (data != null && data.length > 0) {
						try {
							// The body is decoded as UTF-8.
							String result = new String(data, "UTF-8");
							// 这里很可能是json
							if (!TextUtils.isEmpty(result)) {
								// 将json转换为类的属性
								PayInfoJson.parseString2Json(result);
								List<PayType> types = PayInfoJson.getPayTypes();
								if (Log.isLoggable(LogTag.DATA, 2)) {
									Log.d(LogTag.DATA, " -->> jsonStr ==" + result);
									int size = types == null ? 0 : types.size();
									Log.d(LogTag.DATA, " -->> types.size ==" + size);
									if (size > 0) {
										for (PayType type : types) {
											Log.d(LogTag.DATA, " -->> type.cname ==" + type.getCname());
										}
									}
									List<PriceTable> priceTables = PayInfoJson.getPriceTables();
									if (priceTables != null && priceTables.size() > 0) {
										for (int i = 0; i < priceTables.size(); i++) {
											PriceTable priceTable = priceTables.get(i);
											Log.d(LogTag.DATA, " -->>table.getType() == " + priceTable.getType());
										}
									}
								}
								// The listener receives PayInfoJson's shared list, so a later
								// parse changes what it holds.
								listener.onPayEvent(EnumPayEvent.GET_PAY_TYPE_RESPONSE, types);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mapHttpHandlerInstance.execute();
	}

	public void getPayTypesFromFile() {
		// The path is resolved once and kept in the field for later calls.
		if (TextUtils.isEmpty(payJsonPath)) {
			payJsonPath = MapbarStorageUtil.getCurrentValidMapbarPath() + "other/payjson.json";
		}
		File file = new File(payJsonPath);
		if (!file.exists()) {
			// On first use the bundled asset is copied to the path; the read below then uses that
			// copy.
			copyPayjsonFile();
		}

		String json = Util.readFileString(file);

		// An empty or missing file produces no callback.
		if (!TextUtils.isEmpty(json)) {
			// 将json转换为类的属性
			PayInfoJson.parseString2Json(json);
			List<PayType> payTypes = PayInfoJson.getPayTypes();
			listener.onPayEvent(EnumPayEvent.GET_PAY_TYPE_RESPONSE, payTypes);
		}
	}

	
	/** 
	 * 方法名称: copyPayjsonFile 
	 * 功能描述: 复制payjson到存储位置
	 * 返回类型: void
	 */ 
	public void copyPayjsonFile() {
		// Relies on payJsonPath having been set by getPayTypesFromFile.
		File file = new File(payJsonPath);
		// Only an absolute path is used; otherwise nothing is copied.
		if (file.isAbsolute()) {
			if (!file.exists()) {
				File parentFile = file.getParentFile();
				// Parent directories are created first so that the copy has a place to write.
				parentFile.mkdirs();
				Util.copyAssetJsonFile(GlobalUtil.getContext(), "payjson.json", file);
				if (Log.isLoggable(LogTag.DATA, 2)) {
					Log.d(LogTag.DATA, " -->> " + "复制Assets文件成功");
				}
			}
		}
	}

	public void setListener(PayManagerListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the event type and its payload; for GET_PAY_TYPE_RESPONSE the payload is a List of
	 * PayType.
	 */
	public interface PayManagerListener {
		public void onPayEvent(EnumPayEvent event, Object obj);

	}
}
