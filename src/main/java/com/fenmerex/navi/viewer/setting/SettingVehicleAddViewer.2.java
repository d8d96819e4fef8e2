package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleAxleNumberDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleCityDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleNationalStandardDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleOilDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehiclePlateColorDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTypeDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.VehicleTyreDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {

	private TextView txt_select_veh_city;
	private TextView txt_select_veh_type;
	private TextView txt_select_veh_axle_number;
	private TextView txt_select_veh_national;
	private TextView txt_select_veh_tyre;
	private TextView txt_select_veh_oil;
	private TextView txt_tip_tyre;
	private TextView txt_tip_oil;
	private TextView txt_select_plate_color;
	private TextView current_total_weight_tip;
	private ViewGroup lay_vehicle_current_total_weight_prompt;
	private ImageView line8;

	private VehicleCityDialogHelper vehicleCityDialog = new VehicleCityDialogHelper();
	private VehicleTypeDialogHelper vehicleTypeDialog = new VehicleTypeDialogHelper();
	private VehicleAxleNumberDialogHelper vehicleAxleNumberDialog = new VehicleAxleNumberDialogHelper();
	private VehicleNationalStandardDialogHelper vehicleNationalStandardDialog = new VehicleNationalStandardDialogHelper();
	private VehicleTyreDialogHelper vehicleTyreDialog = new VehicleTyreDialogHelper();
	private VehicleOilDialogHelper vehicleOilDialog = new VehicleOilDialogHelper();
	private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();
	private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper = new VehiclePlateColorDialogHelper();
	private TextView txt_select_energy;
	/**
	 * Both cities stay empty strings until a city is picked for that vehicle kind.
	 */
	private String truckCity="";
	private String carCity="";

	private int axleNum = 0;// 轴数
	private int limitWeight = 0;// 限重
	/**
	 * 是否为新能源
	 */
	private boolean isNewEnergy = false;
	private Context context;
	private EditText edit_input_vehicle_current_total_weight;
	private ImageView img_required_12;
	public Information information;

	/**
	 * The page data must be a TruckPageData, or this cast throws ClassCastException.
	 */
	@Override
	public SettingVehicleAddPage.TruckPageData getPageData() {
		return (SettingVehicleAddPage.TruckPageData) super.getPageData();
	}



	/**
	 * Every listener dereferences context, information and the bound views. All of them must be
	 * set before any dialog can report a selection.
	 */
	private void initDialog(){
		vehicleCityDialog.setOnProvinceSelectListener(new VehicleCityDialogHelper.OnProvinceSelectListener() {
			@Override
			public void onProvinceSelect(String city) {
				vehicleCityDialog.dismissDialog();
				txt_select_veh_city.setText(city);
				txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// Cities are kept apart per vehicle kind: type 0 fills truckCity, every other type
				// fills carCity. information.city is overwritten in both cases.
				if(information.vechileType==0) {
					truckCity=city;
				}else {
					carCity=city;
				}
				information.city = city;
			}
		});

		vehicleTypeDialog.setOnTypeSelectListener(new VehicleTypeDialogHelper.OnTypeSelectListener() {
			@Override
			public void onTypeSelect(String typeWeight) {
				vehicleTypeDialog.dismissDialog();
				txt_select_veh_type.setText(typeWeight);
				txt_select_veh_type.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_212121));
				information.typeWeight = typeWeight;
			}
		});
		vehicleAxleNumberDialog.setOnAxleNumberSelectListener(new VehicleAxleNumberDialogHelper.OnAxleNumberSelectListener() {
			@Override
			public void OnAxleNumberSelect(String axleNumber) {
				// 选择轴数之后可能会导致限重的变化
				txt_select_veh_axle_number.setText(axleNumber);
				txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// The axle count goes to axleNumber only when vehicleStatus matches the main-car
				// string, otherwise to trainAxleNumber. A null vehicleStatus throws here.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
					information.axleNumber = axleNumber;
				}else {
					information.trainAxleNumber = axleNumber;
				}

				// The current weight text is rechecked on every axle change, because a new axle
				// count can change the limit.
				if (judgeCurrentAndLimitWeight(edit_input_vehicle_current_total_weight.getText().toString())) {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					// The tip is built from the fields axleNum and limitWeight, not from the
					// axleNumber just chosen. Those fields must already hold this selection's
					// values when the over-limit branch runs.
					current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
					line8.setVisibility(View.VISIBLE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}
				// The hint is refreshed after the over-limit check, using the axle text just
				// selected.
				initEditCurrentTextHint(axleNumber);
			}
		});
		vehicleNationalStandardDialog.setOnNationalStandardSelectListener(new VehicleNationalStandardDialogHelper.OnNationalStandardSelectListener() {
			@Override
			public void OnNationalStandardSelect(String nationalStandard) {
				txt_select_veh_national.setText(nationalStandard);
				txt_select_veh_national.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				information.nationalStandard = nationalStandard;
			}
		});
		vehicleTyreDialog.setOnTyreSelectListener(new VehicleTyreDialogHelper.OnTyreSelectListener() {
			@Override
			public void onTyreSelect(String commonTyre) {
				// The placeholder tip and the selected value share a slot, so the tip is hidden
				// before the value is shown.
				txt_tip_tyre.setVisibility(View.GONE);
				txt_select_veh_tyre.setVisibility(View.VISIBLE);
				txt_select_veh_tyre.setText(commonTyre);
				txt_select_veh_tyre.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				information.commonTyre = commonTyre;
			}
		});
		vehicleOilDialog.setOnOilSelectListener(new VehicleOilDialogHelper.OnOilSelectListener() {
			@Override
			public void onOilSelect(String commonOil) {
				txt_tip_oil.setVisibility(View.GONE);
				txt_select_veh_oil.setVisibility(View.VISIBLE);
				txt_select_veh_oil.setText(commonOil);
				txt_select_veh_oil.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				information.commonOil = commonOil;
			}
		});

		vehicleEnergyTypeDialogHelper.setOnTypeSelectListener(new VehicleEnergyTypeDialogHelper.OnTypeSelectListener() {
			@Override
			public void onTypeSelect(String s) {
				vehicleEnergyTypeDialogHelper.dismissDialog();
				// The energy-type and plate-colour dialogs both write isNewEnergy and the required
				// marker, so whichever was picked last wins. A plain plate colour chosen after a
				// new-energy type clears the flag again, and the reverse also holds.
				if (s.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type3)) ||
						s.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_energy_type4))) {
					isNewEnergy = true;
					img_required_12.setVisibility(View.GONE);
				} else {
					isNewEnergy = false;
					img_required_12.setVisibility(View.VISIBLE);
				}
				txt_select_energy.setText(s);
				txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// The label shows the dialog's text, but information keeps only the converted
				// energy value.
				information.energy = Information.convert2TruckEnergyType(s);
			}
		});
		vehiclePlateColorDialogHelper.setOnTypeSelectListener(new VehiclePlateColorDialogHelper.OnTypeSelectListener() {
			@Override
			public void onTypeSelect(String s) {
				vehiclePlateColorDialogHelper.dismissDialog();
				txt_select_plate_color.setText(s);
				txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// As with energy, the stored plate colour is the converted value, not the
				// displayed string.
				information.plateColor = Information.convert2TruckPlateColor(s);
				if (s.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_color_type3))) {
					isNewEnergy = true;
					img_required_12.setVisibility(View.GONE);
				} else {
					isNewEnergy = false;
					img_required_12.setVisibility(View.VISIBLE);
				}
			}
		});

		// exitAppOrNaviDialog stays null until initDialog has run.
		exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);
	}
	private ExitAppOrNaviDialogHelper exitAppOrNaviDialog;



}
