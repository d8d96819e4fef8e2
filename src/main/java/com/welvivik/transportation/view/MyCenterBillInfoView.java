/*
 * Inflates the fixed bill-info layout into itself and adds no behaviour of its own.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welvivik.transportation.R;

public class MyCenterBillInfoView extends RelativeLayout {
    /**
     * Adds no children; only the attribute constructor, used by XML inflation, fills in the
     * layout.
     */
    public MyCenterBillInfoView(Context context) {
        super(context);
    }

    public MyCenterBillInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_mycenter_bill_info_view,this);
    }
}
