/*
 * Keeps a single shared registry of BooleanPreferences grouped by key; init adds flags to a group,
 * and isAllClick reports whether none of them is still true.
 */
package com.fenmerex.navi.util.newfunctiontip;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class NewFunctionTip {
public static final String KEY_NAVIGATION_SETTING="NAVIGATION_SETTING";
	static NewFunctionTip g_instance;

	public static NewFunctionTip getInstance() {
		if(g_instance==null){
			g_instance=new NewFunctionTip();
		}

		return g_instance;
	}

	private HashMap<String, ArrayList<BooleanPreferences>> g_list = new HashMap<String, ArrayList<BooleanPreferences>>();

	NewFunctionTip(){
		g_list.put(KEY_NAVIGATION_SETTING, new ArrayList<BooleanPreferences>());
	}

	public void init(String key,BooleanPreferences bp){
		g_list.get(key).add(bp);
	}

	/**
	 * Returns false at the first preference whose get() is true, and true for an empty group. Only
	 * KEY_NAVIGATION_SETTING is given a list by the constructor, so other keys find no list.
	 */
	public boolean isAllClick(String key){
		for(BooleanPreferences bp:g_list.get(key)){


			if(bp.get()==true){

				return false;
			}

		}
		return true;
	}


}
