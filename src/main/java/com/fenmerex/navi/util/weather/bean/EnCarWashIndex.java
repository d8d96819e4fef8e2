package com.fenmerex.navi.util.weather.bean;

/**
 * 洗车指数的代码 0 到 3, 从适宜到不宜; getCarWashIndex 换成显示的星级, 与 {@link EnSuitableIndex} 同样从 5 星递减。
 */
public class EnCarWashIndex {

	/**
	 * 适宜
	 */
	public final static int SUITABLE = 0;
	/**
	 * 较适宜
	 */
	public final static int RELATIVELY_SUITABLE = 1;
	/**
	 * 较不宜
	 */
	public final static int RELATIVELY_UNSUITABLE = 2;
	/**
	 * 不宜
	 */
	public final static int UNSUITABLE = 3;

	/**
	 * 洗车星级; 未知代码为 0。
	 */
	public static float getCarWashIndex(int carWash) {
		switch (carWash) {
			case SUITABLE:
				return 5;
			case RELATIVELY_SUITABLE:
				return 4;
			case RELATIVELY_UNSUITABLE:
				return 3;
			case UNSUITABLE:
				return 2;
			default:
				return 0;
		}
	}
}
