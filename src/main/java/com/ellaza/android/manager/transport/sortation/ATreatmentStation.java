package com.ellaza.android.manager.transport.sortation;

/**
 * 处理站类
 *
 */
public abstract class  ATreatmentStation<Source, Target> {

	/**
	 * 处理请求的方法
	 * @param requestParam -请求参数
	 * @return 返回结果
	 */
	public abstract Target handle(Source requestParam);
}
