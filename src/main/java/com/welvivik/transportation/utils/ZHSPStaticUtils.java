/*
 * A static facade over utilcode SPStaticUtils for reading and writing SharedPreferences values by
 * key. Every method forwards directly, so the library decides which preferences file is used.
 * Writes come in typed pairs: one uses the library's default write mode and one takes isCommit.
 * Reads also come in pairs: one relies on the library's default for an absent key, and one takes
 * an explicit default.
 */
package com.welvivik.transportation.utils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.Map;
import java.util.Set;

/**
 * SPStaticUtils:SharedPreferences的静态工具类
 */
public class ZHSPStaticUtils {
    /** 存放数据*/
    public static void put(@NonNull final String key, final String value) {
        SPStaticUtils.put(key, value);
    }

    /**
     * With isCommit true the write is synchronous through commit(). With false it uses apply(), so
     * reads see the value at once but it reaches disk later.
     */
    public static void put(@NonNull final String key, final String value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static String getString(@NonNull final String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * defaultValue is returned only when the key is absent; a stored value, even an empty one, is
     * returned as is.
     */
    public static String getString(@NonNull final String key, final String defaultValue) {
        return SPStaticUtils.getString(key, defaultValue);
    }

    /** 存放数据*/
    public static void put(@NonNull final String key, final int value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(@NonNull final String key, final int value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static int getInt(@NonNull final String key) {
        return SPStaticUtils.getInt(key);
    }

    public static int getInt(@NonNull final String key, final int defaultValue) {
        return SPStaticUtils.getInt(key, defaultValue);
    }

    /** 存放数据*/
    public static void put(@NonNull final String key, final long value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(@NonNull final String key, final long value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static long getLong(@NonNull final String key) {
        return SPStaticUtils.getLong(key);
    }

    public static long getLong(@NonNull final String key, final long defaultValue) {
        return SPStaticUtils.getLong(key, defaultValue);
    }

    /** 存放数据*/
    public static void put(@NonNull final String key, final float value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(@NonNull final String key, final float value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static float getFloat(@NonNull final String key) {
        return SPStaticUtils.getFloat(key);
    }

    public static float getFloat(@NonNull final String key,  final float defaultValue) {
        return SPStaticUtils.getFloat(key, defaultValue);
    }

    /** 存放数据*/
    public static void put(@NonNull final String key, final boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(@NonNull final String key, final boolean value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static boolean getBoolean(@NonNull final String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return SPStaticUtils.getBoolean(key, defaultValue);
    }

    /** 存放数据*/
    public static void put(@NonNull final String key, final Set<String> value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(@NonNull final String key, final Set<String> value, final boolean isCommit) {
        SPStaticUtils.put(key, value, isCommit);
    }

    /** 获取数据*/
    public static Set<String> getStringSet(@NonNull final String key) {
        return SPStaticUtils.getStringSet(key);
    }

    public static Set<String> getStringSet(@NonNull final String key, final Set<String> defaultValue) {
        return SPStaticUtils.getStringSet(key, defaultValue);
    }

    /**
     * Returns every stored entry with its stored type; the map must not be modified.
     */
    public static Map<String, ?> getAll() {
        return SPStaticUtils.getAll();
    }

    /**
     * True even when the stored value equals a getter's default, which makes this the way to tell
     * an absent key from a default.
     */
    public static boolean contains(@NonNull final String key) {
        return SPStaticUtils.contains(key);
    }

   public static void remove(@NonNull final String key) {
        SPStaticUtils.remove(key);
    }

    /**
     * isCommit chooses commit() or apply(), as in the put overloads.
     */
    public static void remove(@NonNull final String key, final boolean isCommit) {
        SPStaticUtils.remove(key, isCommit);
    }
    /** 清空文件下的数据*/
    public static void clear() {
        SPStaticUtils.clear();
    }

    /**
     * Removes every key in the preferences file, with isCommit choosing the write mode as in put.
     */
    public static void clear(final boolean isCommit) {
        SPStaticUtils.clear(isCommit);
    }

}
