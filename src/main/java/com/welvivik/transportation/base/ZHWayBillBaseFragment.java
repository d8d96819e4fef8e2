/*
 * Base for waybill pages that show a single blocking tip dialog while work runs, and close it
 * whenever the page stops being visible.
 */
package com.welvivik.transportation.base;

import android.text.TextUtils;

import com.welvivik.transportation.utils.ZHTipsDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ZHWayBillBaseFragment extends ZHBaseFragment {

    private QMUITipDialog loadingDialog;

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        dismissTipDialog();
    }

    /**
     * A null or empty title gives a plain loading dialog; nothing is shown if the page is not
     * visible at the moment of the call.
     */
    public void showTipDialog(String title) {
        // Any earlier dialog is closed first, so only one is open at a time.
        dismissTipDialog();

        if (!isSupportVisible()) {
            return;
        }

        if (loadingDialog == null) {
            if (TextUtils.isEmpty(title)) {
                loadingDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
            } else {
                loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, title);
            }
            loadingDialog.show();
        }
    }

    public void dismissTipDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The reference is cleared whether or not the dialog was showing.
            loadingDialog = null;
        }
    }

}
