package com.welvivik.transportation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHStringHelper;

/**
 * List row with an optional icon and title (from the layout attributes listItemIcon and
 * listItemTitle), a detail text, an accessory arrow and a divider line.
 */
public class ZHCommonListItemView extends RelativeLayout {

    private final TextView txt_detail;
    private final ImageView image_accessory;

    public ZHCommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_list_item, this);
        ImageView image_left = findViewById(R.id.image_left);
        TextView txt_title = findViewById(R.id.txt_title);
        txt_detail = findViewById(R.id.txt_detail);
        image_accessory = findViewById(R.id.image_accessory);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ZHCommonListItemView);
        CharSequence title = arr.getText(R.styleable.ZHCommonListItemView_listItemTitle);
        Drawable icon = arr.getDrawable(R.styleable.ZHCommonListItemView_listItemIcon);
        arr.recycle();

        txt_title.setText(title);
        if (icon == null) {
            image_left.setVisibility(GONE);
        } else {
            image_left.setImageDrawable(icon);
        }
        txt_detail.setVisibility(GONE);
    }

    /**
     * Shows the text at the right of the row; an empty text hides it.
     */
    public void setDetailTitle(String titleDetail) {
        if (ZHStringHelper.isNullOrEmpty(titleDetail)) {
            txt_detail.setVisibility(GONE);
        } else {
            txt_detail.setText(titleDetail);
            txt_detail.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the arrow, for a row that opens nothing.
     */
    public void hideAccessory() {
        image_accessory.setVisibility(GONE);
    }
}
