/*
 * Comfort codes, where the codes 6 to 9 ending in _1 are alternatives to the codes 1 to 4 with the
 * same meaning. getSuitableIndex maps both sets onto one reversed scale.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnSuitableIndex {
	
	
	/**
	 * 舒适，生活舒适，感觉适宜
	 */
	public final static int COMFORTABLE = 0;
	/**
	 * 较舒适，基本适宜
	 */
	public final static int RELATIVELY_COMFORTABLE = 1;
	/**
	 * 较舒适，基本适宜
	 */
	public final static int RELATIVELY_COMFORTABLE_1 = 6;
	/**
	 * 较不适宜，较不适宜
	 */
	public final static int RELATIVELY_UNCOMFORTABLE = 2;
	/**
	 * 较不适宜，较不适宜
	 */
	public final static int RELATIVELY_UNCOMFORTABLE_1 = 7;
	
	/**
	 * 非常不适宜，非常不适宜
	 */
	public final static int VERY_UNCOMFORTABLE = 3;
	/**
	 * 非常不适宜，非常不适宜
	 */
	public final static int VERY_UNCOMFORTABLE_1 = 8;
	/**
	 * 非常不适宜，非常不适宜
	 */
	public final static int EXTREMELY_UNCOMFORTABLE = 4;
	/**
	 * 非常不适宜，非常不适宜
	 */
	public final static int EXTREMELY_UNCOMFORTABLE_1 = 9;
	
	/**
	 * 适宜
	 * @param suitable
	 * @return suitableIndex
	 */
	public static int getSuitableIndex(int suitable){
		// The scale is reversed: 0 gives 5, 1 or 6 give 4, 2 or 7 give 3, 3 or 8 give 2, and 4 or
		// 9 give 1. For example, RELATIVELY_UNCOMFORTABLE_1 (7) returns 3. Any other input returns
		// 0, the same value as COMFORTABLE's code.
		if (suitable == EnSuitableIndex.COMFORTABLE) {
			return 5; 
		}
		if (suitable == EnSuitableIndex.RELATIVELY_COMFORTABLE) {
			return EnSuitableIndex.EXTREMELY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.RELATIVELY_COMFORTABLE_1) {
			return EnSuitableIndex.EXTREMELY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.RELATIVELY_UNCOMFORTABLE) {
			return EnSuitableIndex.VERY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.RELATIVELY_UNCOMFORTABLE_1) {
			return EnSuitableIndex.VERY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.VERY_UNCOMFORTABLE) {
			return EnSuitableIndex.RELATIVELY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.VERY_UNCOMFORTABLE_1) {
			return EnSuitableIndex.RELATIVELY_UNCOMFORTABLE; 
		}
		if (suitable == EnSuitableIndex.EXTREMELY_UNCOMFORTABLE) {
			return EnSuitableIndex.RELATIVELY_COMFORTABLE;
		}
		if (suitable == EnSuitableIndex.EXTREMELY_UNCOMFORTABLE_1) {
			return EnSuitableIndex.RELATIVELY_COMFORTABLE; 
		}
		return 0;
	}
	
	
}
