/*
 * Downloads an update package described by the software update controller's model into a download
 * folder on external storage, and shows the progress in a dialog. The constructor starts the
 * download on a worker thread at once, before the dialog is shown. The worker stores the
 * percentage in a shared field and posts messages to mHandler. mHandler updates the bar, offers to
 * install the package when the download finishes, and shows an update-failure dialog on failure or
 * cancel. A max value set before the view exists is cached and replayed in onCreate. The cancel
 * button stops the download loop through a shared flag and exits the app.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

public class CommonProgressDialog extends AlertDialog implements View.OnClickListener{
    private Button btn_cancel;

    /**
     * Message codes the worker sends to mHandler: a progress update, download complete, and
     * cancelled or failed.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_CANCEL = 3;

    /**
     * Percent of the file written so far; the worker thread writes it and mHandler reads it on
     * each DOWNLOAD message.
     */
    private int progress;
    /**
     * Set by the cancel button and checked by the download loop after each chunk is written.
     */
    private boolean cancelUpdate = false;
    private CheckUpdateModel checkUpdateModel;// 更新对象
    private String mSavePath;

    private String TAG = "CommonProgressDialog";

    private ProgressBar mProgress;
    private TextView mProgressPercent;

    private String mProgressNumberFormat;
    private NumberFormat mProgressPercentFormat;
    /**
     * Values given before onCreate are held here until the ProgressBar exists.
     */
    private int mMax;
    private int mProgressVal;
    private CharSequence mMessage;
    /**
     * True between onStart and onStop; setProgress touches the bar only while this is true.
     */
    private boolean mHasStarted;
    private Handler mViewUpdateHandler;

    public CommonProgressDialog(Context context) {
        super(context);
        // The model is read once, here; the worker later takes the URL and the file name from it.
        checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        initFormats();
        // Downloading starts at construction, so progress messages can arrive before the dialog is
        // shown.
        downloadApk();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fdnavi_fdsetting_update_dialog);

        mProgress = (ProgressBar)findViewById(R.id.progress);
        mProgressPercent = (TextView)findViewById(R.id.progress_percent);
        btn_cancel = (Button)findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        //处理进度显示的handler
        mViewUpdateHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = mProgress.getProgress();
                int max = mProgress.getMax();
                if(mProgressPercentFormat != null) {
                    double percent = (double)progress/(double)max;
                    String text = mProgressPercentFormat.format(percent);
                    SpannableString tmp = new SpannableString(text);
                    tmp.setSpan(
                            new StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            tmp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setText(tmp);
                } else {
                    mProgressPercent.setText("");
                }
            }
        };
        // Paints the first percent text now that both the handler and the bar exist.
        onProgressChanged();

        if(mMessage != null) {
            setMessage(mMessage);
        }
        // Only positive cached values are replayed; zero or negative values are skipped.
        if(mMax>0) {
            setMax(mMax);
        }
        if(mProgressVal>0) {
            setProgress(mProgressVal);
        }
    }

    private void initFormats() {
        mProgressNumberFormat = "%1.2fM/%2.2fM";
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        // With no fraction digits, 0.456 formats as "46%".
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Posts a message instead of setting the text directly, so the update runs on the handler's
     * thread; mViewUpdateHandler exists only after onCreate.
     */
    private void onProgressChanged() {
            mViewUpdateHandler.sendEmptyMessage(0);
    }

    /**
     * Returns the cached value before onCreate and the bar's own max after it.
     */
    public int getMax() {
        if(mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    public void setMax(int max) {
        if(mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if(mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Before onStart the value is only stored in mProgressVal.
     */
    public void setProgress(int value) {
        if(mHasStarted) {
            mProgress.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog, then raises the flag so the worker leaves its loop after the
        // current chunk and reports DOWNLOAD_CANCEL, and finally exits the app.
        if(v.getId() == R.id.btn_cancel) {
            dismiss();
            // 设置取消状态
            cancelUpdate = true;
            NaviStatusController.InstanceHolder.naviStatusController.exitApp();
        }


    }


    /**
     * 开始下载
     */
    private void  downloadApk() {
        downloadApkThread downloadThread = new downloadApkThread();
        downloadThread.start();
    }

    /**
     * 下载apk的线程类
     *
     *
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            // Does nothing when there is no model or when StringUtil.isNull rejects the path.
            if(checkUpdateModel != null && !StringUtil.isNull( checkUpdateModel.getPath())) {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url;
                    // 判断SD卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.
                            Environment.MEDIA_MOUNTED);
                    // If external storage is not mounted, nothing is downloaded and no message is
                    // sent, but the dialog is still dismissed below.
                    if (sdCardExist) {
                        // 获得存储卡的路径
                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        mSavePath = sdpath + "download";
                        url = new URL( checkUpdateModel.getPath());
                        // 创建连接
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // 获取文件大小
                        int length = conn.getContentLength();
                        // 创建输入流
                        is = conn.getInputStream();

                        File file = new File(mSavePath);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            // mkdir creates only the download folder itself, directly under the
                            // storage root.
                            file.mkdir();
                        }
                        File apkFile = new File(mSavePath,  checkUpdateModel.getName());
                        try {
                            fos = new FileOutputStream(apkFile);
                        } catch (Exception e) {
                            // A failure to open the output file is rethrown as IOException so that
                            // it reaches the catch block that sends DOWNLOAD_CANCEL.
                            throw new IOException(e);
                        }

                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];

                        // 写入到文件中
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条位置
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at end of stream; a DOWNLOAD message has already
                            // been sent for that pass, then the finish message is sent and the
                            // loop ends without writing.
                            if (numread <= 0) {
                                // 下载完成
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);// 点击取消就停止下载.
                        if (cancelUpdate) {
                            mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        }

                    }
                } catch (MalformedURLException e) {
                    // Only logged; unlike the IOException case, no message is sent.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                } finally {
                    // Each close has its own try block, so a failure closing one stream does not
                    // stop the other from closing or the connection from being disconnected.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // 取消下载对话框显示
                CommonProgressDialog.this.dismiss();


            }
        }
    }

    /**
     * Created when the dialog is constructed, so it handles messages on that thread's looper; the
     * worker posts here instead of touching views itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWNLOAD:
                    // Reads the shared progress field when the message is handled, so the bar can
                    // show a later value than the one current when the message was sent.
                    mProgress.setProgress(progress);
                    mProgressPercent.setText(Integer.toString(progress) + "%");
                    break;
                case DOWNLOAD_FINISH:
                    // The install prompt is attached to the main activity, because the worker
                    // dismisses this dialog after the loop; confirm dismisses the prompt and calls
                    // installApk, and cancel only dismisses it.
                    CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                    customDialog.setTitle("");
                    customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_success));
                    customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                    customDialog.setConfirmText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_ok));
                    customDialog.setCancelText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_cancel));
                    customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                            installApk();
                        }
                    });
                    customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                    break;
                case DOWNLOAD_CANCEL:
                    // Shown after an IOException or a cancel; touching outside the dialog does not
                    // close it.
                    UpdateFailureDialog updateFailureDialog = new UpdateFailureDialog(GlobalUtil.getMainActivity());
                    updateFailureDialog.setCanceledOnTouchOutside(false);
                    updateFailureDialog.show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 安装APK
     */
    private void installApk() {
        // Rebuilds the same path the worker wrote to and returns without doing anything if the
        // file is missing.
        File apkFile = new File(mSavePath, checkUpdateModel.getName());
        if (!apkFile.exists()) {
            return;
        }
        //文件使用新方法进行管理后的安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 the installer gets a FileProvider content Uri with a temporary read
        // grant; older versions get a plain file Uri, and the activity starts in a new task.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//如果在Android7.0以上,使用FileProvider获取Uri
            //7.0以上安装文件，加入临时权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(GlobalUtil.getContext(),"com.ellaza.android.mapbarmap.fileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        GlobalUtil.getContext().startActivity(intent);
    }

    public void setProgressStyle(int progressDialogStyleHorizontal) {
    }
}
