/*
 * A list row with an optional left icon, a title, a detail line and a divider. Each setter hides
 * its view on null or empty input and fills in and shows it otherwise, so a row shows only what it
 * was given.
 */
package com.welvivik.transportation.view.mycenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHStringHelper;

public class ZHCommonListItemView extends RelativeLayout{

    private ImageView image_left;
    private TextView txt_title;
    private TextView txt_detail;
    private View view_line;

    public ZHCommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_list_item,this);
        image_left = (ImageView) findViewById(R.id.image_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_detail = (TextView) findViewById(R.id.txt_detail);
        view_line = findViewById(R.id.view_line);
        // The title and detail start hidden; the icon and divider keep whatever visibility the
        // layout gives them.
        txt_title.setVisibility(GONE);
        txt_detail.setVisibility(GONE);
    }

    public void setTitle(String title) {
        if (ZHStringHelper.isNullOrEmpty(title)) {
            txt_title.setVisibility(GONE);
        } else {
            txt_title.setText(title);
            txt_title.setVisibility(VISIBLE);
        }
    }

    public String getTitle() {
        return txt_title.getText().toString();
    }

    public void setDetailTitle(String titleDetail) {
        if (ZHStringHelper.isNullOrEmpty(titleDetail)) {
            txt_detail.setVisibility(GONE);
        } else {
            txt_detail.setText(titleDetail);
            txt_detail.setVisibility(VISIBLE);
        }
    }

    public void setImageDrawable(Drawable drawable){
        // GONE rather than INVISIBLE lets the text move into the icon's space when no drawable is
        // given.
        if (drawable == null) {
            image_left.setVisibility(GONE);
        } else {
            image_left.setImageDrawable(drawable);
            image_left.setVisibility(VISIBLE);
        }
    }

    /**
     * One-way: nothing in this class shows the divider again, so a recycled row keeps it hidden.
     */
    public void hideLine(){
        view_line.setVisibility(GONE);
    }
}
