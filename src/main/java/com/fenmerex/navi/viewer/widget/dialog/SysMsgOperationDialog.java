/*
 * Shows a small popup near the top-right corner with two buttons: one marks all messages as read
 * and one deletes. Each button hands its action to a listener that the caller registers. onCreate
 * sizes and places the window, wires the buttons, and then sets the read-all button's state from
 * the unread count. That count is read only when onCreate runs, so it is not refreshed while the
 * popup stays open. A tap does nothing and leaves the popup open unless a listener was set before
 * it.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 消息中心操作对话框（全部已读、删除）。
 */
public class SysMsgOperationDialog extends Dialog implements OnClickListener {

    private Button btn_readAll;

    private Button btn_delete;

    private OnReadAllListener onReadAllListener = null;

    private OnDeleteListener onDeleteListener = null;

    public void setOnReadAllListener(OnReadAllListener onReadAllListener) {
        this.onReadAllListener = onReadAllListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public SysMsgOperationDialog(Context context) {
        super(context, R.style.fdnavi_MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdsystem_message_operation_dialog);
        // The width comes from a dimension resource, and the height wraps whatever the inflated
        // layout needs.
        getWindow().setLayout(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_offline_data_width),
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 右上角对齐
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP and RIGHT gravity, x and y count inward from the right and top edges, so these
        // two dimensions move the popup in from the corner.
        layoutParams.x = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_8);
        layoutParams.y = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_45);
        getWindow().setAttributes(layoutParams);
        // bindView has to run before init, because init reads btn_readAll, which stays null until
        // bindView looks it up.
        bindView();
        init();
    }

    private void bindView() {
        btn_readAll = (Button) findViewById(R.id.btn_readAll);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_readAll.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void init() {
        // With zero unread messages the read-all button is disabled and greyed out. Any other
        // count enables it and draws it in black.
        if (MessageUtils.getInstance().queryUnreadMessageCount() == 0) {
            btn_readAll.setEnabled(false);
            btn_readAll.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_search_list_bottom_txt_color));
        } else {
            btn_readAll.setEnabled(true);
            btn_readAll.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_black));
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener first and dismisses afterwards. If the matching listener
        // is null, the tap is ignored and the popup stays open.
        if (v.getId() == R.id.btn_readAll) {
            if (onReadAllListener != null) {
                onReadAllListener.onReadAll();
                dismiss();
            }
        } else if (v.getId() == R.id.btn_delete) {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete();
                dismiss();
            }
        }
    }

    public interface OnReadAllListener {
        public abstract void onReadAll();
    }

    public interface OnDeleteListener {
        public abstract void onDelete();
    }

}
