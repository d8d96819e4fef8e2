/*
 * Builds a collapsible drop-down for choosing a vehicle-scope filter: all, local or non-local.
 * Each filter is labelled as either trucks or passenger cars. init creates a collapsed button
 * (btn_below) and a hidden list (btn_above) that holds a header button and two option rows. The
 * two header buttons toggle isNotCollapse, and the option rows set type from their own label text.
 * Every state change goes through refreshUi, which shows or hides the list and rewrites all four
 * labels from type and carType(). After a selection, the registered OnRefershListener is notified
 * and can read the choice through getType.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class MyTruckSeletView extends RelativeLayout {

    /**
     * Vehicle category given through setCarType; 2 selects the truck labels and any other value
     * the passenger-car labels, but it is only read while isSetCarType is true.
     */
    private int carType;
    /**
     * Stays false until setCarType is called, so until then carType() falls back to the global
     * guidance type.
     */
    private boolean isSetCarType;

    /**
     * These labels double as selection keys: the option-row click handler maps a row's displayed
     * text back to type, so each string must stay distinct and match what refreshUi writes.
     */
    static final String ALL_CAR = "全部客车";
    static final String ALL_TRUCK = "全部货车";
    static final String LOCAL_CAR = "本地客车";
    static final String NON_LOCAL_CAR = "外地客车";
    static final String LOCAL_TRUCK = "本地货车";
    static final String NON_LOCAL_TRUCK = "外地货车";
    private ViewGroup btn_below;
    private ViewGroup btn_above;
    private TextView textView_down;
    private TextView textView_center;
    private TextView textView_up;
    private TextView textView_below;
    private int type;// 0 is local 1 is non_local 2 is all
    /**
     * True while the option list (btn_above) is shown; either header button toggles it, and a
     * selection or reset clears it.
     */
    private boolean isNotCollapse;

    /**
     * Overrides the global guidance type from now on and relabels at once; e.g. setCarType(2)
     * switches every label to the truck variant whatever the global value is.
     */
    public void setCarType(int carType) {
        this.carType = carType;
        isSetCarType = true;
        refreshUi();
    }

    public MyTruckSeletView(Context context) {
        super(context);
        init(context);
    }

    public MyTruckSeletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public MyTruckSeletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns to the 'all' selection with the list collapsed; the OnRefershListener is not
     * notified.
     */
    public void reset(){
        type=2;
        isNotCollapse=false;
        refreshUi();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fdnavi_restrict_truck_group, this, true);
        btn_below = (ViewGroup) findViewById(R.id.btn_truck);
        btn_above = (ViewGroup) findViewById(R.id.btn_truck_above);
        // The rows are inflated with the main activity's inflater and no parent, so the
        // LayoutParams passed to each addView set their size from the fdnavi_space_85 and
        // fdnavi_space_30 dimensions.
        View btn_below_view = GlobalUtil.getMainActivity().getLayoutInflater().inflate(R.layout.fdnavi_restrict_btn_truck, null);
        RelativeLayout.LayoutParams relayout_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relayout_layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        relayout_layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        btn_below.addView(btn_below_view, relayout_layoutParams);
        textView_below = (TextView) btn_below_view.findViewById(R.id.txt_truck_type);
        textView_below.setText(ALL_TRUCK);
        View btn_above_view = GlobalUtil.getMainActivity().getLayoutInflater().inflate(R.layout.fdnavi_restrict_btn_truck, null);
        btn_above_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.fdnavi_shape_corner_up));
        // Children go into btn_above in the order header, center row, divider line, down row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);
        btn_above.addView(btn_above_view, layoutParams);
        textView_up = (TextView) btn_above_view.findViewById(R.id.txt_truck_type);
        textView_up.setText(ALL_TRUCK);

        //箭头
        ImageView imageViewArror = (ImageView) btn_above_view.findViewById(R.id.img_arrow);
        imageViewArror.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_search_truck_01));


        View vi = GlobalUtil.getMainActivity().getLayoutInflater().inflate(R.layout.fdnavi_restrict_btn_truck_bottom, null);

        vi.setBackgroundDrawable(new ColorDrawable(0xffeeeeee));
        layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);

        textView_center = (TextView) vi.findViewById(R.id.txt_truck_type);
        textView_center.setText(LOCAL_TRUCK);

        btn_above.addView(vi, layoutParams);
        //分割线
        ImageView imageView_line = new ImageView(context);
        imageView_line.setBackgroundDrawable(new ColorDrawable(0xffd6d5d6));
        layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_1);

        btn_above.addView(imageView_line, layoutParams);

        View vi2 = GlobalUtil.getMainActivity().getLayoutInflater().inflate(R.layout.fdnavi_restrict_btn_truck_bottom, null);

        layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_85);
        layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_30);

        textView_down = (TextView) vi2.findViewById(R.id.txt_truck_type);
        textView_down.setText(NON_LOCAL_TRUCK);
        btn_above.addView(vi2, layoutParams);

        btn_above.setVisibility(View.GONE);
        type = 2;
        isNotCollapse = false;
        // Both header buttons only open or close the list; choosing an option goes through
        // onClickListener instead.
        btn_below_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isNotCollapse = !isNotCollapse;
                refreshUi();

            }
        });
        btn_above_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isNotCollapse = !isNotCollapse;
                refreshUi();

            }
        });

        // onClickListener is already non-null here because field initializers run before the
        // constructor body calls init.
        vi2.setOnClickListener(onClickListener);
        vi.setOnClickListener(onClickListener);
        refreshUi();
        // The field is seeded from the global type, but while isSetCarType is false carType()
        // reads the global value directly anyway.
        carType = HmiCommondata.getG_instance().getGuidType();

    }

    /**
     * The two option rows always offer the two choices not selected. Example: type 0 with
     * carType() 2 puts the local-truck label on both headers, all-truck in the center row and
     * non-local-truck in the down row.
     */
    private void refreshUi() {
        if (isNotCollapse) {
            btn_above.setVisibility(View.VISIBLE);
        } else {
            btn_above.setVisibility(View.GONE);
        }
        // Any type other than 0 or 2 falls to the last branch and is labelled as non-local.
        if (type == 2) {
            if (carType() == 2) {

                textView_below.setText(ALL_TRUCK);
                textView_up.setText(ALL_TRUCK);
                textView_center.setText(LOCAL_TRUCK);
                textView_down.setText(NON_LOCAL_TRUCK);
            } else {
                textView_below.setText(ALL_CAR);
                textView_up.setText(ALL_CAR);
                textView_center.setText(LOCAL_CAR);
                textView_down.setText(NON_LOCAL_CAR);
            }

        } else if (type == 0) {
            if (carType() == 2) {
                textView_below.setText(LOCAL_TRUCK);
                textView_up.setText(LOCAL_TRUCK);
                textView_center.setText(ALL_TRUCK);
                textView_down.setText(NON_LOCAL_TRUCK);
            } else {
                textView_below.setText(LOCAL_CAR);
                textView_up.setText(LOCAL_CAR);
                textView_center.setText(ALL_CAR);
                textView_down.setText(NON_LOCAL_CAR);
            }
        } else {
            if (carType() == 2) {
                textView_below.setText(NON_LOCAL_TRUCK);
                textView_up.setText(NON_LOCAL_TRUCK);
                textView_center.setText(ALL_TRUCK);
                textView_down.setText(LOCAL_TRUCK);
            } else {
                textView_below.setText(NON_LOCAL_CAR);
                textView_up.setText(NON_LOCAL_CAR);
                textView_center.setText(ALL_CAR);
                textView_down.setText(LOCAL_CAR);
            }
        }

    }

    /**
     * Reads the clicked option row's label and maps it back to type; unrecognised text means
     * 'all'. It then collapses the list, relabels and notifies the listener. From type 2, tapping
     * the down row (non-local) sets type 1, after which the center row reads all and the down row
     * local.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView findViewById = (TextView) v.findViewById(R.id.txt_truck_type);
            // Leaves all state unchanged when the clicked view has no txt_truck_type child.
            if (findViewById == null) {
                return;
            }
            String string = findViewById.getText().toString();

            if (string.equals(LOCAL_TRUCK) || string.equals(LOCAL_CAR)) {
                type = 0;
            } else if (string.equals(NON_LOCAL_TRUCK) || string.equals(NON_LOCAL_CAR)) {
                type = 1;
            } else {
                type = 2;
            }

            isNotCollapse = false;
            refreshUi();
            if (onRefershListener != null) {
                onRefershListener.onrefresh();
            }
        }
    };

    //未调用setCarType时使用全局的导航车辆类型
    private int carType() {
        return isSetCarType ?
                carType : HmiCommondata.getG_instance().getGuidType();
    }

    /**
     * Current selection, 0 local, 1 non-local, 2 all, as last set by an option click or reset.
     */
    public int getType() {
        return type;
    }

    private OnRefershListener onRefershListener;

    public void setOnRefershListener(OnRefershListener onRefershListener) {
        this.onRefershListener = onRefershListener;
    }

    /**
     * Fired once after each option-row selection, after the labels are updated; header toggles,
     * reset and setCarType do not fire it.
     */
    public interface OnRefershListener {
        void onrefresh();
    }

}
