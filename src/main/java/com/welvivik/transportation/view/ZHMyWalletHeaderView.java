package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header area of the wallet page; its content comes from the layout it is declared in.
 */
public class ZHMyWalletHeaderView extends LinearLayout {

    public ZHMyWalletHeaderView(Context context) {
        super(context);
    }

    public ZHMyWalletHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
