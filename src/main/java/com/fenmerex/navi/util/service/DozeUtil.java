/*
 * Holds vendor checks, a Xiaomi test on the manufacturer name and a reflective read of an OPPO
 * system property, plus a background-running notice shown once while its preference stays true.
 */
package com.fenmerex.navi.util.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ellaza.android.preferences.SettingPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DozeUtil {
    public static boolean bMiui() {
        String strManufacture = Build.MANUFACTURER;
        if (TextUtils.isEmpty(strManufacture)) {
            return false;
        }
        // contains is case-sensitive, so Xiaomi must be spelled exactly this way.
        if (strManufacture.contains("Xiaomi")) {
            return true;
        }
        return false;
    }

    public static boolean bOPPO() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Each
            // failure is printed and falls through to the false return.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", String.class);
            String oppoRom = (String) get.invoke(SystemProperties, "ro.build.version.opporom");

        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showDialog(Context context) {
        if (context==null){
            return;
        }
        // Below Android N nothing is shown and the preference stays untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        if (SettingPreferences.SHOW_BACKGROUND_NOTICE.get()){
            RomUtil.showBackgroundDialog(false, 0);
            // Clearing the flag after showing keeps the notice from appearing on later calls.
            SettingPreferences.SHOW_BACKGROUND_NOTICE.set(false);
        }
    }

}
