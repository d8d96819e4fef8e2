/*
 * Builds a clickable item with an icon above a label, using an inflated layout. The constructor
 * reads the text, icon, text colour, top margins and icon size from attributes into fields. init
 * inflates the child layout into this view, and onFinishInflate applies the saved values to the
 * children. The child references stay null until onFinishInflate has run, so setText,
 * setImageDrawable and setEnable must be called after it.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

/**
 * 地图配置Item
 * <p/>
 */
public class ControlExplainInside extends RelativeLayout {


    TextView textView;
    ImageView imageView;
    Context mContext;
    ColorStateList colors = null;
    CharSequence charSequence;
    Drawable drawable;
    float txtMarginTop = 0;
    float iconMarginTop = 0;
    float imageViewSize = 0;
    /**
     * Chooses which colour pair setEnable uses; it changes nothing until the next setEnable call.
     */
    private boolean isDarkMode=false;

    public ControlExplainInside(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ControlExplainInside(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButton, defStyle, 0);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButton_exbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButton_exbtnsrc);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButton_exbtntextColor);
            txtMarginTop = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtntextMarginTop, 0);
            iconMarginTop = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtniconMarginTop, 0);
            // Dimensions come back in pixels; the fallback icon size of 14 is raw pixels, not dp.
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtnsrcSize, 14);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        // The item itself takes clicks and focus, which setEnable later toggles.
        this.setClickable(true);
        this.setFocusable(true);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fd_control_explain_inside, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.explain_inside_btn_img);
        textView = (TextView) findViewById(R.id.explain_inside_btn_txt);
        imageView.setImageDrawable(drawable);
        textView.setText(charSequence);
        if (colors != null) {
            textView.setTextColor(colors);
        }
        // Margins are truncated to whole pixels, and the casts rely on the children carrying
        // RelativeLayout LayoutParams.
        LayoutParams txtParams = (LayoutParams) textView.getLayoutParams();
        txtParams.setMargins(0, (int) txtMarginTop, 0, 0);
        textView.setLayoutParams(txtParams);
        LayoutParams imgParams = (LayoutParams) imageView.getLayoutParams();
        imgParams.width = (int) imageViewSize;
        imgParams.height = (int) imageViewSize;
        imgParams.setMargins(0, (int) iconMarginTop, 0, 0);
        imageView.setLayoutParams(imgParams);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Disabling blocks clicks and focus, clears the icon's enabled state and picks the dimmed text
     * colour, with the palette depending on the dark-mode flag. Any colour from the exbtntextColor
     * attribute is replaced.
     */
    public void setEnable(boolean enabled) {
        this.setClickable(enabled);
        this.setFocusable(enabled);
        imageView.setEnabled(enabled);
        if (isDarkMode){
            if (enabled) {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_color_eeeeee));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_color_8d8d8d));
            }
        }else{
            if (enabled) {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_FD_C7));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_FD_C9));
            }
        }


    }

    public void setDarkMode(boolean isDarkMode){
        this.isDarkMode=isDarkMode;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Adds nothing to RelativeLayout's own drawing.
        super.onDraw(canvas);
    }
}
