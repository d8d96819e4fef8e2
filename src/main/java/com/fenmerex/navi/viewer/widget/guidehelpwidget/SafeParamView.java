/*
 * Custom RelativeLayout that inflates a fixed safety-help layout and fills it with tonnage limits
 * read from the TruckPolicy singleton. All three constructors funnel into init, so the texts are
 * set once at creation and are not refreshed if the policy values change later.
 */
package com.fenmerex.navi.viewer.widget.guidehelpwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.ellaza.android.mapbarmap.R;

public class SafeParamView extends RelativeLayout {

    private Context mContext;
    private TextView[] txtViews;

    public SafeParamView(Context context) {
        super(context);
        init(context);
    }

    public SafeParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafeParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_safe_help, this, true);
        // Slot i shows limit 2 + i, so the five views cover limits 2 through 6; for example,
        // txtViews[0] gets getLimit(2) and txtViews[4] gets getLimit(6), each followed by the
        // tonne suffix.
        txtViews = new TextView[5];
        txtViews[0] = findViewById(R.id.txt_alex2);
        txtViews[1] = findViewById(R.id.txt_alex3);
        txtViews[2] = findViewById(R.id.txt_alex4);
        txtViews[3] = findViewById(R.id.txt_alex5);
        txtViews[4] = findViewById(R.id.txt_alex6);
        TextView txt_tip = findViewById(R.id.txt_tip);
        for (int i = 0; i < txtViews.length; i++) {
            // A view id missing from the inflated layout leaves a null slot, and that slot is
            // skipped rather than written.
            if (txtViews[i] != null) {
                txtViews[i].setText(TruckPolicy.getInstance().getLimit(2 + i) + "吨");
            }
        }
        // The tip repeats limit 6, the same value shown in the last slot, inside a fixed
        // paragraph.
        txt_tip.setText("新增安全算路功能，严格规避高速路段的限行；\n\n根据《交通运输部办公厅关于加快推进高速公路入口称重检测工作的通知》要求，" +
                "2019年12月16日起，全国统一实施入口拒超，货车最大总质量限定为" + TruckPolicy.getInstance().getLimit(6) + "吨，所有车型以行驶证为准，与行驶证相冲突的，从行驶证核定值。");
    }
}
