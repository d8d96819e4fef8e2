/*
 * A help panel on truck weight limits: it fills five labels and a notice from TruckPolicy, links
 * to the settings page, and expands or collapses a detail section with a height animation. init
 * wires the clickable children to this view's onClick, which either toggles the detail section or
 * hides the whole panel. Expanding and collapsing share dropAnimator. It drives
 * group_top_wrapper's height between group_top alone and group_top plus the measured group_center,
 * while isExtend records the last direction.
 */
package com.fenmerex.navi.util.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class NewSafeParamView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ViewGroup group_bottom, group_top, group_center, group_colltrast, group_father;
    private TextView[] txtViews;
    private TextView txt_center, txt_top1, txt_colltrast;

    /**
     * Starts false, so the detail section begins hidden; onClickExtend flips it after launching
     * each animation.
     */
    private boolean isExtend = false;

    private ImageView img_colltrast;
    private Button btn_ok;
    private ViewGroup group_top_wrapper;
    /**
     * The one in-flight height animation, kept so a new toggle can cancel it before starting the
     * opposite one.
     */
    private ValueAnimator dropAnimator;

    public NewSafeParamView(Context context) {
        super(context);
        init(context);
    }

    public NewSafeParamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSafeParamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_new_safe_help, this, true);

        txtViews = new TextView[5];
        txtViews[0] = findViewById(R.id.txt_alex2);
        txtViews[1] = findViewById(R.id.txt_alex3);
        txtViews[2] = findViewById(R.id.txt_alex4);
        txtViews[3] = findViewById(R.id.txt_alex5);
        txtViews[4] = findViewById(R.id.txt_alex6);

        txt_center = findViewById(R.id.txt_center);
        txt_top1 = findViewById(R.id.txt_top1);
        txt_colltrast = findViewById(R.id.txt_colltrast);
        group_top_wrapper = findViewById(R.id.group_top_wrapper);
        group_top = findViewById(R.id.group_top);
        group_center = findViewById(R.id.group_center);
        group_bottom = findViewById(R.id.group_bottom);
        group_colltrast = findViewById(R.id.group_colltrast);
        img_colltrast = findViewById(R.id.img_colltrast);
        group_father = findViewById(R.id.group_father);
        // setBackground exists only from API level 16; older devices use the deprecated
        // setBackgroundDrawable with the same bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            group_father.setBackground(new BitmapDrawable(GlobalUtil.getResources(),
                    decodeBitmapFromRes(GlobalUtil.getResources(), R.drawable.fdnavi_pic_setting_help13_xxh)));
        } else {
            group_father.setBackgroundDrawable(new BitmapDrawable(GlobalUtil.getResources(),
                    decodeBitmapFromRes(GlobalUtil.getResources(), R.drawable.fdnavi_pic_setting_help13_xxh)));
        }
        btn_ok = findViewById(R.id.btn_ok);


        // Index i reads the limit for key i + 2, so the five labels show getLimit(2) through
        // getLimit(6), each followed by the ton character; a missing label view is skipped.
        for (int i = 0; i < txtViews.length; i++) {
            if (txtViews[i] != null) {
                txtViews[i].setText(TruckPolicy.getInstance().getLimit(i + 2) + "吨");
            }
        }
        // The notice embeds getLimit(6), the same value shown by the last of the five labels.
        txt_center.setText("根据《交通运输部办公厅关于加快推进高速公路入口称重检测工作的通知》要求，2019年12月16日起，全国统一实施入口拒超，货车最大总质量限定为"+TruckPolicy.getInstance().getLimit(6)+"吨，所有车型以行驶证为准，与行驶证相冲突的，从行驶证核定值。");
        initTop1();
        txt_colltrast.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        group_colltrast.setOnClickListener(this);
        img_colltrast.setOnClickListener(this);
        txt_colltrast.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // isExtend is still false here, so this takes the collapsed branch: pull-up icon and
        // group_center gone.
        if (isExtend) {
            img_colltrast.setBackgroundResource(R.drawable.fdnavi_icon_help_drop_down);
            group_center.setVisibility(VISIBLE);
        } else {
            img_colltrast.setBackgroundResource(R.drawable.fdnavi_icon_help_pull_up);
            group_center.setVisibility(GONE);
        }


    }

    /**
     * Turns part of the prompt into a link that opens SettingMainPage; LinkMovementMethod is what
     * lets the TextView pass touches on to the ClickableSpan.
     */
    private void initTop1() {
        SpannableString spannableString = new SpannableString("前往导航设置页面，设置默认模式;");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageManager.go(new SettingMainPage());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fdnavi_saferoute_top_highlight));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // The end index 6 is exclusive, so the span covers the four characters at indexes 2 to 5.
        spannableString.setSpan(clickableSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_top1.setText(spannableString);
        txt_top1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_colltrast || id == R.id.img_colltrast || id == R.id.txt_colltrast) {
            onClickExtend();
        } else if (id == R.id.btn_ok) {
            // Hides only this panel and resets nothing, so showing it again keeps the last expand
            // state.
            this.setVisibility(GONE);
        }
    }

    /**
     * The icon and animation follow the state before the flip: a collapsed panel gets the
     * drop-down icon and opens, an open one gets the pull-up icon and closes.
     */
    private void onClickExtend() {
        if (isExtend) {
            img_colltrast.setBackgroundResource(R.drawable.fdnavi_icon_help_pull_up);
            closeAnimate();
        } else {
            img_colltrast.setBackgroundResource(R.drawable.fdnavi_icon_help_drop_down);
            openAnim();
        }
        isExtend = !isExtend;

    }

    private void openAnim() {
        // Cancel before making group_center visible: cancelling a running close animation fires
        // its end listener, which sets group_center to GONE and would undo the line below.
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        group_center.setVisibility(VISIBLE);
        // An unspecified height spec lets group_center report its full content height. The width
        // is the wrapper's inner width so that long text wraps as it will when shown.
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = MeasureSpec.makeMeasureSpec(group_top_wrapper.getWidth() - group_top_wrapper.getPaddingLeft() - group_top_wrapper.getPaddingRight(), MeasureSpec.EXACTLY);

        // 不限制高度测量，得到展开后的内容高度
        group_center.measure(widthSpec, measureSpec);
        // Animates from the top section's height to that plus the detail content height; e.g.
        // 120px and 300px give 120 to 420. No duration is set, so ValueAnimator's default of 300ms
        // applies.
        ValueAnimator nowDrop = createDropAnimator(group_top_wrapper, group_top.getHeight(), group_top.getHeight() + group_center.getMeasuredHeight());
        dropAnimator = nowDrop;
        nowDrop.start();

    }

    private void closeAnimate() {
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        // Starts from the wrapper's current height, so a collapse that interrupts an opening
        // shrinks from wherever it had reached instead of jumping.
        ValueAnimator killDrop = createDropAnimator(group_top_wrapper, group_top_wrapper.getHeight(), group_top.getHeight());
        // group_center is hidden only once the wrapper is back at group_top's height, so it stays
        // visible while the wrapper shrinks over it.
        killDrop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                group_center.setVisibility(GONE);
            }
        });
        killDrop.setDuration(500);
        dropAnimator = killDrop;
        killDrop.start();
    }

    /**
     * Each frame writes the animated int into the view's existing LayoutParams and sets them back,
     * which requests a layout at that height; the view must already carry LayoutParams from its
     * parent.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.height = value;

                view.setLayoutParams(params);
            }
        });

        return animator;
    }

    /**
     * Decodes at full size (inSampleSize 1) in RGB_565, which drops alpha and stores two bytes per
     * pixel instead of ARGB_8888's four. A 1080x1920 image thus takes about 4 MB rather than 8 MB.
     */
    public Bitmap decodeBitmapFromRes(Resources res, int id) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeResource(res, id, options);
        return bitmap;
    }
}
