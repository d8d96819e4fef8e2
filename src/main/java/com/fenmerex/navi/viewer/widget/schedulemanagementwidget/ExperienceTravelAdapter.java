/*
 * Renders one recorded trail per list row: start name, final end name, distance in km, duration
 * and average speed. The isCheck flag is set through setCheck and read in each convert call. It
 * switches every row bound afterwards between a selection checkbox and a travel button, and both
 * views report taps through the adapter's child-click listener.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MultiTrailInfo;
import com.ellaza.android.mapbarmap.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExperienceTravelAdapter extends BaseQuickAdapter<MultiTrailInfo, BaseViewHolder> {

    ArrayList<MultiTrailInfo> resultData;
    boolean isCheck = false;

    public ExperienceTravelAdapter(ArrayList<MultiTrailInfo> resultData) {
        super(R.layout.fdnavi_fditem_experience_travel_list, resultData);
        this.resultData = resultData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiTrailInfo item) {

        // Shows the last of up to four end names. With none, or more than four, txt_end is
        // cleared.
        if (item.getTrailInfo().getEndName().length == 1) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[0].getName());
        } else if (item.getTrailInfo().getEndName().length == 2) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[1].getName());
        } else if (item.getTrailInfo().getEndName().length == 3) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[2].getName());
        } else if (item.getTrailInfo().getEndName().length == 4) {
            helper.setText(R.id.txt_end, item.getTrailInfo().getEndName()[3].getName());
        } else {
            helper.setText(R.id.txt_end, "");
        }
        // Length is divided by 1000, kept to one decimal, and a trailing ".0" is cut: 12345 gives
        // "12.3", and 12000 gives "12.0" and then "12".
        Double d = item.getTrailInfo().getTotalLength() / 1000.0;
        DecimalFormat form = new DecimalFormat("0.0");
        String totalLength = form.format(d);
        if (totalLength.contains(".0")) {
            totalLength = totalLength.substring(0, totalLength.indexOf("."));
        }

        // Values under 60 print as "45min" and exact multiples of 60 as "2h". The rest print as
        // number/60 rounded half-up to one decimal, e.g. 90 gives "1.5h", and 61 gives 1.0166…
        // then "1.0" then "1h".
        int number = item.getTrailInfo().getTotalTime();
        int integer = (int) Math.floor(number / 60);//此处传入的是int i，因此输出i/60是不准确的。
        int secondstr = number % 60;
        String minuteAndSecond = "";
        if (integer == 0) {
            minuteAndSecond = secondstr + "min";
        } else {
            if (secondstr == 0) {
                minuteAndSecond = integer + "h";
            } else {
                BigDecimal bb = new BigDecimal(number / 60.0);
                minuteAndSecond = bb.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                if (minuteAndSecond.contains(".0")) {
                    minuteAndSecond = minuteAndSecond.substring(0, minuteAndSecond.indexOf("."));
                }
                minuteAndSecond = minuteAndSecond + "h";
            }
        }

        // setGone shows a view when passed true, so the checkbox appears only in check mode and
        // btn_travel only outside it.
        helper.setText(R.id.txt_start, item.getTrailInfo().getStartName().getName())
                .setText(R.id.txt_item_total_length, totalLength + "km")
                .setText(R.id.txt_item_total_time, minuteAndSecond)
                .setText(R.id.txt_item_aver_speed, item.getTrailInfo().getAverSpeed() + "km/h")
                .setGone(R.id.cBox, isCheck)
                .setChecked(R.id.cBox, item.isSelect())
                .setGone(R.id.btn_travel, !isCheck)
                .addOnClickListener(R.id.cBox)
                .addOnClickListener(R.id.btn_travel);

    }

    /**
     * This affects only rows bound after the call; rows already on screen keep their state until
     * they are rebound.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
