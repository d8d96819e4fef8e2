/*
 * Builds the share message text from an SShareInfo and parses that text back into one.
 * genJurneyCode writes the detailed route sentence only when the place names pass isValidDest and
 * start and end are present, and otherwise a short sentence. Both forms end with the code wrapped
 * as "#RT<code>#". decodeJurneyCode finds the sharer name between "来自好友" and either sentence
 * ending, then hands the text between "#RT" and the last "#" to ShareUtils.decryptPassword.
 */
package com.fenmerex.navi.util.sharecode;

import android.text.TextUtils;

import com.fenmerex.navi.utils.ShareUtils;

public class ShareCodeGen {

	// generate share text
	public static String genJurneyCode(SShareInfo sInfo) {
		// A null info yields an empty string, not a message with "null" in it.
		if (null == sInfo) {
			return "";
		}
		String shareStr = "";
		// A null via slot counts as valid, so only a name containing "地图选点" forces the short form.
		// Empty start or end names also force it.
		if(isValidDest(sInfo.startName)&&isValidDest(sInfo.endName)&&isValidDest(sInfo.viaName[0])&&isValidDest(sInfo.viaName[1])&&isValidDest(sInfo.viaName[2])&& !TextUtils.isEmpty(sInfo.startName)&&!TextUtils.isEmpty(sInfo.endName)){
			shareStr =  "来自好友" + sInfo.userName + "的分享：" + "从"
					+ sInfo.startName + "到" + sInfo.endName;
			// Empty via slots are skipped; the first via present gets "，途径" and later ones
			// get "、".
			String separator = "，途径";
			for (int i = 0; i < 3; i++) {
				if (!TextUtils.isEmpty(sInfo.viaName[i])) {
					shareStr = shareStr + separator + sInfo.viaName[i];
					separator = "、";
				}
			}
			shareStr = shareStr + "的经验路线。";
			shareStr = shareStr + "#RT" + sInfo.shareCode + "# 👈 请复制此条信息到【\"货车通\",专业商用车导航APP】查看详情。";
		}else{
			// The short form omits every place name but still carries the sharer name and the
			// code.
			shareStr =  "来自好友" + sInfo.userName + "的经验路线分享。";
			shareStr = shareStr + "#RT" + sInfo.shareCode + "# 👈 请复制此条信息到【\"货车通\",专业商用车导航APP】查看详情。";
		}
		return shareStr;
	}

	// decode share code
	public static SShareInfo decodeJurneyCode(String shareCode) {
		// On empty input, on a missing code marker, or when decoding fails, the returned object's
		// shareCode stays null; callers test that.
		SShareInfo sInfo = new SShareInfo();
		if (TextUtils.isEmpty(shareCode)) {
			return sInfo;
		}
		// 好友信息
		int userStart = shareCode.indexOf("来自好友");
		int routeShareEnd = shareCode.indexOf("的经验路线分享。");
		int shareEnd = shareCode.indexOf("的分享：");
		// If the "来自好友" marker is absent, userStart is -1 and the name starts at index 3. An end
		// index before the start throws, and the catch leaves userName empty.
		if (routeShareEnd != -1) {
			try {
				sInfo.userName = shareCode.substring(userStart + 4, routeShareEnd);
			} catch (Exception e) {
				sInfo.userName = "";
			}
		}
		// This runs after the short-form check, so when both endings are found the detailed-form
		// name wins. For example, "来自好友X的分享：从A到B…" gives userStart 0, so userName is "X".
		if (shareEnd != -1) {
			try {
				sInfo.userName = shareCode.substring(userStart + 4, shareEnd);
			} catch (Exception e) {
				sInfo.userName = "";
			}
		}

		// shareCode
		int codeStart = shareCode.indexOf("#RT");
		// With no closing "#" after "#RT", lastIndexOf returns the "#" of "#RT" itself. The
		// substring then has its end before its start and throws, and the catch below leaves
		// shareCode null.
		int codeEnd = shareCode.lastIndexOf("#");
		if (codeStart == -1 || codeEnd == -1) {
			return sInfo;
		}
		try {
			sInfo.shareCode = ShareUtils.decryptPassword(shareCode.substring(codeStart + 3,
					codeEnd));
			
		} catch (Exception e) {

		}

		return sInfo;
	}

	/**
	 * Returns false only when the name contains "地图选点"; null and empty names pass.
	 */
	private static boolean isValidDest(String dest) {
		if (null == dest) {
			return true;
		}

		if (dest.contains("地图选点")) {
			return false;
		}
		return true;
	}
	
	
}
