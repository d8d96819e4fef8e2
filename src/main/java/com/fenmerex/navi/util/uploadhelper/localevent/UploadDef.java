/*
 * Constants for page size and the cap on each stored event list.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

public class UploadDef {
	// 单页显示数
	public static final int	PAGE_NUM		= 10;

	// 单次最大显示数
	public static final int MAX_SHOW_NUM	= 256;
}
