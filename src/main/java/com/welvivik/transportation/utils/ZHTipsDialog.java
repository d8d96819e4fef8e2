/*
 * Builds QMUI tip dialogs that close on their own a few seconds after they are shown. The last
 * built dialog, the timer and the tick count are static and shared, so only one countdown runs at
 * a time and it targets the newest dialog.
 */
package com.welvivik.transportation.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ZHTipsDialog {

    private static QMUITipDialog tipDialog;

    private static Timer timer;
    private static int count;

    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;
    public static final int ICON_TYPE_INFO = 4;

    public static QMUITipDialog newTipsDialog(Context context, CharSequence msg, int iconType){
        // iconType is passed unchanged to setIconType; the ICON_TYPE constants are the values
        // offered for it.
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create(false);//设置点击对话框外和点击back键都不会消失
        // Showing starts an auto-dismiss countdown, and dismissing the current dialog stops it.
        tipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startTimer();
            }
        });

        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops an older dialog's dismissal from ending the countdown
                // that a newer dialog started.
                if(dialog==tipDialog){
                    stopTimer();
                }
            }
        });
        return tipDialog;
    }

    public static QMUITipDialog newTipsDialog(Context context, CharSequence msg){
        return newTipsDialog(context,  msg,ICON_TYPE_LOADING);
    }

    public static QMUITipDialog newTipsLoadingDialog(Context context){
        return newTipsDialog(context, "正在加载",ICON_TYPE_LOADING);
    }

    private static void startTimer(){
        // Cancels any running countdown first, so a new show restarts from 10 instead of running
        // two timers.
        stopTimer();
        timer = new Timer();
        count = 10;
        //1.task就是延迟要执行的代码
        //2.delay指示延迟时间
        //3.period指示间隔时间
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks fire on the Timer's thread. Posting to ZHGlobalUtil's handler, which must
                // be set, moves the count change and dismiss onto that handler's thread.
                ZHGlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        count--;
                        if(count==0 && tipDialog!=null){
                            tipDialog.dismiss();
                            stopTimer();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private static void stopTimer(){
        if(timer!=null){
            timer.cancel();
            // Clearing the field lets the next stopTimer skip a timer that is already cancelled.
            timer=null;
        }
    }
}
