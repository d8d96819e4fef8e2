/*
 * Builds a clickable item with an icon beside a label, inflating its layout and setting up the
 * children inside init. Both attribute constructors read the same attributes and take exhbtnsrc
 * three ways: as a drawable, as its string form and as a resource id. When a file name and a
 * non-zero id are both present, the icon is also handed to SkinLoader. The context-only
 * constructor leaves both empty, so it gets no icon and no skinning. Because init finds the
 * children at once, the setters work right after construction.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.utils.FileUtils;
import com.ellaza.android.mapbarmap.R;

/**
 * 水平的按钮item
 *
 */
public class ControlExplainInsidehor extends RelativeLayout {

    TextView textView;
    ImageView imageView;
    Context mContext;
    ColorStateList colors = null;
    CharSequence charSequence;
    Drawable drawable;
    /**
     * Stays empty only for the context-only constructor; the attribute constructors overwrite it,
     * with null when the attribute is absent.
     */
    String imageName = "";
    int imageRes = 0;
    float txtMarginLeft = 0;
    float imageViewSize = 0;

    public ControlExplainInsidehor(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ControlExplainInsidehor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButtonHorizontal);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            imageName = ta.getString(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            imageRes = ta.getResourceId(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc, 0);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextColor);
            txtMarginLeft = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextMarginLeft, 0);
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrcSize, 14);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    public ControlExplainInsidehor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes defStyleAttr so theme defaults also feed the attribute reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButtonHorizontal, defStyleAttr, 0);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            imageRes = ta.getResourceId(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc, 0);
            imageName = ta.getString(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextColor);
            txtMarginLeft = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextMarginLeft, 0);
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrcSize, 14);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        this.setClickable(true);
        this.setFocusable(true);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fd_control_explain_inside_h, this, true);
        imageView = (ImageView) findViewById(R.id.explain_inside_btn_img);
        textView = (TextView) findViewById(R.id.explain_inside_btn_txt);
        imageView.setImageDrawable(drawable);
        // Skinning needs both the file name and a real resource id; otherwise only the plain
        // drawable set above is shown.
        String name = FileUtils.getFileName(imageName);
        if(!TextUtils.isEmpty(name) && imageRes != 0){
            SkinLoader.getInstance().setTheme(imageView, name, imageRes,3);
        }
        textView.setText(charSequence);
        if (colors != null) {
            textView.setTextColor(colors);
        }
        LayoutParams txtParams = (LayoutParams) textView.getLayoutParams();
        // Only the left margin is set, truncated to whole pixels; the other margins become 0.
        txtParams.setMargins((int) txtMarginLeft, 0, 0, 0);
        textView.setLayoutParams(txtParams);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        // Overrides any colour state list from the attributes with one fixed colour.
        textView.setTextColor(color);
    }

    public void setDrawable(int id, String filePath) {
        // Applies an icon through SkinLoader with the given id and path, using the same mode value
        // as init.
        SkinLoader.getInstance().setTheme(imageView, filePath, id, 3);
    }
}
