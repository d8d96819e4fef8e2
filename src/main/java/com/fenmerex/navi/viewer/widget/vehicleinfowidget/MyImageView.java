/*
 * An AppCompatImageView that loads a URL into itself with Glide, turning Glide's memory and disk
 * caches on or off together.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 显示网络图片的 ImageView; isUseCache 为 true 时使用内存和磁盘缓存。
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Read at each setImageURL call, so set it before loading; its default of false skips both
     * caches.
     */
    public boolean isUseCache;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(!isUseCache)
                .diskCacheStrategy(isUseCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(this);
    }
}
