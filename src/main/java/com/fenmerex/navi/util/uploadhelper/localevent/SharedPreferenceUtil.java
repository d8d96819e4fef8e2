/*
 * Stores objects in private SharedPreferences by Java-serializing them and Base64-encoding the
 * bytes into a string value. get reverses the steps and returns null when the key is absent or
 * decoding fails. Values that are not Serializable make the encoding step yield null.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferenceUtil {

	/***********
	 * Base64编解码方式
	 ***********/
	// 把object转换为string
	private static String Object2String(Object object) {
		// Stays null if writeObject throws, e.g. for a value that is not Serializable.
		String productBase64 = null;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(object);
			byte[] bytes = bo.toByteArray();
			productBase64 = new String(Base64.encode(bytes, Base64.DEFAULT));
			oo.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return productBase64;
	}

	// 把string转换为object
	private static Object String2Object(String productBase64) {
		// Decodes with the same DEFAULT flags used for encoding.
		byte[] bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
		try {
			ObjectInputStream oi = new ObjectInputStream(bi);
			Object object = oi.readObject();
			oi.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	// 保存数据
	public static void save(String spName, String key, Object value) {
		android.content.SharedPreferences.Editor editor = GlobalUtil.getContext()
				.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
		String productBase64 = Object2String(value);
		editor.putString(key, productBase64);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static Object get(String spName, String key) {
		SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
		// The null default lets a missing key return null without any decoding.
		String productBase64 = sp.getString(key, null);
		if (productBase64 != null) {
			Object object = String2Object(productBase64);
			return object;
		}
		return null;
	}

}
