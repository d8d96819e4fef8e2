/*
 * Builds its content by inflating a fixed bill-info layout into itself when created from XML; it
 * adds no fields or behaviour beyond that layout.
 */
package com.welvivik.transportation.view.mycenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welvivik.transportation.R;

public class MyCenterBillInfoView extends RelativeLayout {
    public MyCenterBillInfoView(Context context) {
        super(context);
    }


    public MyCenterBillInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_mycenter_bill_info_view,this);
    }
}
