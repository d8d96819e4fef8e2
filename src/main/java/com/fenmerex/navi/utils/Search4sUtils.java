/*
 * Picks the 4S search label by product flavour, checking the Dongfeng flag before the QingQi flag,
 * so Dongfeng text wins if both are set. isShow4S is true exactly for those two flavours, and the
 * image resource is the same for all.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class Search4sUtils {

	public static String getString4s() {
		if(ProductChecker.isSDKDongfeng()){
			return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_dongfeng);
		}else if(ProductChecker.isSDKQingQi()){
			return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s_qingqi);
		}
		return GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_search_4s);
	}

	public static int getImageDrawable() {
		return R.drawable.fdnavi_ic_search_4s_small_portrait;
	}

	public static boolean isShow4S() {
		return ProductChecker.isSDKQingQi()||ProductChecker.isSDKDongfeng();

	}


}
