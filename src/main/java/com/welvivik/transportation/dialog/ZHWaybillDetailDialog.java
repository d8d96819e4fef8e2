/*
 * Centered, read-only dialog showing a waybill's pickup and shipping name, address and contacts
 * through a view binding. The binding is inflated in the constructor, so the setters work before
 * or after show. Each setter shows the placeholder "无" for null or empty text. The window is sized
 * in onCreate, and the close button is the dialog's own way to dismiss it; outside touches are
 * ignored.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.databinding.DialogWaybillDetailBinding;
import com.welvivik.transportation.dialog.base.ZHBaseDialog;

public class ZHWaybillDetailDialog extends ZHBaseDialog {

    /**
     * Created once in the constructor and reused by every setter.
     */
    private final DialogWaybillDetailBinding mBinding;

    public ZHWaybillDetailDialog(Context context) {
        this(context, R.style.ZHBaseDialogStyle);
    }

    public ZHWaybillDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflated without a parent; onCreate sets the window to wrap its content.
        mBinding = DialogWaybillDetailBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        mBinding.btnClose.setOnClickListener(view -> closeAction());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER);
            win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // 点击外部不可取消
        setCanceledOnTouchOutside(false);
    }

    public void setPickUpName(String name) {
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
        mBinding.txtPickUpName.setText(TextUtils.isEmpty(name) ? "无" : name);
    }

    public void setPickUpAddress(String address) {
        mBinding.txtPickUpAddress.setText(TextUtils.isEmpty(address) ? "无" : address);
    }

    public void setPickUpContacts(String contacts) {
        mBinding.txtPickUpContacts.setText(TextUtils.isEmpty(contacts) ? "无" : contacts);
    }

    public void setShippingName(String name) {
        mBinding.txtShippingName.setText(TextUtils.isEmpty(name) ? "无" : name);
    }

    public void setShippingAddress(String address) {
        mBinding.txtShippingAddress.setText(TextUtils.isEmpty(address) ? "无" : address);
    }

    public void setShippingContacts(String contacts) {
        mBinding.txtShippingContacts.setText(TextUtils.isEmpty(contacts) ? "无" : contacts);
    }

    /**
     * Back-key cancel is not disabled, so dismissal can also come from outside this handler.
     */
    private void closeAction() {
        dismiss();
    }

}
