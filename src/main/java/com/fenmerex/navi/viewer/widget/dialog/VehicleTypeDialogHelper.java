/*
 * Shows a bottom-anchored dialog in which four truck-type buttons work as a single-choice group,
 * plus a finish button. typeButton holds the four buttons in a fixed order, and selectedID records
 * which one is chosen. Each tap or setSelectButton call marks one button and clears the other
 * three. checkBtnStatus then enables finish only while some button is selected. Pressing finish
 * passes the chosen button's displayed text, not its index, to the listener and closes the dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

/**
 * 车辆类型选择布局
 */
public class VehicleTypeDialogHelper extends DialogHelper{
    private View rootView;
    private Button btn_mini_truck,btn_light_trucks,btn_medium_sized_truck,btn_heavy_duty_truck,btn_veh_finish;
    private OnTypeSelectListener listener;
    /**
     * initView fills the four slots in this order: mini, light, medium, heavy. The slot index is
     * the value passed to typeSelectStatus and stored in selectedID.
     */
    private Button typeButton[] = new Button[4];
    /**
     * Index into typeButton that finish reports. It starts at 0, but finish stays disabled until a
     * button is selected, so the starting value is only reported after a real selection.
     */
    private int selectedID = 0;
    private String selectButton;

    public VehicleTypeDialogHelper() {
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
        // initView must come before setListener, which attaches listeners to the buttons that
        // initView found. setListener ends with checkBtnStatus, which leaves finish disabled while
        // nothing is selected.
        initView();
        setListener();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
        customDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * This constructor only stores the string. It builds no dialog and no views.
     */
    public VehicleTypeDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton(){
        return selectButton;
    }

    /**
     * Matching uses each button's displayed text. If the string equals typeButton[2]'s text,
     * button 2 becomes selected, selectedID becomes 2 and the others are cleared. If nothing
     * matches, all four are cleared, selectedID keeps its old value, and finish ends up disabled.
     */
    public void setSelectButton(String selectButton){
        this.selectButton = selectButton;
        for (int i = 0; i < typeButton.length; i++) {
            if (selectButton.equals(typeButton[i].getText().toString())){
                typeButton[i].setSelected(true);
                selectedID = i;
            }else {
                typeButton[i].setSelected(false);
            }
        }
        checkBtnStatus();
    }

    /**
     * Stops at the first selected button after enabling finish. If none is selected, every pass
     * disables it, so finish ends up disabled.
     */
    private void checkBtnStatus() {
        for (int i = 0; i < typeButton.length; i++) {
            if (typeButton[i].isSelected()){
                btn_veh_finish.setEnabled(true);
                break;
            }else {
                btn_veh_finish.setEnabled(false);
            }
        }
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_type_por, null);
        btn_mini_truck = rootView.findViewById(R.id.btn_mini_truck);
        btn_light_trucks = rootView.findViewById(R.id.btn_light_trucks);
        btn_medium_sized_truck = rootView.findViewById(R.id.btn_medium_sized_truck);
        btn_heavy_duty_truck = rootView.findViewById(R.id.btn_heavy_duty_truck);
        btn_veh_finish = rootView.findViewById(R.id.btn_veh_finish);
        typeButton[0] = btn_mini_truck;
        typeButton[1] = btn_light_trucks;
        typeButton[2] = btn_medium_sized_truck;
        typeButton[3] = btn_heavy_duty_truck;
    }

    private void setListener() {
        btn_mini_truck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelectStatus(0);
            }
        });

        btn_light_trucks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelectStatus(1);
            }
        });

        btn_medium_sized_truck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelectStatus(2);
            }
        });

        btn_heavy_duty_truck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelectStatus(3);
            }
        });

        btn_veh_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Reports the text of the button at selectedID. Callers therefore receive the
                    // same label strings that setSelectButton matches against.
                    listener.onTypeSelect(typeButton[selectedID].getText().toString());
                }
                customDialog.dismiss();
            }
        });
        checkBtnStatus();
    }

    /**
     * The bound 4 is the length of typeButton. Exactly the clicked position becomes selected.
     */
    private void typeSelectStatus(int positon) {
        for (int i = 0; i < 4; i++) {
            if (i == positon){
                typeButton[i].setSelected(true);
                selectedID = i;
            }else {
                typeButton[i].setSelected(false);
            }
        }
        checkBtnStatus();
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener){
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelect(String item);
    }

}
