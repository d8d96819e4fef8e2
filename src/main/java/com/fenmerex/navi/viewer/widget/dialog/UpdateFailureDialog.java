/*
 * An AlertDialog with a fixed failure message and one positive button, labelled from a string
 * resource, that dismisses the dialog when clicked.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellaza.android.mapbarmap.R;

/**
 * 升级包下载失败的提示框。
 */
public class UpdateFailureDialog extends AlertDialog {

    public UpdateFailureDialog(Context context) {
        super(context);
        setMessage("更新失败，请稍后重试");
        setButton(BUTTON_POSITIVE, context.getString(R.string.fdnavi_fd_common_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
}
