/*
 * Holds one shared table of popup tip kinds, with one TipType entry per type constant and the type
 * currently on top. The constructor fills all seven entries with both flags false and sets topType
 * to TYPE_INVALID; getInstance builds it once.
 */
package com.fenmerex.navi.util.tips;

public class TipsHelper {
	/**
	 * 255 lies outside the 0 to 6 index range, so it marks that no tip is on top.
	 */
	public static final int TYPE_INVALID			   = 255;
	public static final int TYPE_TRUCK_PARAM 	= 0;
	public static final int TYPE_BAD_NET 			= 1;
	public static final int TYPE_RESTRICT 		= 2;
	public static final int TYPE_WEATHER 			= 3;
	public static final int TYPE_GOHOME 			= 4;
	public static final int TYPE_NEW_VERSION 		= 5;
	public static final int TYPE_DATA_UPDATE 	= 6;
	
	public Tips mTips;
	
	static TipsHelper g_tipsHelper;
	
	public TipsHelper() {
		mTips = new Tips();
		
		mTips.topType = TYPE_INVALID;
		
		// One slot per type from 0 to 6. The index equals the type, so tipType[TYPE_WEATHER]
		// describes the weather tip.
		mTips.tipType = new TipType[TYPE_DATA_UPDATE + 1];
		
		for(int i = 0; i < mTips.tipType.length; i++) {
			mTips.tipType[i] = new TipType();
			
			mTips.tipType[i].type = i;
			mTips.tipType[i].bShouldShow = false;
			mTips.tipType[i].bAlreadyShow = false;
		}
	}
	
	public static TipsHelper getInstance() {
		if (g_tipsHelper == null) {
			g_tipsHelper = new TipsHelper();
		}

		return g_tipsHelper;
	}
	
	public class Tips {
		public int 		topType;
		public TipType[] tipType;
	}
	
	/**
	 * Entry for one tip kind; its type equals its index in tipType.
	 */
	public class TipType {
		public int 		type;
		public boolean 	bShouldShow;	// 需要弹出提示
		public boolean 	bAlreadyShow;	// 已经弹出提示 
	}
}
