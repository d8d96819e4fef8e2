/*
 * Keeps a device record in deviceinfo.xml under the current valid storage path: an old-user flag,
 * a MAC, a comma-joined IMEI list and an MD5 sign. saveDeviceInfo(Context, ...) reads the file and
 * checks it with isValidate, which needs the stored MAC to equal the current device MAC and the
 * sign to recompute. It then either merges the new IMEI or rebuilds the record, and writes only
 * when something changed. isValidate deletes the file when the check fails. isOldUser reads the
 * same file and treats a missing or invalid record as an old user.
 */
package com.ellaza.android.mapbarmap.datastore;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.ellaza.android.mapbarmap.util.Md5Encrypt;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.sdk.identify.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 该类主要存放deviceinfo文件
 * 
 */
public class DeviceInfoUtil {

	private static final String KEYWORD_FILE = "deviceinfo.xml";
	public static final String DEVICEINFO = "deviceinfo";
	public static final String ISOLDSUER = "isOldUser";
	public static final String MAC = "mac";
	public static final String IMEI = "imei";
	public static final String MAPBARSIGN = "sign";

	public static class DeviceInfo {
		/**
		 * Defaults to true. The no-arg constructor keeps this default with empty mac and imei, and
		 * readDeviceInfo starts from it.
		 */
		private boolean bOldUser = true; // 是否老用户
		private String mac;
		private String imei;
		/**
		 * Holds the sign read from the file. When saving, the sign is recomputed, so this field is
		 * not written back.
		 */
		private String marparSign;

		public DeviceInfo(boolean bOldUser, String mac, String imei) {
			this.bOldUser = bOldUser;
			this.mac = mac;
			this.imei = imei;
		}

		public DeviceInfo() {
			this(true, "", "");
		}

		public String getMarparSign() {
			return marparSign;
		}

		public void setMarparSign(String marparSign) {
			this.marparSign = marparSign;
		}

		public boolean isOldUser() {
			return bOldUser;
		}

		public void setbOldUser(boolean bOldUser) {
			this.bOldUser = bOldUser;
		}

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

	}

	public static DeviceInfo saveDeviceInfo(Context context, String imei, boolean bOldUser, boolean b) {
		// The two listed strings are cleared, so they are never stored. An empty imei then skips
		// the merge step.
		if (" - - ".equals(imei) || "000000-00-000000".equals(imei)) {
			imei = "";
		}
		boolean toSave = false;
		DeviceInfo deviceInfo = readDeviceInfo(MapbarStorageUtil.getCurrentValidMapbarPath());
		// A null record means the file is missing or parsing stopped before the root tag.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(bOldUser, AndroidUtil.getMACSource(), imei);
			toSave = true;
		} else if (isValidate(deviceInfo)) {
			// 解析对的话取出device info
			// 对imei进行叠加
			if (!StringUtil.isNull(imei)) {
				String cImei = deviceInfo.getImei();
				String imeis = getImeis(deviceInfo, imei);
				// A write happens only when the merged list differs. For example, stored "a" plus
				// new "b" gives "a,b" and a write, while new "a" keeps "a" and causes no write.
				if (!imeis.equals(cImei)) {
					toSave = true;
					deviceInfo.setImei(imeis);
				}
			}
			// 升级的时候重新判断
			if (b && deviceInfo.isOldUser() != bOldUser) {
				toSave = true;
				deviceInfo.setbOldUser(bOldUser);
			}
		} else {
			// 解析不对或者没有，赋上现有mac和imei
			deviceInfo = new DeviceInfo(bOldUser, AndroidUtil.getMACSource(), imei);
			toSave = true;
		}
		if (toSave) {
			saveDeviceInfo(MapbarStorageUtil.getCurrentValidMapbarPath(), deviceInfo);
		}

		return deviceInfo;
	}

	public static String getImeis(DeviceInfo deviceInfo, String imei) {
		String cImei = deviceInfo.getImei();
		String imeis = "";
		if (!StringUtil.isNull(cImei)) {
			// This is a substring test. Stored "123456" with new "456" is left unchanged because
			// contains matches part of an entry.
			if (!cImei.contains(imei)) {
				imeis = cImei + "," + imei;
			} else {
				imeis = cImei;
			}
		} else {
			imeis = imei;
		}
		return imeis;
	}

	public static boolean saveDeviceInfo(String STORE_PATH, DeviceInfo tempKeywords) {
		if (tempKeywords == null) {
			Log.e("SearchUtil", "tempKeywords==null");
			return false;
		}
		FileOutputStream fos = null;
		try {
			File file = new File(STORE_PATH, KEYWORD_FILE);
			// Opening the stream truncates any existing file, so a failure part-way can leave it
			// incomplete.
			fos = new FileOutputStream(file);
			// XmlPullParser为解析器，XmlSerializer为序列化器
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fos, "UTF-8");
			serializer.startDocument("UTF-8", true);
			// 设定文件根节点开始
			serializer.startTag(null, DEVICEINFO);
			serializer.startTag(null, ISOLDSUER);
			serializer.text(tempKeywords.isOldUser() + "");
			serializer.endTag(null, ISOLDSUER);
			serializer.startTag(null, MAC);
			serializer.text(tempKeywords.getMac());
			serializer.endTag(null, MAC);
			serializer.startTag(null, IMEI);
			serializer.text(tempKeywords.getImei());
			serializer.endTag(null, IMEI);
			serializer.startTag(null, "sign");
			// The sign covers the flag text ("true"/"false"), the MAC, the IMEI list and a
			// constant suffix, joined with no separators. isValidate builds the same string, so
			// changing the order or suffix here makes every stored file fail validation.
			String temp = tempKeywords.isOldUser() + tempKeywords.getMac() + tempKeywords.getImei() + "YOUR_SIGN_SALT";
			String sign = Md5Encrypt.md5(temp);
			serializer.text(sign);
			serializer.endTag(null, MAPBARSIGN);
			serializer.endTag(null, DEVICEINFO);
			serializer.endDocument();
			fos.flush();
			// The stream is closed in finally. A close error is only logged and does not change
			// the true result.
			return true;

		} catch (Exception e) {
			Log.e("SearchUtil", e.toString());
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("SearchUtil", e.toString());
				}
			}

		}

	}

	public static boolean isValidate(DeviceInfo tempKeywords) {
		boolean right = false;
		String temp = tempKeywords.isOldUser() + tempKeywords.getMac() + tempKeywords.getImei() + "YOUR_SIGN_SALT";
		String sign = Md5Encrypt.md5(temp);
		// Both checks must pass. A MAC copied from another device, or any edited field, fails even
		// if the XML parses.
		if (AndroidUtil.getMACSource().equals(tempKeywords.getMac()) && sign.equals(tempKeywords.getMarparSign())) {
			// 签名和mac都对的话
			right = true;
		}
		if (!right) {
			// 解析不对的话删除文件
			File file = new File(MapbarStorageUtil.getCurrentValidMapbarPath(), KEYWORD_FILE);
			// Deletion is a side effect of validating, and its result is ignored. It uses
			// getCurrentValidMapbarPath, not whatever path was passed to readDeviceInfo.
			file.delete();
		}
		return right;
	}

	public static DeviceInfo readDeviceInfo(String STORE_PATH) {
		DeviceInfo tempKeywords = null;
		FileInputStream is = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			File file = new File(STORE_PATH, KEYWORD_FILE);
			if (!file.exists()) {
				return null;
			}
			is = new FileInputStream(file);
			parser.setInput(is, "UTF-8"); // 为Pull解析器设置要解析的XML数据
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (DEVICEINFO.equals(parser.getName())) {
						// A record is created only at the root tag. Child tags seen before it are
						// ignored, and a second root tag would start a new record.
						tempKeywords = new DeviceInfo();
					} else if (tempKeywords != null) {
						if (ISOLDSUER.equals(parser.getName())) {
							// nextText moves the parser to the matching end tag, so the following
							// next() continues after this element.
							tempKeywords.setbOldUser(String2Boolean(parser.nextText()));
						}
						if (MAC.equals(parser.getName())) {
							tempKeywords.setMac((parser.nextText()));
						}
						if (IMEI.equals(parser.getName())) {
							tempKeywords.setImei((parser.nextText()));
						}
						if (MAPBARSIGN.equals(parser.getName())) {
							tempKeywords.setMarparSign(parser.nextText());
						}
					}

					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = parser.next();

			}

		} catch (Exception e) {
			// On a parse error the partly filled record is still returned. A missing sign then
			// fails isValidate.
			Log.e("SearchUtil", e.toString());
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("SearchUtil", e.toString());
				}
			}
		}

		return tempKeywords;
	}

	public final static boolean String2Boolean(String value) {
		boolean result = true;
		try {
			// parseBoolean gives true only for "true" in any case. Any other text, or null, gives
			// false.
			result = Boolean.parseBoolean(value);
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}

	public final static boolean isOldUser() {
		DeviceInfo deviceInfo = DeviceInfoUtil.readDeviceInfo(MapbarStorageUtil.getCurrentValidMapbarPath());
		// A missing or invalid record counts as an old user. An invalid read also deletes the file
		// through isValidate.
		if (deviceInfo == null) {
			return true;
		} else if (!isValidate(deviceInfo)) {
			return true;
		} else {
			return deviceInfo.isOldUser();
		}
	}
}
