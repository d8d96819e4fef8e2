/*
 * Runs a started, unbound service that puts itself in the foreground with an ongoing 正在导航
 * notification, but only while GlobalUtil reports a main activity; otherwise it stops itself at
 * once. startService and stopService drive it through the global context. Tapping the notification
 * sends an explicit broadcast carrying clickNotificationForApp and the package name to
 * FDNotificationManager.NotificationBroadCast. On Android O and later the channel is created on
 * the first build.
 */
package com.fenmerex.navi.util.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenmerex.navi.util.updateapk.FDNotificationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class ForgroundService extends Service {
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private NotificationManager notificationManager = null;
    /**
     * Per-instance flag, so each new service instance creates the channel again; re-creating an
     * existing channel id only updates its name.
     */
    boolean isCreateChannel = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding clients get no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        frontService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void frontService(){
        // Building the notification reads the main activity, so without one the service stops
        // instead of going to the foreground.
        if (GlobalUtil.getMainActivity()==null) {
            stopSelf();
        }else{
            // startForeground requires a non-zero notification id.
            startForeground(123, buildNotification());
        }

    }

    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id is the package name plus the constant, while its visible name is the
            // constant alone.
            String channelId = getPackageName() + NOTIFICATION_CHANNEL_NAME;
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                // A null sound makes the channel silent.
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.fdnavi_truck_pass_logo)
                .setContentTitle(getString(R.string.app_name)).setContentText("正在导航").setWhen(System.currentTimeMillis());
        Intent intent = new Intent();
        // setComponent below sets the same explicit receiver, so only that receiver gets the
        // broadcast.
        intent.setClass(GlobalUtil.getMainActivity(),FDNotificationManager.NotificationBroadCast.class);
        Bundle bd = new Bundle();
        bd.putString("data", "clickNotificationForApp");
        bd.putString("PackageName", GlobalUtil.getMainActivity().getPackageName());
        intent.setAction("com.fenmerex.NotificationBroadCast");
        intent.putExtras(bd);
        intent.setComponent(new ComponentName(GlobalUtil.getMainActivity().getPackageName(),FDNotificationManager.NotificationBroadCast.class.getName()));
        // FLAG_UPDATE_CURRENT with request code 0 gives an existing matching PendingIntent these
        // new extras.
        builder.setContentIntent(PendingIntent.getBroadcast(GlobalUtil.getMainActivity(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        // Ongoing keeps the notification from being swiped away.
        builder.setOngoing(true);
        // build() exists from Jelly Bean; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }



        return notification;
    }
    public static void startService(){
        Intent intent = new Intent(GlobalUtil.getContext(), ForgroundService.class);
        GlobalUtil.getContext().startService(intent);
    }
    public static void stopService(){
        Intent intent = new Intent(GlobalUtil.getContext(), ForgroundService.class);
        // Stopping the service also removes its foreground notification.
        GlobalUtil.getContext().stopService(intent);
    }
}
