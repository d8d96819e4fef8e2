/*
 * Shows a bottom-anchored dialog for picking a tyre count. It offers eight fixed buttons and an
 * "other" option, which is a selectable label plus a text field, and at most one of the nine
 * options is selected at a time. position stores the index of the last fixed button chosen. OK
 * reports either that button's text or, when "other" is selected, the field text, falling back to
 * the "other" label when the field is empty. OK is enabled only while some option is selected.
 * Tapping the enabled field opens SettingVehicleInputTyrePage for a result, passes it the current
 * text, and closes this dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 车辆轮胎数布局
 */
public class VehicleTyreDialogHelper extends DialogHelper implements View.OnClickListener {
    /**
     * Request code passed to PageManager.goForResult when the tyre input page is opened.
     */
    private static final int CLICK_INPUT_TYRE = 0;
    private View rootView;
    private OnTyreSelectListener listener;
    private Button btn_tyre_cancel,btn_tyre_ok;
    private Button btn_vehicle_tyre_one,btn_vehicle_tyre_two,
            btn_vehicle_tyre_three,btn_vehicle_tyre_four,btn_vehicle_tyre_five,
            btn_vehicle_tyre_six,btn_vehicle_tyre_seven,btn_vehicle_tyre_eight;
    /**
     * initView fills the slots in order, one through eight. The slot index is what
     * tyreSelectStatus stores in position.
     */
    private Button tyreButton[] = new Button[8];
    private EditText txt_input_tyre_type;
    private TextView btn_other;
    /**
     * Index of the last fixed button chosen. OK reads it only when btn_other is not selected.
     */
    private int position = 0;
    private String selectButton;

    public VehicleTyreDialogHelper() {
        // If the inherited context is null, the constructor returns before it creates customDialog
        // or any view.
        if (context==null){
            return;
        }
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // Besides looking up the views, initView sets the starting state: the field is disabled
        // and not focusable, the keyboard is hidden, and OK is disabled because nothing is
        // selected.
        initView();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }

    /**
     * This constructor only stores the string. It builds no dialog and no views.
     */
    public VehicleTyreDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton(){
        return selectButton;
    }

    public void setSelectButton(String selectButton){
        this.selectButton = selectButton;
        // A string equal to the "other" resource text selects btn_other and enables the field. The
        // fixed-button loop below still runs afterwards.
        if (selectButton.equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_other))){
            btn_other.setSelected(true);
            txt_input_tyre_type.setEnabled(true);
        }
        // A fixed button whose text matches takes the selection. For example, a match with
        // tyreButton[5] sets position to 5, clears btn_other, disables the field and gives it the
        // enabled-title colour. Every non-matching button is cleared.
        for (int i = 0; i < tyreButton.length; i++) {
            if (selectButton.equals(tyreButton[i].getText().toString())){
                tyreButton[i].setSelected(true);
                position = i;
                btn_other.setSelected(false);
                txt_input_tyre_type.setEnabled(false);
                txt_input_tyre_type.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
            }else {
                tyreButton[i].setSelected(false);
            }
        }
        // Applies when no fixed button matched and the string is not the "other" text. The string
        // is treated as a custom count, written into the field and shown in the darker text
        // colour. This branch does not select btn_other itself.
        if (!tyreButton[0].isSelected() && !tyreButton[1].isSelected() && !tyreButton[2].isSelected() && !tyreButton[3].isSelected()
                && !tyreButton[4].isSelected() && !tyreButton[5].isSelected() && !tyreButton[6].isSelected() && !tyreButton[7].isSelected()
                && !selectButton.equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_other))){
            txt_input_tyre_type.setText(selectButton);
            txt_input_tyre_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
        }
        // OK ends up enabled only if btn_other or a fixed button is selected at this point.
        checkBtnStatus();
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_tyre_por, null);
        btn_tyre_cancel = rootView.findViewById(R.id.btn_tyre_cancel);
        btn_tyre_ok = rootView.findViewById(R.id.btn_tyre_ok);
        btn_vehicle_tyre_one = rootView.findViewById(R.id.btn_vehicle_tyre_one);
        btn_vehicle_tyre_two = rootView.findViewById(R.id.btn_vehicle_tyre_two);
        btn_vehicle_tyre_three = rootView.findViewById(R.id.btn_vehicle_tyre_three);
        btn_vehicle_tyre_four = rootView.findViewById(R.id.btn_vehicle_tyre_four);
        btn_vehicle_tyre_five = rootView.findViewById(R.id.btn_vehicle_tyre_five);
        btn_vehicle_tyre_six = rootView.findViewById(R.id.btn_vehicle_tyre_six);
        btn_vehicle_tyre_seven = rootView.findViewById(R.id.btn_vehicle_tyre_seven);
        btn_vehicle_tyre_eight = rootView.findViewById(R.id.btn_vehicle_tyre_eight);
        txt_input_tyre_type = rootView.findViewById(R.id.txt_input_tyre_type);
        btn_other = rootView.findViewById(R.id.btn_other);

        tyreButton[0] = btn_vehicle_tyre_one;
        tyreButton[1] = btn_vehicle_tyre_two;
        tyreButton[2] = btn_vehicle_tyre_three;
        tyreButton[3] = btn_vehicle_tyre_four;
        tyreButton[4] = btn_vehicle_tyre_five;
        tyreButton[5] = btn_vehicle_tyre_six;
        tyreButton[6] = btn_vehicle_tyre_seven;
        tyreButton[7] = btn_vehicle_tyre_eight;

        btn_tyre_cancel.setOnClickListener(this);
        btn_tyre_ok.setOnClickListener(this);
        btn_vehicle_tyre_one.setOnClickListener(this);
        btn_vehicle_tyre_two.setOnClickListener(this);
        btn_vehicle_tyre_three.setOnClickListener(this);
        btn_vehicle_tyre_four.setOnClickListener(this);
        btn_vehicle_tyre_five.setOnClickListener(this);
        btn_vehicle_tyre_six.setOnClickListener(this);
        btn_vehicle_tyre_seven.setOnClickListener(this);
        btn_vehicle_tyre_eight.setOnClickListener(this);
        txt_input_tyre_type.setOnClickListener(this);
        btn_other.setOnClickListener(this);

        // The field starts disabled and is not made focusable, so it takes no typing here. Its
        // text comes from setSelectButton or from the input page opened when the field is clicked.
        txt_input_tyre_type.setEnabled(false);
        txt_input_tyre_type.setFocusable(false);
        GlobalUtil.hideKeyboard();
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        // OK is enabled when "other" is selected, even with an empty field, or when any fixed
        // button is selected.
        if (btn_other.isSelected() || getBoolean()){
            btn_tyre_ok.setEnabled(true);
        }else {
            btn_tyre_ok.setEnabled(false);
        }
    }

    /**
     * Returns true as soon as it finds a selected fixed button, and false when none of the eight
     * is selected.
     */
    private boolean getBoolean() {
        for (int i = 0; i < tyreButton.length; i++) {
            if (tyreButton[i].isSelected()){
                return true;
            }
        }
        return  false;
    }

    /**
     * Choosing a fixed button first turns off "other", gives the field the enabled-title colour
     * and disables it, so only one kind of choice stays active.
     */
    private void tyreSelectStatus(int position) {
        btn_other.setSelected(false);
        txt_input_tyre_type.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        txt_input_tyre_type.setEnabled(false);
        for (int i = 0; i < tyreButton.length; i++) {
            if (i == position){
                tyreButton[i].setSelected(true);
            }else {
                tyreButton[i].setSelected(false);
            }
        }
        this.position = position;
        checkBtnStatus();
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_tyre_cancel){
            customDialog.dismiss();
        }else if (view.getId() == R.id.btn_tyre_ok){
            if (listener != null){
                // With "other" selected, an empty field makes the "other" label's own text the
                // reported value. Otherwise the typed text is reported.
                if (btn_other.isSelected()) {
                    if (txt_input_tyre_type.getText().toString().equals("")){
                        listener.onTyreSelect(btn_other.getText().toString());
                    } else {
                        listener.onTyreSelect(txt_input_tyre_type.getText().toString());
                    }
                }else {
                    // Reports the text of the fixed button at position, which tyreSelectStatus or
                    // setSelectButton set.
                    listener.onTyreSelect(tyreButton[position].getText().toString());
                }
            }
            customDialog.dismiss();
        }else if (view.getId() == R.id.btn_vehicle_tyre_one){
            tyreSelectStatus(0);
        }else if (view.getId() == R.id.btn_vehicle_tyre_two){
            tyreSelectStatus(1);
        }else if (view.getId() == R.id.btn_vehicle_tyre_three){
            tyreSelectStatus(2);
        }else if (view.getId() == R.id.btn_vehicle_tyre_four){
            tyreSelectStatus(3);
        }else if (view.getId() == R.id.btn_vehicle_tyre_five){
            tyreSelectStatus(4);
        }else if (view.getId() == R.id.btn_vehicle_tyre_six){
            tyreSelectStatus(5);
        }else if (view.getId() == R.id.btn_vehicle_tyre_seven){
            tyreSelectStatus(6);
        }else if (view.getId() == R.id.btn_vehicle_tyre_eight){
            tyreSelectStatus(7);
        }else if (view.getId() == R.id.btn_other){
            // Selecting "other" clears all eight fixed buttons. position keeps its last value but
            // is not read while "other" is selected.
            for (int i = 0; i < tyreButton.length; i++) {
                tyreButton[i].setSelected(false);
            }
            btn_other.setSelected(true);
            txt_input_tyre_type.setEnabled(true);
            // toString never returns null here, so the check comes down to "field is not empty".
            // Only a field that already has text switches to the darker colour, and an empty field
            // keeps its current colour.
            if (!(txt_input_tyre_type.getText().toString() != null && txt_input_tyre_type.getText().toString().equals(""))){
                txt_input_tyre_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
            }
            checkBtnStatus();
        }else if (view.getId() == R.id.txt_input_tyre_type) {
            // Hides the keyboard and opens the input page with the field's current text filled in,
            // under request code CLICK_INPUT_TYRE. It then closes this dialog, so the page takes
            // its place.
            GlobalUtil.hideKeyboard();
            SettingVehicleInputTyrePage tyre = new SettingVehicleInputTyrePage();
            tyre.getPageData().setTruckTyre(txt_input_tyre_type.getText().toString());
            PageManager.goForResult(tyre, CLICK_INPUT_TYRE);
            customDialog.dismiss();
        }
    }

    public void setOnTyreSelectListener(OnTyreSelectListener listener){
        this.listener = listener;
    }

    public interface OnTyreSelectListener{
        void onTyreSelect(String item);
    }
}
