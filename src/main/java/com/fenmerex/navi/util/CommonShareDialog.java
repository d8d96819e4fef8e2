/*
 * Shows a share sheet with two share buttons and a cancel button for a data item of any type. The
 * Builder inflates the layout, acts as the click listener for all three buttons and keeps the
 * dialog it created, so clicks dismiss that dialog. Only a Poi is actually shared; for any other
 * type the share buttons just close the sheet. showDialog sets the window's animation, position
 * and size, then shows it.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmerex.navi.utils.ShareUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

/**
 * @ClassName: CommonShareDialog
 * navi 分享底部dialog
 */
public class CommonShareDialog extends Dialog {

    public CommonShareDialog(Context context) {
        super(context);
    }

    public CommonShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showDialog() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The window is offset by x 0 and by y equal to the main activity's display height, spans
        // the full width and wraps its content height. onWindowAttributesChanged applies these
        // attributes before show().
        lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);
        show();
    }

    public static class Builder<T> implements View.OnClickListener {
        /**
         * The context comes from MainActivity.getInstance() when the Builder is constructed, not
         * from the caller.
         */
        private Context context = MainActivity.getInstance();
        private LinearLayout btn_wechat;
        private LinearLayout btn_wechat_circle;
        private Button btn_cancel;
        private CommonShareDialog dialog;
        private T data;


        public Builder(T data) {
            this.data = data;
        }

        public CommonShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new CommonShareDialog(context, R.style.fdnavi_CommonDialog);
            View layout = inflater.inflate(R.layout.fdnavi_common_share_dialog, null);
            btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
            btn_wechat = (LinearLayout) layout.findViewById(R.id.btn_wechat);
            btn_wechat_circle = (LinearLayout) layout.findViewById(R.id.btn_wechat_circle);
            btn_wechat.setOnClickListener(this);
            btn_wechat_circle.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The layout is first added and then set as content, which leaves it as the dialog's
            // sole content view.
            dialog.setContentView(layout);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_cancel) {
                dialog.dismiss();
            } else if (i == R.id.btn_wechat) {
                // The share target differs per button: sharePoiToPeople for btn_wechat and
                // sharePoiToPeopleCircle for btn_wechat_circle. The dialog is dismissed whether or
                // not anything was shared.
                if (this.data instanceof Poi) {
                    ShareUtils.sharePoiToPeople((Poi) this.data);
                }
                dialog.dismiss();
            } else if (i == R.id.btn_wechat_circle) {
                if (this.data instanceof Poi) {
                    ShareUtils.sharePoiToPeopleCircle((Poi) this.data);
                }
                dialog.dismiss();
            }
        }
    }
}
