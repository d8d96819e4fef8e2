/*
 * Static permission helpers: calcCurrentWeight derives an authority from the request's sorted
 * type, and isAuthorized compares that authority with the one a URI requires.
 */
package com.ellaza.android.manager.transport.sortation;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.Permission;
import com.ellaza.android.bean.transport.SortedType;

/** 
 * @Description:权重管理人员 
 * 
 */
public class WeightManager {

	public static int calcCurrentWeight(SortedType type, IRequest request) {
		return calcPermission(type, request);
	}

	public static boolean isAuthorized(int permissionAuthority, String uri) {
		int targetPermissionAuthority = targetAuthority(uri);
		// Access is granted when the URI needs None or the caller holds All; otherwise the two
		// values must be equal.
		if (targetPermissionAuthority == Permission.None.authority() || permissionAuthority == Permission.All.authority()) {
			return true;
		}
		return permissionAuthority == targetPermissionAuthority;
	}
	/**    
	* 计算当前权限
	 * @return int
	 */    
	private static int calcPermission(SortedType type, IRequest request) {
		// Only Unknown maps to None and every other type maps to All; the request argument is not
		// read.
		switch (type) {
		case Unknown:
			return Permission.None.authority();
			
		default:
			return Permission.All.authority();
		}
	}
	/**    
	* 匹配当前权限位置
	 * @return int
	 */    
	private static int targetAuthority(String uri) {
		// With only a default branch, every URI yields 0.
		switch (uri) {
		default:
			return 0;
		}
	}
}
