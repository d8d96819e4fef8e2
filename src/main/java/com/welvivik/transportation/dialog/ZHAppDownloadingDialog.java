/*
 * Shows app-update download progress by listening to the shared ZHApkDownloadManager instance. The
 * constructor registers a download listener with that manager, and the progress bar and percent
 * label are updated from its callbacks. Finish, failure and the cancel button all go through
 * hideDialog, which unregisters the listener before dismissing, so the manager stops calling into
 * this dialog.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseDialog;
import com.welvivik.transportation.utils.Manager.ZHApkDownloadManager;

/**
 * app下载中提示窗
 */
public class ZHAppDownloadingDialog extends ZHBaseDialog {

    private TextView txt_title;


    private Button dialog_btn_cancel;
    private OnAppDownloadingDialogListener listener;


    private TextView txt_process;
    private ProgressBar processBar;

    public ZHAppDownloadingDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_app_downloading, null);
        setContentView(view);
        bindView(view);
        initData();
    }

    private void bindView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        txt_process = (TextView) view.findViewById(R.id.progress_percent);
        processBar = (ProgressBar) view.findViewById(R.id.progress);

        // The caller's listener runs before the dialog unregisters and closes. With no listener
        // set, the button only closes the dialog.
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked();
                }
                hideDialog();
            }
        });
    }

    private void initData() {
        txt_title.setText("下载更新中，请稍候...");

        // downloadApkListener is a field initializer, which Java runs before the constructor body,
        // so it is already non-null when it is registered here.
        ZHApkDownloadManager.getInstance().addDownloadApkListener(downloadApkListener);
    }

    private ZHApkDownloadManager.DownloadApkListener downloadApkListener = new ZHApkDownloadManager.DownloadApkListener() {
        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onDownloading(int total, int current, int progress) {
            processBar.setProgress(total);
            txt_process.setText(Integer.toString(total) + "%");
        }

        @Override
        public void onDownloadFinish(String filePath) {
            hideDialog();
        }

        @Override
        public void onDownloadFail() {
            hideDialog();
        }

        @Override
        public void onDownloadCancel() {

        }
    };

    /**
     * Removing the listener before dismiss keeps later download callbacks from reaching the views
     * of a closed dialog.
     */
    private void hideDialog() {
        ZHApkDownloadManager.getInstance().removeDownloadApkListener(downloadApkListener);
        dismiss();
    }

    /**
     * Only the cancel button uses this listener; a finished or failed download closes the dialog
     * without calling it.
     */
    public void setButtonListener(OnAppDownloadingDialogListener l) {
        this.listener = l;
    }

    public interface OnAppDownloadingDialogListener {
        void onClicked();
    }
}
