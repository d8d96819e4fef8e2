/*
 * Builds one intro page by inflating its layout into this vertical, horizontally centred layout
 * and looking up the picture, title and text views once. The setters then only push the caller's
 * drawable or strings into those cached views, so they work in any order after construction.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;

/**
 * One page of the intro pager: a picture with a title and a text below it.
 */
public class SplashView extends LinearLayout {

    private final ImageView image_splash;
    private final TextView txt_title;
    private final TextView txt_content;

    public SplashView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attaching to this (true) makes the inflated children part of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_splash_view, this, true);
        image_splash = findViewById(R.id.image_splash);
        txt_title = findViewById(R.id.txt_splash_title);
        txt_content = findViewById(R.id.txt_splash_content);
    }

    public void setImageView(Drawable drawable) {
        image_splash.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }
}
