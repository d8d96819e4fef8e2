/*
 * Turns a shared location found on the clipboard into a map POI. When the clipboard text has a
 * fixed marker, the text between ￥ signs is decrypted into "lat,lon" and the name is taken from
 * between 【】. The clipboard is then cleared and a confirm dialog is shown. Confirming sets the POI
 * on the annotation panel and centres the map, with steps that depend on the current viewer.
 * encryptPassword and decryptPassword are inverses using DES/CBC/PKCS5Padding with the fixed key
 * and iv, then Base64 NO_WRAP.
 */
package com.fenmerex.navi.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.Gravity;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.util.CommonShareDialog;
import com.fenmerex.navi.util.CommonTextDialog;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.trail.TrailInfo;
import com.umeng.social.UMengAnalysis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ShareUtils {

	// =============================== 加密
	static final String key = "YOUR_KEY";
	/**
	 * DES in CBC mode needs an 8-byte IV, and the bytes of this string supply them.
	 */
	static final String iv = "12345678";

	// =============================== 通用
	/**
	 * 检查粘贴板分享内容
	 */
	public static void checkShare() {

		try {
			// 粘贴板管理器
			String[] strArr = new String[3];
			ClipboardManager cmb = (ClipboardManager) GlobalUtil
					.getMainActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// An empty clipboard or non-text item throws here, and the outer catch ends the method
			// with nothing shown.
			String pasteData = cmb.getPrimaryClip().getItemAt(0).getText()
					.toString();
			if (pasteData.contains("👉 货车通 👈")) {
				String append = "";
				String poiName = "";
				String pattern = "\\￥(.*?)\\￥";
				Matcher m = Pattern.compile(pattern).matcher(pasteData);
				// The reluctant (.*?) stops at the next ￥, and with several segments the last one
				// wins. A plaintext such as "300,400" gives lat 300 and lon 400.
				while (m.find()) {
					append = decryptPassword(m.group(1));
					strArr = append.split(",");
				}
				String poi = "\\【(.*?)\\】";
				Matcher n = Pattern.compile(poi).matcher(pasteData);
				while (n.find()) {
					poiName = n.group(1);
				}

				Poi poi2 = new Poi();
				poi2.setName(poiName);
				// If no ￥ segment matched, strArr still holds nulls and this throws. If decryption
				// failed and returned text with no comma, strArr[1] is out of range. Either way
				// the catch skips the clipboard clear and the dialog.
				poi2.setLat(Integer.valueOf(strArr[0]));
				poi2.setLon(Integer.valueOf(strArr[1]));

				// 复制完成之后，清除粘贴板
				cmb.setPrimaryClip(ClipData.newPlainText("text", ""));

				// Button 1 only dismisses; button 2 applies the POI according to which viewer is
				// on top of the back stack.
				CommonTextDialog.Builder builder = new CommonTextDialog.Builder(
						GlobalUtil.getMainActivity());
				builder.setTitle(
						GlobalUtil
								.getContext()
								.getResources()
								.getString(
										R.string.fdnavi_fd_share_location_title))
						.setButtonText1(
								ResourcesUtils
										.getString(R.string.fdnavi_fd_share_btn_cancel))
						.setButtonText2(
								ResourcesUtils
										.getString(R.string.fdnavi_fd_share_btn_ok))
						.setText(poiName)
						.setTitleGravity(Gravity.LEFT)
						.setIcon(R.drawable.fdnavi_ic_map_limit_bule)
						.setButtonClickListener1(
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setButtonClickListener2(
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										BaseViewer viewer = BackStackManager
												.getInstance().getCurrent()
												.getViewer();
										// The analytics event carries the current viewer's class
										// name and is sent before branching.
										UMengAnalysis.sendEvent(
												"FD_EVENT_ID_SHARE_PAGE",
												viewer.getClass().getName());
										if (viewer instanceof BrowseMapViewer) {
											AnnotationPanelController.InstanceHolder
													.annotationPanelController
													.setPoiObject(poi2);
											MapController.InstanceHolder.mapController
													.setMapCenter(poi2.getPoint());
										} else if (viewer instanceof GuideMapViewer) {
											// In guidance the route is highlighted first, then the
											// POI is set and the track-change message is sent
											// before the map is centred.
											MapController.InstanceHolder.mapController
													.highlightRoute();
											AnnotationPanelController.InstanceHolder
													.annotationPanelController
													.setPoiObject(poi2);
											EventManager.getInstance()
													.sendToCycle(MsgID.fdnavi_event_navi_track_change);
											MapController.InstanceHolder.mapController
													.setMapCenter(poi2.getPoint());
										} else {
											// For any other page it navigates back to a new browse
											// page and applies the POI 500 ms later on the global
											// handler, after the navigation has been started.
											PageManager
													.back2Page(new BrowseMapPage());
											GlobalUtil
													.getHandler()
													.postDelayed(
															new Runnable() {

																@Override
																public void run() {
																	AnnotationPanelController.InstanceHolder
																			.annotationPanelController
																			.setPoiObject(
																					poi2);
																	MapController.InstanceHolder
																			.mapController
																			.setMapCenter(
																					poi2.getPoint());
																}
															}, 500);
										}
									}
								});
				builder.create().show();
			}
		} catch (Exception e) {
			String message = e.getMessage();
		}
	}

	public static void showDialog(Poi poi) {
		// A null POI or one that reports itself unavailable shows nothing.
		if (poi != null && poi.isAvailable()) {
			CommonShareDialog create = new CommonShareDialog.Builder<>(poi)
					.create();
			create.showDialog();
		}
	}

	/**
	 * 分享线路码给个人
	 * 
	 * @param sharecode
	 */
	public static void shareCodeGenToPeople(TrailInfo trailInfo,
			String sharecode) {
	}

	/**
	 * 分享自定义Poi
	 * 
	 * @param poi
	 */
	public static void sharePoiToPeopleCircle(Poi poi) {
	}

	/**
	 * 分享自定义Poi
	 * 
	 * @param poi
	 */
	public static void sharePoiToPeople(Poi poi) {
	}

	// =============================== 加密
	/**
	 * DES加密 加密字串
	 *
	 * @param srcStr
	 *            源字串
	 * @return
	 */
	public static String encryptPassword(String srcStr) {
		// On any failure the input comes back unchanged, so the return value alone does not show
		// whether encryption happened. getBytes uses the default charset, which decryptPassword's
		// new String must match.
		String str = null;
		try {
			byte[] b = null;
			IvParameterSpec iv = new IvParameterSpec(
					ShareUtils.iv.getBytes());
			SecretKeySpec skc = new SecretKeySpec(ShareUtils.key.getBytes(),
					"DES");
			Cipher cipher;
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skc, iv);
			b = cipher.doFinal(srcStr.getBytes());
			str = Base64.encodeToString(b, Base64.NO_WRAP);
		} catch (Exception e) {
			return srcStr;
		}
		return str;
	}

	/**
	 * DES加密 解密字串
	 *
	 * @param src
	 *            源字串
	 * @return
	 */
	public static String decryptPassword(String src) {
		String str = null;
		byte[] bytes;
		try {
			// A malformed Base64 string or a wrong padding throws, and the catch returns src
			// unchanged; checkShare then splits that text as if it were plaintext.
			bytes = Base64.decode(src, Base64.NO_WRAP);
			IvParameterSpec iv = new IvParameterSpec(
					ShareUtils.iv.getBytes());
			SecretKeySpec skc = new SecretKeySpec(ShareUtils.key.getBytes(),
					"DES");
			Cipher cipher;
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skc, iv);
			byte[] data = cipher.doFinal(bytes);
			str = new String(data);
		} catch (Exception e) {
			return src;
		}
		return str;

	}
}
