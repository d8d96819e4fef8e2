package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {
    public Information information;
    public Information preInfo = null;

    private EditText edit_input_vehicle_current_total_weight;
    private EditText edit_input_vehicle_axle_weight;
    private EditText edit_input_vehicle_empty_weight;
    private EditText edit_input_vehicle_load_weight;
    private CustomDialog confirmDialog;
    private List<Information> persistenceList;
    private Context context;
    private ImageView line5;
    private ImageView line6;
    private ImageView line7;
    private ImageView line8;
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    private TextView current_total_weight_tip;
    private ViewGroup lay_vehicle_axle_weight_prompt;
    private TextView alex_weight_tip;
    private ViewGroup lay_vehicle_empty_weight_prompt;
    private TextView empty_weight_tip;
    private ViewGroup lay_vehicle_load_weight_prompt;
    private TextView load_weight_tip;
    private TextView txt_select_veh_axle_number;
    private int axleNum = 0;
    private int limitWeight = 0;

    private boolean verifyLength(EditText etv, int minLen, int maxLen) {
        String txt = etv.getText().toString();
        int len = txt.length();
        // Over-long text is cut to maxLen but still returns false, so the caller sees a failure
        // even after truncation. Too-short text is only refocused.
        if (len > maxLen) {
            etv.setText(txt.substring(0, maxLen));
            focusEditText(etv);
            return false;
        }
        if (len < minLen) {
            focusEditText(etv);
            return false;
        }
        return true;
    }

    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Moves the caret to the end of the text. SHOW_IMPLICIT lets the system decline to show
        // the keyboard.
        editText.setSelection(editText.length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private int checkRange1(String text, int min, int max) {
        // 0-不足 1-超出 2-一切正常
        double tmp = 0;
        try {
            tmp = Double.parseDouble(text);
        } catch (Exception e) {
            // Unparseable text counts as normal (2). Only numbers are range-checked, and the lower
            // bound is exclusive: with min 0, "0" returns 0.
            return 2;
        }
        if (tmp <= min) {
            return 0;
        }
        if (tmp > max) {
            return 1;
        }
        return 2;
    }

    private boolean checkRange6(String text, int min, int max) {
        double tmp = 0;
        try {
            tmp = Double.parseDouble(text);
        } catch (Exception e) {
            return true;
        }
        // The accepted range is (min, max]: a value equal to min fails, a value equal to max
        // passes, and unparseable text passes.
        if (tmp <= min || tmp > max) {
            return false;
        }
        return true;
    }

    private boolean checkRange3(String min, String max) {
        // 只有都输入才能比较大小
        if (min.equals("") || max.equals(""))
            return false;
        int tmin = 0;
        int tmax = 0;
        try {
            tmin = Integer.valueOf(min);
            tmax = Integer.valueOf(max);
        } catch (Exception e) {
            // Integer.valueOf rejects decimals, so an input like "12.5" lands here and counts as
            // flagged (true), not as passing.
            return true;
        }
        // Empty input returns false above. Otherwise this is true when the second value is at
        // least the first, e.g. ("5", "5") is true and ("6", "5") is false.
        if (tmax >= tmin) {
            return true;
        }
        return false;
    }


    // 大小比较(车辆总质量比 空载质量 小,或者比轴载质量小)
    private boolean checkRange4(String min, String max) {
        if (min.equals("") || max.equals(""))
            return false;
        double tmin = 0;
        double tmax = 0;
        try {
            tmin = Double.parseDouble(min);
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            // Unparseable input is flagged (true) here, while checkRange7 returns false for the
            // same input. Double.parseDouble also accepts "NaN", and !(NaN <= x) is true.
            return true;
        }
        // Equal values give false. Only a second value strictly greater than the first is flagged,
        // e.g. ("10", "10") is false and ("10", "10.5") is true.
        if (!(tmax <= tmin)) {
            return true;
        }
        return false;
    }

    // 大小比较(车辆总质量比 空载质量 小,或者比轴载质量小)
    private boolean checkRange7(String min, String max) {
        if (min.equals("") || max.equals(""))
            return false;
        double tmin = 0;
        double tmax = 0;
        try {
            tmin = Double.parseDouble(min);
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            return false;
        }
        // This is true only when the second value is strictly below the first. Empty or
        // unparseable input never flags here.
        if (tmax < tmin) {
            return true;
        }
        return false;
    }

    // 测试0
    private boolean zeroCheck(String min) {
        if (min.equals(""))
            return false;
        double tmax = 0;
        try {
            tmax = Double.parseDouble(min);
        } catch (Exception e) {
            return true;
        }
        // Empty input returns false above. Unparseable text or any value at or below zero is
        // flagged.
        if (tmax <= 0) {
            return true;
        }
        return false;
    }

    // 测试99
    private boolean hundredCheck(String max) {
        if (max.equals(""))
            return false;
        double tmax = 0;
        try {
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            return true;
        }
        // 99 itself passes; only values above 99 are flagged.
        if (tmax > 99) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经存在相同车辆
     */
    private boolean isExist(Information info) {
        if (persistenceList == null) {
            // The list is fetched once and cached. Later calls compare against that same list,
            // even if the controller's list changes afterwards.
            persistenceList = TruckListController.getInstance().getTotalList();
        }
        for (Information information : persistenceList) {
            if (information.isTheSameTruck(info)) {
                return true;
            }
        }
        return false;
    }

    private boolean canBackEnvironment() {
        // With no earlier info, leaving is allowed only when nothing was entered. With earlier
        // info, leaving is allowed only when it is unchanged by equals.
        if (preInfo == null) {
            return information.isEmpty();
        } else {
            if (!information.equals(preInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化确认返回稍后设置
     */
    private void initConfirmDialog() {
        // Built once and reused on later back presses.
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(getContext());
            confirmDialog.setTitle(R.string.fdnavi_mapbar_prompt);
            confirmDialog.setMessage(R.string.fdnavi_truck_save_tip);
            confirmDialog.setConfirmText(R.string.fdnavi_button_text_ok);
            confirmDialog.setConfirmColor(R.color.fdnavi_FC15, R.color.fdnavi_FC17);
            confirmDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // This guard ignores rapid repeat taps, so the back navigation and task
                    // completion cannot run twice.
                    if (FDUtils.isFastClick())
                        return;
                    confirmDialog.dismiss();
                    if ("CheckTruckInformationTask".equals(getPageData().getPageTag())) {
                        // The skip flag is set before going back, and the tag is cleared
                        // afterwards. Later confirms then take the plain back path instead of
                        // completing the task again.
                        getPage().setSkip(true);
                        PageManager.back();
                        TaskManager.getInstance().getTask(CheckTruckInformationTask.class).complate();
                        getPageData().setPageTag("");
                    } else {
                        PageManager.back();
                    }

                }
            });
            confirmDialog.setCancelClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, and the confirm dialog decides whether to leave.
        if (!canBackEnvironment()) {
            initConfirmDialog();
            confirmDialog.show();
            return true;
        }
        return false;
    }

    private void judgeEmptyAndTotal(String empty_weight, String current_total_weight) {
        // If either value is null, nothing is touched, and the prompt keeps its previous state.
        if (empty_weight != null && current_total_weight != null) {
            if (checkRange3(empty_weight, current_total_weight)) {
                lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
                empty_weight_tip.setText(String.format(context.getResources()
                        .getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
                        context.getResources().getString(R.string.fdnavi_fd_vehicle_empty_weight)));
                line5.setVisibility(View.GONE);
                edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_color_red));
            } else {
                lay_vehicle_empty_weight_prompt.setVisibility(View.GONE);
                line5.setVisibility(View.VISIBLE);
                edit_input_vehicle_empty_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_black));
            }
        }
    }

    private void judgeLoadAndTotal(String load_weight, String current_total_weight) {
        if (load_weight != null && current_total_weight != null) {
            if (checkRange3(load_weight, current_total_weight)) {
                lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
                load_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight_prompt),
                        context.getResources().getString(R.string.fdnavi_fd_vehicle_load_weight)));
                line6.setVisibility(View.GONE);
                edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_color_red));
            } else {
                lay_vehicle_load_weight_prompt.setVisibility(View.GONE);
                line6.setVisibility(View.VISIBLE);
                edit_input_vehicle_load_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_black));
            }
        }
    }

    private void judgeCurrentAndTotal(String current_total_weight, String axle_weight) {
        if (current_total_weight != null && axle_weight != null) {
            if (checkRange4(current_total_weight, axle_weight)) {
                // This shares the prompt, tip and line8 with judgeCurrentAndEmpty. Whichever of
                // the two runs last decides what is shown.
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                line8.setVisibility(View.VISIBLE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
            }
        }
    }

    private boolean judgeCurrentAndTotal2(String current_total_weight, String axle_weight) {
        if (current_total_weight != null && axle_weight != null) {
            return checkRange4(current_total_weight, axle_weight);
        }
        return false;
    }

    private void judgeAxleAndTotal(String axle_weight, String current_total_weight) {
        if (axle_weight != null && current_total_weight != null) {
            if (checkRange3(axle_weight, current_total_weight)) {
                lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
                alex_weight_tip.setText(context.getResources()
                        .getString(R.string.fdnavi_fd_vehicle_alex_exceed_empty));
                line7.setVisibility(View.GONE);
                edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_color_red));
            } else {
                lay_vehicle_axle_weight_prompt.setVisibility(View.GONE);
                line7.setVisibility(View.VISIBLE);
                edit_input_vehicle_axle_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_black));
            }
        }
    }

    private void judgeCurrentAndEmpty(String empty_weight, String current_total_weight) {
        if (empty_weight != null && current_total_weight != null) {
            if (checkRange7(empty_weight, current_total_weight)) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(context.getResources()
                        .getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_color_red));
            } else {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                line8.setVisibility(View.VISIBLE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_black));
            }
        }
    }

    private boolean judgeCurrentAndEmpty2(String empty_weight, String current_total_weight) {
        if (empty_weight != null && current_total_weight != null) {
            return checkRange7(empty_weight, current_total_weight);
        }
        return false;
    }

    private String isExistDot(String string) {
        if (string == null) {
            return "";
        } else {
            // Only a single trailing dot is stripped: "12." becomes "12", while "12.5" and "." +
            // digits stay unchanged. Null becomes "".
            if (string.contains(".") && string.length() - string.indexOf(".") == 1) {
                return string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    /**
     * 轴数大于1,且当前总质量(实时设置)大于限重值
     */
    private boolean judgeCurrentAndLimitWeight(String weight) {
        // Reset on every call, so axleNum keeps 0 after an empty weight or the placeholder label.
        // limitWeight keeps whatever value was last looked up.
        axleNum = 0;
        if (weight.equals("")) { // 如果当前总质量设置为空
            return false;
        }

        // When the axle field still shows the fdnavi_fd_vehicle_limit text, no axle is chosen and
        // the limit check is skipped.
        if (!txt_select_veh_axle_number.getText().toString()
                .equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit))) {

            axleNum = getAxleNum(txt_select_veh_axle_number.getText().toString());
            limitWeight = TruckPolicy.getInstance().getLimit(axleNum);
            // A limit of -1 means the policy gives no limit for this axle count, so the weight is
            // never flagged.
            if (limitWeight == -1) {
                return false;
            } else {
                BigDecimal weightValue = new BigDecimal(weight);
                BigDecimal limitWeightValue = new BigDecimal(limitWeight);
                int result = weightValue.compareTo(limitWeightValue);
                // BigDecimal.compareTo returns only -1, 0 or 1, so this is a strictly-greater
                // test. With a limit of 18, "18" and "18.0" pass and "18.01" is flagged. A
                // non-numeric weight makes new BigDecimal throw NumberFormatException before this
                // point.
                if (result == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    private int getAxleNum(String axleString) {
        if (axleString.equals("2轴")) {
            return 2;
        } else if (axleString.equals("3轴")) {
            return 3;
        } else if (axleString.equals("4轴")) {
            return 4;
        } else if (axleString.equals("5轴")) {
            return 5;
        } else if (axleString.equals("6轴")) {
            return 6;
        } else {
            // Any label other than "2轴" to "6轴" maps to 1, including unexpected text.
            return 1;
        }
    }

    // 修改当前总质量控件HINT
    private void initEditCurrentTextHint(String axleString) {
        // The hint is only changed while the field is empty, so typed text is never replaced.
        if (edit_input_vehicle_current_total_weight.getText().toString().equals("")) {
            if (axleString.equals("2轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-"
                        + TruckPolicy.getInstance().getLimit(2) + "吨");
            } else if (axleString.equals("3轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-"
                        + TruckPolicy.getInstance().getLimit(3) + "吨");
            } else if (axleString.equals("4轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-"
                        + TruckPolicy.getInstance().getLimit(4) + "吨");
            } else if (axleString.equals("5轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-"
                        + TruckPolicy.getInstance().getLimit(5) + "吨");
            } else if (axleString.equals("6轴")) {
                edit_input_vehicle_current_total_weight.setHint("0-"
                        + TruckPolicy.getInstance().getLimit(6) + "吨");
            } else {
                // This fallback hint caps at 99, the same bound hundredCheck enforces.
                edit_input_vehicle_current_total_weight.setHint("0-99吨");
            }

        }
    }
}
