/*
 * Shows the load-weight prompt for the default truck before a route is calculated, offering empty
 * load, full load, or a typed current total weight. onCreate places the window at the top with
 * padding that depends on rotation and notch, binds the views, fills them from
 * TruckListController's default truck, focuses the weight field and starts a one-second countdown
 * that confirms automatically at zero. Any click or text edit stops that countdown. Each edit is
 * trimmed by checkDot and then checked in afterTextChanged against the 0–99 range, the truck's
 * total and empty weights and the axle limit from TruckPolicy, with a red prompt for failures.
 * Confirming saves a valid weight to the default truck and reports through OnConfirmListener
 * whether it differs from the opening value.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.wcl.notchfit.args.NotchProperty;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description:路线计算前取配置车辆重量
 */


public class RouteCaculateTipDialog extends Dialog implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    private Button btn_ok;
    private TextView txt_number;
    private TextView txt_truck_type;
    private Button btn_more;
    private ViewGroup lay_no_load;
    private ViewGroup lay_full_load;
    private ViewGroup lay_current_weight;
    private EditText et_currentWeight;
    private TextView current_total_weight_tip;
    private TextView current_total_weight_tip2;
    
    private Button btn_tip_again;
    private TextView txt_tip;
    private ViewGroup lay_tip_again;
    private ViewGroup lay_vehicle_current_total_weight_prompt;
    private ViewGroup lay_vehicle_current_total_weight_prompt2;
    /**
     * Drives the auto-confirm countdown; stopTimer cancels it and sets it to null, so the null
     * check there is how later calls know the countdown is already over.
     */
    private Timer timer = new Timer();
    /**
     * The first tick runs at once and decrements before display, so the button first reads 10s,
     * and onConfirm fires on the tick where the count reaches 0, ten seconds later.
     */
    private int count = 11;
    /**
     * Reset to false by onConfirm and set to true by saveTruckTotalWeight only when it stores a
     * weight different from initCurrentWeight; the value is then handed to the listener.
     */
    private boolean bChange = false;
    /**
     * Weight text shown when init ran, captured before any load-mode button rewrites the field, so
     * confirming compares against the truck's stored current weight.
     */
    private String initCurrentWeight = "";
    //轴数、限重重量
    private int axleNum = 0; //车辆轴数
    private int limitWeight = 0;  //车辆限重

    /**
     * Load-mode codes, saved through CarsUtils so that init reopens the dialog in the mode last
     * chosen.
     */
    private static final int NO_LOAD = 0;
    private static final int FULL_LOAD = 1;
    private static final int OTHER = 2;

    /**
     * Upper bound used by afterTextChanged and saveTruckTotalWeight; checkDot's two-digit cap on
     * whole numbers keeps typed integers within it.
     */
    private static final int MAX_WEIGHT = 99;

    public RouteCaculateTipDialog(Context context) {
        // The fullscreen flag is set on the window in the constructor, before onCreate inflates
        // the content.
        super(context, R.style.fdnavi_MyDialog);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * May stay null; onConfirm then only saves and dismisses.
     */
    private OnConfirmListener onConfirmListener = null;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: init reads and fills the views that bindView looks up, setFocus
        // needs the edit field bound, and the countdown starts last.
        setContentView(R.layout.fdnavi_fdroute_caculate_tip_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        // With no notch, rotation 0 gets equal space_10 side padding and 5 px at the top, while 90
        // or 270 gets the wider space_169 on the left; with a notch, its height is added to the
        // top, and in landscape also to the left and right. Other rotations keep the existing
        // padding.
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        if (notchProperty == null || !notchProperty.isNotchEnable()) {
            int orientation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (orientation == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (orientation == 90 || orientation == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169), 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            }
        } else {
            int height = notchProperty.getNotchHeight();
            int orientation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (orientation == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5 + height, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (orientation == 90 || orientation == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169) + height, height + 5, height + 5, 0);
            }
        }
        // Applies the TOP gravity set on params above.
        getWindow().setAttributes(params);
        bindView();
        init();
        setFocus();
        startTimer();

    }

    /**
     * Recomputes the same decor padding as onCreate from the current rotation and notch, leaving
     * gravity and window size untouched.
     */
    public void resetLayout() {
        NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
        if (notchProperty == null || !notchProperty.isNotchEnable()) {
            int orientation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (orientation == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (orientation == 90 || orientation == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169), 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            }
        } else {
            int height = notchProperty.getNotchHeight();
            int orientation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
            if (orientation == 0) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 5 + height, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0);
            } else if (orientation == 90 || orientation == 270) {
                getWindow().getDecorView().setPadding(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_169) + height, height + 5, height + 5, 0);
            }
        }
    }


    private void bindView() {
        txt_number = (TextView) findViewById(R.id.txt_number);
        // Focus here is temporary; setFocus at the end of onCreate moves it to the weight field.
        txt_number.requestFocus();
        txt_truck_type = (TextView) findViewById(R.id.txt_truck_type);
        lay_no_load = (ViewGroup) findViewById(R.id.lay_no_load);
        lay_full_load = (ViewGroup) findViewById(R.id.lay_full_load);
        lay_current_weight = (ViewGroup) findViewById(R.id.lay_current_weight);
        et_currentWeight = (EditText) findViewById(R.id.edit_current_weight);
        lay_vehicle_current_total_weight_prompt = (ViewGroup) findViewById(R.id.lay_vehicle_current_total_weight_prompt);
        current_total_weight_tip = (TextView) findViewById(R.id.current_total_weight_tip);
        lay_vehicle_current_total_weight_prompt2 = (ViewGroup) findViewById(R.id.lay_vehicle_current_total_weight_prompt2);
        current_total_weight_tip2 = (TextView) findViewById(R.id.current_total_weight_tip2);
        lay_tip_again = (ViewGroup) findViewById(R.id.lay_tip_again);
        btn_tip_again = (Button) findViewById(R.id.btn_tip_again);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_more = (Button) findViewById(R.id.btn_more);
        txt_tip = (TextView) findViewById(R.id.txt_tip);
        // Every clickable view goes to onClick; the weight field gets only a touch listener,
        // attached in init.
        lay_no_load.setOnClickListener(this);
        lay_full_load.setOnClickListener(this);
        lay_current_weight.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_tip_again.setOnClickListener(this);
        lay_tip_again.setOnClickListener(this);

    }

    private void init() {

        // A truck whose vehicleStatus equals the main-car string uses currentWeight, weight and
        // axleNumber; any other status uses the train fields.
        Information defaultTruck2 = TruckListController.getInstance().getDefaultTruck();
        String weight = "";
        String limit = "";

        if (defaultTruck2 != null) {
            txt_truck_type.setText("(" + defaultTruck2.vehicleStatus + ")");
            // Any failure to find a truck shows a no-plate text instead and leaves weight and
            // limit empty, so the later range checks return false.
            txt_number.setText(defaultTruck2.city + defaultTruck2.licence.toUpperCase());

            if (defaultTruck2.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                et_currentWeight.setText(defaultTruck2.currentWeight);
                weight = defaultTruck2.weight;
                limit = defaultTruck2.axleNumber;
            } else {
                et_currentWeight.setText(defaultTruck2.trainCurrentWeight);
                weight = defaultTruck2.trainWeight;
                limit = defaultTruck2.trainAxleNumber;
            }
            initCurrentWeight = et_currentWeight.getText().toString();

        } else {
            txt_number.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_no_license_plate_display));
        }


        // The onClickBtn calls rewrite the field: for example, with a stored current weight of 30
        // and an empty weight of 10, reopening in no-load mode shows 10 while initCurrentWeight
        // keeps 30, so confirming then reports a change.
        if (CarsUtils.getInstance().getSaveSelectButton() == NO_LOAD) {
            onClickBtnNoLoad();
        } else if (CarsUtils.getInstance().getSaveSelectButton() == FULL_LOAD) {
            onClickBtnFullLoad();
        } else {
            onClickBtnCurrentEight();
            // checkRange3 is true when the typed weight exceeds the truck's total weight, for
            // example 40 against 35.
            boolean isTotal = checkRange3(weight, et_currentWeight.getText().toString());
            if (isTotal) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            } else {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                int textColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                et_currentWeight.setTextColor(textColor);
            }
            //判断是否超过限重
            int axleNum2 = getAxleNum(limit);
            int limitWeight2 = TruckPolicy.getInstance().getLimit(axleNum2);
            // Chooses the policy-change wording over the plain limit wording.
            boolean changed = TruckPolicy.getInstance().getLimitChange(axleNum2);
            boolean isLimit = false;
            if (limitWeight2 != -1 && !et_currentWeight.getText().toString().equals("")) {
                BigDecimal editCurWeight = new BigDecimal(et_currentWeight.getText().toString());
                BigDecimal limitWeighTotal = new BigDecimal(limitWeight2);
                // compareTo returns 1 only when the typed value is larger, so a value equal to the
                // limit passes.
                int result1 = editCurWeight.compareTo(limitWeighTotal);
                if (result1 == 1) {
                    isLimit = true;
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    if (changed) {
                        current_total_weight_tip.setText("由于政策调整，" + axleNum2 + "轴货车车货总限重改为" + limitWeight2 + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(axleNum2 + "轴货车限重为" + limitWeight2 + "吨，请调整");
                    }
                    et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
                } else {
                    // Keeps the total-weight prompt visible when only that earlier check failed.
                    lay_vehicle_current_total_weight_prompt.setVisibility(isTotal ? View.VISIBLE : View.GONE);
                    int textColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                    et_currentWeight.setTextColor(textColor);
                }


            }
            // Final colour decision: red if either the total or the limit check failed, otherwise
            // the skin's text colour.
            if (!isTotal && !isLimit) {
                int textColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
                et_currentWeight.setTextColor(textColor);
            } else {
                et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
            }
        }
        // Listeners are attached last so that the setText calls made during init do not run
        // checkDot or the validation in afterTextChanged.
        et_currentWeight.addTextChangedListener(this);
        et_currentWeight.setOnTouchListener(this);

    }

    @Override
    public void onBackPressed() {
        //窗口未结束前不响应返回键
    }

    @Override
    public void onClick(View v) {
        // Any tap on a bound view cancels auto-confirm before the action runs.
        stopTimer();
        int id = v.getId();
        if (id == R.id.lay_no_load) {//空载
            onClickBtnNoLoad();
        } else if (id == R.id.lay_full_load) {//满载
            onClickBtnFullLoad();
        } else if (id == R.id.lay_current_weight) {//当前车辆总重量
            onClickBtnCurrentEight();
        } else if (id == R.id.edit_current_weight) {
            setFocus();
        } else if (id == R.id.btn_more) {//进入车辆管理模块
            goTruckManagementPage();
        } else if (id == R.id.btn_ok) {
            onConfirm();
        } else if (id == R.id.btn_tip_again || id == R.id.lay_tip_again) {
            onClickBtnTipAgain();
        }
    }

    private void onClickBtnTipAgain() {
        // Each tap toggles the selected state and shows or hides txt_tip to match it.
        btn_tip_again.setSelected(!btn_tip_again.isSelected());
        if (btn_tip_again.isSelected()) {
            txt_tip.setVisibility(View.VISIBLE);

        } else {
            txt_tip.setVisibility(View.GONE);
        }

    }

    /**
     * 车辆管理模块
     */
    private void goTruckManagementPage() {
        // Dismisses without calling the listener, so no confirm callback follows this path.
        dismiss();
        PageManager.go(new SettingVehicleManagementPage());
    }

    /**
     * 确定
     */
    private void onConfirm() {
        // Needed here as well because the countdown reaches this method without passing through
        // onClick.
        stopTimer();
        bChange = false;
        saveTruckTotalWeight();
        if (onConfirmListener != null) {
            // The flag is whatever saveTruckTotalWeight left, false if it returned early.
            onConfirmListener.onConfirm(bChange);

        }
        dismiss();

    }

    /**
     * 空载被点击
     */
    private void onClickBtnNoLoad() {
        GlobalUtil.hideKeyboard();
        // Editing is disabled because the value comes from the truck's empty weight; setFocus or
        // the current-weight mode turns it back on.
        et_currentWeight.setFocusable(false);
        et_currentWeight.setFocusableInTouchMode(false);
        et_currentWeight.setEnabled(false);
        lay_no_load.setSelected(true);
        lay_full_load.setSelected(false);
        lay_current_weight.setSelected(false);
        // Once listeners are attached, this setText also triggers afterTextChanged, which
        // validates the filled value.
        setCurrentWeight(NO_LOAD);
        CarsUtils.getInstance().setSaveSelectButton(NO_LOAD);
    }

    /**
     * 满载被点击
     */
    private void onClickBtnFullLoad() {
        GlobalUtil.hideKeyboard();
        et_currentWeight.setFocusable(false);
        et_currentWeight.setFocusableInTouchMode(false);
        et_currentWeight.setEnabled(false);
        lay_no_load.setSelected(false);
        lay_full_load.setSelected(true);
        lay_current_weight.setSelected(false);

        setCurrentWeight(FULL_LOAD);
        CarsUtils.getInstance().setSaveSelectButton(FULL_LOAD);
    }

    /**
     * 当前车辆总重量
     */
    private void onClickBtnCurrentEight() {
        lay_no_load.setSelected(false);
        lay_full_load.setSelected(false);
        lay_current_weight.setSelected(true);
        // Only enabled here; focusability is restored by setFocus, which setCurrentWeight calls
        // for OTHER.
        et_currentWeight.setEnabled(true);
        setCurrentWeight(OTHER);
        CarsUtils.getInstance().setSaveSelectButton(OTHER);

    }

    /**
     * Corrects typed text in place, removing this watcher around each setText so the correction
     * does not re-enter onTextChanged, and moving the cursor to the end. For example, "12.345"
     * becomes "12.34", "123" becomes "12", "." becomes "0.", and "05" becomes "5".
     */
    private void checkDot(CharSequence s, EditText editText) {
        CharSequence temp = s;
        if (temp.toString().contains(".")) { // 如果有小数点
            // Counts the digits after the dot: for "12.345" that is 6 - 1 - 2 = 3, so the text is
            // cut at index 5.
            if (temp.length() - 1 - temp.toString().indexOf(".") > 2) {         //如果有小数点，且小数点后位数超过两位
                temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                editText.removeTextChangedListener(this);
                editText.setText(temp);
                editText.addTextChangedListener(this);
                editText.setSelection(editText.getEditableText().toString().length());
            }
        } else {//没有小数点时，整数部分不能超过两位数
            if (temp.length() > 2) {
                temp = temp.toString().substring(0, 2);
                editText.removeTextChangedListener(this);
                editText.setText(temp);
                editText.addTextChangedListener(this);
                editText.setSelection(editText.getEditableText().toString().length());
            }

        }
        if ((temp.toString()).trim().substring(0).equals(".")) {    //只输入小数点时，前面补0
            temp = "0" + temp;
            editText.removeTextChangedListener(this);
            editText.setText(temp);
            editText.addTextChangedListener(this);
            editText.setSelection(editText.getEditableText().toString().length());

        }
        // A leading zero is dropped unless it is followed by the dot, so "0.5" stays as it is.
        if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1) {//第一位0，第二位非小数点
            if (!temp.toString().substring(1, 2).equals(".")) {
                editText.removeTextChangedListener(this);
                editText.setText(temp.subSequence(1, editText.length()));
                editText.addTextChangedListener(this);
                editText.setSelection(editText.getEditableText().toString().length());
            }

        }
    }

    /**
     * @return 0 区间最小值 ，1区间最大值, 2 在区间值，3 默认值，返回默认最小值 null
     */
    private int checkRange1(String value, int defaultStartRange, int defaultEndRange) {
        if (value.equals("")) {
            return 3;
        }
        double num = 0;
        try {
            num = Double.parseDouble(value);
        } catch (Exception e) {
            return 2;
        }

        if (num <= defaultStartRange) {
            return 0;
        } else if (num > defaultEndRange) {
            return 1;
        }
        return 2;


    }

    /**
     * Null on either side counts as not over the total.
     */
    private boolean judgeCurrentAndTotal(String sTotalWeigh, String sCurWeigh) {
        if (sTotalWeigh != null && sCurWeigh != null) {
            return checkRange3(sTotalWeigh, sCurWeigh);
        }
        return false;
    }

    /**
     * True when the typed weight is below the given empty weight; null on either side gives false.
     */
    private boolean judgeCurrentAndEmpty(String sTotalWeigh, String sCurWeigh) {
        if (sTotalWeigh != null && sCurWeigh != null) {
            return checkRange7(sTotalWeigh, sCurWeigh);
        }
        return false;
    }

    private boolean checkRange7(String sTotalWeigh, String sCurWeigh) {
        // Empty or unparsable input returns false here, unlike checkRange3, which treats
        // unparsable input as true.
        if (sTotalWeigh.equals("") || sCurWeigh.equals("")) {
            return false;
        }
        double pTotalWeigh = 0;
        double pCurWeigh = 0;

        try {
            pTotalWeigh = Double.parseDouble(sTotalWeigh);
            pCurWeigh = Double.parseDouble(sCurWeigh);
        } catch (Exception e) {
            return false;
        }

        if (pCurWeigh < pTotalWeigh) {
            return true;
        }
        return false;
    }

    /**
     * True when the current weight is above the total weight or either value fails to parse; false
     * when either is empty.
     */
    private boolean checkRange3(String sTotalWeigh, String sCurWeigh) {
        if (sTotalWeigh.equals("") || sCurWeigh.equals("")) {
            return false;
        }
        double pTotalWeigh = 0;
        double pCurWeigh = 0;

        try {
            pTotalWeigh = Double.parseDouble(sTotalWeigh);
            pCurWeigh = Double.parseDouble(sCurWeigh);
        } catch (Exception e) {
            return true;
        }

        if (pCurWeigh > pTotalWeigh) {
            return true;
        }
        return false;
    }

    /**
     * Undoes the focus settings turned off by the no-load and full-load modes and asks for the
     * soft keyboard implicitly; the null check covers calls made before bindView.
     */
    public void setFocus() {
        if (null != et_currentWeight) {
            et_currentWeight.setFocusable(true);
            et_currentWeight.setFocusableInTouchMode(true);
            et_currentWeight.requestFocus();

            et_currentWeight.setSelection(et_currentWeight.length());
            InputMethodManager imm = (InputMethodManager) et_currentWeight.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_currentWeight, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        setFocus();
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence temp = s;
        checkDot(temp, et_currentWeight);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including the setText calls made by the load-mode buttons, ends the countdown.
        stopTimer();//停止计时
        String tmp = s.toString();
        int rang = -1;
        Information defaultTruck2 = TruckListController.getInstance().getDefaultTruck();
        // The code picks the prompt: 3 asks for a value, 0 reports zero or less, 1 reports above
        // 99, and 2 clears the prompt before the truck-specific checks.
        rang = checkRange1(tmp, 0, MAX_WEIGHT);
        if (rang == 3) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(String.format(getContext().getString(R.string.fdnavi_fd_no_null), GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
        } else if (rang == 0) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else if (rang == 1) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt), GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
        }

        // The range prompt above is still shown when no default truck exists.
        if (defaultTruck2 == null) {
            return;
        }
        if (defaultTruck2.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
            // The raw text is assigned whether or not it passed the range check.
            defaultTruck2.currentWeight = tmp;
            if (rang == 2) {
                boolean isEmpty = judgeCurrentAndEmpty(defaultTruck2.emptyWeight, tmp);
                boolean isTotal = judgeCurrentAndTotal(defaultTruck2.weight, tmp);

                // Must run before showCurrentTips because it fills axleNum and limitWeight.
                boolean isLimit = judgeCurrentAndLimitWeight(defaultTruck2.axleNumber, tmp);


                showCurrentTips(isEmpty, isTotal, isLimit);
            } else if (rang == 3) {
                // With an empty field, the hint shows the allowed range for the truck's axle
                // count.
                initEditCurrentTextHint(defaultTruck2.axleNumber);
            }


        } else {
            defaultTruck2.trainCurrentWeight = tmp;
            if (rang == 2) {
                boolean isEmpty = judgeCurrentAndEmpty(defaultTruck2.trainEmptyWeight, tmp);
                boolean isTotal = judgeCurrentAndTotal(defaultTruck2.trainWeight, tmp);

                boolean isLimit = judgeCurrentAndLimitWeight(defaultTruck2.trainAxleNumber, tmp);
                showCurrentTips(isEmpty, isTotal, isLimit);
            } else if (rang == 3) {
                initEditCurrentTextHint(defaultTruck2.trainAxleNumber);
            }


        }
    }

    /**
     * 当前载重提示文本
     */
    private void showCurrentTips(boolean isEmpty, boolean isTotal, boolean isLimit) {
        if (isLimit) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else if (isTotal) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(String.format(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else if (isEmpty) {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
            et_currentWeight.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_red));
        } else {
            lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
            int textColor = NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_text_blackColor);
            et_currentWeight.setTextColor(textColor);
        }
    }

    /**
     * 保存车辆总重量
     */
    private void saveTruckTotalWeight() {
        // Each early return leaves bChange false and stores nothing; only values in the range (0,
        // 99] go on.
        String tmp = et_currentWeight.getText().toString();
        if (tmp.equals("")) {
            return;
        }
        double pNum = 0;
        try {
            pNum = Double.parseDouble(tmp);
        } catch (Exception e) {
            return;
        }

        if (pNum > MAX_WEIGHT) {
            return;
        }
        if (pNum <= 0) {
            return;
        }

        Information defaultTruck2 = TruckListController.getInstance().getDefaultTruck();
        if (defaultTruck2 != null) {
            // Only vechileType 0 is saved.
            if (defaultTruck2.vechileType != 0) {
                return;
            } else {
                if (defaultTruck2.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {

                    // A weight below the empty weight is refused; for example, 8 against an empty
                    // weight of 10 returns here.
                    if (checkRange7(defaultTruck2.emptyWeight, tmp)) {
                        return;
                    }

                    //保存最新的车辆情况；
                    if (tmp.equals(initCurrentWeight)) {
                        bChange = false;
                    } else {
                        bChange = true;
                        defaultTruck2.currentWeight = tmp;

                    }
                } else {
                    if (checkRange7(defaultTruck2.trainEmptyWeight, tmp)) {
                        return;
                    }
                    //保存最新的车辆情况；
                    if (tmp.equals(initCurrentWeight)) {
                        bChange = false;
                    } else {
                        bChange = true;
                        defaultTruck2.trainCurrentWeight = tmp;
                    }
                }
            }
        }
        // Reached whenever the checks above pass, including when the weight is unchanged.
        TruckListController.getInstance().setDefaultTruck(defaultTruck2);
    }

    /**
     * Fills the field with the empty, total or stored current weight of the main car or train,
     * according to the mode code; only OTHER also focuses the field for typing.
     */
    private void setCurrentWeight(int save) {
        String currentWeight = "";
        Information defaultTruck2 = TruckListController.getInstance().getDefaultTruck();
        if (defaultTruck2 == null) {
            return;
        }
        String emptyWeight;
        String weitht;
        String cudd;

        if (defaultTruck2.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
            emptyWeight = defaultTruck2.emptyWeight;
            weitht = defaultTruck2.weight;
            cudd = defaultTruck2.currentWeight;
        } else {
            emptyWeight = defaultTruck2.trainEmptyWeight;
            weitht = defaultTruck2.trainWeight;
            cudd = defaultTruck2.trainCurrentWeight;
        }
        if (save == NO_LOAD) {//空载
            currentWeight = emptyWeight;
        } else if (save == FULL_LOAD) {//满载
            currentWeight = weitht;
        } else if (save == OTHER) {//其他
            currentWeight = cudd;
        }
        et_currentWeight.setText(currentWeight);
        if (save == OTHER) {
            setFocus();
        }
    }

    /*倒计时*/
    private void setConfirmTime() {
        // The TimerTask runs off the main thread, so each tick is posted to the main handler
        // before touching the button or calling onConfirm.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                count = count - 1;
                if (count == 0) {
                    onConfirm();
                }
                String btnStr = "确定" + "(" + count + "s)";
                btn_ok.setText(btnStr);
            }
        });
    }

    private void startTimer() {
        // Ticks begin immediately and repeat every 1000 ms until stopTimer cancels them.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setConfirmTime();
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            // Cancelling and clearing make repeated calls harmless; the button returns to its
            // plain label.
            timer.cancel();
            timer = null;
            btn_ok.setText(GlobalUtil.getResources().getString(R.string.fdnavi_Ensure));
        }

    }

    /**
     * The first argument is an axle label such as "3轴"; the method returns true only when the
     * weight is strictly above that axle's policy limit, and false for empty text or a limit of
     * -1.
     */
    private boolean judgeCurrentAndLimitWeight(String sTotalWeigh, String sCurWeigh) {
        axleNum = 0;
        if (sCurWeigh.equals("")) {
            return false;
        }
        axleNum = getAxleNum(sTotalWeigh);
        limitWeight = TruckPolicy.getInstance().getLimit(axleNum);
        if (limitWeight != -1) {
            //判断当前车货总重是否超过限重
            BigDecimal editCurWeight = new BigDecimal(sCurWeigh);
            BigDecimal limitWeighTotal = new BigDecimal(limitWeight);
            int result1 = editCurWeight.compareTo(limitWeighTotal);
            if (result1 == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps "2轴" to "6轴" onto 2–6; any other label, including an empty one, gives 1.
     */
    private int getAxleNum(String sTotalWeigh) {

        int axleNum = 1;//车辆轴数
        if (sTotalWeigh.equals("2轴")) {
            axleNum = 2;
        } else if (sTotalWeigh.equals("3轴")) {
            axleNum = 3;
        } else if (sTotalWeigh.equals("4轴")) {
            axleNum = 4;
        } else if (sTotalWeigh.equals("5轴")) {
            axleNum = 5;
        } else if (sTotalWeigh.equals("6轴")) {
            axleNum = 6;
        }
        return axleNum;

    }

    /**
     * 初始化输入框的hint
     */
    private void initEditCurrentTextHint(String sTotalWeigh) {
        if (et_currentWeight.getText().toString().equals("")) {
            if (sTotalWeigh.equals("2轴")) {
                et_currentWeight.setHint("0~" + TruckPolicy.getInstance().getLimit(2));
            } else if (sTotalWeigh.equals("3轴")) {
                et_currentWeight.setHint("0~" + TruckPolicy.getInstance().getLimit(3));
            } else if (sTotalWeigh.equals("4轴")) {
                et_currentWeight.setHint("0~" + TruckPolicy.getInstance().getLimit(4));
            } else if (sTotalWeigh.equals("5轴")) {
                et_currentWeight.setHint("0~" + TruckPolicy.getInstance().getLimit(5));
            } else if (sTotalWeigh.equals("6轴")) {
                et_currentWeight.setHint("0~" + TruckPolicy.getInstance().getLimit(6));
            } else {

                et_currentWeight.setHint("0" + "~" + 99);

            }
        }
    }

    /**
     * 确定按钮回调函数
     */
    public interface OnConfirmListener {
        void onConfirm(boolean bChange);
    }
}
