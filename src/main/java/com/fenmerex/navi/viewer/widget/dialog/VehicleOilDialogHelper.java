/*
 * Shows a bottom sheet dialog with eight fuel buttons plus an "other" option with a text field,
 * and passes the chosen fuel text to an OnOilSelectListener when OK is pressed. The selection is
 * held in the buttons' selected state and in position, the index of the last chosen fuel button.
 * Clicks keep at most one option selected. checkBtnStatus enables OK only while a fuel button or
 * "other" is selected. The text field is not edited in place: tapping it opens
 * SettingVehicleInputOilPage with the current text and closes the dialog. setSelectButton maps a
 * stored value back onto this state as a button label, the "other" label, or free text shown in
 * the field.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class VehicleOilDialogHelper extends DialogHelper implements View.OnClickListener {
    private View rootView;

    private Button btn_vehicle_oil_one;
    private Button btn_vehicle_oil_two;
    private Button btn_vehicle_oil_three;
    private Button btn_vehicle_oil_four;
    private Button btn_vehicle_oil_five;
    private Button btn_vehicle_oil_six;
    private Button btn_vehicle_oil_seven;
    private Button btn_vehicle_oil_eight;

    private Button btn_oil_ok;
    private Button btn_oil_cancel;
    /**
     * Holds the eight fuel buttons in order. Indexes 0 to 7 correspond to the ids one to eight and
     * to the values passed to oilSelectStatus.
     */
    private Button[] oilButton = new Button[8];
    private EditText txt_input_oil_type;

    private TextView btn_other;

    private String selectButton;
    /**
     * Index into oilButton that OK reads when "other" is not selected. It starts at 0 and changes
     * only when a fuel button is chosen, so it keeps its last value while "other" is selected, and
     * OK ignores it then.
     */
    private int position = 0;

    /**
     * Request code passed to PageManager.goForResult when the input page is opened.
     */
    private static final int CLICK_INPUT_OIL = 1;

    private OnOilSelectListener listener;

    public VehicleOilDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton() {
        return selectButton;
    }

    /**
     * Needs a built instance, because it reads context and the views, and selectButton must not be
     * null. For example, a value equal to the third button's label selects oilButton[2], sets
     * position to 2, clears "other", and greys out and disables the field.
     */
    public void setSelectButton(String selectButton) {
        Resources resources = context.getResources();
        this.selectButton = selectButton;
        // The "other" label selects the other option and enables the field. The loop below still
        // clears every fuel button whose label does not match.
        if (selectButton.equals(resources.getString(R.string.fdnavi_fd_vehicle_oil_other))) {
            btn_other.setSelected(true);
            txt_input_oil_type.setEnabled(true);
        }
        for (int i = 0; i < oilButton.length; i++) {
            if (selectButton.equals(oilButton[i].getText().toString())) {
                oilButton[i].setSelected(true);
                position = i;
                btn_other.setSelected(false);
                txt_input_oil_type.setEnabled(false);
                txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
            } else {
                oilButton[i].setSelected(false);
            }
        }
        // No fuel button matched and the value is not the "other" label, so it is treated as free
        // text and put into the field in the dark text color. btn_other keeps whatever selected
        // state it already had.
        if (!oilButton[0].isSelected() && !oilButton[1].isSelected() && !oilButton[2].isSelected()
                && !oilButton[3].isSelected() && !oilButton[4].isSelected() && !oilButton[5].isSelected()
                && !oilButton[6].isSelected() && !oilButton[7].isSelected()
                && !selectButton.equals(resources.getString(R.string.fdnavi_fd_vehicle_oil_other))) {
            txt_input_oil_type.setText(selectButton);
            txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        }

        // Recomputes whether OK is enabled from the selection just applied.
        checkBtnStatus();
    }

    public VehicleOilDialogHelper() {
        if (context == null) {
            return;
        }

        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // There is no list-loading step here; the eight button labels come from the inflated
        // layout.
        initView();

        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_oil_por, null);
        btn_oil_cancel = (Button) rootView.findViewById(R.id.btn_oil_cancel);
        btn_oil_ok = (Button) rootView.findViewById(R.id.btn_oil_ok);

        oilButton[0] = btn_vehicle_oil_one = (Button) rootView.findViewById(R.id.btn_vehicle_oil_one);
        oilButton[1] = btn_vehicle_oil_two = (Button) rootView.findViewById(R.id.btn_vehicle_oil_two);
        oilButton[2] = btn_vehicle_oil_three = (Button) rootView.findViewById(R.id.btn_vehicle_oil_three);
        oilButton[3] = btn_vehicle_oil_four = (Button) rootView.findViewById(R.id.btn_vehicle_oil_four);
        oilButton[4] = btn_vehicle_oil_five = (Button) rootView.findViewById(R.id.btn_vehicle_oil_five);
        oilButton[5] = btn_vehicle_oil_six = (Button) rootView.findViewById(R.id.btn_vehicle_oil_six);
        oilButton[6] = btn_vehicle_oil_seven = (Button) rootView.findViewById(R.id.btn_vehicle_oil_seven);
        oilButton[7] = btn_vehicle_oil_eight = (Button) rootView.findViewById(R.id.btn_vehicle_oil_eight);

        txt_input_oil_type = (EditText) rootView.findViewById(R.id.txt_input_oil_type);
        btn_other = (TextView) rootView.findViewById(R.id.btn_other);

        btn_oil_cancel.setOnClickListener(this);
        btn_oil_ok.setOnClickListener(this);
        btn_vehicle_oil_one.setOnClickListener(this);
        btn_vehicle_oil_two.setOnClickListener(this);
        btn_vehicle_oil_three.setOnClickListener(this);
        btn_vehicle_oil_four.setOnClickListener(this);
        btn_vehicle_oil_five.setOnClickListener(this);
        btn_vehicle_oil_six.setOnClickListener(this);
        btn_vehicle_oil_seven.setOnClickListener(this);
        btn_vehicle_oil_eight.setOnClickListener(this);
        txt_input_oil_type.setOnClickListener(this);
        btn_other.setOnClickListener(this);

        // The field starts disabled and never takes focus, so a tap goes to onClick instead of
        // bringing up the keyboard. Because the field is disabled, that tap handler can only run
        // after "other" has enabled it.
        txt_input_oil_type.setEnabled(false);
        txt_input_oil_type.setFocusable(false);
        GlobalUtil.hideKeyboard();
        // Nothing is selected yet, so OK starts disabled until setSelectButton or a click selects
        // an option.
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        if (btn_other.isSelected() || getBoolean()) {
            btn_oil_ok.setEnabled(true);
        } else {
            btn_oil_ok.setEnabled(false);
        }

    }

    /**
     * Returns true as soon as it finds a selected fuel button, and false if none is selected.
     */
    private boolean getBoolean() {
        for (int i = 0; i < oilButton.length; i++) {
            if (oilButton[i].isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes button i the only selected fuel button, turns "other" off, greys out and disables the
     * field, then records i for OK.
     */
    private void oilSelectStatus(int i) {
        btn_other.setSelected(false);
        txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        txt_input_oil_type.setEnabled(false);
        for (int j = 0; j < oilButton.length; j++) {
            if (j == i) {
                oilButton[j].setSelected(true);
            } else {
                oilButton[j].setSelected(false);
            }
        }

        this.position = i;
        checkBtnStatus();
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_oil_cancel) {
            customDialog.dismiss();
        } else if (view.getId() == R.id.btn_oil_ok) {
            if (listener != null) {
                // With "other" selected, the typed text is sent, or the "other" label itself when
                // the field is empty.
                if (btn_other.isSelected()) {
                    if (txt_input_oil_type.getText().toString().equals("")) {
                        listener.onOilSelect(btn_other.getText().toString());
                    } else
                        listener.onOilSelect(txt_input_oil_type.getText().toString());
                } else
                    listener.onOilSelect(oilButton[position].getText().toString());
            }
            // The dialog closes on OK even when no listener is set.
            customDialog.dismiss();
        } else if (view.getId() == R.id.btn_vehicle_oil_one) {
            oilSelectStatus(0);
        } else if (view.getId() == R.id.btn_vehicle_oil_two) {
            oilSelectStatus(1);
        } else if (view.getId() == R.id.btn_vehicle_oil_three) {
            oilSelectStatus(2);
        } else if (view.getId() == R.id.btn_vehicle_oil_four) {
            oilSelectStatus(3);
        } else if (view.getId() == R.id.btn_vehicle_oil_five) {
            oilSelectStatus(4);
        } else if (view.getId() == R.id.btn_vehicle_oil_six) {
            oilSelectStatus(5);
        } else if (view.getId() == R.id.btn_vehicle_oil_seven) {
            oilSelectStatus(6);
        } else if (view.getId() == R.id.btn_vehicle_oil_eight) {
            oilSelectStatus(7);
        } else if (view.getId() == R.id.btn_other) {
            // Choosing "other" clears every fuel button but leaves position unchanged; OK does not
            // read it in this state.
            for (int i = 0; i < oilButton.length; i++) {
                oilButton[i].setSelected(false);
            }
            btn_other.setSelected(true);
            txt_input_oil_type.setEnabled(true);
            // Existing text switches back to the dark color, while an empty field keeps its
            // current color.
            if (!txt_input_oil_type.getText().toString().equals(""))
                txt_input_oil_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
            checkBtnStatus();
        } else if (view.getId() == R.id.txt_input_oil_type) {
            // Hides the keyboard, gives the current text to the input page as its starting value
            // and opens that page with CLICK_INPUT_OIL. The dialog is then dismissed, so the
            // page's result is not handled in this class.
            GlobalUtil.hideKeyboard();
            SettingVehicleInputOilPage page = new SettingVehicleInputOilPage();
            page.getPageData().setTruckOil(txt_input_oil_type.getText().toString());
            PageManager.goForResult(page, CLICK_INPUT_OIL);
            customDialog.dismiss();
        }
    }

    public void setOnOilSelectListener(OnOilSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOilSelectListener {
        void onOilSelect(String oil);
    }
}
