package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.SettingVehicleExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleAxleNumberDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleCityDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleNationalStandardDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleOilDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehiclePlateColorDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTyreDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.widget.CustomDialog;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {

    /**
     * 主车
     */
    private ViewGroup lay_select_main_car;
    /**
     * 挂车
     */
    private ViewGroup lay_select_train_car;

    private Context context;

    private Button btn_passenger_car_options, btn_truck_options;

    public Information information;

    private TruckListController truckListController = TruckListController.getInstance();

    private EditText edit_input_number;
    private TextView txt_select_veh_city, txt_select_veh_type, txt_select_energy, txt_select_plate_color, txt_select_veh_axle_number, txt_select_veh_national, txt_select_veh_tyre, txt_select_veh_oil;
    private EditText edit_input_vehicle_length, edit_input_vehicle_width, edit_input_vehicle_height, edit_input_vehicle_empty_weight, edit_input_vehicle_load_weight, edit_input_vehicle_total_weight, edit_input_vehicle_current_total_weight, edit_input_vehicle_axle_weight;

    private VehicleCityDialogHelper vehicleCityDialog = new VehicleCityDialogHelper();
    private VehicleTypeDialogHelper vehicleTypeDialog = new VehicleTypeDialogHelper();
    private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();
    private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper = new VehiclePlateColorDialogHelper();
    private VehicleAxleNumberDialogHelper vehicleAxleNumberDialog = new VehicleAxleNumberDialogHelper();
    private VehicleNationalStandardDialogHelper vehicleNationalStandardDialog = new VehicleNationalStandardDialogHelper();
    private VehicleTyreDialogHelper vehicleTyreDialog = new VehicleTyreDialogHelper();
    private VehicleOilDialogHelper vehicleOilDialog = new VehicleOilDialogHelper();

    /**
     * 车辆在列表中的位置
     */
    private int position;

    private String truckCity = "";
    private String truckLicence = "";
    private String carCity = "";
    private String carLicence = "";

    private int axleNum = 0;
    private int limitWeight = 0;

    private TextView txt_main_car, txt_train_car, current_total_weight_tip;
    /**
     * 货车参数详情与当前总重提示
     */
    private ViewGroup lay_truck_parameters_details, lay_vehicle_current_total_weight_prompt;
    /**
     * vehicle_delete
     */
    private CustomDialog vehicleDeleteDialog;
    private CustomDialog confirmDialog;
    private ImageView line8;

    private void updateTextEnergy() {
        // Either of these two energy types resets the field to the grey "set energy type"
        // placeholder.
        if (txt_select_energy.getText().toString().equals(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_energy_type1)) || txt_select_energy.getText().toString().equals(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_energy_type2))) {
            txt_select_energy.setText(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_set_energy_type));
            txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        }
    }

    private void showCurrentTips(boolean exceedEmpty, boolean exceedAxleWeight, boolean exceedLimitWeight) {
        // Only one tip is shown, in priority order: the axle-count weight limit, then axle weight,
        // then the empty-weight check. For example, axleNum 6 and limitWeight 49 give
        // "6轴货车限重为49吨，请调整". axleNum and limitWeight are read at call time.
        if (exceedLimitWeight) {//超过限重
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
            // line8 is hidden whenever the prompt is visible and shown again when it is gone.
            line8.setVisibility(View.GONE);
            edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
        } else {
            if (exceedAxleWeight) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
            } else {
                if (exceedEmpty) {
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                    current_total_weight_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
                    line8.setVisibility(View.GONE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
                } else {
                    //恢复正常
                    lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
                    line8.setVisibility(View.VISIBLE);
                    edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
                }

            }
        }
    }

    /**
     * 规范小数输入
     */
    private void checkDot(CharSequence str, EditText myEdit) {
        //小数点后超过两位时截断
        if (str.toString().contains(".")) {
            int posDot = str.toString().indexOf(".");
            // Keeps at most two digits after the dot. For "12.345" the dot is at 2 and 6 - 1 - 2 =
            // 3 > 2, so the text is cut to "12.34" and the cursor moves to the end.
            if (str.length() - 1 - posDot > 2) {
                str = str.toString().subSequence(0, posDot + 3);
                myEdit.setText(str);
                myEdit.setSelection(str.length());
            }
        }
        //如果第一位是小数点,自动增加0
        if (str.toString().trim().substring(0).equals(".")) {
            str = "0" + str;
            myEdit.setText(str);
            myEdit.setSelection(2);
        }
        //如果第一位是0且后面不是小数点,去掉开头的0
        if (str.toString().startsWith("0") && str.toString().trim().length() > 1) {
            if (!str.toString().substring(1, 2).equals(".")) {
                myEdit.setText(str.subSequence(1, myEdit.length()));
                myEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {//返回
            // Leaving is not immediate when canBackEnvironment() is false. The confirm dialog is
            // shown instead.
            if (!canBackEnvironment()) {
                initConfirmDialog();
                confirmDialog.show();
            } else {
                // When the page was opened for CheckTruckInformationTask, it is marked as skipped
                // before going back. The task is then completed and the tag cleared, so a later
                // back takes the plain branch and the task is not completed again.
                if ("CheckTruckInformationTask".equals(getPageData().getPageTag())) {
                    getPage().setSkip(true);
                    PageManager.back();
                    TaskManager.getInstance().getTask(CheckTruckInformationTask.class).complate();
                    getPageData().setPageTag("");
                } else {
                    PageManager.back();
                }

            }
            return;
        }

        if (view.getId() == R.id.btn_truck_options) {//货车点击
            btn_passenger_car_options.setSelected(false);//客车不选择
            btn_truck_options.setSelected(true);
            // vechileType 0 is a truck and 1 is a passenger car. The delete dialog relies on the
            // same 0/1 to pick the list.
            information.vechileType = 0;
            /**
             * 用户input_number相关信息默认值
             */
            if (!TextUtils.isEmpty(truckCity)) {
                txt_select_veh_city.setText(truckCity);//城市名
                txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            } else {
                txt_select_veh_city.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_choose_province));//城市名
                txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
            }
            if (!TextUtils.isEmpty(truckLicence)) {
                edit_input_number.setText(truckLicence);//车牌号
            } else {
                edit_input_number.setText("");//车牌号
            }
            // Only trucks show the parameter details section. The passenger branch hides it.
            lay_truck_parameters_details.setVisibility(View.VISIBLE);
            /**
             * 焦点input_number
             */
            focusEditText(edit_input_number);
            /**
              * 隐藏键盘
             */
            GlobalUtil.hideKeyboard();
            return;
        } else if (view.getId() == R.id.btn_passenger_car_options) {//客车点击
            btn_passenger_car_options.setSelected(true);
            btn_truck_options.setSelected(false);//默认不选择货车
            information.vechileType = 1;
            /**
             * 用户input_number相关信息默认值
             */
            if (!TextUtils.isEmpty(carCity)) {
                txt_select_veh_city.setText(carCity);//城市名
                txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            } else {
                txt_select_veh_city.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_choose_province));//城市名
                txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
            }
            if (!TextUtils.isEmpty(carLicence)) {
                edit_input_number.setText(carLicence);//车牌号
            } else {
                edit_input_number.setText("");//车牌号
            }
            lay_truck_parameters_details.setVisibility(View.GONE);

            /**
             * 焦点input_number
             */
            focusEditText(edit_input_number);
            /**
              * 隐藏键盘
             */
            GlobalUtil.hideKeyboard();
            return;
        } else if (view.getId() == R.id.btn_vehicle_delete) {//删除车辆
            // The dialog is built once on first use. Its message is chosen from the list size at
            // that moment.
            if (vehicleDeleteDialog == null) {
                initVehicleDeleteDialog();
            }
            vehicleDeleteDialog.show();
        } else if (view.getId() == R.id.btn_licence_plate) {
            vehicleCityDialog.setSelectButton(txt_select_veh_city.getText().toString());
            vehicleCityDialog.showDialog();
            return;
        } else if (view.getId() == R.id.lay_veh_set_brand_model) {//品牌型号
            // Request code 3 identifies the brand/model result when that page returns.
            PageManager.goForResult(new SettingVehicleBrandModelsPage(), 3);
            return;
        } else if (view.getId() == R.id.lay_select_veh_type || view.getId() == R.id.txt_select_veh_type || view.getId() == R.id.btn_select_veh_type) {//车辆类型
            vehicleTypeDialog.setSelectButton(txt_select_veh_type.getText().toString());
            vehicleTypeDialog.showDialog();
            return;
        } else if (view.getId() == R.id.lay_status_main_car || view.getId() == R.id.btn_main_car) {//主车点击
            selectMainOrTrain(0);
            starIsShow();
            refreshMainEditValue();
            return;
        } else if (view.getId() == R.id.lay_status_train_car || view.getId() == R.id.btn_train_car) {//拖车点击
            selectMainOrTrain(1);
            starIsShow();
            refreshTrainEditValue();
            return;
        } else if (view.getId() == R.id.lay_select_main_car) {//选择主车
            selectMainTap();
        } else if (view.getId() == R.id.lay_select_train_car) {//选择挂车
            selectTrainTap();
        } else if (view.getId() == R.id.btn_veh_axle_number) {//轴数
            vehicleAxleNumberDialog.setSelectButton(txt_select_veh_axle_number.getText().toString());
            vehicleAxleNumberDialog.showDialog();
        } else if (view.getId() == R.id.btn_vehicle_national) {//国家标准
            vehicleNationalStandardDialog.setSelectButton(txt_select_veh_national.getText().toString());
            vehicleNationalStandardDialog.showDialog();
        } else if (view.getId() == R.id.btn_vehicle_tyre) {//轮胎花型
            vehicleTyreDialog.setSelectButton(txt_select_veh_tyre.getText().toString());
            vehicleTyreDialog.showDialog();
        } else if (view.getId() == R.id.btn_vehicle_oil) {//燃油
            vehicleOilDialog.setSelectButton(txt_select_veh_oil.getText().toString());
            vehicleOilDialog.showDialog();
        } else if (view.getId() == R.id.width_vehicle_detailed_regulations || view.getId() == R.id.height_vehicle_detailed_regulations) {//参数规定
            PageManager.go(new SettingVehicleParameterRegulationPage());
        } else if (view.getId() == R.id.btn_truck_save) {
            saveVehicleInformation();
            return;
        } else if (view.getId() == R.id.btn_total_weight_example) {
            // The index selects which example is shown: 1 for total weight, 2 for axle number, 3
            // for load weight.
            onClickExampleButton(1);
            return;
        } else if (view.getId() == R.id.btn_axle_number_example) {
            onClickExampleButton(2);
            return;
        } else if (view.getId() == R.id.btn_load_weight_example) {
            onClickExampleButton(3);
            return;
        } else if (view.getId() == R.id.btn_veh_energy) {//能源类型
            vehicleEnergyTypeDialogHelper.setSelectButton(txt_select_energy.getText().toString());
            vehicleEnergyTypeDialogHelper.showDialog();
        } else if (view.getId() == R.id.btn_veh_plate_color) {//车牌颜色
            vehiclePlateColorDialogHelper.setSelectButton(txt_select_plate_color.getText().toString());
            vehiclePlateColorDialogHelper.showDialog();
        }
    }

    private void onClickExampleButton(int index) {
        new SettingVehicleExampleDialog(index).show();
    }

    /**
     * 初始化删除车辆对话框
     */
    private void initVehicleDeleteDialog() {
        vehicleDeleteDialog = new CustomDialog(GlobalUtil.getMainActivity());
        // A single remaining vehicle gets the "last vehicle" wording.
        if (truckListController.getTotalList().size() == 1) {
            vehicleDeleteDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_vehicle_last_delete));
        } else {
            vehicleDeleteDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_vehicle_current_delete));
        }
        vehicleDeleteDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        vehicleDeleteDialog.setTitle("");
        vehicleDeleteDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                vehicleDeleteDialog.dismiss();
            }
        });
        vehicleDeleteDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        vehicleDeleteDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * 删除返回
                 */
                position = getPageData().getPosition();
                if (getPageData().getInformation().vechileType == 0) {
                    truckListController.removePosition(0, position);
                } else {
                    truckListController.removePosition(1, position);
                }
                // The vehicle info change is announced before leaving the page.
                TruckInformationSettingController.getInstance().changeVehicleInfo();
                PageManager.back();
            }
        });
    }

    private void selectTrainTap() {
        lay_select_main_car.setSelected(false);
        lay_select_train_car.setSelected(true);
        // The stored status is the label text of the chosen option, so it follows whatever
        // txt_train_car or txt_main_car displays.
        information.vehicleStatus = txt_train_car.getText().toString();
        starIsShow();
        refreshTrainEditValue();
    }

    private void selectMainTap() {
        lay_select_main_car.setSelected(true);
        lay_select_train_car.setSelected(false);
        information.vehicleStatus = txt_main_car.getText().toString();
        starIsShow();
        refreshMainEditValue();
    }

    /**
     * 更新拖车页面显示
     */
    private void refreshTrainEditValue() {
        // A negative value or the exact text "0" is cleared so the field shows its empty hint.
        // Only "0" itself counts as zero here; "0.0" is kept. Length, width, height and current
        // weight are parsed with Double.valueOf.
        if (information.trainLength != null && information.trainLength.length() > 0 && (Double.valueOf(information.trainLength) < 0 || information.trainLength.equals("0"))) {
            information.trainLength = "";
        }
        edit_input_vehicle_length.setText(information.trainLength);
        if (information.trainWidth != null && information.trainWidth.length() > 0 && (Double.valueOf(information.trainWidth) < 0 || information.trainWidth.equals("0"))) {
            information.trainWidth = "";
        }
        edit_input_vehicle_width.setText(information.trainWidth);
        if (information.trainHeight != null && information.trainHeight.length() > 0 && (Double.valueOf(information.trainHeight) < 0 || information.trainHeight.equals("0"))) {
            information.trainHeight = "";
        }
        edit_input_vehicle_height.setText(information.trainHeight);
        // Empty, load, total and axle weight are parsed with Integer.valueOf, so these fields must
        // hold whole-number text. A value such as "1.5" throws NumberFormatException.
        if (information.trainEmptyWeight != null && information.trainEmptyWeight.length() > 0 && (Integer.valueOf(information.trainEmptyWeight) < 0 || information.trainEmptyWeight.equals("0"))) {
            information.trainEmptyWeight = "";
        }
        edit_input_vehicle_empty_weight.setText(information.trainEmptyWeight);
        if (information.trainLoadWeight != null && information.trainLoadWeight.length() > 0 && (Integer.valueOf(information.trainLoadWeight) < 0 || information.trainLoadWeight.equals("0"))) {
            information.trainLoadWeight = "";
        }
        edit_input_vehicle_load_weight.setText(information.trainLoadWeight);
        if (information.trainWeight != null && information.trainWeight.length() > 0 && (Integer.valueOf(information.trainWeight) < 0 || information.trainWeight.equals("0"))) {
            information.trainWeight = "";
        }
        edit_input_vehicle_total_weight.setText(information.trainWeight);
        if (information.trainCurrentWeight != null && information.trainCurrentWeight.length() > 0 && (Double.valueOf(information.trainCurrentWeight) < 0 || information.trainCurrentWeight.equals("0"))) {
            information.trainCurrentWeight = "";
        }
        edit_input_vehicle_current_total_weight.setText(information.trainCurrentWeight);
        // A null axle number shows the grey placeholder. Any other value, even an empty one, is
        // shown in blue as a chosen value.
        if (information.trainAxleNumber == null) {
            txt_select_veh_axle_number.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit));
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        } else {
            txt_select_veh_axle_number.setText(information.trainAxleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        if (information.trainAxleWeight != null && information.trainAxleWeight.length() > 0 && (Integer.valueOf(information.trainAxleWeight) < 0 || information.trainAxleWeight.equals("0"))) {
            information.trainAxleWeight = "";
        }
        edit_input_vehicle_axle_weight.setText(information.trainAxleWeight);
        /**
         * 将焦点移到车长
         */
        focusEditText(edit_input_vehicle_length);
        /**
          * 隐藏键盘
         */
        GlobalUtil.hideKeyboard();
    }
}
