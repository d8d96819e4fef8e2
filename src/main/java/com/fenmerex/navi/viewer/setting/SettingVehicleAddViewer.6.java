package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;

import java.math.BigDecimal;

/**
 * Fills the vehicle form from saved truck data, shows the weight, size and axle limit warnings,
 * and updates the brand, tyre and oil fields.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {

    private Context context;

    private Button btn_truck_options;//货车选项按钮
    private Button btn_passenger_car_options;//客车选项按钮

    /* 车辆参数 */
    private EditText edit_input_number;                          //车辆车牌号码输入框
    private EditText edit_input_vehicle_height, edit_input_vehicle_length, edit_input_vehicle_width;
    private EditText edit_input_vehicle_total_weight, edit_input_vehicle_axle_weight, edit_input_vehicle_current_total_weight;
    private EditText edit_input_vehicle_empty_weight, edit_input_vehicle_load_weight, edit_input_vehicle_oil_consumption;

    private TextView txt_select_veh_city, txt_select_veh_type, txt_select_veh_oil, txt_select_veh_tyre, txt_select_veh_axle_number;
    private TextView txt_select_plate_color, txt_select_energy, txt_select_veh_national, txt_select_veh_brand_model;
    private TextView txt_tip_brand_model, txt_tip_tyre, txt_tip_oil;
    private Button btn_main_car, btn_train_car;
    private ViewGroup lay_select_main_car, lay_select_train_car;

    private TextView unit_meter1, unit_meter2, unit_meter3;
    private TextView unit_ton4, unit_ton5, unit_ton6, unit_ton7, unit_ton8;

    private ViewGroup lay_vehicle_height_prompt, lay_vehicle_length_prompt;
    private ViewGroup lay_vehicle_width_prompt, lay_vehicle_current_total_weight_prompt;
    private TextView width_tip, length_tip, height_tip, current_total_weight_tip;
    private ImageView line1, line2, line3, line8;

    private TextView width_vehicle_detailed_regulations, height_vehicle_detailed_regulations;
    private ImageView img_required_12;

    public Information information;
    public Information preInfo = null;

    private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();

    private int axleNum = 0;

    /**
     * Fills the form from preInfo, then shows limit warnings for whichever body is selected.
     * preInfo, preInfo.licence and information must be non-null, and the numeric strings must
     * parse, or this throws. Blank, negative or "0" values are written back into preInfo as "", so
     * later checks and callers see the cleared values.
     */
    private void truckParamterEdit() {
        // Type 0 is a truck. Every other value selects the passenger car.
        if (this.preInfo.vechileType == 0) {// 是货车
            btn_truck_options.setSelected(true);
            btn_passenger_car_options.setSelected(false);
        } else {
            btn_truck_options.setSelected(false);
            btn_passenger_car_options.setSelected(true);
        }


        txt_select_veh_city.setText(preInfo.city);
        txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));

        edit_input_number.setText(this.preInfo.licence.toUpperCase());
        // The length is read back from the field after upper-casing. More than 6 characters, e.g.
        // a 7-character plate, switches the energy helper to new-energy mode and hides the
        // required marker. Anything shorter counts as an ordinary plate.
        if (edit_input_number.getText().toString().length() > 6) {
            //如果是新能源，显示新能源类型
            vehicleEnergyTypeDialogHelper.setNewEnergy(true);
            updateTextEnergy();
            img_required_12.setVisibility(View.GONE);
        } else {
            //普通车牌
            vehicleEnergyTypeDialogHelper.setNewEnergy(false);
            updateTextEnergy();
            img_required_12.setVisibility(View.VISIBLE);
        }

        txt_select_veh_type.setText(preInfo.typeWeight);
        txt_select_veh_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));

        // The gate tests preInfo, but the text shown comes from the page data's Information, so
        // the two can differ.
        if (!TextUtils.isEmpty(preInfo.brandModelTxt))
            updateBrandModel(getPageData().getInformation());
        txt_select_plate_color.setText(preInfo.getTruckPlateColor());
        txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        txt_select_energy.setText(preInfo.getTruckEnergyTypeStr());
        txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        // String concatenation turns fuelCost into its text form, so the field shows whatever that
        // value prints as.
        edit_input_vehicle_oil_consumption.setText(preInfo.fuelCost + "");

        // vehicleStatus is compared with a localized string resource. Null or any other text
        // selects the train car, both here and in the branch below. Neither button is deselected
        // here, so an earlier selection stays set.
        if (preInfo.vehicleStatus != null && preInfo.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car)))
            btn_main_car.setSelected(true);
        else
            btn_train_car.setSelected(true);

        if (preInfo.vehicleStatus != null && preInfo.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {// 主车
            lay_select_main_car.setSelected(true);
            if (preInfo.currentWeight != null && preInfo.currentWeight.length() > 0) {
                // Negative values and the exact text "0" are cleared so the field shows empty
                // instead of a bogus value. The test is textual, so "0.0" or "00" stays.
                // Double.valueOf throws on text that is not a number.
                if (Double.valueOf(preInfo.currentWeight) < 0.0 || preInfo.currentWeight.equals("0")) {
                    preInfo.currentWeight = "";
                }
            }
            edit_input_vehicle_current_total_weight.setText(preInfo.currentWeight);
            unit_ton8.setVisibility(View.VISIBLE);
            if (preInfo.length != null && preInfo.length.length() > 0) {
                if (Double.valueOf(preInfo.length) < 0.0 || preInfo.length.equals("0")) {
                    preInfo.length = "";
                }
            }
            edit_input_vehicle_length.setText(preInfo.length);
            unit_meter1.setVisibility(View.VISIBLE);
            if (preInfo.width != null && preInfo.width.length() > 0) {
                if (Double.valueOf(preInfo.width) < 0.0 || preInfo.width.equals("0")) {
                    preInfo.width = "";
                }
            }
            edit_input_vehicle_width.setText(preInfo.width);
            unit_meter2.setVisibility(View.VISIBLE);
            if (preInfo.height != null && preInfo.height.length() > 0) {
                if (Double.valueOf(preInfo.height) < 0.0 || preInfo.height.equals("0")) {
                    preInfo.height = "";
                }
            }
            edit_input_vehicle_height.setText(preInfo.height);
            unit_meter3.setVisibility(View.VISIBLE);
            if (preInfo.weight != null && preInfo.weight.length() > 0) {
                // Weights are parsed with Integer.valueOf, unlike the sizes above, so a decimal
                // such as "12.5" throws NumberFormatException here.
                if (Integer.valueOf(preInfo.weight) < 0 || preInfo.weight.equals("0")) {
                    preInfo.weight = "";
                }
            }
            edit_input_vehicle_total_weight.setText(preInfo.weight);
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.emptyWeight != null && preInfo.emptyWeight.length() > 0) {
                if (Integer.valueOf(preInfo.emptyWeight) < 0 || preInfo.emptyWeight.equals("0")) {
                    preInfo.emptyWeight = "";
                }
            }
            edit_input_vehicle_empty_weight.setText(preInfo.emptyWeight);
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.loadWeight != null && preInfo.loadWeight.length() > 0) {
                if (Integer.valueOf(preInfo.loadWeight) < 0 || preInfo.loadWeight.equals("0")) {
                    preInfo.loadWeight = "";
                }
            }
            edit_input_vehicle_load_weight.setText(preInfo.loadWeight);
            unit_ton6.setVisibility(View.VISIBLE);
            if (preInfo.axleWeight != null && preInfo.axleWeight.length() > 0) {
                if (Integer.valueOf(preInfo.axleWeight) < 0 || preInfo.axleWeight.equals("0")) {
                    preInfo.axleWeight = "";
                }
            }
            edit_input_vehicle_axle_weight.setText(preInfo.axleWeight);
            unit_ton7.setVisibility(View.VISIBLE);
            txt_select_veh_axle_number.setText(preInfo.axleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        } else {
            // The train car reads the separate train* fields and writes them into the same inputs
            // the main car uses.
            lay_select_train_car.setSelected(true);
            if (preInfo.trainCurrentWeight != null && preInfo.trainCurrentWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainCurrentWeight) < 0.0 || preInfo.trainCurrentWeight.equals("0")) {
                    preInfo.trainCurrentWeight = "";
                }
            }
            edit_input_vehicle_current_total_weight.setText(preInfo.trainCurrentWeight);
            unit_ton8.setVisibility(View.VISIBLE);
            if (preInfo.trainLength != null && preInfo.trainLength.length() > 0) {
                if (Double.valueOf(preInfo.trainLength) < 0.0 || preInfo.trainLength.equals("0")) {
                    preInfo.trainLength = "";
                }
            }
            edit_input_vehicle_length.setText(preInfo.trainLength);
            unit_meter1.setVisibility(View.VISIBLE);
            if (preInfo.trainWidth != null && preInfo.trainWidth.length() > 0) {
                if (Double.valueOf(preInfo.trainWidth) < 0.0 || preInfo.trainWidth.equals("0")) {
                    preInfo.trainWidth = "";
                }
            }
            edit_input_vehicle_width.setText(preInfo.trainWidth);
            unit_meter2.setVisibility(View.VISIBLE);
            if (preInfo.trainHeight != null && preInfo.trainHeight.length() > 0) {
                if (Double.valueOf(preInfo.trainHeight) < 0.0 || preInfo.trainHeight.equals("0")) {
                    preInfo.trainHeight = "";
                }
            }
            edit_input_vehicle_height.setText(preInfo.trainHeight);
            unit_meter3.setVisibility(View.VISIBLE);
            if (preInfo.trainWeight != null && preInfo.trainWeight.length() > 0) {
                if (Integer.valueOf(preInfo.trainWeight) < 0 || preInfo.trainWeight.equals("0")) {
                    preInfo.trainWeight = "";
                }
            }
            edit_input_vehicle_total_weight.setText(preInfo.trainWeight);
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.trainEmptyWeight != null && preInfo.trainEmptyWeight.length() > 0) {
                if (Integer.valueOf(preInfo.trainEmptyWeight) < 0 || preInfo.trainEmptyWeight.equals("0")) {
                    preInfo.trainEmptyWeight = "";
                }
            }
            edit_input_vehicle_empty_weight.setText(preInfo.trainEmptyWeight);
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.trainLoadWeight != null && preInfo.trainLoadWeight.length() > 0) {
                if (Integer.valueOf(preInfo.trainLoadWeight) < 0 || preInfo.trainLoadWeight.equals("0")) {
                    preInfo.trainLoadWeight = "";
                }
            }
            edit_input_vehicle_load_weight.setText(preInfo.trainLoadWeight);
            unit_ton6.setVisibility(View.VISIBLE);
            if (preInfo.trainAxleWeight != null && preInfo.trainAxleWeight.length() > 0) {
                if (Integer.valueOf(preInfo.trainAxleWeight) < 0 || preInfo.trainAxleWeight.equals("0")) {
                    preInfo.trainAxleWeight = "";
                }
            }
            edit_input_vehicle_axle_weight.setText(preInfo.trainAxleWeight);
            unit_ton7.setVisibility(View.VISIBLE);
            txt_select_veh_axle_number.setText(preInfo.trainAxleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        starIsShow();
        if (!TextUtils.isEmpty(preInfo.nationalStandard)) {
            txt_select_veh_national.setText(preInfo.nationalStandard);
            txt_select_veh_national.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }

        // As with the brand model, these test preInfo but display values from the page data's
        // Information.
        if (!TextUtils.isEmpty(preInfo.commonTyre))
            updateTyre(getPageData().getInformation());
        if (!TextUtils.isEmpty(preInfo.commonOil))
            updateOil(getPageData().getInformation());


        // Length, width and height warnings are only checked for the main car. For the train car
        // only the total-weight check runs. These checks see the values already blanked above.
        if (btn_main_car.isSelected()) {
            if (TruckPolicy.getInstance().getLimitLength(preInfo.length)) {
                lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
                length_tip.setText("车长大于" + TruckPolicy.getInstance().getLimitLength() + "米，可能无法上高速行驶，请调整");
                line1.setVisibility(View.GONE);
                edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            }
            if (TruckPolicy.getInstance().getLimitWidth(preInfo.width)) {
                lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
                width_vehicle_detailed_regulations.setVisibility(View.GONE);
                width_tip.setText("车宽大于" + TruckPolicy.getInstance().getLimitWidth() + "米，可能无法上高速行驶，请调整");
                line2.setVisibility(View.GONE);
                edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            }
            if (TruckPolicy.getInstance().getLimitHeigth(preInfo.height)) {
                lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
                height_vehicle_detailed_regulations.setVisibility(View.GONE);
                height_tip.setText("车高大于" + TruckPolicy.getInstance().getLimitHeight() + "米，可能无法上高速行驶，请调整");
                line3.setVisibility(View.GONE);
                edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            }
            if (checkRange4(preInfo.weight, preInfo.currentWeight)) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                // Only this warning moves focus to the field. The axle-limit warning below only
                // recolors it.
                focusEditText(edit_input_vehicle_current_total_weight);
            }
        } else {
            if (checkRange4(preInfo.trainWeight, preInfo.trainCurrentWeight)) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                focusEditText(edit_input_vehicle_current_total_weight);
            }
        }

        if (btn_main_car.isSelected()) {
            // The warning below runs after the checkRange4 warning and overwrites its tip text
            // when both fire, so the axle-limit message is the one shown. This local axleNum hides
            // the field of the same name.
            int axleNum = getAxleNum(preInfo.axleNumber);
            boolean limitChange = TruckPolicy.getInstance().getLimitChange(axleNum);
            int l = TruckPolicy.getInstance().getLimit(axleNum);
            // -1 means no weight limit for this axle count
            if (l != -1 && !TextUtils.isEmpty(preInfo.currentWeight)) {
                // BigDecimal compares the decimal string exactly against the whole-ton limit. A
                // result of 1 means strictly greater, so with a limit of 49, "49" shows no warning
                // and "49.5" does. A non-numeric string throws NumberFormatException.
                BigDecimal bd = new BigDecimal(preInfo.currentWeight);
                BigDecimal bd2 = new BigDecimal(l);
                if (bd.compareTo(bd2) == 1) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    if (limitChange) {
                        current_total_weight_tip.setText("由于政策调整，" + axleNum + "轴货车车货总限重改为" + l + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(axleNum + "轴货车限重为" + l + "吨，请调整");
                    }
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                }
            }
        } else {
            int axleNum = getAxleNum(preInfo.trainAxleNumber);
            boolean limitChange = TruckPolicy.getInstance().getLimitChange(axleNum);
            int l = TruckPolicy.getInstance().getLimit(axleNum);
            if (l != -1 && !TextUtils.isEmpty(preInfo.trainCurrentWeight)) {
                BigDecimal bd = new BigDecimal(preInfo.trainCurrentWeight);
                BigDecimal bd2 = new BigDecimal(l);
                if (bd.compareTo(bd2) == 1) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    if (limitChange) {
                        current_total_weight_tip.setText("由于政策调整，" + axleNum + "轴货车车货总限重改为" + l + "吨，请调整");
                    } else {
                        current_total_weight_tip.setText(axleNum + "轴货车限重为" + l + "吨，请调整");
                    }
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                }
            }
        }
    }

    /**
     * Shows the brand/model text in place of the tip and copies it, with its image and icon, into
     * information. A null info only swaps visibility and leaves information unchanged. information
     * must be non-null when info is not.
     */
    public void updateBrandModel(Information info) {
        txt_tip_brand_model.setVisibility(View.GONE);
        txt_select_veh_brand_model.setVisibility(View.VISIBLE);
        if (info != null) {
            String brandModel = info.brandModelTxt;
            txt_select_veh_brand_model.setText(brandModel);
            information.brandModelTxt = txt_select_veh_brand_model.getText().toString();
            information.brandModelImg = info.brandModelImg;
            information.icon = info.icon;
        }
    }

    /**
     * Same pattern for the tyre: a null info only swaps visibility. Otherwise the shown text is
     * copied into information.commonTyre.
     */
    public void updateTyre(Information info) {
        txt_tip_tyre.setVisibility(View.GONE);
        txt_select_veh_tyre.setVisibility(View.VISIBLE);
        if (info != null) {
            String commonTire = info.commonTyre;
            txt_select_veh_tyre.setText(commonTire);
            information.commonTyre = txt_select_veh_tyre.getText().toString();
        }
    }

    /**
     * Same pattern for oil: a null info only swaps visibility. Otherwise the shown text is copied
     * into information.commonOil.
     */
    public void updateOil(Information info) {
        txt_tip_oil.setVisibility(View.GONE);
        txt_select_veh_oil.setVisibility(View.VISIBLE);
        if (info != null) {
            String commonOil = info.commonOil;
            txt_select_veh_oil.setText(commonOil);
            information.commonOil = txt_select_veh_oil.getText().toString();
        }
    }

}
