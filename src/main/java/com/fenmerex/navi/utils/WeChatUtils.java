/*
 * Shows the WeChat follow dialog over the main activity when asked, or otherwise reports
 * completion to the listener at once.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.viewer.widget.dialog.WXAttentionDialog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class WeChatUtils {

    public static WeChatUtils getInstance(){
        return WeChatUtils.InstanceHolder.weChatUtils;
    }

    /**
     * When b is false, the listener's onComplete runs synchronously on the caller's thread and no
     * dialog is built; when b is true, completion is left to the dialog.
     */
    public void showWXAttentionDialog(boolean b, WXAttentionDialog.WXAttentionListener wxAttentionListener){
        if (b){
            WXAttentionDialog.Builder builder = new WXAttentionDialog.Builder(GlobalUtil.getMainActivity());
            builder.setWxAttentionListener(wxAttentionListener);
            WXAttentionDialog wxAttentionDialog = builder.create();
            wxAttentionDialog.show();
        }else {
            wxAttentionListener.onComplete();
        }
    }

    public void regToWx(){
    }

    public void loginWX(){
    }

    public boolean checkWXAppInstalled(){
        return false;
    }

    public static final class InstanceHolder {
        public static final WeChatUtils weChatUtils = new WeChatUtils();
    }
}
