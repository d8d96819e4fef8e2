/*
 * Shows a one-page onboarding overlay through the NewbieGuide library, built on the shared
 * help-dialog layout. Each add method first stores its params in the singleton, then builds and
 * shows a guide. When the guide's layout is inflated, the callback caches the layout's views in
 * fields and calls updateViewText and then updateViewStyle, both of which read the stored params.
 * When the guide is removed, the single registered OnViewChangedListener is told through dismiss.
 * Because params and the view fields live on the one shared instance, each new add call replaces
 * what the previous call stored.
 */
package com.welvivik.transportation.utils.Manager;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

public class ZHHelperManger {
    /**
     * Placement styles for the dialog body. Of these, updateViewStyle acts only on DEFAULT, LEFT
     * and RIGHT; RIGHT_TOP, RIGHT_BOTTOM and LEFT_TOP leave the inflated layout params as they
     * are.
     */
    public static final int HELP_VIEW_STYLE_DEFAULT = 0;
    public static final int HELP_VIEW_STYLE_LEFT = 1;
    public static final int HELP_VIEW_STYLE_RIGHT = 2;
    public static final int HELP_VIEW_STYLE_RIGHT_TOP = 3;
    public static final int HELP_VIEW_STYLE_RIGHT_BOTTOM = 4;
    public static final int HELP_VIEW_STYLE_LEFT_TOP = 5;

    /**
     * Highlight option styles. The draw listener in addHelpViewWithOptions tests only for CIRCLE;
     * any other value draws nothing extra.
     */
    public static final int HELP_VIEW_OPTION_STYLE_DEFAULT = 0;
    public static final int HELP_VIEW_OPTION_STYLE_CIRCLE = 1;
    public static final int HELP_VIEW_OPTION_STYLE_ROUND_CORNER = 2;

    /**
     * Content types that updateViewText compares ZHHelpViewParams.type against to pick title,
     * content and remark strings. These are not final, so the comparison uses whatever values they
     * hold at inflate time.
     */
    public static int HELP_VIEW_TYPE_1 = 1;
    public static int HELP_VIEW_TYPE_2 = 2;
    public static int HELP_VIEW_TYPE_3 = 3;

    /**
     * Sample guide labels passed as ZHHelpViewParams.label to NewbieGuide.setLabel.
     */
    public static String LABEL_TYPE_1 = "help1";
    public static String LABEL_TYPE_2 = "help2";
    public static String LABEL_TYPE_3 = "help3";

    private String TAG = "ZHHelperManger";

    /**
     * Params from the most recent add call. The inflate callbacks read this field, not their
     * captured argument, so the layout is filled from whichever call came last.
     */
    private ZHHelpViewParams params;

    /**
     * Views from the inflated guide layout, cached by the inflate callback for updateViewText and
     * updateViewStyle to use.
     */
    private ViewGroup group_main;
    private ImageView view_line;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_remark;

    public OnViewChangedListener getOnViewChangedListener() {
        return onViewChangedListener;
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        this.onViewChangedListener = onViewChangedListener;
    }

    /**
     * Single listener that is told when any guide shown by this manager is removed; a later set
     * replaces it.
     */
    private OnViewChangedListener onViewChangedListener;

    public static ZHHelperManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    public static class InstanceHolder {
        private static final ZHHelperManger INSTANCE = new ZHHelperManger();
    }

    public interface OnViewChangedListener {
        /**
         * 引导页被移除
         */
        void dismiss();
    }

    /**
     * Settings for one guide: type selects the text, style the placement, label is given to
     * NewbieGuide, and positionX/positionY are pixel margins used by the LEFT and RIGHT styles.
     * optionStyle is 0 (DEFAULT) unless the six-argument constructor is used.
     */
    public static class ZHHelpViewParams {
        private int type;
        private int style;
        private String label;
        private int positionX;
        private int positionY;
        private int optionStyle;

        public ZHHelpViewParams(int type, int style, String label, int x, int y) {
            this.type = type;
            this.style = style;
            this.label = label;
            this.positionX = x;
            this.positionY = y;
        }

        public ZHHelpViewParams(int type, int style, String label, int x, int y, int optionStyle) {
            this.type = type;
            this.style = style;
            this.label = label;
            this.positionX = x;
            this.positionY = y;
            this.optionStyle = optionStyle;
        }
    }

    /**
     * 添加HelpView
     * <br/>
     * 关于 label "help" 概念 <br/>
     * <br/>
     * 多个view 采用一个 label 表示为 同一个步骤的不同页面的新手引导 <br/>
     * 采用不同label 示为 不同的步骤的新手引导<br/>
     * 另外请确定 同一个label 的view 在同一个activity ，不同label可以在不同activity
     * <br/><br/>
     * <p>
     * 注意定义各个步骤的label <br/>
     * <p>
     * 默认情况下，每个label 只显示一次<br/>
     */
    public void addHelpView(Activity activity, View highView, final ZHHelpViewParams params) {
        // Must be stored before show(), because the inflate callback reads this field instead of
        // the local argument.
        this.params = params;
        NewbieGuide.with(activity)
                .setLabel(params.label)//设置引导页标示(用于区分不同引导页)
                .setShowCounts(1)//设置可现实次数 默认1次
                .alwaysShow(true)

                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(highView)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_help_dialog, R.id.btn_ok)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // Each id must exist in view_help_dialog. updateViewText
                                // dereferences the three text views without null checks.
                                group_main = (ViewGroup) view.findViewById(R.id.group_main);
                                view_line = (ImageView) view.findViewById(R.id.view_line);
                                tv_title = (TextView) view.findViewById(R.id.tv_title);
                                tv_content = (TextView) view.findViewById(R.id.tv_content);
                                tv_remark = (TextView) view.findViewById(R.id.tv_remark);
                                updateViewText();
                                updateViewStyle();
                            }
                        })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Null check allows guides to be shown without any listener registered.
                        if (onViewChangedListener != null) {
                            onViewChangedListener.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * 添加HelpView
     * <br/>
     * 关于 label "help" 概念 <br/>
     * <br/>
     * 多个view 采用一个 label 表示为 同一个步骤的不同页面的新手引导 <br/>
     * 采用不同label 示为 不同的步骤的新手引导<br/>
     * 另外请确定 同一个label 的view 在同一个activity ，不同label可以在不同activity
     * <br/><br/>
     * <p>
     * 注意定义各个步骤的label <br/>
     * <p>
     * 默认情况下，每个label 只显示一次<br/>
     */
    public void addHelpViewWithOptions(Activity activity, View highView, final ZHHelpViewParams params) {
        // Stored first for the same reason as in addHelpView: both the inflate callback and
        // updateViewStyle read the field.
        this.params = params;

        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    // Called with the cut-out highlight rectangle. For CIRCLE, it draws a circle
                    // centred on the rectangle with radius half its width plus 10 px; an 80 px
                    // wide rectangle gives a radius of 40 + 10 = 50. The paint is transparent and
                    // stroked with width 0.
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF highlightRectF) {
                        Paint eraser = new Paint();
                        eraser.setColor(Color.TRANSPARENT);
                        eraser.setStyle(Paint.Style.STROKE);
                        eraser.setStrokeWidth(0);
                        eraser.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0.0f));
                        if (params.optionStyle == HELP_VIEW_OPTION_STYLE_CIRCLE) {
                            canvas.drawCircle(highlightRectF.centerX(), highlightRectF.centerY(), highlightRectF.width() / 2 + 10, eraser);
                        }
                    }
                })
                .build();

        // Same guide as addHelpView, except the highlight is added as a circle with the options
        // above.
        NewbieGuide.with(activity)
                .setLabel(params.label)//设置引导页标示(用于区分不同引导页)
                .setShowCounts(1)//设置可现实次数 默认1次
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(highView, HighLight.Shape.CIRCLE, options)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_help_dialog, R.id.btn_ok)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                group_main = (ViewGroup) view.findViewById(R.id.group_main);
                                view_line = (ImageView) view.findViewById(R.id.view_line);
                                tv_title = (TextView) view.findViewById(R.id.tv_title);
                                tv_content = (TextView) view.findViewById(R.id.tv_content);
                                tv_remark = (TextView) view.findViewById(R.id.tv_remark);
                                updateViewText();
                                updateViewStyle();
                            }
                        })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (onViewChangedListener != null) {
                            onViewChangedListener.dismiss();
                        }
                    }
                })
                .show();
    }


    /**
     * Variant with no highlight at all: the page shows only view_help_dialog_other. highView is
     * read only for the log line and must be non-null.
     */
    public void addHelpViewWithOther(Activity activity, View highView, final ZHHelpViewParams params) {
        this.params = params;

        Log.e("min", "highView.getTop():" + highView.getTop());

        NewbieGuide.with(activity)
                .setLabel(params.label)//设置引导页标示(用于区分不同引导页)
                .setShowCounts(1)//设置可现实次数 默认1次
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_help_dialog_other, R.id.btn_ok)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // view_help_dialog_other must provide the same ids, because the
                                // shared update methods use them.
                                group_main = (ViewGroup) view.findViewById(R.id.group_main);
                                view_line = (ImageView) view.findViewById(R.id.view_line);
                                tv_title = (TextView) view.findViewById(R.id.tv_title);
                                tv_content = (TextView) view.findViewById(R.id.tv_content);
                                tv_remark = (TextView) view.findViewById(R.id.tv_remark);
                                updateViewText();
                                updateViewStyle();
                            }
                        })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        if (onViewChangedListener != null) {
                            onViewChangedListener.dismiss();
                        }
                    }
                })
                .show();
    }

    private void updateViewStyle() {
        // Skips styling if the layout lacks the main group or line, or if either has no layout
        // params yet.
        if (group_main != null && group_main.getLayoutParams() != null && view_line != null && view_line.getLayoutParams() != null) {
            // These casts assume group_main sits inside a FrameLayout and view_line inside a
            // LinearLayout; any other parent throws ClassCastException.
            FrameLayout.LayoutParams layoutParamsMain = (FrameLayout.LayoutParams) group_main.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsLine = (LinearLayout.LayoutParams) view_line.getLayoutParams();
            if (params.style == HELP_VIEW_STYLE_DEFAULT) {
                // DEFAULT only centres the body and leaves margins as inflated.
                layoutParamsMain.gravity = Gravity.CENTER;
            } else if (params.style == HELP_VIEW_STYLE_LEFT) {
                layoutParamsMain.gravity = Gravity.TOP | Gravity.LEFT;
                // LEFT: body is pinned top-left and pushed down by positionY px; the line is
                // indented by the zh_dp_40 dimension. positionX is ignored.
                layoutParamsMain.setMargins(0, params.positionY, 0, 0);
                layoutParamsLine.setMargins(ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_40), 0, 0, 0);
            } else if (params.style == HELP_VIEW_STYLE_RIGHT) {
                layoutParamsMain.gravity = Gravity.TOP | Gravity.RIGHT;
                // RIGHT: body is pinned top-right, positionY px from the top; the line sits at the
                // right, positionX px in from that edge. With positionX 30, the line ends 30 px
                // from the body's right edge.
                layoutParamsMain.setMargins(0, params.positionY, 0, 0);
                layoutParamsLine.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParamsLine.setMargins(0, 0, params.positionX, 0);
            }

            // Reassigning the modified params makes the views lay out again with the new gravity
            // and margins.
            group_main.setLayoutParams(layoutParamsMain);
            view_line.setLayoutParams(layoutParamsLine);
        }
    }

    /**
     * Picks strings by params.type; any type other than 1, 2 or 3 leaves all three empty, so every
     * text view is hidden. Only type 2 has a remark.
     */
    private void updateViewText() {
        String title = "";
        String content = "";
        String remark = "";
        if (params.type == HELP_VIEW_TYPE_1) {
            title = ZHGlobalUtil.getString(R.string.zh_txt_help_query_goods_info_title);
            content = ZHGlobalUtil.getString(R.string.zh_txt_help_query_goods_info_content);
        } else if (params.type == HELP_VIEW_TYPE_2) {
            title = ZHGlobalUtil.getString(R.string.zh_txt_help_goods_info_receive_title);
            content = ZHGlobalUtil.getString(R.string.zh_txt_help_goods_info_receive_content);
            remark = ZHGlobalUtil.getString(R.string.zh_txt_help_goods_info_receive_remark);
        } else if (params.type == HELP_VIEW_TYPE_3) {
            title = ZHGlobalUtil.getString(R.string.zh_txt_help_authenticate_first_title);
            content = ZHGlobalUtil.getString(R.string.zh_txt_help_authenticate_first_content);
        }

        // Each text view is shown only when its string is non-empty and is otherwise set to GONE,
        // so the dialog shrinks to the lines that have text.
        if (!ZHStringHelper.isNullOrEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (!ZHStringHelper.isNullOrEmpty(content)) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (!ZHStringHelper.isNullOrEmpty(remark)) {
            tv_remark.setText(remark);
            tv_remark.setVisibility(View.VISIBLE);
        } else {
            tv_remark.setVisibility(View.GONE);
        }

    }
}
