/*
 * Works out which replacement top-down car image to use for a holiday and when to show it, based
 * on the CarInfo stored in the online preference REPLACE_CAR_FOR_HOLIDAY. A single instance is
 * created lazily through the holder class. Each accessor reads the preference again on every call
 * and returns an empty string, false, -1 or 0.1f while it holds nothing. The image is looked for
 * in a "car" folder under the app cache directory, named after the last path segment of the
 * configured URL. The begin and end times are parsed once, kept in the instance, and then checked
 * against the clock by available().
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.AppOnlineSharedPreferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 替换俯视角小车
 *
 */
public class ReplaceCarUtils {

    /**
     * Computed once when the class loads, so the global context must already exist before this
     * class is first touched.
     */
    public static final String carDir = GlobalUtil.getContext().getCacheDir().getPath() + File.separator + "car";
    /**
     * -1 means not parsed yet; getBegin and getEnd fill begin and end on first use and keep them
     * for the life of the singleton, even if the stored CarInfo changes later.
     */
    private long begin = -1;
    private long end = -1;

    private ReplaceCarUtils() {
    }

    public static ReplaceCarUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isCarExist() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return false;
        }
        return new File(carDir,
                getCarFileName())
                .exists();
    }

    public String getCarPath() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return "";
        }
        return new File(carDir,
                getCarFileName())
                .getPath();
    }

    public String getCarFileName() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return "";
        }
        // Keeps the text from the last slash onward, slash included: a URL ending in /x/car.png
        // gives "/car.png", which File still joins under carDir. With no slash, lastIndexOf gives
        // -1, which is clamped to 0, so the whole URL is used.
        return AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getCarUrl().substring(Math.max(0, AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getCarUrl().lastIndexOf("/")));
    }

    public String getCarName() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return "";
        }
        return AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getCarName();
    }

    public float getScaleFactor() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return 0.1f;
        }
        return AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getScaleFactor();
    }

    /**
     * @return true当前客户端时间在动画时间范围内
     */
    public boolean available() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return false;
        }
        // Both bounds are inclusive. A time that failed to parse becomes 0, so an unreadable end
        // time keeps this false.
        return getBegin() <= System.currentTimeMillis() && System.currentTimeMillis() <= getEnd();
    }

    long getBegin() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return -1;
        }
        // A failed parse stores 0 rather than -1, so an unreadable time is not parsed again.
        if (begin == -1) {
            begin = formatTime(AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getBeginTime());
        }
        return begin;
    }

    long getEnd() {
        if (AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get() == null) {
            return -1;
        }
        if (end == -1) {
            end = formatTime(AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get().getEndTime());
        }
        return end;
    }

    private long formatTime(String time) {
        long result = 0;
        // Read in the device's default time zone with a new formatter on each call. An empty
        // string or text that does not start in this pattern throws ParseException and leaves the
        // result at 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            if (date != null) {
                result = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * built lazily and only once, even when several threads call at the same time.
     */
    private static final class InstanceHolder {
        private static final ReplaceCarUtils INSTANCE = new ReplaceCarUtils();
    }

    /**
     * Plain data kept in the preference. beginTime and endTime are text in the formatTime pattern,
     * and their getters are package-private.
     */
    public static class CarInfo {

        /**
         * @Fields carName 小车名称
         */
        private String carName = "";
        /**
         * @Fields carUrl 小车图片地址
         */
        private String carUrl = "";
        private String beginTime = "";
        private String endTime = "";
        private float scaleFactor;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCarUrl() {
            return carUrl;
        }

        public void setCarUrl(String carUrl) {
            this.carUrl = carUrl;
        }

        String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        @Override
        public String toString() {
            return "CarInfo{" +
                    "carName='" + carName + '\'' +
                    ", carUrl='" + carUrl + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", scaleFactor=" + scaleFactor +
                    '}';
        }
    }
}
