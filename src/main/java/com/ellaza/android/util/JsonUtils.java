/*
 * Reads typed fields from org.json objects, falling back to a default on any failure. Converts
 * objects, lists and maps to and from JSON through one shared Gson instance.
 */
package com.ellaza.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	private static Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();

    public static String convertString(JSONObject jo, String key, String defValue) {
        try {
            // isNull is true for a missing key or a JSON null, giving defValue. A value of the
            // wrong type, or a null jo, throws inside the try and also returns defValue.
            return jo.isNull(key) ? defValue : jo.getString(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Integer convertInteger(JSONObject jo, String key, Integer defValue) {
        try {
            return jo.isNull(key) ? defValue : jo.getInt(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Double convertDouble(JSONObject jo, String key, Double defValue) {
        try {
            return jo.isNull(key) ? defValue : jo.getDouble(key);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static JSONArray convertArray(JSONObject jo, String key) {
        try {
            // Returns null rather than a default whenever the key is missing, null, not an array,
            // or jo is null.
            return jo.isNull(key) ? null : jo.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将对象转换为json字符串
     *
     * @param <T>
     * @param obj
     * @return json字符串
     */
    public static <T> String toJsonObj(T obj) {
        return gson.toJson(obj);
    }

    /**
     * 将列表转换为json数组字符串
     *
     * @param <T>
     * @param list
     * @return json字符串
     */
    public static <T> String toJsonList(List<T> list) {

        return gson.toJson(list);
    }

    public static <T> T jsonToObj(String json, Class<T> cls) {

        return gson.fromJson(json, cls);
    }

    public static <K, V> String toJsonMap(Map<K, V> map) {
        return gson.toJson(map);
    }

    public static <K, V> Map<K, V> jsonToMap(String json, Type typeOfT) {
        // typeOfT must describe the full generic target, for example from Gson's TypeToken. The
        // cast to Map, List or ArrayList is unchecked, so a mismatched Type only fails with
        // ClassCastException where the result is used.
        return gson.fromJson(json, typeOfT);
    }

    public static <T> List<T> jsonToList(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

}
