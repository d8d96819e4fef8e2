/*
 * Shares one orientation-sensor registration among any number of subscribers. The first added
 * listener registers the sensor at game rate, and removing the last one unregisters it. Each raw
 * event is throttled, smoothed, corrected by a device-mounting offset and turned into a map
 * bearing. The result is delivered as an OrientationSensorEventInfo to a snapshot of the current
 * subscribers.
 */
package com.ellaza.android.manager.overlay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 名称：方向感应器管理中心。<br>
 */
public class OrientationSensorManager {
    /**
     * The sensor manager and orientation sensor are resolved lazily on the first enable and reused
     * afterwards.
     */
    private SensorManager sensorManager;//系统级别的传感器管理器
    private Sensor orientationSensor;//方向传感器
    private Sensor accelerometer;//加速传感器
    private Sensor magnetic; //地磁传感器
    /**
     * Tracks whether the listener is registered, so enabling or disabling twice in a row does
     * nothing.
     */
    private boolean sensorEnable = false;
    private final SensorEventListener sensorEventListener = new MySensorEventListener(); //方向传感器监听器
    /**
     * Being a set, adding the same listener repeatedly keeps one entry. This matters because
     * MyPositionHelper adds its listener on every slow location fix.
     */
    private HashSet<Listener.GenericListener<OrientationSensorEventInfo>> listeners = new HashSet<>();//方向传感器变化监听器(消息注册订阅者)

    private static final class InstanceHolder {
        private static final OrientationSensorManager INSTANCE = new OrientationSensorManager();
    }


    /**
     * 传感器发出事件(Events)
     */
    private class MySensorEventListener implements SensorEventListener {

        /**
         * Timestamp of the last accepted event, in the nanoseconds used by SensorEvent.timestamp.
         * It is updated only when an event passes the throttle.
         */
        private long old = 0; // 上次有效事件的时间戳
        private float[] orientationValues = new float[3]; // 方向传感器的三个值
        private float[] accelerometerValues = new float[3];
        private float[] magneticFieldValues = new float[3];
        private float oldX = 0.0f; // 上一时的X轴
        private float oldY = 0.0f;
        private float oldZ = 0.0f;
        private float offset = 0.0F;
        private AngleLowpassFilter filter = new AngleLowpassFilter();

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                orientationValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            float[] values = this.orientationValues;
            // Adding 360 shifts the azimuth into the range 360 to 720. For example, an azimuth of
            // 10 gives 370.
            float x = values[0] + 360; // x
            float y = values[1];      // y
            float z = values[2];      // z

            float diffX = Math.abs(oldX - x);
            long diff = Math.abs(event.timestamp - old);

            // Drops an event if the azimuth moved less than 0.5 degrees from the smoothed value,
            // if less than 100 ms have passed, or if less than 500 ms have passed and the move is
            // under 6 degrees. For example, a 4 degree change after 300 ms is dropped, while 8
            // degrees after 300 ms is accepted.
            if ((diffX < 0.5f) || diff < 100000000L
                    || (diff < 500000000L && diffX < 6.0f)) {
                return;
            } else {
                old = event.timestamp;
            }

            // A jump over 270 degrees, such as 359 to 1 (x values 719 and 361), wraps across
            // north, so averaging would give a wrong middle heading. The new value is taken
            // directly instead. The first event also lands here because oldX starts at 0.
            if (diffX > 270.0f) {
                oldX = x;
            } else {
                oldX = (x + oldX) / 2.0f;
            }
            oldY = y;
            oldZ = z;

            // 让传感器更合挂载位置纠正方向
            boolean isLandscape = LayoutUtils.isLandscape();
            if (isLandscape && oldZ > 30f) {
                offset = 90f;
            } else if (isLandscape && oldZ < -30f) {
                offset = 270f;
            } else if (oldY > 30F && oldY < 120F) {
                offset = 180F;
            } else {
                offset = 0f;
            }

            // For example, an oldX of 370 with an offset of 180 gives 550 % 360 = 190.
            float mapBearing = Math.abs(oldX + offset) % 360f;
            if (Log.isLoggable(LogTag.WELINK, 1)) {
                StringBuilder sb = new StringBuilder();
                sb.append(" -->> ") //
                        .append(", lastSystemTime = ").append(old)
                        .append(", oldX = ").append(oldX)
                        .append(", oldY = ").append(oldY)
                        .append(", oldZ = ").append(oldZ)
                        .append(", values = ").append(Arrays.toString(values))
                        .append(", orientationValues = ").append(Arrays.toString(orientationValues))
                        .append(", accelerometerValues = ").append(Arrays.toString(accelerometerValues))
                        .append(", magneticFieldValues = ").append(Arrays.toString(magneticFieldValues))
                        .append(", mapBearing = ").append(mapBearing);
            }

            OrientationSensorEventInfo info = new OrientationSensorEventInfo();
            info.setMapAngle(mapBearing);
            info.setmValues(event.values);
            // Iterates over a copy so listeners can add or remove subscribers during the callback
            // without disturbing the loop.
            for (Listener.GenericListener<OrientationSensorEventInfo> listener : new HashSet<>(listeners)) {
                listener.onEvent(info);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private OrientationSensorManager() {

    }

    public static OrientationSensorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(Listener.GenericListener<OrientationSensorEventInfo> listener) {
        listeners.add(listener);
        if (listeners.size() > 0) {
            //开启感应器
            sensorEnable(true);
        }
    }

    /**
     * The sensor is disabled only once the set becomes empty.
     */
    public void removeListener(Listener.GenericListener<OrientationSensorEventInfo> listener) {
        listeners.remove(listener);
        if (listeners.size() <= 0) {
            sensorEnable(false);
        }
    }

    /**
     * When disabling, the listener is unregistered only if the sensor manager and sensor were
     * obtained during an earlier enable.
     */
    public void sensorEnable(boolean isEnable) {
        if (this.sensorEnable == isEnable) {
            return;
        }
        this.sensorEnable = isEnable;
        if (isEnable) {
            try {
                if (sensorManager == null) {
                    //a:获得感测器管理器
                    sensorManager = (SensorManager) GlobalUtil.getContext().getSystemService(Context.SENSOR_SERVICE);
                }
                if (orientationSensor == null) {
                    //b:设备方向传感器
                    orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                }
                //d:注册SensorEventListener感测器监听
                sensorManager.registerListener(sensorEventListener, orientationSensor,
                        SensorManager.SENSOR_DELAY_GAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (sensorManager != null && orientationSensor != null) {
                //f:注销SensorEventListener
                sensorManager.unregisterListener(sensorEventListener, orientationSensor);
            }
        }
    }

}
