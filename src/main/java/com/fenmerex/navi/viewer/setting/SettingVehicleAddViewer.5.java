package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {

    private ViewGroup lay_add_title;
    private ViewGroup lay_edit_title;
    private TextView txt_select_veh_city, txt_select_veh_axle_number,
            txt_select_veh_oil, txt_select_veh_tyre, txt_tip_oil,
            txt_tip_tyre, txt_tip_brand_model,
            txt_select_veh_brand_model;
    private EditText edit_input_vehicle_length, edit_input_vehicle_width,
            edit_input_vehicle_height, edit_input_vehicle_empty_weight,
            edit_input_vehicle_load_weight, edit_input_vehicle_axle_weight,
            edit_input_vehicle_total_weight,
            edit_input_vehicle_current_total_weight, edit_input_number;
    private Button btn_main_car, btn_train_car, btn_truck_options, btn_passenger_car_options;

    private TruckListController truckListController = TruckListController
            .getInstance();
    private ViewGroup lay_select_main_car, lay_select_train_car,
            lay_truck_parameters_details;
    private TextView txt_main_car, txt_train_car;
    private ImageView img_required_1, img_required_2, img_required_3,
            img_required_4, img_required_5, img_required_6, img_required_7,img_required_8,img_required_9;
    private Context context;
    /**
     * 记录基本信息
     */
    public Information information;
    public Information preInfo = null;

    /**
     * Copies information into the edit fields. Each numeric string is first cleared when it is
     * zero or negative, so the form and the model stay in step.
     */
    private void refreshMainEditValue() {

        // A negative length or the literal "0" is cleared to "" and written back into information.
        // The field then shows its hint, and the cleared value is what is kept. Only the exact
        // string "0" matches, so "0.0" stays. Non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        if (information.length != null
                && information.length.length() > 0
                && (Double.valueOf(information.length) < 0 || information.length
                .equals("0"))) {
            information.length = "";
        }
        edit_input_vehicle_length.setText(information.length);
        if (information.width != null
                && information.width.length() > 0
                && (Double.valueOf(information.width) < 0 || information.width
                .equals("0"))) {
            information.width = "";
        }
        edit_input_vehicle_width.setText(information.width);
        if (information.height != null
                && information.height.length() > 0
                && (Double.valueOf(information.height) < 0 || information.height
                .equals("0"))) {
            information.height = "";
        }
        edit_input_vehicle_height.setText(information.height);
        // Weights here are parsed with Integer.valueOf, so emptyWeight must be empty or a whole
        // number. Input such as "1.5" throws NumberFormatException.
        if (information.emptyWeight != null
                && information.emptyWeight.length() > 0
                && (Integer.valueOf(information.emptyWeight) < 0 || information.emptyWeight
                .equals("0"))) {
            information.emptyWeight = "";
        }
        edit_input_vehicle_empty_weight.setText(information.emptyWeight);
        if (information.loadWeight != null
                && information.loadWeight.length() > 0
                && (Integer.valueOf(information.loadWeight) < 0 || information.loadWeight
                .equals("0"))) {
            information.loadWeight = "";
        }
        edit_input_vehicle_load_weight.setText(information.loadWeight);
        if (information.weight != null
                && information.weight.length() > 0
                && (Integer.valueOf(information.weight) < 0 || information.weight
                .equals("0"))) {
            information.weight = "";
        }
        edit_input_vehicle_total_weight.setText(information.weight);
        if (information.currentWeight != null
                && information.currentWeight.length() > 0
                && (Double.valueOf(information.currentWeight) < 0 || information.currentWeight
                .equals("0"))) {
            information.currentWeight = "";
        }
        edit_input_vehicle_current_total_weight.setText(information.currentWeight);
        // A null axleNumber shows the grey placeholder text. A set value is shown in blue as the
        // chosen item.
        if (information.axleNumber == null) {
            txt_select_veh_axle_number.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit));
            txt_select_veh_axle_number.setTextColor(context.getResources()
                    .getColor(R.color.fdnavi_color_7e7f86));
        } else {
            txt_select_veh_axle_number.setText(information.axleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources()
                    .getColor(R.color.fdnavi_search_text_color_blue));
        }
        if (information.axleWeight != null
                && information.axleWeight.length() > 0
                && (Integer.valueOf(information.axleWeight) < 0 || information.axleWeight
                .equals("0"))) {
            information.axleWeight = "";
        }
        edit_input_vehicle_axle_weight.setText(information.axleWeight);
        // Focus moves to the first field, and the keyboard is then hidden, so the form opens
        // without the keyboard covering it.
        focusEditText(edit_input_vehicle_length);
        GlobalUtil.hideKeyboard();
    }

    /**
     * Required marks use the first icon only while a button and its matching layout are both
     * selected. selectMainOrTrain always sets them in pairs, so this holds whenever either mode
     * has been picked.
     */
    private void starIsShow() {
        if (btn_main_car.isSelected() && lay_select_main_car.isSelected()
                || btn_train_car.isSelected()
                && lay_select_train_car.isSelected()) {
            img_required_1.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_2.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_3.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_4.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_5.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_6.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_7.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_8.setImageResource(R.drawable.fdnavi_ic_system_required);
            img_required_9.setImageResource(R.drawable.fdnavi_ic_system_required);
        } else {
            img_required_1.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_2.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_3.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_4.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_5.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_6.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_7.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_8.setImageResource(R.drawable.fdnavi_ic_system_required2);
            img_required_9.setImageResource(R.drawable.fdnavi_ic_system_required2);
        }

    }

    /**
     * 选择裸车或是挂车
     */
    private void selectMainOrTrain(int i) {
        if (i == 0) {
            btn_main_car.setSelected(true);
            btn_train_car.setSelected(false);
            lay_select_main_car.setSelected(true);
            lay_select_train_car.setSelected(false);
            information.vehicleStatus = txt_main_car.getText().toString();
            information.vehicleStatus = txt_main_car.getText().toString();
        } else if (i == 1) {

            btn_main_car.setSelected(false);
            btn_train_car.setSelected(true);
            lay_select_main_car.setSelected(false);
            lay_select_train_car.setSelected(true);
            information.vehicleStatus = txt_train_car.getText().toString();
            information.vehicleStatus = txt_train_car.getText().toString();
        }

    }

    /**
     * 处理携带的参数信息
     */
    private void obtainPageData() {
        // Null page data means a new vehicle is being added. Non-null data means an existing one
        // is being edited.
        information = getPageData().getInformation();
        //判断是编辑还是新增添加 true：编辑 flase：添加
        if (information != null) {
            lay_edit_title.setVisibility(View.VISIBLE);
            lay_add_title.setVisibility(View.GONE);
            try {
                // preInfo holds the record as it was on entry, while the form keeps editing
                // information. If clone fails, preInfo stays null.
                preInfo = (Information) information.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // vechileType 0 means a truck and shows the truck parameter block. Every other value
            // goes down the passenger car path, which only shows city and licence.
            if (preInfo.vechileType == 0) {
                lay_truck_parameters_details.setVisibility(View.VISIBLE);
                truckParamterEdit();
            } else {
                lay_truck_parameters_details.setVisibility(View.GONE);
                txt_select_veh_city.setText(preInfo.city);
                txt_select_veh_city.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_search_text_color_blue));
                // The licence is shown upper-cased. It must be non-null here, or toUpperCase
                // throws.
                edit_input_number.setText(preInfo.licence.toUpperCase());
            }

        } else {
            lay_edit_title.setVisibility(View.GONE);
            lay_add_title.setVisibility(View.VISIBLE);
            information = new Information();
            // 一辆卡车，一辆乘用车
            if (truckListController.canAddCar() && truckListController.canAddTruck()) {
                btn_truck_options.setEnabled(true);
                btn_truck_options.setSelected(true);
                btn_passenger_car_options.setEnabled(true);
                btn_passenger_car_options.setSelected(false);
                // 可以添加卡车
                lay_truck_parameters_details.setVisibility(View.VISIBLE);
                information.vechileType = 0;
                selectMainOrTrain(0);
            } else if (truckListController.canAddTruck()
                    && !truckListController.canAddCar()) {
                btn_truck_options.setSelected(true);
                btn_passenger_car_options.setEnabled(false);
                lay_truck_parameters_details.setVisibility(View.VISIBLE);
                information.vechileType = 0;
                selectMainOrTrain(0);
            } else if (!truckListController.canAddTruck()
                    && truckListController.canAddCar()) {
                btn_passenger_car_options.setSelected(true);
                btn_truck_options.setEnabled(false);
                lay_truck_parameters_details.setVisibility(View.GONE);
                information.vechileType = 1;
            }
            // 轮胎
            txt_tip_tyre.setVisibility(View.VISIBLE);
            txt_select_veh_tyre.setVisibility(View.GONE);
            // 能源
            txt_tip_oil.setVisibility(View.VISIBLE);
            txt_select_veh_oil.setVisibility(View.GONE);
            // 品牌型号
            txt_tip_brand_model.setVisibility(View.VISIBLE);
            txt_select_veh_brand_model.setVisibility(View.GONE);
            // 特殊处理青汽车型
            if (ProductChecker.isQingqi()) {
                txt_tip_brand_model.setVisibility(View.GONE);
                txt_select_veh_brand_model.setVisibility(View.VISIBLE);
                txt_select_veh_brand_model.setText(context.getResources()
                        .getString(R.string.fdnavi_fd_search_4s_qingqi));
                information.brandModelTxt = txt_select_veh_brand_model.getText()
                        .toString();
                information.brandModelImg = 0;
            }
        }

    }

}
