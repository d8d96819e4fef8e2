/*
 * Dress comfort codes with a converter that folds eight input codes into five output values.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnDressIndex {

	/**
	 * 炎热
	 */
	public final static int DRESS_TORRID = 1;
	/**
	 * 高温
	 */
	public final static int DRESS_HOT = 2;
	/**
	 * 较舒适
	 */
	public final static int DRESS_COMFORTABLE = 4;
	/**
	 * 舒适
	 */
	public final static int DRESS_RELATIVELY_COMFORTABLE = 5;
	/**
	 * 凉爽
	 */
	public final static int DRESS_COOL = 6;
	/**
	 * 温暖
	 */
	public final static int DRESS_WARM = 3;
	/**
	 * 寒冷
	 */
	public final static int DRESS_COLD = 8;
	/**
	 * 冷
	 */
	public final static int DRESS_FREEZE = 7;
	
	/**
	 * 穿衣
	 * @param dress
	 * @return dressIndex
	 */
	public static int getDressIndex(int dress){
		// Pairs are remapped as follows: 4 and 5 swap, 3 and 6 give 3, 2 and 7 give 2, and 1 and 8
		// give 1. For example, DRESS_COLD (8) returns DRESS_TORRID (1). Any other input returns 0,
		// which matches no constant.
		if (dress == EnDressIndex.DRESS_COMFORTABLE) {
			return EnDressIndex.DRESS_RELATIVELY_COMFORTABLE;
		}
		if (dress == EnDressIndex.DRESS_RELATIVELY_COMFORTABLE) {
			return EnDressIndex.DRESS_COMFORTABLE;
		}
		if (dress == EnDressIndex.DRESS_WARM) {
			return EnDressIndex.DRESS_WARM;
		}
		if (dress == EnDressIndex.DRESS_COOL) {
			return EnDressIndex.DRESS_WARM;
		}
		if (dress == EnDressIndex.DRESS_HOT) {
			return EnDressIndex.DRESS_HOT;
		}
		if (dress == EnDressIndex.DRESS_FREEZE) {
			return EnDressIndex.DRESS_HOT;
		}
		if (dress == EnDressIndex.DRESS_TORRID) {
			return EnDressIndex.DRESS_TORRID;
		}
		if (dress == EnDressIndex.DRESS_COLD) {
			return EnDressIndex.DRESS_TORRID;
		}
		
		return 0;
	}
	
}
