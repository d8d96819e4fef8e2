/*
 * Stores and reads the navigation status as string key-value entries through a content-provider
 * helper. Writes go through Setter, which refuses to write unless the running package name
 * contains a fixed navitruck package string and then returns false without touching the provider;
 * reads through Getter have no such check.
 */
package com.ellaza.android.util;

import android.content.Context;

import com.ellaza.android.mapbarmap.db.NaviExtenalContentProviderUtil;
import com.ellaza.android.mapbarmap.db.NaviExtenalContentProviderUtil.ExtenalEntry;

public  class NaviExtensionSharedUtil {
	
	private static final String KEY_NAVI_STATUS = "KEY_NAVI_STATUS";
	
	/**
	 * These are plain static ints, not constants; getNaviStatus returns 0, the UNDEFINED value,
	 * when nothing is stored.
	 */
	public static class NaviStatus {
		public static int NAVI_STATUS_UNDEFINED = 0;
		public static int NAVI_STATUS_NAVIGATING = 1;
		public static int NAVI_STATUS_UNNAVIGATE = 2;
	}
	
	public static  class Setter{
		
		private static boolean checkPermission(Context context){
			String packageName = context.getPackageName();
			return packageName.contains("com.ellaza.android.navitruck");
		}
		
		
		public static boolean setValue(Context context, String key, String value){
			if(! checkPermission(context)){
				return false;
			}
			ExtenalEntry entry_status = new ExtenalEntry(key, value);
			return  NaviExtenalContentProviderUtil.add(context, entry_status);
		}
		
		public static boolean setNaviStatus(Context context, int naviStatus){
			// The int is stored as its decimal string, so 1 becomes "1".
			return setValue(context, KEY_NAVI_STATUS, "" + naviStatus);
		}
	}
	
	public static  class Getter{

		public static String getValue(Context context, String key){
			ExtenalEntry entry_status = NaviExtenalContentProviderUtil.select(context, key);
			if(entry_status != null){
				return entry_status.getValue();
			}
			return null;
		}
		
		public static int getNaviStatus(Context context){
			String value = getValue(context, KEY_NAVI_STATUS);
			if(value != null){
				// A stored value that is not an integer string makes parseInt throw
				// NumberFormatException.
				return Integer.parseInt(value);
			}
			return 0;
		}

	}
}
