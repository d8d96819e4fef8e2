/*
 * Parses a search-rule JSON config into a SearchRuleUtil built from a map keyed by each entry's
 * old keyword. Each entry in "contents" supplies an old keyword, online and offline keywords, and
 * optional offline rules. Those rules map a data_version to a list of type numbers, which may be
 * written in hex, octal or decimal. A JSONException anywhere makes json2Map return null, so
 * SearchRuleUtil is then built from null. Objects cannot be written back, because toString throws.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.compartor.ReverseComparator;
import com.ellaza.android.mapbarmap.util.preferences.ObjectCachePreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.query.bean.SearchRuleBean;
import com.ellaza.android.query.bean.SearchRuleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRuleConfigPreferences extends ObjectCachePreferences<SearchRuleUtil>{

	public SearchRuleConfigPreferences(SharedPreferencesWrapper sharedPreferences,
			String key) {
		super(sharedPreferences, key);
	}

	@Override
	protected String toString(SearchRuleUtil object) {
		throw new RuntimeException("prohibited");
	}

	@Override
	protected SearchRuleUtil toObject(String string) {
		return   new SearchRuleUtil(json2Map(string));
	}

	/**
	 * Only a lower-case "0x" prefix is read as hex. "0x1A" gives 26, "017" gives 15 as octal, and
	 * "17" gives 17. A bare "0" gives 0.
	 */
	private int parserInt(String typeNum) {
		if (typeNum.startsWith("0x")){ // 16进制
			return Integer.parseInt(typeNum.substring(2, typeNum.length()), 16);
		} else if (typeNum.startsWith("0") && typeNum.length() > 1) { // 8进制
			return Integer.parseInt(typeNum.substring(1, typeNum.length()), 8);
		} else { // 10进制
			return Integer.parseInt(typeNum, 10);
		}
	}

	
	private Map<Integer, List<Integer>> parserSearchRule(JSONArray rules) throws JSONException {
		// An empty rules array gives null, so the bean's rules end up null. An absent array never
		// reaches this method.
		if(rules==null || rules.length() == 0){
			return null;
		}
		// Keys are ordered by ReverseComparator rather than by natural Integer order.
		final Map<Integer, List<Integer>> maps = new TreeMap<Integer, List<Integer>>(new ReverseComparator());
		for (int i = 0; i < rules.length(); i++) {
			JSONObject rule = rules.getJSONObject(i);
			List<Integer> types = new ArrayList<Integer>();
			JSONArray typeNums = rule.optJSONArray("type_num");
			for (int j = 0; j < typeNums.length(); j++) {
				// A malformed number makes Integer.parseInt throw NumberFormatException. That is
				// not a JSONException, so json2Map's catch does not handle it.
				int parserInt = parserInt(typeNums.getString(j));
				types.add(Integer.valueOf(parserInt));
			}
			int ver = rule.getInt("data_version");
			// If two rules share a data_version, the later list replaces the earlier one.
			maps.put(ver, types);
		}
		return maps;
	}
	
	private  SearchRuleBean parserSearchRuleBean(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject 不允许为 null");
		}
		SearchRuleBean bean = new SearchRuleBean();
		String oldKeyword = jsonObject.getString("keyword");
		bean.setOldKeyword(oldKeyword);
		JSONObject online = jsonObject.getJSONObject("online");
		// A missing online keyword does not fail here, while a missing top-level or offline
		// "keyword", or a missing "online" or "offline" object, throws JSONException.
		String onlineKeyword = online.optString("keyword");
		bean.setOnlineKeyword(onlineKeyword);
		JSONObject offline = jsonObject.getJSONObject("offline");
		bean.setOfflineKeyword(offline.getString("keyword"));
		JSONArray rules = offline.optJSONArray("rules");
		if (rules != null) {
			Map<Integer, List<Integer>> maps = parserSearchRule(rules);
			bean.setRuls(maps);
		}
		return bean;
	}

	public Map<String, SearchRuleBean> json2Map(String json) {
		Map<String, SearchRuleBean> maps = new HashMap<String, SearchRuleBean>();
		if(Log.isLoggable(LogTag.QUERY, 2)){
			Log.d(LogTag.QUERY, " -->> json = "+json);
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray contents = jsonObject.getJSONArray("contents");
			for (int i = 0; i < contents.length(); i++) {
				JSONObject object = contents.getJSONObject(i);
				// A single malformed entry throws JSONException, which discards the whole map, not
				// just that entry.
				SearchRuleBean item = parserSearchRuleBean(object);
				// 以旧关键字为键保存规则
				String oldKeyword = item.getOldKeyword();
				// If two entries share an old keyword, the later entry replaces the earlier one.
				maps.put(oldKeyword, item);
 			}
			return maps;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected SearchRuleUtil buildDefaultObject() {
		return null;
	}
}
