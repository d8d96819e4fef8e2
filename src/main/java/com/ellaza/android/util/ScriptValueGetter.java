package com.ellaza.android.util;

/**
 * Both methods look up a value by name and return it as a string.
 */
public interface ScriptValueGetter {

	/**
	 * 获取脚本参数值
	 * @param name 参数名
	 * @return 参数值
	 */
	public String getParameterValue(String name);
	/**
	 * 通过方法名得到方法的值
	 * @param className 在哪个类中调用
	 * @param methodName 方法名
	 * @return 方法的值
	 */
	public String getMethodValue(String className, String methodName);
}
