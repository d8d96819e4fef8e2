package com.welvivik.transportation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welvivik.transportation.utils.ZHToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * Shows a local document (pdf, doc, xls, txt ...) with the TBS document reader, created on first
 * use.
 */
public class FileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mReaderView;

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the file at filePath; the reader picks its viewer from the file's extension.
     */
    public void show(String filePath) {
        if (mReaderView == null) {
            mReaderView = new TbsReaderView(getContext(), this);
            addView(mReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
        if (!mReaderView.preOpen(extension, false)) {
            ZHToastUtils.show("无法打开该文件");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, filePath);
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, getContext().getCacheDir().getPath());
        mReaderView.openFile(bundle);
    }

    /**
     * Closes the open document; call when the page goes away.
     */
    public void stop() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
