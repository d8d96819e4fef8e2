/*
 * Renders the schedule list, where the type of each trip page picks one of two looks. Overdue and
 * valid trips show a label, a single start date and a go-there action. Every other type is shown
 * as history, with a date range, distance, duration, speed and a check-track action. Colors and
 * icons are first reset to defaults, then overdue rows are greyed, and the isCheck flag swaps the
 * action button for a selection checkbox on rows bound after setCheck.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TripAndTrailAdapter extends BaseQuickAdapter<MultiTripPageInfo, BaseViewHolder> {
    private ArrayList<MultiTripPageInfo> resultData;

    boolean isCheck = false;

    public TripAndTrailAdapter(ArrayList<MultiTripPageInfo> resultData) {
        super(R.layout.fdnavi_fditem_my_schedule_list, resultData);
        this.resultData = resultData;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiTripPageInfo item) {
        // A null item is skipped entirely, so the row's views stay as they were last bound.
        if (item != null) {
            // Rows are reused, so defaults are restored here; without this, a row that last showed
            // an overdue trip would keep grey text and grey icons.
            helper.setTextColor(R.id.item_type, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
            helper.setTextColor(R.id.item_date, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
            helper.setImageDrawable(R.id.img_start, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_point_green));
            helper.setImageDrawable(R.id.img_end, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_red));
            helper.setTextColor(R.id.txt_start, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            helper.setTextColor(R.id.txt_end, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
            // Overdue and valid trips share the plan look; only overdue differs, in its colors,
            // icons and label.
            if (item.getTripPageInfo().getType() == TripPlanType.emOverdue || item.getTripPageInfo().getType() == TripPlanType.emValid) {

                if (item.getTripPageInfo().getType() == TripPlanType.emOverdue) {
                    helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_overdue_journey));
                    helper.setTextColor(R.id.item_type, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    helper.setTextColor(R.id.item_date, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    // For overdue trips, both start and end use the grey cross icon.
                    helper.setImageDrawable(R.id.img_start, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_grey));
                    helper.setImageDrawable(R.id.img_end, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_list_cross_grey));
                    helper.setTextColor(R.id.txt_start, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                    helper.setTextColor(R.id.txt_end, GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
                } else {
                    helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_plan_journey));
                }
                String startTime = DateFormatUtils.stampToDate(item.getTripPageInfo().getDate());
                helper.setText(R.id.item_date, startTime);
                helper.setImageDrawable(R.id.img_go_there, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsearch_btn_go_there));
                helper.setText(R.id.txt_go_there, GlobalUtil.getResources().getString(R.string.fdnavi_fd_poi_go_there));
                // Plan rows hide the distance, time and speed strip, which only history rows fill.
                helper.setGone(R.id.lay_bottom_info, false);
            } else {

                // Any type other than overdue or valid falls into this history branch.
                helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_history_journey));

                // Joins the formatted start and end stamps as "start~end".
                String stampToDate = DateFormatUtils.stampToDate(item.getTripPageInfo().getDate()) + "~" + DateFormatUtils.stampToDate(item.getTripPageInfo().getEndTime());
                helper.setText(R.id.item_date, stampToDate);

                // Same duration rule as the trail list: 45 gives "45min", 120 gives "2h", and 150
                // gives 2.5, shown as "2.5h".
                int number = item.getTripPageInfo().getUseTime();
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

                // Length divided by 1000 is kept to one decimal, with a trailing ".0" cut: 8500
                // gives "8.5", and 3000 gives "3".
                Double dou = item.getTripPageInfo().getLength() / 1000.0;
                DecimalFormat form = new DecimalFormat("0.0");
                String dstance = form.format(dou);
                if (dstance.contains(".0")) {
                    dstance = dstance.substring(0, dstance.indexOf("."));
                }
                // History rows show the stats strip and turn the action button into a check-track
                // button with the line icon.
                helper.setGone(R.id.lay_bottom_info, true)
                        .setText(R.id.txt_item_total_length, dstance + "km")
                        .setText(R.id.txt_item_total_time, minuteAndSecond)
                        .setText(R.id.txt_item_aver_speed, item.getTripPageInfo().getAverSpeed() + "km/h")
                        .setImageDrawable(R.id.img_go_there, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_btn_action_line_n))
                        .setText(R.id.txt_go_there, GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_check_track));

            }

            // Start and end names, plus the checkbox and action-button wiring, apply to every
            // type.
            helper.setText(R.id.txt_start, item.getTripPageInfo().getStartPointName());
            helper.setText(R.id.txt_end, item.getTripPageInfo().getEndPointName());
            helper.addOnClickListener(R.id.cBox);
            // setGone shows a view on true, so the checkbox appears in check mode and btn_go_there
            // outside it.
            helper.setGone(R.id.cBox, isCheck);
            helper.setChecked(R.id.cBox, item.isSelect());
            helper.setGone(R.id.btn_go_there, !isCheck);
            helper.addOnClickListener(R.id.btn_go_there);
        }


    }

    /**
     * Read during convert, so only rows bound after the call change.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

}
