/*
 * Copies a camera bitmap onto a new ARGB_8888 bitmap of the same size. When the text is non-empty,
 * it draws the text on top in white with a black shadow, as a wrapped block that starts three
 * quarters of the way down the image and 8dp from the left. The font size scales with the image
 * width and is turned into pixels with the display density of the Context passed in. The source
 * bitmap can be recycled once it has been copied.
 */
package com.welvivik.transportation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 处理相机大图：添加水印信息.
 */
public class PictureWaterMarkUtils {
    private Context mContext;

    /**
     * 为图片添加水印.
     */
    public Bitmap createWatermark(Context mContext, Bitmap src, String content, boolean isRecycle) {
        this.mContext = mContext;
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        //首先绘制原图
        canvas.drawBitmap(src, 0, 0, null);
        if (!TextUtils.isEmpty(content)) {
            //先从底部往上的1/4位置进行加水印
            // 当前固定字体大小，根据实际横向绝对宽度定比例,本项目标定1920总宽度是12
            float fontsize = dp2px(mContext, (float) w / 1920f * 12f);
            TextPaint mTextPaint = new TextPaint();
            Rect textBounds = new Rect();
            mTextPaint.setTextSize(fontsize);
            mTextPaint.setShadowLayer(0.5f, 0.0f, 1f, Color.BLACK);
            mTextPaint.setAntiAlias(true);
            mTextPaint.getTextBounds(content, 0, content.length(), textBounds);
            mTextPaint.setColor(Color.WHITE);
            // Lines wrap at the image width minus one font size. The layout is drawn after the
            // translate below, so its origin is the shifted point.
            StaticLayout myStaticLayout = new StaticLayout(content, 0, content.length(), mTextPaint,
                                                           w - (int) fontsize,
                                                           Layout.Alignment.ALIGN_NORMAL, 1.0F,
                                                           0.5F, true);
            // The text is drawn after the source image, so it sits on top of the picture.
            canvas.translate(dp2px(mContext, 8), h / 4f * 3);//从位置开始绘制
            myStaticLayout.draw(canvas);
        }

        canvas.save();
        canvas.restore();
        // The new bitmap already holds the drawn pixels, so recycling src here does not change the
        // returned image.
        if (isRecycle && !src.isRecycled()) {
            src.recycle();
        }
        return newBmp;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 8dp at density
     * 2.75 gives 22 + 0.5 = 22.5, which becomes 22.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
