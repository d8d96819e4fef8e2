/*
 * Shows an Android status-bar notification for an APK download and reacts when that notification
 * is tapped or dismissed. The constructor creates the notification channel on API 26+ and sets up
 * the shared static builder and map. It also registers updateApkListener with DownloadApkManager.
 * NotificationBroadCast reads the static fields the constructor fills, so the singleton must exist
 * before any broadcast reaches it. On download start the listener broadcasts showNotification to
 * the receiver, which posts the ongoing notification and records it in map. Later progress, finish
 * and fail callbacks repost under the same id only while that map entry exists.
 */
package com.fenmerex.navi.util.updateapk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class FDNotificationManager {
    /**
     * Notifications posted so far, keyed by notification id; the callbacks below only repost while
     * the key apkUpdateId + 10000 is present, so removing it pauses the visible progress.
     */
    private static Map<Integer, Notification> map;
    /**
     * Never assigned in this class, so it keeps its default 0 and every id derived from it,
     * apkUpdateId + 10000, works out to 10000.
     */
    private static int apkUpdateId;
    static NotificationBroadCast notificationBroadCast;
    /**
     * Filled by the constructor and static so that NotificationBroadCast, which runs on its own
     * instance with no reference to this object, can reach it.
     */
    static NotificationManager notificationManager;
    private static final String NOTIFICATION_CHANNEL_NAME = "UpgradeService";
    /**
     * Instance flag that starts false for every new object, so each construction creates the
     * channel.
     */
    boolean isCreateChannel = false;
    private UpdateApkListener updateApkListener = new UpdateApkListener() {
        @Override
        public void onDownloadStatusStart() {
            // The start event is not turned into a notification here; it is handed to
            // NotificationBroadCast as an explicit broadcast, where PackageName lets it pass the
            // package check and data selects the showNotification branch.
            Intent intents1 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("PackageName", GlobalUtil.getContext().getPackageName());
            bundle.putString("data", "showNotification");
            intents1.setAction("com.fenmerex.NotificationBroadCast");
            intents1.putExtras(bundle);
            intents1.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(), NotificationBroadCast.class.getName()));
            GlobalUtil.getContext().sendBroadcast(intents1);
        }

        @Override
        public void onDownloadStatusDownloading(int percent, int downsize, int maxSize) {
            // Skips the update unless showNotification has stored the entry and the cancel path
            // has not removed it. Example: percent 42 gives the text 下载进度：42% and a determinate
            // bar at 42 of 100.
            if (map.containsKey(apkUpdateId + 10000)) {
                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载进度：" + percent + "%");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder.setProgress(100, percent, false);
                }
                // build() is used from API 16 and getNotification() below that; notifying with the
                // same id replaces the shown notification instead of adding a second one.
                Notification notification = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }
        }

        @Override
        public void onDownloadStatusFinish() {
            // Fills the bar to 100 of 100 and clears ongoing so the user can swipe the finished
            // notification away.
            if (map.containsKey(apkUpdateId + 10000)) {
                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载完成");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder.setProgress(100, 100, false);
                }
                builder.setOngoing(false);
                // This delete intent carries no extras, so when it fires the receiver stops at its
                // PackageName check and does nothing.
                Intent intent1 = new Intent();
                intent1.setClass(GlobalUtil.getMainActivity(), NotificationBroadCast.class);
                intent1.setAction("com.fenmerex.NotificationBroadCast");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(pendingIntent);
                Notification notification = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }

        }

        @Override
        public void onDownloadStatusFial() {
            // Same steps as finish but without touching the progress bar, so the last percent set
            // on the shared builder stays visible.
            if (map.containsKey(apkUpdateId + 10000)) {
                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载失败");
                builder.setOngoing(false);
                Intent intent1 = new Intent();
                intent1.setClass(GlobalUtil.getMainActivity(), NotificationBroadCast.class);
                intent1.setAction("com.fenmerex.NotificationBroadCast");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(pendingIntent);
                Notification notification = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }
        }
    };

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, on the first
     * getInstance call, and class initialization runs only once even under concurrent calls.
     */
    public static FDNotificationManager getInstance() {
        return InstanceHolder.fdNotificationManager;
    }

    public static final class InstanceHolder {
        public static final FDNotificationManager fdNotificationManager = new FDNotificationManager();
    }

    public FDNotificationManager() {
        notificationManager = (NotificationManager) GlobalUtil.getContext().getSystemService(GlobalUtil.getContext().NOTIFICATION_SERVICE);
        Context context = GlobalUtil.getContext();
        // 判断android版本是否大于8.0，对8.0进行适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String channelId =  GlobalUtil.getContext().getPackageName() + NOTIFICATION_CHANNEL_NAME;
            if (!isCreateChannel) {
                NotificationChannel channel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                isCreateChannel = true;
            }
            // On API 26+ the builder must be bound to the channel id; setOnlyAlertOnce keeps the
            // frequent progress reposts from sounding or vibrating again.
            builder = new Notification.Builder(context.getApplicationContext(), channelId);
            builder.setOnlyAlertOnce(true);
        } else {
           builder = new Notification.Builder(context.getApplicationContext());
        }
        map = new HashMap<Integer, Notification>();
        // Registering last means download callbacks can only arrive after builder,
        // notificationManager and map have been set.
        DownloadApkManager.getInstance().addUpdateApkListener(updateApkListener);
    }


    /**
     * Handles the intents sent by this class's own broadcasts and pending intents; an intent
     * without a matching PackageName extra is dropped before any branch runs.
     */
    public static class NotificationBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.fenmerex.NotificationBroadCast")) {
                String packageName = intent.getStringExtra("PackageName");
                if (packageName == null || !packageName.equals(context.getPackageName())) {
                    return;
                }
                String data = intent.getStringExtra("data");
                // Every intent that passes the package check must carry a data extra, because
                // equals is called on it directly.
                if (data.equals("reStartNotification")) {
                    int id = intent.getIntExtra("id", 0);
                    String url = intent.getStringExtra("url");
                    // Only removes the notification from the status bar; the map entry stays, so
                    // the next progress callback posts it again.
                    notificationManager.cancel(id + 10000);
                } else if (data.equals("canelNotification")) {
                    // MainActivity is brought forward first because the confirmation dialog below
                    // is attached to the main activity.
                    Intent i = new Intent(GlobalUtil.getMainActivity(), MainActivity.class);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.setAction(Intent.ACTION_MAIN);
                    i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    GlobalUtil.getMainActivity().startActivity(i);
                    final int id = intent.getIntExtra("id", 0);
                    // Removing the entry stops the download callbacks from reposting while the
                    // dialog is open; the cancel uses apkUpdateId, which equals the extra id here
                    // because both are 0.
                    map.remove(id + 10000);
                    notificationManager.cancel(apkUpdateId + 10000);

                    // The dialog is built once and kept in the static field, and later
                    // cancellations only show it again; its listeners keep the id captured from
                    // the broadcast that built it.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                        customDialog.setTitle("");
                        customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_cancel_message));
                        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming stops the download; the map entry stays removed, so
                                // the callbacks post nothing further.
                                DownloadApkManager.getInstance().cancelDownload();
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setCancelClick(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    // Declining puts a fresh build of the shared builder back
                                    // under the same key, which lets the next progress callback
                                    // post the notification again.
                                    map.put(id + 10000, builder.build());
                                } else {
                                    map.put(id + 10000, builder.getNotification());
                                }
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                    } else {
                        if (!customDialog.isShowing()) {
                            customDialog.show();
                        }
                    }
                } else if (data.equals("showNotification")) {
                    String url = intent.getStringExtra("url");
                    // Configures the shared builder at each download start; the later callbacks
                    // only change title, text, progress and ongoing on top of these settings.
                    builder.setSmallIcon(R.drawable.fdnavi_truck_pass_logo);
                    builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                    Intent intents1 = new Intent();
                    intents1.setClass(GlobalUtil.getMainActivity(), NotificationBroadCast.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "clickNotification");
                    bundle.putString("PackageName", GlobalUtil.getMainActivity().getPackageName());
                    bundle.putInt("id", apkUpdateId);
                    intents1.setAction("com.fenmerex.NotificationBroadCast");
                    intents1.putExtras(bundle);
                    intents1.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(), NotificationBroadCast.class.getName()));
                    // Request code 0 here and 1 for the delete intent below keep the two pending
                    // intents apart, because their intents differ only in extras and PendingIntent
                    // matching ignores extras; FLAG_UPDATE_CURRENT refreshes the extras of an
                    // existing match.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(), 0, intents1, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    // Auto-cancel removes the notification on tap, while ongoing stops it from
                    // being swiped away during the download until finish or fail clears it.
                    builder.setAutoCancel(true);
                    builder.setOngoing(true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        builder.setProgress(100, 0, false);
                    }
                    Intent intents = new Intent();
                    intents.setClass(GlobalUtil.getMainActivity(), NotificationBroadCast.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("data", "canelNotification");
                    bundle1.putString("PackageName", GlobalUtil.getContext().getPackageName());
                    bundle1.putInt("id", apkUpdateId);
                    intents.setAction("com.fenmerex.NotificationBroadCast");
                    intents.putExtras(bundle1);
                    intents.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(), NotificationBroadCast.class.getName()));
                    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(GlobalUtil.getContext(), 1, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setDeleteIntent(pendingIntent1);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        Notification notification = builder.build();
                        notificationManager.notify(apkUpdateId + 10000, notification);
                        // Storing the notification here is what lets the progress, finish and fail
                        // callbacks post their updates.
                        map.put(apkUpdateId + 10000, notification);
                    } else {
                        Notification notification = builder.getNotification();
                        notificationManager.notify(apkUpdateId + 10000, notification);
                        map.put(apkUpdateId + 10000, notification);
                    }
                    Log.d("notificationManager",(apkUpdateId + 10000)+"showNotification");
                } else if (data.equals("clickNotification")) {
                    int id = intent.getIntExtra("id", 0);
                } else if (data.equals("clickNotificationForApp")) {
                    switchNaviStatus();
                }
            }
        }

        /**
         * NEW_TASK is required because the activity is started from the application context, and
         * together with the MAIN action and LAUNCHER category it resumes the app's task the way a
         * launcher tap would.
         */
        private void switchNaviStatus() {
            Intent intent = new Intent(GlobalUtil.getMainActivity(), MainActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalUtil.getContext().startActivity(intent);
        }
    }

    /**
     * A single builder is shared by the callbacks and the receiver; each state change mutates it,
     * so settings from earlier states carry over unless they are overwritten.
     */
    static Notification.Builder builder;
    /**
     * Created by the cancel branch on first use and reused afterwards.
     */
    static CustomDialog customDialog;

    /**
     * Registers a new receiver instance for both action strings on the application context and
     * keeps it in notificationBroadCast so it can be unregistered later.
     */
    private void registerJQReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenmerex.NotificationBroadCast");
        intentFilter.addAction("com.fenmerex.NotificationBroadCast2");
        notificationBroadCast = new NotificationBroadCast();
        GlobalUtil.getContext().registerReceiver(notificationBroadCast, intentFilter);
    }

    private void unRegisterJQReceiver() {
        // The null check skips unregistering when registerJQReceiver has not run.
        if (notificationBroadCast != null) {
            GlobalUtil.getMainActivity().unregisterReceiver(notificationBroadCast);
        }
    }
}
