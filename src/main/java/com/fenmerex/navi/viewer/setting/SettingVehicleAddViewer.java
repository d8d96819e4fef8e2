/*
 * Drives the add-or-edit vehicle form. It fills the form from the page's Information object, or
 * from a new one. Text watchers and picker callbacks keep that object in step with every field,
 * show per-field warnings and, on save, validate the record before passing it to
 * TruckListController. Setup runs appear() → bindViews() → obtainPageData() → initInput() →
 * initDialog(), so the watchers are installed only after the prefill, and truckParamterEdit()
 * recomputes its own warnings. Most truck values exist twice in Information, a main-car set and a
 * train-prefixed set, chosen by comparing information.vehicleStatus with the main-car label, so
 * the status must be set before fields are refreshed. Back and save compare information with the
 * preInfo clone to detect unsaved changes and duplicates.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.commondata.HmiCommondata;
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
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.ViewUtil;
import com.ellaza.android.widget.CustomDialog;
import java.util.List;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import android.content.DialogInterface;
import android.text.TextUtils;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.widget.dialog.SettingVehicleExampleDialog;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.fenmerex.navi.util.ProductChecker;
import java.math.BigDecimal;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.ellaza.android.util.ToastUtil;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.fenmerex.navi.utils.FDUtils;

public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener{
	/**
	 * Assigned in appear() from GlobalUtil.getContext() and used for every string, color and
	 * resource lookup in the watchers, the dialog callbacks and the validation messages. Those
	 * callbacks are registered in the same appear() pass after this assignment, so they see a
	 * non-null context once the form is live.
	 */
	private Context context;
	private ViewGroup   btn_back;                        //返回
	private ViewGroup   btn_licence_plate;
	private TextView    txt_select_veh_city;             // 车牌选择城市
	private EditText    edit_input_number;			     //车牌信息
	private Button      btn_truck_save;                  // 保存	
	private ViewGroup	lay_select_veh_type;			//车辆类型
	private TextView	txt_select_veh_type;			  //车辆类型
	private Button      btn_select_veh_type;
	private ViewGroup lay_status_main_car;
	private Button btn_main_car;
	private ViewGroup lay_status_train_car;
	private Button btn_train_car;
	private ViewGroup	lay_select_main_car;			 //主车
	private	ViewGroup	lay_select_train_car;			//挂车	
	private EditText edit_input_vehicle_length;
	private EditText edit_input_vehicle_width;
	private EditText edit_input_vehicle_height;
	private EditText edit_input_vehicle_total_weight;
	private EditText edit_input_vehicle_empty_weight;
	private EditText edit_input_vehicle_load_weight;
	private	ViewGroup	lay_vehicle_length_prompt;
	private	ViewGroup	lay_vehicle_width_prompt;
	private	ViewGroup	lay_vehicle_height_prompt;
	private	ViewGroup	lay_vehicle_total_weight_prompt;
	private	ViewGroup	lay_vehicle_empty_weight_prompt;
	private	ViewGroup	lay_vehicle_load_weight_prompt;
	private	ViewGroup	lay_veh_set_brand_model;
	private TextView  txt_select_veh_brand_model;
	private ViewGroup btn_veh_axle_number;
	private TextView  txt_select_veh_axle_number;
	private ViewGroup btn_vehicle_national;
	private TextView  txt_select_veh_national;
	private ViewGroup btn_vehicle_tyre;
	private ViewGroup btn_vehicle_oil;
	private TextView width_vehicle_detailed_regulations;
	private TextView height_vehicle_detailed_regulations;
	private ImageView line1;
	private ImageView line2;
	private ImageView line3;
	private ImageView line4;
	private ImageView line5;
	private ImageView line6;
	private ImageView line9;
	private TextView unit_meter1;
	private TextView unit_meter2;
	private TextView unit_meter3;
	private TextView unit_ton4;
	private TextView unit_ton5;
	private TextView unit_ton6;
	private TextView unit_ton7;
	private TextView unit_ton8;
	private TextView unit_l;
	private EditText edit_input_vehicle_oil_consumption;
	private TextView txt_select_veh_tyre;
	private TextView txt_select_veh_oil;
	private TextView  txt_main_car;
	private TextView  txt_train_car;
	private TextView txt_tip_tyre;
	private TextView txt_tip_oil;
	private TextView txt_tip_brand_model;
	private TextView length_tip;
	private TextView width_tip;
	private TextView height_tip;
	private TextView total_weight_tip;
	private TextView empty_weight_tip;
	private TextView load_weight_tip;
	private EditText edit_input_vehicle_axle_weight;
	private ImageView line7;
	private	ViewGroup	lay_vehicle_axle_weight_prompt;
	private EditText edit_input_vehicle_current_total_weight;
	private	ViewGroup	lay_vehicle_current_total_weight_prompt;
	private TextView current_total_weight_tip;
	private	ViewGroup	lay_vehicle_current_total_weight_prompt2;
	private TextView current_total_weight_tip2;
	private ImageView line8;
	private TextView alex_weight_tip;
	private TextView btn_vehicle_delete;
	
	private ImageView img_required_1;
	private ImageView img_required_2;
	private ImageView img_required_3;
	private ImageView img_required_4;
	private ImageView img_required_5;
	private ImageView img_required_6;
	private ImageView img_required_7;
	private ImageView img_required_8;
	private ImageView img_required_9;
	private ImageView img_required_12;
	
	
	private ViewGroup	lay_edit_title;
	private ViewGroup	lay_add_title;
	private Button	btn_truck_options;
	private Button	btn_passenger_car_options;
	private ViewGroup lay_truck_parameters_details;
	private Button  btn_total_weight_example;
	private Button  btn_axle_number_example;
	private Button  btn_load_weight_example;
	private ViewGroup btn_veh_energy;
	private TextView txt_select_energy;
	private ViewGroup btn_veh_plate_color;
	private TextView txt_select_plate_color;
	/**卡友管理器*/
	private TruckListController  truckListController = TruckListController.getInstance();
	/**
	 * Created on first need by initConfirmDialog() and then reused, so the back button and the
	 * system back press share one instance and its listeners are attached only once.
	 */
	private CustomDialog confirmDialog;
	/**
	 * Its province callback, wired in initDialog(), writes the chosen city to information.city. It
	 * also writes it to truckCity or carCity, depending on information.vechileType at the moment
	 * of the pick, which lets the tab switch in onClick() restore a city for each vehicle type.
	 */
	private VehicleCityDialogHelper     vehicleCityDialog    = new VehicleCityDialogHelper();
	private TextView oil_tip;
	private ViewGroup lay_vehicle_oil_prompt;
	public static final String   FROM_PAGE_TAG = "FROM_TRUCK_TAG";
	/**卡友返回数据的key*/
	public static final String 	 RESULT_FOR_TRUCK = "TRUCK_EDIT_INFO";
	

	/**
	 * Clone of the incoming Information, taken in obtainPageData() before any view is filled; null
	 * means add mode. canBackEnvironment() compares information against it to detect unsaved
	 * changes, and saveVehicleInformation() uses it so that an edited vehicle is not rejected as a
	 * duplicate of itself.
	 */
	public Information preInfo =null;
	
	/**车辆类型dialog**/
	private VehicleTypeDialogHelper 	vehicleTypeDialog = new VehicleTypeDialogHelper();
	
	/**
	 * Helper for the energy-type picker. Its new-energy mode is switched by the plate-length rule,
	 * more than 6 characters, in the licence watcher and in truckParamterEdit(). Its selection
	 * callback in initDialog() sets information.energy and isNewEnergy.
	 */
	private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();
	
	/**
	 * Helper for the plate-color picker. Its callback stores the color code through
	 * Information.convert2TruckPlateColor() and sets isNewEnergy only for the entry matching
	 * fdnavi_fd_vehicle_color_type3.
	 */
	private VehiclePlateColorDialogHelper vehiclePlateColorDialogHelper = new VehiclePlateColorDialogHelper();
	/**车轴数dialog**/
	private VehicleAxleNumberDialogHelper 	vehicleAxleNumberDialog = new VehicleAxleNumberDialogHelper();
	/**车辆国标dialog**/
	private VehicleNationalStandardDialogHelper  	vehicleNationalStandardDialog = new VehicleNationalStandardDialogHelper();
	/**车辆轮胎dialog**/
	private VehicleTyreDialogHelper 	vehicleTyreDialog = new VehicleTyreDialogHelper();
	/**车辆油dialog**/
	private VehicleOilDialogHelper 	vehicleOilDialog = new VehicleOilDialogHelper();
	/**车辆删除dialog**/
	private CustomDialog vehicleDeleteDialog;
	/**退出或开始导航dialog**/
	private ExitAppOrNaviDialogHelper   exitAppOrNaviDialog;
	/**车辆信息带过来**/
	public	Information	information;
	/** 车辆信息位置 */
	private int position;
	/**
	 * Set by the load-weight watcher on each change to whether that field has focus at that
	 * moment. The watcher rewrites the total as empty plus load only when this is true, so a
	 * setText on the load field while focus is elsewhere leaves the total alone.
	 */
	private	boolean isFirst = true;
	
	/**
	 * Counterpart of isFirst for the empty-weight field: sampled from hasFocus() on each change,
	 * and it gates the same auto-sum of the total from that side.
	 */
	private boolean isEmptyFirst = true;
	/** 卡友信息集合 */
	private List<Information> persistenceList;
	/**车辆城市**/
	private String truckCity = "";
	/**车辆车牌**/
	private String truckLicence = "";
	/**
	 * Per-tab caches for the passenger tab, paired with truckCity and truckLicence, so switching
	 * between the truck and passenger tabs in onClick() restores each tab's last city and plate.
	 * The city callback and the licence watcher write to whichever pair matches
	 * information.vechileType.
	 */
	private String carCity = "";
	private String carLicence = "";
	/**车轴数信息**/
	private int axleNum = 0;
	/**额定载重量**/
	private int limitWeight = 0;
	//点击车辆品牌型号的返回按钮标志
	private static final int CLICK_SELECT_BRAND_MODEL=3;
	
	/**
	 * Flag that lets save skip the national-standard requirement and that tracks the visibility of
	 * img_required_12. Three writers overwrite it and the last one wins: the licence watcher
	 * (plate longer than 6 characters), the energy-type callback and the plate-color callback.
	 */
	private boolean isNewEnergy = false;




	/**车辆额定载重量上限**/
	private static final int MAX_WEIGHT =99;
	/**车辆长上限**/
	private static final int MAX_LENGTH =25;
	/**车辆宽上限**/
	private static final int MAX_WIDTH =5;
	/**车辆高上限**/
	private static final int MAX_HEIGHT =10;
	/**油耗上限**/
	private static final int  MAX_OIL=150;
	/**
	 * With landscape support, the same layout resource is registered as both the normal and the
	 * landscape content view and layoutCount is 2. Otherwise only the single layout is registered,
	 * with a count of 1.
	 */
	@Override
	protected void setMyViewerParam() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value= R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value= R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			myViewerParam.layoutCount = 1;
		}
	}
	
	/**
	 * Setup runs only when isViewChange() reports true. The order matters: views must be bound
	 * before obtainPageData() writes into them, and obtainPageData() must come before initInput().
	 * That way, prefilling does not fire the text watchers, which would write field text back into
	 * information and toggle warnings while loading. initDialog() registers callbacks that read
	 * information, which is set by then.
	 */
	@Override
	public void appear() {
		if(isViewChange()){
			context = GlobalUtil.getContext();
			bindViews();
			obtainPageData();
			ViewUtil.setToUpperCase(edit_input_number);
			initInput();
			initDialog();
			
		}
		
	}
	
	/**
	 * Looks up every widget in the content view by id, then registers this viewer as the click
	 * listener on the tappable ones; onClick() dispatches on the view id. The edit texts get no
	 * click listener here; their behaviour comes from initInput().
	 */
	private void bindViews(){
	
		View view = getContentView();
		btn_back = (ViewGroup)view.findViewById(R.id.btn_back);            //返回
		btn_licence_plate = (ViewGroup)view.findViewById(R.id.btn_licence_plate);
		txt_select_veh_city = (TextView)view.findViewById(R.id.txt_select_veh_city);                 // 车牌选择城市
		edit_input_number = (EditText)view.findViewById(R.id.edit_input_number);					// 车牌信息
		btn_truck_save= (Button)view.findViewById(R.id.btn_truck_save);					// 保存	
		lay_select_veh_type=(ViewGroup)view.findViewById(R.id.lay_select_veh_type);          //车辆类型
		txt_select_veh_type=(TextView)view.findViewById(R.id.txt_select_veh_type);  //车辆类型
		btn_select_veh_type=(Button)view.findViewById(R.id.btn_select_veh_type);
		lay_status_main_car=(ViewGroup)view.findViewById(R.id.lay_status_main_car);  //主车状态
		btn_main_car= (Button)view.findViewById(R.id.btn_main_car);
		lay_status_train_car=(ViewGroup)view.findViewById(R.id.lay_status_train_car);  //拖车状态
		btn_train_car= (Button)view.findViewById(R.id.btn_train_car);
		
		lay_select_main_car=(ViewGroup)view.findViewById(R.id.lay_select_main_car);
		lay_select_train_car=(ViewGroup)view.findViewById(R.id.lay_select_train_car);

		edit_input_vehicle_length=(EditText)view.findViewById(R.id.edit_input_vehicle_length);
		edit_input_vehicle_width=(EditText)view.findViewById(R.id.edit_input_vehicle_width);
		edit_input_vehicle_height=(EditText)view.findViewById(R.id.edit_input_vehicle_height);
		edit_input_vehicle_total_weight=(EditText)view.findViewById(R.id.edit_input_vehicle_total_weight);
		edit_input_vehicle_empty_weight=(EditText)view.findViewById(R.id.edit_input_vehicle_empty_weight);
		edit_input_vehicle_load_weight=(EditText)view.findViewById(R.id.edit_input_vehicle_load_weight);
		edit_input_vehicle_oil_consumption = (EditText)view.findViewById(R.id.edit_input_vehicle_oil_consumption);
		lay_vehicle_length_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_length_prompt);
		lay_vehicle_width_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_width_prompt);
		lay_vehicle_height_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_height_prompt);
		lay_vehicle_total_weight_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_total_weight_prompt);
		lay_vehicle_empty_weight_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_empty_weight_prompt);
		lay_vehicle_load_weight_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_load_weight_prompt);
		lay_veh_set_brand_model=(ViewGroup)view.findViewById(R.id.lay_veh_set_brand_model);
		txt_select_veh_brand_model=(TextView)view.findViewById(R.id.txt_select_veh_brand_model);
		btn_veh_axle_number=(ViewGroup)view.findViewById(R.id.btn_veh_axle_number);
		txt_select_veh_axle_number=(TextView)view.findViewById(R.id.txt_select_veh_axle_number);
		btn_vehicle_national=(ViewGroup)view.findViewById(R.id.btn_vehicle_national);
		txt_select_veh_national=(TextView)view.findViewById(R.id.txt_select_veh_national);
		btn_vehicle_tyre=(ViewGroup)view.findViewById(R.id.btn_vehicle_tyre);
		btn_vehicle_oil=(ViewGroup)view.findViewById(R.id.btn_vehicle_oil);
		width_vehicle_detailed_regulations=(TextView)view.findViewById(R.id.width_vehicle_detailed_regulations);
		height_vehicle_detailed_regulations=(TextView)view.findViewById(R.id.height_vehicle_detailed_regulations);
		line1=(ImageView)view.findViewById(R.id.line1);
		line2=(ImageView)view.findViewById(R.id.line2);
		line3=(ImageView)view.findViewById(R.id.line3);
		line4=(ImageView)view.findViewById(R.id.line4);
		line5=(ImageView)view.findViewById(R.id.line5);
		line6=(ImageView)view.findViewById(R.id.line6);
		line9=(ImageView)view.findViewById(R.id.line9);
		
		unit_meter1=(TextView)view.findViewById(R.id.unit_meter1);
		unit_meter2=(TextView)view.findViewById(R.id.unit_meter2);
		unit_meter3=(TextView)view.findViewById(R.id.unit_meter3);
		unit_ton4=(TextView)view.findViewById(R.id.unit_ton4);
		unit_ton5=(TextView)view.findViewById(R.id.unit_ton5);
		unit_ton6=(TextView)view.findViewById(R.id.unit_ton6);
		unit_l=(TextView)view.findViewById(R.id.unit_l);
		
		txt_select_veh_tyre=(TextView)view.findViewById(R.id.txt_select_veh_tyre);
		txt_select_veh_oil=(TextView)view.findViewById(R.id.txt_select_veh_oil);
		txt_main_car = (TextView)view.findViewById(R.id.txt_main_car);
		txt_train_car=(TextView)view.findViewById(R.id.txt_train_car);
		
		txt_tip_tyre=(TextView)view.findViewById(R.id.txt_tip_tyre);
		txt_tip_oil=(TextView)view.findViewById(R.id.txt_tip_oil);
		txt_tip_brand_model=(TextView)view.findViewById(R.id.txt_tip_brand_model);
		length_tip=(TextView)view.findViewById(R.id.length_tip);
		width_tip=(TextView)view.findViewById(R.id.width_tip);
		height_tip=(TextView)view.findViewById(R.id.height_tip);
		total_weight_tip=(TextView)view.findViewById(R.id.total_weight_tip);
		empty_weight_tip=(TextView)view.findViewById(R.id.empty_weight_tip);
		load_weight_tip=(TextView)view.findViewById(R.id.load_weight_tip);
		
       	edit_input_vehicle_axle_weight=(EditText)view.findViewById(R.id.edit_input_vehicle_axle_weight);
		unit_ton7=(TextView)view.findViewById(R.id.unit_ton7);  //最大轴重
    	
		line7=(ImageView)view.findViewById(R.id.line7);
		lay_vehicle_axle_weight_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_axle_weight_prompt);
		
		edit_input_vehicle_current_total_weight=(EditText)view.findViewById(R.id.edit_input_vehicle_current_total_weight);
		unit_ton8=(TextView)view.findViewById(R.id.unit_ton8);  //车辆总质量
		lay_vehicle_current_total_weight_prompt=(ViewGroup)view.findViewById(R.id.lay_vehicle_current_total_weight_prompt);
		current_total_weight_tip=(TextView)view.findViewById(R.id.current_total_weight_tip);
		lay_vehicle_current_total_weight_prompt2=(ViewGroup)view.findViewById(R.id.lay_vehicle_current_total_weight_prompt2);
		current_total_weight_tip2=(TextView)view.findViewById(R.id.current_total_weight_tip2);
		line8=(ImageView)view.findViewById(R.id.line8);
		alex_weight_tip=(TextView)view.findViewById(R.id.alex_weight_tip);
		
		img_required_1 = (ImageView)view.findViewById(R.id.img_required_1);
		img_required_2 = (ImageView)view.findViewById(R.id.img_required_2);
		img_required_3 = (ImageView)view.findViewById(R.id.img_required_3);
		img_required_4 = (ImageView)view.findViewById(R.id.img_required_4);
		img_required_5 = (ImageView)view.findViewById(R.id.img_required_5);
		img_required_6 = (ImageView)view.findViewById(R.id.img_required_6);
		img_required_7 = (ImageView)view.findViewById(R.id.img_required_7);
		img_required_8 = (ImageView)view.findViewById(R.id.img_required_8);
		img_required_9 = (ImageView)view.findViewById(R.id.img_required_9);
		img_required_12 = (ImageView)view.findViewById(R.id.img_required_12);
		
		lay_edit_title = (ViewGroup)view.findViewById(R.id.lay_edit_title);
		
		btn_vehicle_delete = (TextView)view.findViewById(R.id.btn_vehicle_delete);
		
		lay_add_title = (ViewGroup)view.findViewById(R.id.lay_add_title);
		
		
		btn_truck_options=(Button)view.findViewById(R.id.btn_truck_options);
		
		btn_passenger_car_options=(Button)view.findViewById(R.id.btn_passenger_car_options);
		
		lay_truck_parameters_details=(ViewGroup)view.findViewById(R.id.lay_truck_parameters_details);
		
		btn_total_weight_example =(Button)view.findViewById(R.id.btn_total_weight_example);
		 btn_axle_number_example =(Button)view.findViewById(R.id.btn_axle_number_example); 
		 btn_load_weight_example =(Button)view.findViewById(R.id.btn_load_weight_example); 
		 
		 btn_veh_energy = (ViewGroup)view.findViewById(R.id.btn_veh_energy);
		 txt_select_energy = (TextView)view.findViewById(R.id.txt_select_energy);
		 
		 btn_veh_plate_color = (ViewGroup)view.findViewById(R.id.btn_veh_plate_color);
		 txt_select_plate_color = (TextView)view.findViewById(R.id.txt_select_plate_color);
		 
		 oil_tip = (TextView)view.findViewById(R.id.oil_tip);
		 lay_vehicle_oil_prompt = (ViewGroup)view.findViewById(R.id.lay_vehicle_oil_prompt);
		// Several ids lead to the same action in onClick(): the vehicle-type row, its text and its
		// button all open the type picker, and a status row and its button both select that
		// status.
		btn_back.setOnClickListener(this);
		btn_licence_plate.setOnClickListener(this);
		btn_truck_save.setOnClickListener(this);
		lay_select_veh_type.setOnClickListener(this);
		txt_select_veh_type.setOnClickListener(this);
		btn_select_veh_type.setOnClickListener(this);
		lay_status_main_car.setOnClickListener(this);
		btn_main_car.setOnClickListener(this);
		lay_status_train_car.setOnClickListener(this);
		btn_train_car.setOnClickListener(this);
		btn_veh_axle_number.setOnClickListener(this);
		btn_vehicle_national.setOnClickListener(this);
		btn_vehicle_tyre.setOnClickListener(this);
		btn_vehicle_oil.setOnClickListener(this);
		width_vehicle_detailed_regulations.setOnClickListener(this);
		height_vehicle_detailed_regulations.setOnClickListener(this);
		lay_veh_set_brand_model.setOnClickListener(this);
		lay_select_main_car.setOnClickListener(this);	
		lay_select_train_car.setOnClickListener(this);
		btn_truck_options.setOnClickListener(this);
		btn_passenger_car_options.setOnClickListener(this);
		btn_vehicle_delete.setOnClickListener(this);
		btn_total_weight_example.setOnClickListener(this);
		 btn_axle_number_example.setOnClickListener(this); 
		 btn_load_weight_example.setOnClickListener(this); 
		 btn_veh_energy.setOnClickListener(this);
		 btn_veh_plate_color.setOnClickListener(this);
		 
	
	}

	/**
	 * Narrows the base page data to SettingVehicleAddPage.TruckPageData; the cast throws
	 * ClassCastException if the page supplies another type. Callers read the incoming Information,
	 * page tag, position and page type from it.
	 */
	@Override
	public SettingVehicleAddPage.TruckPageData getPageData() {
		return (SettingVehicleAddPage.TruckPageData) super.getPageData();
	}



	/**
	 * Wires each picker dialog's selection callback to update its label and the matching
	 * Information field. The city, type, energy and plate-color callbacks dismiss their dialog
	 * themselves before updating.
	 */
	private void initDialog(){
		vehicleCityDialog.setOnProvinceSelectListener(new VehicleCityDialogHelper.OnProvinceSelectListener() {
			@Override
			public void onProvinceSelect(String city) {
				vehicleCityDialog.dismissDialog();
				txt_select_veh_city.setText(city);
				txt_select_veh_city.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// vechileType 0 is the truck tab and any other value the passenger tab, matching
				// what the tab buttons in onClick() set. information.city receives the pick in
				// both cases.
				if(information.vechileType==0) {
					truckCity=city;
				}else {
					carCity=city;
				}
				information.city = city;
			}
		});

		// The vehicle type is stored as the picked display text in information.typeWeight. On the
		// truck tab, save only checks that this text is non-empty.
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
				// The axle label goes to axleNumber or trainAxleNumber by comparing vehicleStatus
				// with the main-car label string; every size and weight watcher uses the same test
				// to pick its field set.
				if(information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
					information.axleNumber = axleNumber;
				}else {
					information.trainAxleNumber = axleNumber;
				}

				// judgeCurrentAndLimitWeight() reads the axle count from the label set just above,
				// so the label must change first, and it sets the axleNum and limitWeight fields
				// that the message text reads. Example: "3轴" gives axleNum 3 and limitWeight from
				// TruckPolicy.getLimit(3); a current weight above that limit shows the prompt.
				if (judgeCurrentAndLimitWeight(edit_input_vehicle_current_total_weight.getText().toString())) {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
					current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
					line8.setVisibility(View.GONE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
				} else {
					lay_vehicle_current_total_weight_prompt.setVisibility(View.GONE);
					line8.setVisibility(View.VISIBLE);
					edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
				}
				// Updates the current-weight hint to the limit for the new axle count; the hint
				// changes only while that field is empty.
				initEditCurrentTextHint(axleNumber);
			}
		});
		// National standard, tyre and oil picks update only their label and the matching
		// information field. No cross-field check depends on them; the one rule is that save
		// requires a national standard unless isNewEnergy is set.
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
				// The placeholder tip and the value label share one slot: once a value exists the
				// tip is hidden and the label shown. updateTyre() and updateOil() do the same
				// during an edit prefill.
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
				// The two energy types matching fdnavi_fd_vehicle_energy_type3 and type4 set
				// isNewEnergy and hide img_required_12; every other type clears the flag and shows
				// it again, overriding what the plate length set.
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
				// information.energy holds the int code from
				// Information.convert2TruckEnergyType(), not the label; save treats 0 as "no
				// energy type chosen".
				information.energy = Information.convert2TruckEnergyType(s);
			}
		});
		vehiclePlateColorDialogHelper.setOnTypeSelectListener(new VehiclePlateColorDialogHelper.OnTypeSelectListener() {
			@Override
			public void onTypeSelect(String s) {
				vehiclePlateColorDialogHelper.dismissDialog();
				txt_select_plate_color.setText(s);
				txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
				// plateColor is likewise an int code; save rejects 0 as "no plate color chosen".
				information.plateColor = Information.convert2TruckPlateColor(s);
				// Only fdnavi_fd_vehicle_color_type3 sets isNewEnergy. Any other color clears it,
				// overriding whatever the plate length or the energy type set before.
				if (s.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_vehicle_color_type3))) {
					isNewEnergy = true;
					img_required_12.setVisibility(View.GONE);
				} else {
					isNewEnergy = false;
					img_required_12.setVisibility(View.VISIBLE);
				}
			}
		});

		exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);
	}

	/**
	 * Installs a TextWatcher and an IME action listener on each input. Numeric watchers follow one
	 * pattern: onTextChanged normalises decimals through checkDot(), afterTextChanged toggles the
	 * unit label, range-checks the value to show or hide the prompt layout, divider line and red
	 * text, stores the text, and reruns cross-field weight checks. Any later setText from code, as
	 * in the refresh methods, fires these watchers too.
	 */
	private void initInput() {
			edit_input_number.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start,
				                              int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start,
				                          int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// The stored plate is the uppercased text, whatever case the field holds;
					// typing "ab12345" stores "AB12345" in both the per-tab cache and
					// information.licence.
					String txt = editable.toString().toUpperCase();
					if (information.vechileType == 0) {
						truckLicence = txt;
					} else {
						carLicence = txt;
					}
					// More than 6 characters counts as a new-energy plate. Since verifyLength() on
					// save allows 6 to 7 characters, a 7-character plate sets isNewEnergy and
					// switches the energy picker to new-energy mode, while a 6-character plate
					// clears both. updateTextEnergy() resets the energy label if it shows one of
					// the two types it checks.
					if (txt.length()>6){
						isNewEnergy = true;
						vehicleEnergyTypeDialogHelper.setNewEnergy(true);
						updateTextEnergy();
						img_required_12.setVisibility(View.GONE);
					}else {
						isNewEnergy = false;
						vehicleEnergyTypeDialogHelper.setNewEnergy(false);
						img_required_12.setVisibility(View.VISIBLE);
					}
					// information.licence is written for either tab, so save's empty-plate check
					// always sees the plate currently in the field.
					information.licence = txt;
				}
			});
			edit_input_vehicle_oil_consumption
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							// checkDot() may call setText on this same field, which fires this
							// watcher again with the corrected text before the outer call returns.
							// The oil, size and weight watchers all share this re-entry.
							checkDot(charSequence, edit_input_vehicle_oil_consumption);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = editable.toString();
							// The unit label beside each numeric field is shown only while the
							// field holds text; every numeric watcher below does the same.
							if (txt.length() > 0) {
								unit_l.setVisibility(View.VISIBLE);
							} else {
								unit_l.setVisibility(View.GONE);
							}
							// checkRange1() returns 0 at or below 0, 1 above 150 and 2 otherwise,
							// including for empty text. So "0" shows the zero prompt, "151" shows
							// the oil prompt, and "" or "30" hide it.
							int flag = checkRange1(txt, 0, 150);
							if (flag == 0) {
								lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
								oil_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_oil_consumption)));
								line9.setVisibility(View.GONE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
								oil_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_prompt));
								line9.setVisibility(View.GONE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_oil_prompt.setVisibility(View.GONE);
								line9.setVisibility(View.VISIBLE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
							}
							// fuelCost is a single field shared by the main and train car, unlike
							// the size and weight values. Float.parseFloat throws on empty or
							// malformed text and the exception is swallowed, so fuelCost keeps its
							// last parsed value, for example after the field is cleared.
							try {
								information.fuelCost = Float.parseFloat(edit_input_vehicle_oil_consumption.getEditableText().toString());
							} catch (Exception e) {
							}
						}
					});

			edit_input_vehicle_oil_consumption
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// On next, focus jumps to the length field
							// only if it already holds text. Returning false lets the default IME
							// handling move focus in every case.
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_length.length() != 0) {
									focusEditText(edit_input_vehicle_length);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_length.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start,
				                              int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start,
				                          int before, int count) {
					checkDot(charSequence, edit_input_vehicle_length);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_length.getText().toString();
					if (txt.length() > 0) {
						unit_meter1.setVisibility(View.VISIBLE);
					} else {
						unit_meter1.setVisibility(View.GONE);
					}
					// Checks run in priority order and only the first hit shows: at or below 0,
					// above 25, then TruckPolicy's length rule. Example: "30" gives flag 1 and the
					// length prompt, while "20" passes the range and shows the policy warning only
					// if getLimitLength("20") returns true. Empty text gives flag 2 and also
					// reaches the policy check.
					int flag = checkRange1(txt, 0, 25);
					if (flag == 0) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else if (flag == 1) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_length_prompt));

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitLength(txt)) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText("车长大于"+TruckPolicy.getInstance().getLimitLength()+"米，可能无法上高速行驶，请调整");

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else{
						lay_vehicle_length_prompt.setVisibility(View.GONE);
						line1.setVisibility(View.VISIBLE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}
					// vehicleStatus holds the main-car or train-car label text, set by
					// selectMainOrTrain(), selectMainTap() or selectTrainTap(). A length typed
					// while the train car is active therefore lands in trainLength.
					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.length = txt;
					} else {
						information.trainLength = txt;
					}

				}
			});

			edit_input_vehicle_length
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_width.length() != 0) {
									focusEditText(edit_input_vehicle_width);
								}

							}
							return false;

						}
					});

			edit_input_vehicle_width.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start,
				                              int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start,
				                          int before, int count) {
					checkDot(charSequence, edit_input_vehicle_width);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_width.getText().toString();
					if (txt.length() > 0) {
						unit_meter2.setVisibility(View.VISIBLE);
					} else {
						unit_meter2.setVisibility(View.GONE);
					}
					// checkRange6() returns false only for a parsed value at or below 0 or above
					// 5, so both bounds share one message, and the regulations link is shown with
					// it. Empty or unparseable text returns true and goes on to the policy check.
					// Example: "0" and "5.5" both show the width prompt, while "2.5" is passed on
					// to TruckPolicy.
					boolean isOK = checkRange6(txt, 0, 5);
					if (!isOK) {
						lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
						width_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
						width_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_width_prompt));

						line2.setVisibility(View.GONE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitWidth(txt)){
						lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
						// The policy warning uses the same prompt layout as the range warning, so
						// it hides the regulations link that the range branch turned on.
						width_vehicle_detailed_regulations.setVisibility(View.GONE);
						width_tip.setText("车宽大于"+TruckPolicy.getInstance().getLimitWidth()+"米，可能无法上高速行驶，请调整");

						line2.setVisibility(View.GONE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else {
						lay_vehicle_width_prompt.setVisibility(View.GONE);
						line2.setVisibility(View.VISIBLE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}

					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.width = txt;
					} else {
						information.trainWidth = txt;
					}

				}
			});
			edit_input_vehicle_width
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_height.length() != 0) {
									focusEditText(edit_input_vehicle_height);
								}
							}
							return false;
						}
					});
			edit_input_vehicle_height.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start,
				                              int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start,
				                          int before, int count) {
					checkDot(charSequence, edit_input_vehicle_height);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_height.getText().toString();
					if (txt.length() > 0) {
						unit_meter3.setVisibility(View.VISIBLE);
					} else {
						unit_meter3.setVisibility(View.GONE);
					}
					// Same scheme as width with an upper bound of 10: "10" passes the range check,
					// while "10.01" and "0" show the height prompt and the regulations link.
					boolean isOK = checkRange6(txt, 0, 10);
					if (!isOK) {
						lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
						height_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
						height_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_height_prompt));
						line3.setVisibility(View.GONE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitHeigth(txt)){
						lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
						height_vehicle_detailed_regulations.setVisibility(View.GONE);
						height_tip.setText("车高大于"+TruckPolicy.getInstance().getLimitHeight()+"米，可能无法上高速行驶，请调整");
						line3.setVisibility(View.GONE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else {
						lay_vehicle_height_prompt.setVisibility(View.GONE);
						line3.setVisibility(View.VISIBLE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}
					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.height = txt;
					} else {
						information.trainHeight = txt;
					}
				}
			});
			edit_input_vehicle_height
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Height's IME action goes next to the empty weight, and the chain
							// continues load, total, current weight and axle weight.
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_empty_weight.length() != 0) {
									focusEditText(edit_input_vehicle_empty_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_empty_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							checkDot(charSequence, edit_input_vehicle_empty_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							// Focus is sampled at the start of every change, so a setText on this
							// field while another field has focus clears isEmptyFirst and skips
							// the auto-sum below.
							if (edit_input_vehicle_empty_weight.hasFocus()) {
								isEmptyFirst = true;
							} else {
								isEmptyFirst = false;
							}

							String txt = edit_input_vehicle_empty_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton5.setVisibility(View.VISIBLE);
							} else {
								unit_ton5.setVisibility(View.GONE);
							}
							// All weight fields share the 0 to 99 check: flag 0 for zero or
							// negative values, 1 above 99, and 2 for valid, empty or unparseable
							// text.
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.VISIBLE);
								empty_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_empty_weight)));
								line5.setVisibility(View.GONE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.VISIBLE);
								empty_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_empty_weight)));
								line5.setVisibility(View.GONE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.GONE);
								line5.setVisibility(View.VISIBLE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
								// This store covers range-valid text only. The store below repeats
								// it for every flag, so out-of-range text also ends up in
								// information, and save later rejects it.
								if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
									information.emptyWeight = txt;
								} else {
									information.trainEmptyWeight = txt;
								}
								// Auto-sum: while this field has focus and both the empty and load
								// texts are present and in range, the total is rewritten as their
								// exact BigDecimal sum; empty "8.5" plus load "10" sets the total
								// to "18.5". That setText fires the total watcher, which reruns
								// its own cross checks.
								if (isEmptyFirst) {
									if (!edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
										if (checkRange1(edit_input_vehicle_empty_weight.getText().toString(), 0, 99) == 2) {
											if (checkRange1(edit_input_vehicle_load_weight.getText().toString(), 0, 99) == 2) {
												BigDecimal emptyValue = new BigDecimal(edit_input_vehicle_empty_weight.getText().toString());
												BigDecimal loadValue = new BigDecimal(edit_input_vehicle_load_weight.getText().toString());
												edit_input_vehicle_total_weight.setText(emptyValue.add(loadValue).toPlainString());
											}
										}
									}
								}
							}
							// Cross checks against stored values of the active set.
							// judgeEmptyAndTotal(total, empty) marks the empty field when it is at
							// least the total, so total 10 with empty 10 is flagged.
							// judgeCurrentAndEmpty(empty, current) marks the current field when
							// current is below empty, and it runs only when the stored current
							// weight is range-valid.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.emptyWeight = txt;
								if (flag == 2) {
									judgeEmptyAndTotal(information.weight, txt);
								}
								if (checkRange1(information.currentWeight, 0, 99) == 2) {
									judgeCurrentAndEmpty(txt, information.currentWeight);
								}
							} else {
								information.trainEmptyWeight = txt;
								if (flag == 2) {
									judgeEmptyAndTotal(information.trainWeight, txt);
								}
								if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
									judgeCurrentAndEmpty(txt, information.trainCurrentWeight);
								}
							}
							// Several checks can toggle the two current-weight prompt layouts, so
							// the current field's divider and text color are resynced here from
							// their final visibility.
							if (lay_vehicle_current_total_weight_prompt
									.getVisibility() == View.VISIBLE
									|| lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
						}
					});
			edit_input_vehicle_empty_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_load_weight.length() != 0) {
									focusEditText(edit_input_vehicle_load_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_load_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							checkDot(charSequence, edit_input_vehicle_load_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							// Same focus rule as the empty-weight watcher, kept in isFirst.
							if (edit_input_vehicle_load_weight.hasFocus()) {
								isFirst = true;
							} else {
								isFirst = false;
							}

							String txt = edit_input_vehicle_load_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton6.setVisibility(View.VISIBLE);
							} else {
								unit_ton6.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.VISIBLE);
								load_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_load_weight)));
								line6.setVisibility(View.GONE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.VISIBLE);
								load_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_load_weight)));
								line6.setVisibility(View.GONE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.GONE);
								line6.setVisibility(View.VISIBLE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
								if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
									information.loadWeight = txt;
								} else {
									information.trainLoadWeight = txt;
								}
								// Same auto-sum as the empty-weight watcher, started from this
								// side: empty "12" and load "18" set the total to "30", and the
								// total watcher then rechecks.
								if (isFirst) {
									if (!edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
										if (checkRange1(edit_input_vehicle_empty_weight.getText().toString(), 0, 99) == 2) {
											if (checkRange1(edit_input_vehicle_load_weight.getText().toString(), 0, 99) == 2) {
												BigDecimal emptyValue = new BigDecimal(edit_input_vehicle_empty_weight.getText().toString());
												BigDecimal loadValue = new BigDecimal(edit_input_vehicle_load_weight.getText().toString());
												edit_input_vehicle_total_weight.setText(emptyValue.add(loadValue).toPlainString());
											}
										}
									}
								}
							}
							// Marks the load field when the load reaches the stored total; for
							// example total 20 with load 25, or with load 20, shows the prompt. A
							// null total skips the check and leaves the prompt as it was.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.loadWeight = txt;
								if (flag == 2) {
									judgeLoadAndTotal(information.weight, txt);
								}
							} else {
								information.trainLoadWeight = txt;
								if (flag == 2) {
									judgeLoadAndTotal(information.trainWeight, txt);
								}
							}

							if (lay_vehicle_current_total_weight_prompt
									.getVisibility() == View.VISIBLE
									|| lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
						}
					});
			edit_input_vehicle_load_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_total_weight.length() != 0) {
									focusEditText(edit_input_vehicle_total_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_total_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							checkDot(charSequence, edit_input_vehicle_total_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_total_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton4.setVisibility(View.VISIBLE);
							} else {
								unit_ton4.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
								total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
								line4.setVisibility(View.GONE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
								total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
								line4.setVisibility(View.GONE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_total_weight_prompt.setVisibility(View.GONE);
								line4.setVisibility(View.VISIBLE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
							}

							// A new total rechecks every partner that is already range-valid:
							// empty and load must stay below it, current must not exceed it, and
							// axle weight must stay below it. checkRange1() reports 2 for a null
							// partner, and the judge methods then do nothing because of their own
							// null test.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.weight = txt;
								if (checkRange1(information.emptyWeight, 0, 99) == 2) {
									judgeEmptyAndTotal(txt, information.emptyWeight);
								}
								if (checkRange1(information.loadWeight, 0, 99) == 2) {
									judgeLoadAndTotal(txt, information.loadWeight);
								}
								if (checkRange1(information.currentWeight, 0, 99) == 2) {
									judgeCurrentAndTotal(txt, information.currentWeight);
								}
								if (checkRange1(information.axleWeight, 0, 99) == 2) {
									judgeAxleAndTotal(txt, information.axleWeight);
								}
							} else {
								information.trainWeight = txt;
								if (checkRange1(information.trainEmptyWeight, 0, 99) == 2) {
									judgeEmptyAndTotal(txt, information.trainEmptyWeight);
								}
								if (checkRange1(information.trainLoadWeight, 0, 99) == 2) {
									judgeLoadAndTotal(txt, information.trainLoadWeight);
								}
								if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
									judgeCurrentAndTotal(txt, information.trainCurrentWeight);
								}
								if (checkRange1(information.trainAxleWeight, 0, 99) == 2) {
									judgeAxleAndTotal(txt, information.trainAxleWeight);
								}
							}

							if (lay_vehicle_current_total_weight_prompt.getVisibility() == View.VISIBLE || lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}

						}
					});
			edit_input_vehicle_total_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								if (edit_input_vehicle_current_total_weight.length() != 0) {
									focusEditText(edit_input_vehicle_current_total_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_current_total_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							checkDot(charSequence, edit_input_vehicle_current_total_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_current_total_weight
									.getText().toString();
							if (txt.length() > 0) {
								unit_ton8.setVisibility(View.VISIBLE);
							} else {
								unit_ton8.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.VISIBLE);
								current_total_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_current_total_weight)));
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.VISIBLE);
								current_total_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_current_total_weight)));
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.GONE);
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
							// The current weight is stored for every flag, but the three cross
							// checks run only for flag 2; otherwise the range prompt set just
							// above stays visible.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.currentWeight = txt;
								// All three checks are evaluated before anything is shown, so
								// showCurrentTips() can display one message by priority: over the
								// axle limit first, then over the total, then below the empty
								// weight. judgeCurrentAndLimitWeight() also sets axleNum and
								// limitWeight for the limit message.
								if (flag == 2) {
									boolean sign1 = judgeCurrentAndEmpty2(information.emptyWeight, txt);
									boolean sign2 = judgeCurrentAndTotal2(information.weight, txt);
									boolean sign3 = judgeCurrentAndLimitWeight(txt);
									showCurrentTips(sign1, sign2, sign3);
								}
							} else {
								information.trainCurrentWeight = txt;
								if (flag == 2) {
									boolean sign1 = judgeCurrentAndEmpty2(information.trainEmptyWeight, txt);
									boolean sign2 = judgeCurrentAndTotal2(information.trainWeight, txt);
									boolean sign3 = judgeCurrentAndLimitWeight(txt);
									showCurrentTips(sign1, sign2, sign3);
								}
							}

							// Rebuilds the hint from the axle label; the call only has an effect
							// when the field has just become empty, for example after the user
							// clears it.
							initEditCurrentTextHint(txt_select_veh_axle_number.getText
									().toString());



						}
					});
			edit_input_vehicle_current_total_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_NEXT) {
								// Axle weight is the last field in the IME chain and has no
								// editor-action listener of its own.
								if (edit_input_vehicle_axle_weight.length() != 0) {
									focusEditText(edit_input_vehicle_axle_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_axle_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							checkDot(charSequence, edit_input_vehicle_axle_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_axle_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton7.setVisibility(View.VISIBLE);
							} else {
								unit_ton7.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
								alex_weight_tip.setText(String.format(context.getResources()
										.getString(R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
								line7.setVisibility(View.GONE);
								edit_input_vehicle_axle_weight.setTextColor(context.getResources()
										.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
								alex_weight_tip.setText(String.format(context
										.getResources()
										.getString(R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
								line7.setVisibility(View.GONE);
								edit_input_vehicle_axle_weight.setTextColor(context
										.getResources().getColor(
												R.color.fdnavi_color_red));
							} else {
								lay_vehicle_axle_weight_prompt
										.setVisibility(View.GONE);
								line7.setVisibility(View.VISIBLE);
								edit_input_vehicle_axle_weight.setTextColor(context
										.getResources().getColor(
												R.color.fdnavi_black));
							}
							// Marks the axle-weight field when it reaches the stored total: total
							// 18 with axle weight 18 is flagged, while axle weight 10 clears the
							// prompt.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.axleWeight = txt;
								if (flag == 2) {
									judgeAxleAndTotal(information.weight, txt);
								}
							} else {
								information.trainAxleWeight = txt;
								if (flag == 2) {
									judgeAxleAndTotal(information.trainWeight, txt);
								}
							}
						}
					});
		}

    /**
     * Resets the energy label to its placeholder text and grey color when it shows
     * fdnavi_fd_vehicle_energy_type1 or type2, the two types the energy callback treats as not new
     * energy. information.energy is not touched, so the stored code stays until the user picks
     * again.
     */
    private void updateTextEnergy() {
        if (txt_select_energy.getText().toString().equals(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_energy_type1)) || txt_select_energy.getText().toString().equals(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_energy_type2))) {
            txt_select_energy.setText(ResourcesUtils.getString(R.string.fdnavi_fd_vehicle_set_energy_type));
            txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        }
    }

    /**
     * Shows at most one current-weight message, by priority: the axle-count limit, then the second
     * flag (callers pass current above total), then the first (current below empty). If
     * TruckPolicy gave a limit of 18, current 25 with total 20 shows only the limit text; current
     * 17 with total 16 shows the over-total text; current 6 with empty 8 and total 16 shows the
     * below-empty text.
     */
    private void showCurrentTips(boolean exceedEmpty, boolean exceedAxleWeight, boolean exceedLimitWeight) {
        if (exceedLimitWeight) {//超过限重
            lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
            current_total_weight_tip.setText(axleNum + "轴货车限重为" + limitWeight + "吨，请调整");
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
            // Cuts the text to two decimal places: in "12.345" the dot is at index 2 with 3 digits
            // after it, so the text becomes "12.34" with the caret at the end. Each setText here
            // re-enters the field's watcher with the shortened text.
            int posDot = str.toString().indexOf(".");
            if (str.length() - 1 - posDot > 2) {
                str = str.toString().subSequence(0, posDot + 3);
                myEdit.setText(str);
                myEdit.setSelection(str.length());
            }
        }
        //如果第一位是小数点,自动增加0
        if (str.toString().trim().substring(0).equals(".")) {
            // A lone "." becomes "0." with the caret after the dot; trim().substring(0) is simply
            // the trimmed text.
            str = "0" + str;
            myEdit.setText(str);
            myEdit.setSelection(2);
        }
        //如果第一位是0且后面不是小数点,去掉开头的0
        if (str.toString().startsWith("0") && str.toString().trim().length() > 1) {
            // A leading zero not followed by a dot is dropped, so "05" becomes "5" with the caret
            // at 1, while "0.5" is kept. The new text runs from the second character up to the
            // field's current length.
            if (!str.toString().substring(1, 2).equals(".")) {
                myEdit.setText(str.subSequence(1, myEdit.length()));
                myEdit.setSelection(1);
                return;
            }
        }
    }

    /**
     * Dispatches on the tapped view's id through one if/else chain, so exactly one branch runs per
     * tap. The early returns only end the method sooner.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {//返回
            // Leaving with unsaved changes asks first. canBackEnvironment() compares information
            // with preInfo in edit mode, or checks emptiness in add mode.
            if (!canBackEnvironment()) {
                initConfirmDialog();
                confirmDialog.show();
            } else {
                // When the page was opened with the CheckTruckInformationTask tag,
                // getPage().setSkip(true) is called before going back and the task is completed
                // afterwards. The tag is then cleared, so a later back press takes the plain
                // branch.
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
            // vechileType is switched before the plate text is set, because setText fires the
            // licence watcher, which stores the text into truckLicence or carLicence according to
            // vechileType.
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
            // Truck parameters show only on the truck tab; the passenger tab hides them, and save
            // then checks just the city and the plate.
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
            // Mirror of the truck branch with vechileType 1 and the passenger-tab caches for city
            // and plate.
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
            // The delete dialog is built on first use and then reused, so its message, chosen from
            // the list size when it was built, is not refreshed afterwards.
            if (vehicleDeleteDialog == null) {
                initVehicleDeleteDialog();
            }
            vehicleDeleteDialog.show();
        } else if (view.getId() == R.id.btn_licence_plate) {
            vehicleCityDialog.setSelectButton(txt_select_veh_city.getText().toString());
            vehicleCityDialog.showDialog();
            return;
        } else if (view.getId() == R.id.lay_veh_set_brand_model) {//品牌型号
            // The literal request code 3 equals CLICK_SELECT_BRAND_MODEL.
            PageManager.goForResult(new SettingVehicleBrandModelsPage(), 3);
            return;
        } else if (view.getId() == R.id.lay_select_veh_type || view.getId() == R.id.txt_select_veh_type || view.getId() == R.id.btn_select_veh_type) {//车辆类型
            vehicleTypeDialog.setSelectButton(txt_select_veh_type.getText().toString());
            vehicleTypeDialog.showDialog();
            return;
        } else if (view.getId() == R.id.lay_status_main_car || view.getId() == R.id.btn_main_car) {//主车点击
            // selectMainOrTrain() sets the status before refreshMainEditValue() rewrites the
            // fields, so the watchers fired by that rewrite store into the main-car set and not
            // the train set.
            selectMainOrTrain(0);
            starIsShow();
            refreshMainEditValue();
            return;
        } else if (view.getId() == R.id.lay_status_train_car || view.getId() == R.id.btn_train_car) {//拖车点击
            // Train counterpart: the status is set first, then the refresh writes the train fields
            // back through the watchers.
            selectMainOrTrain(1);
            starIsShow();
            refreshTrainEditValue();
            return;
        } else if (view.getId() == R.id.lay_select_main_car) {//选择主车
            // selectMainTap() leaves the status buttons unchanged, so whether starIsShow() shows
            // the required marks depends on which button was already selected.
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
            // Indices 1, 2 and 3 belong to the total-weight, axle-number and load-weight example
            // buttons and go straight to SettingVehicleExampleDialog.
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

    /**
     * 保存车辆信息
     */
    private void saveVehicleInformation() {
        // Validation stops at the first failure with a toast, a field focus or both, and returns
        // without saving. The truck tab checks the vehicle body; the passenger tab checks only
        // city and plate. On the truck tab, the main-car or train-car field set is validated
        // depending on which status button is selected; if neither is selected, no body checks
        // run.
        if (btn_truck_options.isSelected()) {
            if (TextUtils.isEmpty(information.city)
                    || TextUtils.isEmpty(information.licence)) {
                // “车牌号码”不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_violation_car_licence_num)));
                return;
            } else {
                // The plate must be 6 or 7 characters and pass VehicleUtils.isCarNumberNO(). An
                // 8-character entry is cut to 7 by verifyLength() and still fails this save
                // attempt.
                if (!verifyLength(edit_input_number, 6, 7)
                        || !VehicleUtils.isCarNumberNO(edit_input_number
                                .getText().toString())) {
                    ToastUtil.showToast(context.getResources().getString(
                            R.string.fdnavi_fd_licence_error));
                    focusEditText(edit_input_number);
                    return;
                }
            }
            // typeWeight is the picked display text, so empty means no type was chosen.
            if (TextUtils.isEmpty(information.typeWeight)) {
                // 车辆类型不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_fd_vehicle_type)));
                return;
            }
            // energy and plateColor are int codes set by the pickers or carried in with the edited
            // record; 0 means nothing has been chosen.
            if (information.energy == 0) {
                // 车辆能源类型不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_fd_vehicle_energy_type)));
                return;
            } else if (information.plateColor == 0) {
                // 车牌颜色不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_fd_vehicle_plate_color)));
                return;
            } else if (TextUtils.isEmpty(information.vehicleStatus)) {
                // 车辆状态不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_fd_vehicle_state)));
                return;
            } else {
                // selectMainTap() reruns refreshMainEditValue(), which clears stored values that
                // are "0" or negative before these checks. As a result, a length of "0" reaches
                // the empty-field toast rather than the range check. The refresh also moves focus
                // to the length field and hides the keyboard.
                if (btn_main_car.isSelected()) {
                    selectMainTap();
                    if (TextUtils.isEmpty(information.length)) {
                        // “车长”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_set_length)));
                        focusEditText(edit_input_vehicle_length);
                        return;
                    }
                    // A value that parses to 0 or less, or does not parse, fails zeroCheck();
                    // "0.0" survives the refresh but fails here. Like values over 25, it only
                    // focuses the field, with no toast. parseDouble is reached only after
                    // zeroCheck() has passed.
                    if (zeroCheck(information.length)
                            || Double.parseDouble(information.length) > 25) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_length);
                        return;
                    }

                    // Width and height follow the same empty, then range pattern, with upper
                    // bounds of 5 and 10, the same bounds as their live checks.
                    if (TextUtils.isEmpty(information.width)) {
                        // “车宽”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_set_width)));
                        focusEditText(edit_input_vehicle_width);
                        return;
                    }
                    if (zeroCheck(information.width)
                            || Double.parseDouble(information.width) > 5) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_width);
                        return;
                    }

                    if (TextUtils.isEmpty(information.height)) {
                        // “车高”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_set_height)));
                        focusEditText(edit_input_vehicle_height);
                        return;
                    }
                    if (zeroCheck(information.height)
                            || Double.parseDouble(information.height) > 10) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_height);
                        return;
                    }
                    // 空车重量
                    if (TextUtils.isEmpty(information.emptyWeight)
                            && TextUtils.isEmpty(information.loadWeight)
                            && TextUtils.isEmpty(information.weight)) {
                        // “空车重量”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_empty_weight)));
                        // At least two of empty, load and total weight must be filled. These four
                        // tests cover the cases with fewer: none, total only or load only ask for
                        // the empty weight, and empty only asks for the load weight.
                        focusEditText(edit_input_vehicle_empty_weight);
                        return;
                    }
                    if (TextUtils.isEmpty(information.emptyWeight)
                            && TextUtils.isEmpty(information.loadWeight)
                            && !TextUtils.isEmpty(information.weight)) {
                        // “空车重量”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_empty_weight)));
                        focusEditText(edit_input_vehicle_empty_weight);
                        return;
                    }
                    if (TextUtils.isEmpty(information.emptyWeight)
                            && !TextUtils.isEmpty(information.loadWeight)
                            && TextUtils.isEmpty(information.weight)) {
                        // “空车重量”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_empty_weight)));
                        focusEditText(edit_input_vehicle_empty_weight);
                        return;
                    }
                    if (!TextUtils.isEmpty(information.emptyWeight)
                            && TextUtils.isEmpty(information.loadWeight)
                            && TextUtils.isEmpty(information.weight)) {
                        // “载货重量”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_load_weight)));
                        focusEditText(edit_input_vehicle_load_weight);
                        return;
                    }
                    if (!TextUtils.isEmpty(information.emptyWeight)
                            && !TextUtils.isEmpty(information.loadWeight)
                            && !TextUtils.isEmpty(information.weight)) {
                        // The three weights are compared by numeric value with BigDecimal, so
                        // decimal text such as "12.5" is accepted here.
                        if (new BigDecimal(information.weight).compareTo(new BigDecimal(
                                information.emptyWeight).add(new BigDecimal(
                                information.loadWeight))) != 0) {
                            // 等式不成立，请重新填写
                            ToastUtil.showToast(getContext().getString(
                                    R.string.fdnavi_fd_equation_not_true));
                            // Example: empty 8, load 10 and total 18 pass this check, while total
                            // 20 fails with the toast and focuses the total field.
                            focusEditText(edit_input_vehicle_total_weight);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(information.emptyWeight)
                            && !TextUtils.isEmpty(information.loadWeight)
                            && TextUtils.isEmpty(information.weight)) {
                        // With empty and load filled, the total is derived as their exact sum and
                        // written both to the field and to information: 8 and 10.5 give "18.5".
                        // The setText also fires the total watcher.
                        BigDecimal a = new BigDecimal(information.emptyWeight);
                        BigDecimal b = new BigDecimal(information.loadWeight);
                        String sum = a.add(b).toPlainString();
                        edit_input_vehicle_total_weight.setText(sum);
                        information.weight = sum;
                    }
                    if (!TextUtils.isEmpty(information.emptyWeight)
                            && TextUtils.isEmpty(information.loadWeight)
                            && !TextUtils.isEmpty(information.weight)) {
                        // With empty and total filled, the load is total minus empty: total 18 and
                        // empty 8 give "10". A total below the empty weight gives a negative load,
                        // for example 18 and 20 give "-2", which zeroCheck() rejects below.
                        BigDecimal a = new BigDecimal(information.emptyWeight);
                        BigDecimal b = new BigDecimal(information.weight);
                        String remain = b.subtract(a).toPlainString();
                        edit_input_vehicle_load_weight.setText(remain);
                        information.loadWeight = remain;
                    }
                    if (TextUtils.isEmpty(information.emptyWeight)
                            && !TextUtils.isEmpty(information.loadWeight)
                            && !TextUtils.isEmpty(information.weight)) {
                        // With load and total filled, the empty weight is total minus load,
                        // derived and rejected the same way when negative.
                        BigDecimal a = new BigDecimal(information.loadWeight);
                        BigDecimal b = new BigDecimal(information.weight);
                        String remain = b.subtract(a).toPlainString();
                        edit_input_vehicle_empty_weight.setText(remain);
                        information.emptyWeight = remain;
                    }
                    // All three weights, derived ones included, must be above 0 and at most 99. A
                    // failure only focuses the field.
                    if (zeroCheck(information.emptyWeight)
                            || hundredCheck(information.emptyWeight)) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_empty_weight);
                        return;
                    }
                    if (zeroCheck(information.loadWeight)
                            || hundredCheck(information.loadWeight)) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_load_weight);
                        return;
                    }
                    if (zeroCheck(information.weight)
                            || hundredCheck(information.weight)) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_total_weight);
                        return;
                    }
                    if (TextUtils.isEmpty(information.currentWeight)) {
                        // “当前总重”不能为空
                        ToastUtil
                                .showToast(String.format(
                                        getContext()
                                        .getString(R.string.fdnavi_fd_no_null),
                                        context.getResources().getString(
                                                R.string.fdnavi_fd_vehicle_current_total_weight)));
                        focusEditText(edit_input_vehicle_current_total_weight);
                        return;
                    } else {
                        // The current weight must parse above 0 and be at most 99: "99" passes,
                        // while "99.5" fails and focuses the field without a toast.
                        if (zeroCheck(information.currentWeight)
                                || Double.parseDouble(information.currentWeight) > 99) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_current_total_weight);
                            return;
                        }
                    }
                    // checkRange3(total, x) is true when x is at least the total, so these two
                    // checks stop an empty or load weight equal to or above the total, such as
                    // total 18 with empty 18.
                    if (!TextUtils.isEmpty(information.weight)
                            && !TextUtils.isEmpty(information.emptyWeight)
                            && checkRange3(information.weight,
                                    information.emptyWeight)) {
                        lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
                        empty_weight_tip.setText(String.format(context
                                .getResources().getString(
                                        R.string.fdnavi_fd_vehicle_total_weight_prompt),
                                        context.getResources().getString(
                                                R.string.fdnavi_fd_vehicle_empty_weight)));
                        line5.setVisibility(View.GONE);
                        focusEditText(edit_input_vehicle_empty_weight);
                        return;
                    }
                    if (!TextUtils.isEmpty(information.weight)
                            && !TextUtils.isEmpty(information.loadWeight)
                            && checkRange3(information.weight,
                                    information.loadWeight)) {
                        lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
                        load_weight_tip.setText(String.format(context
                                .getResources().getString(
                                        R.string.fdnavi_fd_vehicle_total_weight_prompt),
                                        context.getResources().getString(
                                                R.string.fdnavi_fd_vehicle_load_weight)));
                        line6.setVisibility(View.GONE);
                        focusEditText(edit_input_vehicle_load_weight);
                        return;
                    }
                    // checkRange7(empty, current) is true when current is below empty: empty 8
                    // with current 6 fails, and the prompt and red color are set directly here
                    // because no text change triggers them.
                    if (checkRange7(information.emptyWeight,
                            information.currentWeight)) {
                        lay_vehicle_current_total_weight_prompt
                                .setVisibility(View.VISIBLE);
                        current_total_weight_tip.setText(context.getResources()
                                .getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
                        line8.setVisibility(View.GONE);
                        edit_input_vehicle_current_total_weight
                                .setTextColor(context
                                        .getResources()
                                        .getColor(
                                                R.color.fdnavi_color_red));
                        focusEditText(edit_input_vehicle_current_total_weight);
                        return;
                    }

                    // 轴数
                    if (TextUtils.isEmpty(information.axleNumber)) {
                        // “轴数”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_truck_axle_number)));
                        // The axle count comes only from the picker, so there is no field to
                        // focus; the toast alone reports it.
                        return;
                    }
                    // 轴载
                    if (TextUtils.isEmpty(information.axleWeight)) {
                        // “轴载”不能为空
                        ToastUtil
                                .showToast(String.format(
                                        getContext()
                                        .getString(R.string.fdnavi_fd_no_null),
                                        context.getResources().getString(
                                                R.string.fdnavi_fd_truck_axle_load)));
                        focusEditText(edit_input_vehicle_axle_weight);
                        return;
                    }
                    // The national standard may stay empty only while isNewEnergy is set.
                    if (TextUtils.isEmpty(information.nationalStandard)
                            && !isNewEnergy) {
                        // “国标”不能为空
                        ToastUtil.showToast(String.format(
                                getContext().getString(R.string.fdnavi_fd_no_null),
                                context.getResources().getString(
                                        R.string.fdnavi_fd_vehicle_national)));
                        return;
                    }
                    // Axle weight uses the same (0, 99] bound as the current weight. Because of
                    // the short circuit, parseDouble runs only after zeroCheck() has accepted the
                    // text.
                    if (zeroCheck(information.axleWeight)
                            || Double.parseDouble(information.axleWeight) > 99) {
                        // 输入数据超出允许范围
                        focusEditText(edit_input_vehicle_axle_weight);
                        return;
                    }
                    // The axle weight must stay below the total; checkRange3 flags it when it is
                    // equal or greater, for example total 18 with axle weight 18.
                    if (checkRange3(information.weight,
                            information.axleWeight)) {
                        lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
                        alex_weight_tip.setText(context.getResources().getString(
                                R.string.fdnavi_fd_vehicle_alex_exceed_empty));
                        line7.setVisibility(View.GONE);
                        focusEditText(edit_input_vehicle_axle_weight);
                        return;
                    }

                    // One trailing dot is dropped before saving, so "4." becomes "4". Only length,
                    // width, height and current weight go through isExistDot() here.
                    information.length = isExistDot(information.length);
                    information.width = isExistDot(information.width);
                    information.height = isExistDot(information.height);
                    information.currentWeight = isExistDot(information.currentWeight);

                } else {
                    if (btn_train_car.isSelected()) {
                        // Same sequence as the main car, applied to the train-prefixed fields;
                        // selectTrainTap() first refreshes the form from them.
                        selectTrainTap();
                        if (TextUtils.isEmpty(information.trainLength)) {
                            // “车长”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_set_length)));
                            focusEditText(edit_input_vehicle_length);
                            return;
                        }
                        if (zeroCheck(information.trainLength)
                                || Double.parseDouble(information.trainLength) > 25) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_length);
                            return;
                        }

                        if (TextUtils.isEmpty(information.trainWidth)) {
                            // “车宽”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_set_width)));
                            focusEditText(edit_input_vehicle_width);
                            return;
                        }
                        if (zeroCheck(information.trainWidth)
                                || Double.parseDouble(information.trainWidth) > 5) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_width);
                            return;
                        }

                        if (TextUtils.isEmpty(information.trainHeight)) {
                            // “车高”不能为空
                            ToastUtil.showToast(String.format(getContext()
                                    .getString(R.string.fdnavi_fd_no_null), context
                                    .getResources().getString(R.string.fdnavi_fd_vehicle_set_height)));
                            focusEditText(edit_input_vehicle_height);
                            return;
                        }
                        if (zeroCheck(information.trainHeight)
                                || Double.parseDouble(information.trainHeight) > 10) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_height);
                            return;
                        }
                        // 空车重量
                        if (TextUtils.isEmpty(information.trainEmptyWeight)
                                && TextUtils.isEmpty(information.trainLoadWeight)
                                && TextUtils.isEmpty(information.trainWeight)) {
                            // “空车重量”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_empty_weight)));
                            focusEditText(edit_input_vehicle_empty_weight);
                            return;
                        }
                        if (TextUtils.isEmpty(information.trainEmptyWeight)
                                && TextUtils.isEmpty(information.trainLoadWeight)
                                && !TextUtils.isEmpty(information.trainWeight)) {
                            // “空车重量”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_empty_weight)));
                            focusEditText(edit_input_vehicle_empty_weight);
                            return;
                        }
                        if (TextUtils.isEmpty(information.trainEmptyWeight)
                                && !TextUtils.isEmpty(information.trainLoadWeight)
                                && TextUtils.isEmpty(information.trainWeight)) {
                            // “空车重量”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_empty_weight)));
                            focusEditText(edit_input_vehicle_empty_weight);
                            return;
                        }
                        if (!TextUtils.isEmpty(information.trainEmptyWeight)
                                && TextUtils.isEmpty(information.trainLoadWeight)
                                && TextUtils.isEmpty(information.trainWeight)) {
                            // “载货重量”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_load_weight)));
                            focusEditText(edit_input_vehicle_load_weight);
                            return;
                        }
                        if (!TextUtils.isEmpty(information.trainEmptyWeight)
                                && !TextUtils.isEmpty(information.trainLoadWeight)
                                && !TextUtils.isEmpty(information.trainWeight)) {
                            // This is the same numeric comparison as on the main car.
                            // Decimal text is accepted.
                            if (new BigDecimal(information.trainWeight).compareTo(new BigDecimal(
                                    information.trainEmptyWeight).add(new BigDecimal(
                                    information.trainLoadWeight))) != 0) {
                                // 等式不成立，请重新填写
                                ToastUtil.showToast(getContext().getString(
                                        R.string.fdnavi_fd_equation_not_true));
                                focusEditText(edit_input_vehicle_total_weight);
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(information.trainEmptyWeight)
                                && !TextUtils.isEmpty(information.trainLoadWeight)
                                && TextUtils.isEmpty(information.trainWeight)) {
                            BigDecimal a = new BigDecimal(information.trainEmptyWeight);
                            BigDecimal b = new BigDecimal(information.trainLoadWeight);
                            String sum = a.add(b).toPlainString();
                            edit_input_vehicle_total_weight.setText(sum);
                            information.trainWeight = sum;
                        }
                        if (!TextUtils.isEmpty(information.trainEmptyWeight)
                                && TextUtils.isEmpty(information.trainLoadWeight)
                                && !TextUtils.isEmpty(information.trainWeight)) {
                            BigDecimal a = new BigDecimal(information.trainEmptyWeight);
                            BigDecimal b = new BigDecimal(information.trainWeight);
                            String remain = b.subtract(a).toPlainString();
                            edit_input_vehicle_load_weight.setText(remain);
                            information.trainLoadWeight = remain;
                        }
                        if (TextUtils.isEmpty(information.trainEmptyWeight)
                                && !TextUtils.isEmpty(information.trainLoadWeight)
                                && !TextUtils.isEmpty(information.trainWeight)) {
                            BigDecimal a = new BigDecimal(information.trainLoadWeight);
                            BigDecimal b = new BigDecimal(information.trainWeight);
                            String remain = b.subtract(a).toPlainString();
                            edit_input_vehicle_empty_weight.setText(remain);
                            information.trainEmptyWeight = remain;
                        }
                        if (zeroCheck(information.trainEmptyWeight)
                                || hundredCheck(information.trainEmptyWeight)) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_empty_weight);
                            return;
                        }
                        if (zeroCheck(information.trainLoadWeight)
                                || hundredCheck(information.trainLoadWeight)) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_load_weight);
                            return;
                        }
                        if (zeroCheck(information.trainWeight)
                                || hundredCheck(information.trainWeight)) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_total_weight);
                            return;
                        }
                        if (TextUtils.isEmpty(information.trainCurrentWeight)) {
                            // “当前总重”不能为空
                            ToastUtil
                            .showToast(String.format(
                                    getContext()
                                    .getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_vehicle_current_total_weight)));
                            focusEditText(edit_input_vehicle_current_total_weight);
                            return;
                        } else {
                            if (zeroCheck(information.trainCurrentWeight)
                                    || Double.parseDouble(information.trainCurrentWeight) > 99) {
                                // 输入数据超出允许范围
                                focusEditText(edit_input_vehicle_current_total_weight);
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(information.trainWeight)
                                && !TextUtils.isEmpty(information.trainEmptyWeight)
                                && checkRange3(information.trainWeight,
                                        information.trainEmptyWeight)) {
                            lay_vehicle_empty_weight_prompt
                            .setVisibility(View.VISIBLE);
                            empty_weight_tip
                            .setText(String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.fdnavi_fd_vehicle_total_weight_prompt),
                                                    context.getResources()
                                                    .getString(
                                                            R.string.fdnavi_fd_vehicle_empty_weight)));
                            line5.setVisibility(View.GONE);
                            focusEditText(edit_input_vehicle_empty_weight);
                            return;
                        }
                        if (!TextUtils.isEmpty(information.trainWeight)
                                && !TextUtils.isEmpty(information.trainLoadWeight)
                                && checkRange3(information.trainWeight,
                                        information.trainLoadWeight)) {
                            lay_vehicle_load_weight_prompt
                            .setVisibility(View.VISIBLE);
                            load_weight_tip
                            .setText(String
                                    .format(context
                                            .getResources()
                                            .getString(
                                                    R.string.fdnavi_fd_vehicle_total_weight_prompt),
                                                    context.getResources()
                                                    .getString(
                                                            R.string.fdnavi_fd_vehicle_load_weight)));
                            line6.setVisibility(View.GONE);
                            focusEditText(edit_input_vehicle_load_weight);
                            return;
                        }
                        if (checkRange7(information.trainEmptyWeight,
                                information.trainCurrentWeight)) {
                            lay_vehicle_current_total_weight_prompt
                            .setVisibility(View.VISIBLE);
                            current_total_weight_tip.setText(context
                                    .getResources()
                                    .getString(
                                            R.string.fdnavi_fd_vehicle_current_exceed_empty));
                            line8.setVisibility(View.GONE);
                            edit_input_vehicle_current_total_weight
                            .setTextColor(context.getResources()
                                    .getColor(
                                            R.color.fdnavi_color_red));
                            focusEditText(edit_input_vehicle_current_total_weight);
                            return;
                        }
                        // 轴数
                        if (TextUtils.isEmpty(information.trainAxleNumber)) {
                            // “轴数”不能为空
                            ToastUtil.showToast(String.format(
                                    getContext().getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_truck_axle_number)));
                            return;
                        }
                        // 轴载
                        if (TextUtils.isEmpty(information.trainAxleWeight)) {
                            // “轴载”不能为空
                            ToastUtil
                            .showToast(String.format(
                                    getContext()
                                    .getString(R.string.fdnavi_fd_no_null),
                                    context.getResources().getString(
                                            R.string.fdnavi_fd_truck_axle_load)));
                            focusEditText(edit_input_vehicle_axle_weight);
                            return;
                        }

                        if (zeroCheck(information.trainAxleWeight)
                                || Double.parseDouble(information.trainAxleWeight) > 99) {
                            // 输入数据超出允许范围
                            focusEditText(edit_input_vehicle_axle_weight);
                            return;
                        }
                        if (checkRange3(information.trainWeight,
                                information.trainAxleWeight)) {
                            lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
                            alex_weight_tip.setText(context.getResources().getString(
                                    R.string.fdnavi_fd_vehicle_alex_exceed_empty));
                            line7.setVisibility(View.GONE);
                            focusEditText(edit_input_vehicle_axle_weight);
                            return;
                        }
                        information.trainLength = isExistDot(information.trainLength);
                        information.trainWidth = isExistDot(information.trainWidth);
                        information.trainHeight = isExistDot(information.trainHeight);
                        information.trainCurrentWeight = isExistDot(information.trainCurrentWeight);
                    }
                }
            }
        } else {
            // Passenger vehicles need only a city and a valid plate; all body fields are skipped.
            if (TextUtils.isEmpty(information.city)
                    || TextUtils.isEmpty(information.licence)) {
                // “车牌号码”不能为空
                ToastUtil.showToast(String.format(getContext().getString(
                        R.string.fdnavi_fd_no_null),
                        context.getResources().getString(
                                R.string.fdnavi_violation_car_licence_num)));
                return;
            } else {
                if (!verifyLength(edit_input_number, 6, 7)
                        || !VehicleUtils.isCarNumberNO(edit_input_number
                                .getText().toString())) {
                    ToastUtil.showToast(context.getResources().getString(
                            R.string.fdnavi_fd_licence_error));
                    focusEditText(edit_input_number);
                    return;
                }
            }
        }
        // In add mode, any list entry that isTheSameTruck() matches rejects the save. In edit
        // mode, a match is still allowed when the edited record is the same truck as preInfo, so
        // saving an unchanged vehicle is not reported as already existing.
        if (preInfo == null) {
            if (isExist(information)) {
                // 车辆已存在
                ToastUtil.showToast(R.string.fdnavi_truck_exist);
                return;
            }
        }else  if (preInfo != null) {
            if (isExist(information) && !preInfo.isTheSameTruck(information)) {
                // 车辆已存在
                ToastUtil.showToast(R.string.fdnavi_truck_exist);
                return;
            }
        }
        // From here on the record is accepted: the keyboard is hidden and the success toast shown
        // before the controllers are updated.
        GlobalUtil.hideKeyboard();//隐藏键盘
        ToastUtil.showToast(R.string.fdnavi_fd_truck_save_success);// 车辆信息保存成功
        // Every path sets the record as the default truck and notifies
        // TruckInformationSettingController; the paths differ only in how the page is left.
        if("CheckTruckInformationTask".equals(getPageData().getPageTag())){
            TruckListController.getInstance().setDefaultTruck(information);
            TruckInformationSettingController.getInstance().changeVehicleInfo();
            getPage().setSkip(true);
            PageManager.back();
            TaskManager.getInstance().getTask(CheckTruckInformationTask.class).complate();
        }else {
            TruckListController.getInstance().setDefaultTruck(information);
            TruckInformationSettingController.getInstance().changeVehicleInfo();
            // Page type 1006 also requests a reroute with the new vehicle data after going back.
            if (getPageData().getType() == 1006) {
                PageManager.back();
                RouteUtils.getInstance().rerouteByVehicleInfo(true);
            }else {
                PageManager.back();
            }
        }
    }

    /**
     * Each tap builds and shows a new example dialog for the given index.
     */
    private void onClickExampleButton(int index) {
        new SettingVehicleExampleDialog(index).show();
    }

    /**
     * 初始化删除车辆对话框
     */
    private void initVehicleDeleteDialog() {
        vehicleDeleteDialog = new CustomDialog(GlobalUtil.getMainActivity());
        // The last-vehicle message is used when the total list holds exactly one entry, and the
        // general delete message otherwise.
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
                // The position comes from page data, and the list is chosen by the incoming
                // record's vechileType: 0 for trucks and 1 for passenger cars, as elsewhere in
                // this viewer.
                if (getPageData().getInformation().vechileType == 0) {
                    truckListController.removePosition(0, position);
                } else {
                    truckListController.removePosition(1, position);
                }
                // Deletion notifies the settings controller and leaves the page; nothing entered
                // in this form is saved.
                TruckInformationSettingController.getInstance().changeVehicleInfo();
                PageManager.back();
            }
        });
    }

    /**
     * Used by the train-car row and by save. It sets only the row selection and the status text,
     * then refreshes the form from the train fields; btn_train_car keeps its state.
     */
    private void selectTrainTap() {
        lay_select_main_car.setSelected(false);
        lay_select_train_car.setSelected(true);
        information.vehicleStatus = txt_train_car.getText().toString();
        starIsShow();
        refreshTrainEditValue();
    }

    /**
     * Main-car twin of selectTrainTap(), used by the main-car row and by the main-car branch of
     * save.
     */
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
        // Each stored value that is negative or exactly "0" is cleared before display: "-1" and
        // "0" become "", while "0.0" is kept. The watchers are installed by now, so each setText
        // writes the text back into information's train fields and reruns their checks, which is
        // why vehicleStatus must already name the train car.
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
        // Empty, load, total and axle weight are parsed with Double.valueOf, so these fields may
        // hold decimal text such as "1.5".
        if (information.trainEmptyWeight != null && information.trainEmptyWeight.length() > 0 && (Double.valueOf(information.trainEmptyWeight) < 0 || information.trainEmptyWeight.equals("0"))) {
            information.trainEmptyWeight = "";
        }
        edit_input_vehicle_empty_weight.setText(information.trainEmptyWeight);
        if (information.trainLoadWeight != null && information.trainLoadWeight.length() > 0 && (Double.valueOf(information.trainLoadWeight) < 0 || information.trainLoadWeight.equals("0"))) {
            information.trainLoadWeight = "";
        }
        edit_input_vehicle_load_weight.setText(information.trainLoadWeight);
        if (information.trainWeight != null && information.trainWeight.length() > 0 && (Double.valueOf(information.trainWeight) < 0 || information.trainWeight.equals("0"))) {
            information.trainWeight = "";
        }
        edit_input_vehicle_total_weight.setText(information.trainWeight);
        if (information.trainCurrentWeight != null && information.trainCurrentWeight.length() > 0 && (Double.valueOf(information.trainCurrentWeight) < 0 || information.trainCurrentWeight.equals("0"))) {
            information.trainCurrentWeight = "";
        }
        edit_input_vehicle_current_total_weight.setText(information.trainCurrentWeight);
        // A null axle count shows the fdnavi_fd_vehicle_limit placeholder in grey;
        // judgeCurrentAndLimitWeight() treats that label as no axle count chosen.
        if (information.trainAxleNumber == null) {
            txt_select_veh_axle_number.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit));
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_color_7e7f86));
        } else {
            txt_select_veh_axle_number.setText(information.trainAxleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        if (information.trainAxleWeight != null && information.trainAxleWeight.length() > 0 && (Double.valueOf(information.trainAxleWeight) < 0 || information.trainAxleWeight.equals("0"))) {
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

    /**
     * Main-car twin of refreshTrainEditValue(): the same clearing of negative or "0" values, the
     * same write-back through the watchers and the same placeholder for a null axle count. It ends
     * by focusing the length field and then hiding the keyboard that focusEditText() asked for.
     */
    private void refreshMainEditValue() {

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
        // Weights here are parsed with Double.valueOf, so emptyWeight may be empty or hold a
        // decimal such as "1.5".
        if (information.emptyWeight != null
                && information.emptyWeight.length() > 0
                && (Double.valueOf(information.emptyWeight) < 0 || information.emptyWeight
                .equals("0"))) {
            information.emptyWeight = "";
        }
        edit_input_vehicle_empty_weight.setText(information.emptyWeight);
        if (information.loadWeight != null
                && information.loadWeight.length() > 0
                && (Double.valueOf(information.loadWeight) < 0 || information.loadWeight
                .equals("0"))) {
            information.loadWeight = "";
        }
        edit_input_vehicle_load_weight.setText(information.loadWeight);
        if (information.weight != null
                && information.weight.length() > 0
                && (Double.valueOf(information.weight) < 0 || information.weight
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
                && (Double.valueOf(information.axleWeight) < 0 || information.axleWeight
                .equals("0"))) {
            information.axleWeight = "";
        }
        edit_input_vehicle_axle_weight.setText(information.axleWeight);
        focusEditText(edit_input_vehicle_length);
        GlobalUtil.hideKeyboard();
    }

    /**
     * Shows the required-mark drawable on nine markers only when a status button and its matching
     * row are both selected. Any other combination, such as a row tapped on its own after the
     * other button was selected, shows the alternate drawable. img_required_12 is left to the
     * new-energy logic.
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
        // Selects the button and the row for the chosen status together and copies that status
        // label into information.vehicleStatus. Any argument other than 0 or 1 changes nothing.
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
        // A non-null Information from the page means edit mode. It is cloned into preInfo before
        // any view is filled, so later edits to information can be compared against the clone. A
        // null means add mode with a fresh Information.
        information = getPageData().getInformation();
        //判断是编辑还是新增添加 true：编辑 flase：添加
        if (information != null) {
            lay_edit_title.setVisibility(View.VISIBLE);
            lay_add_title.setVisibility(View.GONE);
            try {
                preInfo = (Information) information.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Trucks get the full prefill in truckParamterEdit(); passenger cars show only city
            // and plate.
            if (preInfo.vechileType == 0) {
                lay_truck_parameters_details.setVisibility(View.VISIBLE);
                truckParamterEdit();
            } else {
                lay_truck_parameters_details.setVisibility(View.GONE);
                txt_select_veh_city.setText(preInfo.city);
                txt_select_veh_city.setTextColor(context.getResources().getColor(
                        R.color.fdnavi_search_text_color_blue));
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

    /**
     * Prefills the truck form from preInfo. It runs before initInput(), so none of these setText
     * calls fires a watcher, and the prompts the watchers would show are recomputed at the end.
     * Negative or "0" values are cleared on preInfo itself.
     */
    private void truckParamterEdit() {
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
        // Same more-than-6-characters rule as the licence watcher decides the energy picker's mode
        // and the img_required_12 marker.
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

        if (!TextUtils.isEmpty(preInfo.brandModelTxt))
            updateBrandModel(getPageData().getInformation());
        // The color and energy labels come from preInfo's getTruckPlateColor() and
        // getTruckEnergyTypeStr(); information keeps its int codes, which save checks against 0.
        txt_select_plate_color.setText(preInfo.getTruckPlateColor());
        txt_select_plate_color.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        txt_select_energy.setText(preInfo.getTruckEnergyTypeStr());
        txt_select_energy.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        // fuelCost is a float, so the field shows its string form: 25.0 appears as "25.0".
        edit_input_vehicle_oil_consumption.setText(preInfo.fuelCost + "");

        // A null or non-main status selects the train button, and the branch below fills from the
        // train fields.
        if (preInfo.vehicleStatus != null && preInfo.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car)))
            btn_main_car.setSelected(true);
        else
            btn_train_car.setSelected(true);

        if (preInfo.vehicleStatus != null && preInfo.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {// 主车
            lay_select_main_car.setSelected(true);
            if (preInfo.currentWeight != null && preInfo.currentWeight.length() > 0) {
                if (Double.valueOf(preInfo.currentWeight) < 0.0 || preInfo.currentWeight.equals("0")) {
                    preInfo.currentWeight = "";
                }
            }
            edit_input_vehicle_current_total_weight.setText(preInfo.currentWeight);
            // Unit labels are shown here even for empty values, because no watcher runs yet to
            // toggle them.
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
                // Weights are parsed with Double.valueOf, like the sizes above, so a decimal
                // such as "12.5" is kept.
                if (Double.valueOf(preInfo.weight) < 0.0 || preInfo.weight.equals("0")) {
                    preInfo.weight = "";
                }
            }
            edit_input_vehicle_total_weight.setText(preInfo.weight);
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.emptyWeight != null && preInfo.emptyWeight.length() > 0) {
                if (Double.valueOf(preInfo.emptyWeight) < 0.0 || preInfo.emptyWeight.equals("0")) {
                    preInfo.emptyWeight = "";
                }
            }
            edit_input_vehicle_empty_weight.setText(preInfo.emptyWeight);
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.loadWeight != null && preInfo.loadWeight.length() > 0) {
                if (Double.valueOf(preInfo.loadWeight) < 0.0 || preInfo.loadWeight.equals("0")) {
                    preInfo.loadWeight = "";
                }
            }
            edit_input_vehicle_load_weight.setText(preInfo.loadWeight);
            unit_ton6.setVisibility(View.VISIBLE);
            if (preInfo.axleWeight != null && preInfo.axleWeight.length() > 0) {
                if (Double.valueOf(preInfo.axleWeight) < 0.0 || preInfo.axleWeight.equals("0")) {
                    preInfo.axleWeight = "";
                }
            }
            edit_input_vehicle_axle_weight.setText(preInfo.axleWeight);
            unit_ton7.setVisibility(View.VISIBLE);
            txt_select_veh_axle_number.setText(preInfo.axleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        } else {
            // Train-car prefill mirrors the main-car one, using the train-prefixed fields and
            // trainAxleNumber.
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
                if (Double.valueOf(preInfo.trainWeight) < 0.0 || preInfo.trainWeight.equals("0")) {
                    preInfo.trainWeight = "";
                }
            }
            edit_input_vehicle_total_weight.setText(preInfo.trainWeight);
            unit_ton4.setVisibility(View.VISIBLE);
            if (preInfo.trainEmptyWeight != null && preInfo.trainEmptyWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainEmptyWeight) < 0.0 || preInfo.trainEmptyWeight.equals("0")) {
                    preInfo.trainEmptyWeight = "";
                }
            }
            edit_input_vehicle_empty_weight.setText(preInfo.trainEmptyWeight);
            unit_ton5.setVisibility(View.VISIBLE);
            if (preInfo.trainLoadWeight != null && preInfo.trainLoadWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainLoadWeight) < 0.0 || preInfo.trainLoadWeight.equals("0")) {
                    preInfo.trainLoadWeight = "";
                }
            }
            edit_input_vehicle_load_weight.setText(preInfo.trainLoadWeight);
            unit_ton6.setVisibility(View.VISIBLE);
            if (preInfo.trainAxleWeight != null && preInfo.trainAxleWeight.length() > 0) {
                if (Double.valueOf(preInfo.trainAxleWeight) < 0.0 || preInfo.trainAxleWeight.equals("0")) {
                    preInfo.trainAxleWeight = "";
                }
            }
            edit_input_vehicle_axle_weight.setText(preInfo.trainAxleWeight);
            unit_ton7.setVisibility(View.VISIBLE);
            txt_select_veh_axle_number.setText(preInfo.trainAxleNumber);
            txt_select_veh_axle_number.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        // starIsShow() runs after both the status button and the row have been selected above, so
        // the required marks match the prefilled status.
        starIsShow();
        // Without a stored national standard, the label keeps its layout default.
        if (!TextUtils.isEmpty(preInfo.nationalStandard)) {
            txt_select_veh_national.setText(preInfo.nationalStandard);
            txt_select_veh_national.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }

        // Tyre and oil go through updateTyre() and updateOil() with the page's Information, which
        // also copies the values into information.
        if (!TextUtils.isEmpty(preInfo.commonTyre))
            updateTyre(getPageData().getInformation());
        if (!TextUtils.isEmpty(preInfo.commonOil))
            updateOil(getPageData().getInformation());


        // Policy size warnings are recomputed only for the main car; the range checks are not
        // repeated during prefill.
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
            // checkRange4(total, current) is true when current exceeds the total, for example
            // total 18 and current 20. The over-total text is then shown and the current field
            // focused.
            if (checkRange4(preInfo.weight, preInfo.currentWeight)) {
                lay_vehicle_current_total_weight_prompt.setVisibility(View.VISIBLE);
                current_total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_alex_weight_prompt), context.getResources().getString(R.string.fdnavi_fd_vehicle_current_total_weight)));
                line8.setVisibility(View.GONE);
                edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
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
            // The local axleNum shadows the field, so the field read by later limit messages is
            // not set here. getAxleNum() maps a label such as "3轴" to 3. When getLimitChange() is
            // true, the first of the two message texts is used.
            int axleNum = getAxleNum(preInfo.axleNumber);
            boolean limitChange = TruckPolicy.getInstance().getLimitChange(axleNum);
            int l = TruckPolicy.getInstance().getLimit(axleNum);
            // -1 means no weight limit for this axle count
            if (l != -1 && !TextUtils.isEmpty(preInfo.currentWeight)) {
                BigDecimal bd = new BigDecimal(preInfo.currentWeight);
                BigDecimal bd2 = new BigDecimal(l);
                // compareTo(...) == 1 means strictly greater: with a limit of 18, a current weight
                // of "18" passes and "18.5" shows the prompt.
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
            // Same limit check for the train car, using trainAxleNumber and trainCurrentWeight.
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
     * Replaces the tip with the brand text and copies the text, image and icon from info into
     * information. With null info only the tip is swapped, and the label keeps its previous text.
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
     * Like updateBrandModel(): shows the tyre label and copies commonTyre into information through
     * the label's text.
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
     * Like updateTyre(), for the oil label and commonOil.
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

    /**
     * Returns true only for lengths from minLen to maxLen inclusive. Longer text is cut to maxLen
     * in the field, which fires its watcher, and the call still returns false; with 6 and 7,
     * "AB123456" becomes "AB12345" and fails. Both failures focus the field.
     */
    private boolean verifyLength(EditText etv, int minLen, int maxLen) {
        String txt = etv.getText().toString();
        int len = txt.length();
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

    /**
     * Makes the field focusable, focuses it, puts the caret at the end and asks the input method
     * to show the keyboard implicitly. Callers that call GlobalUtil.hideKeyboard() right
     * afterwards end up with focus but no keyboard.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Classifies text against (min, max]: 0 at or below min, 1 above max, 2 inside. Empty, null
     * and unparseable text also give 2, so callers treat "nothing to judge" as valid. With 0 and
     * 99: "0" gives 0, "99" gives 2, "99.01" gives 1 and "" gives 2.
     */
    private int checkRange1(String text, int min, int max) {
        // 0-不足 1-超出 2-一切正常
        double tmp = 0;
        try {
            tmp = Double.parseDouble(text);
        } catch (Exception e) {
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

    /**
     * True for unparseable text or a value inside (min, max], false otherwise. With 0 and 5: "5"
     * is true, "0" and "5.1" are false, and "" is true.
     */
    private boolean checkRange6(String text, int min, int max) {
        double tmp = 0;
        try {
            tmp = Double.parseDouble(text);
        } catch (Exception e) {
            return true;
        }
        if (tmp <= min || tmp > max) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the second value is greater than or equal to the first. Callers pass the
     * total first, so true means the other weight reaches the total: ("18","18") and ("18","20")
     * are true, ("18","10") is false.
     */
    private boolean checkRange3(String min, String max) {
        // 只有都输入才能比较大小
        if (min.equals("") || max.equals(""))
            return false;
        double tmin = 0;
        double tmax = 0;
        try {
            tmin = Double.parseDouble(min);
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            // Unparseable input counts as flagged (true), not as passing.
            return true;
        }
        if (tmax >= tmin) {
            return true;
        }
        return false;
    }


    // 大小比较(车辆总质量比 空载质量 小,或者比轴载质量小)
    private boolean checkRange4(String min, String max) {
        // True when the second value is strictly greater than the first: ("18","20") is true and
        // ("18","18") is false. Unparseable input also gives true, and empty input gives false.
        if (min.equals("") || max.equals(""))
            return false;
        double tmin = 0;
        double tmax = 0;
        try {
            tmin = Double.parseDouble(min);
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            return true;
        }
        if (!(tmax <= tmin)) {
            return true;
        }
        return false;
    }

    // 大小比较(车辆总质量比 空载质量 小,或者比轴载质量小)
    private boolean checkRange7(String min, String max) {
        // True when the second value is strictly below the first: ("8","6") is true and ("8","8")
        // is false. Unlike checkRange3 and checkRange4, unparseable input gives false here.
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
        if (tmax < tmin) {
            return true;
        }
        return false;
    }

    // 测试0
    private boolean zeroCheck(String min) {
        // Empty text passes (false); unparseable text or a value at or below 0 fails (true). So ""
        // is false, "abc" and "-1" are true, and "0.01" is false. Save checks for emptiness before
        // calling it.
        if (min.equals(""))
            return false;
        double tmax = 0;
        try {
            tmax = Double.parseDouble(min);
        } catch (Exception e) {
            return true;
        }
        if (tmax <= 0) {
            return true;
        }
        return false;
    }

    // 测试99
    private boolean hundredCheck(String max) {
        // Flags values above 99 and unparseable text, and lets empty text pass: "99" is false,
        // "99.5" and "x" are true.
        if (max.equals(""))
            return false;
        double tmax = 0;
        try {
            tmax = Double.parseDouble(max);
        } catch (Exception e) {
            return true;
        }
        if (tmax > 99) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经存在相同车辆
     */
    private boolean isExist(Information info) {
        // The list from TruckListController is fetched on the first call and reused afterwards.
        // The loop variable shadows the information field, and the loop returns true at the first
        // entry that isTheSameTruck() matches against info.
        if (persistenceList == null) {
            persistenceList = TruckListController.getInstance().getTotalList();
        }
        for (Information information : persistenceList) {
            if (information.isTheSameTruck(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In add mode, leaving is free only while information is still empty according to
     * Information.isEmpty(). In edit mode it is free only while information equals preInfo, so any
     * field changed by a watcher or picker brings up the confirm dialog.
     */
    private boolean canBackEnvironment() {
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
        // Built once. Confirm leaves the page the same way the back button does, and cancel only
        // closes the dialog.
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(getContext());
            confirmDialog.setTitle(R.string.fdnavi_mapbar_prompt);
            confirmDialog.setMessage(R.string.fdnavi_truck_save_tip);
            confirmDialog.setConfirmText(R.string.fdnavi_button_text_ok);
            confirmDialog.setConfirmColor(R.color.fdnavi_FC15, R.color.fdnavi_FC17);
            confirmDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // FDUtils.isFastClick() drops a confirm tap that follows another too quickly,
                    // so a double tap does not run the leave sequence and the task completion
                    // twice.
                    if (FDUtils.isFastClick())
                        return;
                    confirmDialog.dismiss();
                    if ("CheckTruckInformationTask".equals(getPageData().getPageTag())) {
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
                public void onClick(DialogInterface dialog, int which) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returning true consumes the system back press while the confirm dialog is shown; false lets
     * the default back handling run when nothing needs saving.
     */
    @Override
    public boolean onBackPressed() {
        if (!canBackEnvironment()) {
            initConfirmDialog();
            confirmDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Callers pass the total first and the empty weight second. The empty-weight prompt shows when
     * the empty weight is at least the total and is cleared otherwise. When either value is null
     * nothing changes, so an earlier prompt stays.
     */
    private void judgeEmptyAndTotal(String empty_weight, String current_total_weight) {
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

    /**
     * Load-weight counterpart of judgeEmptyAndTotal(): the total comes first, and total 20 with
     * load 20 or more shows the load prompt.
     */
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

    /**
     * Callers pass the total first. The current field shows the
     * fdnavi_fd_vehicle_alex_weight_prompt text when the current weight is above the total, for
     * example total 18 with current 19, and is cleared otherwise.
     */
    private void judgeCurrentAndTotal(String current_total_weight, String axle_weight) {
        if (current_total_weight != null && axle_weight != null) {
            if (checkRange4(current_total_weight, axle_weight)) {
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

    /**
     * Boolean form of judgeCurrentAndTotal() used by the current-weight watcher, which leaves the
     * display to showCurrentTips().
     */
    private boolean judgeCurrentAndTotal2(String current_total_weight, String axle_weight) {
        if (current_total_weight != null && axle_weight != null) {
            return checkRange4(current_total_weight, axle_weight);
        }
        return false;
    }

    /**
     * The total comes first: the axle-weight prompt shows when the axle weight is at least the
     * total, for example total 18 with axle weight 18, and is cleared otherwise.
     */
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

    /**
     * The empty weight comes first: the current field shows the below-empty text when the current
     * weight is under it, for example empty 8 with current 6, and is cleared otherwise.
     */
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

    /**
     * Boolean form of judgeCurrentAndEmpty(), also fed into showCurrentTips().
     */
    private boolean judgeCurrentAndEmpty2(String empty_weight, String current_total_weight) {
        if (empty_weight != null && current_total_weight != null) {
            return checkRange7(empty_weight, current_total_weight);
        }
        return false;
    }

    /**
     * null becomes "", and a dot that is the last character is removed: "4." gives "4", while
     * "4.5" and "4" come back unchanged.
     */
    private String isExistDot(String string) {
        if (string == null) {
            return "";
        } else {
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
        // Resets axleNum first, then sets axleNum and limitWeight as side effects that the limit
        // message reads. Returns true only when an axle count is chosen, TruckPolicy gives a limit
        // other than -1, and the weight is strictly above it; "3轴" with weight "30" and a limit of
        // 25 gives true.
        axleNum = 0;
        if (weight.equals("")) { // 如果当前总质量设置为空
            return false;
        }

        if (!txt_select_veh_axle_number.getText().toString()
                .equals(context.getResources().getString(R.string.fdnavi_fd_vehicle_limit))) {

            axleNum = getAxleNum(txt_select_veh_axle_number.getText().toString());
            limitWeight = TruckPolicy.getInstance().getLimit(axleNum);
            if (limitWeight == -1) {
                return false;
            } else {
                // BigDecimal compares exactly, so "25.0" against a limit of 25 compares equal and
                // returns false.
                BigDecimal weightValue = new BigDecimal(weight);
                BigDecimal limitWeightValue = new BigDecimal(limitWeight);
                int result = weightValue.compareTo(limitWeightValue);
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

    /**
     * Maps the exact labels "2轴" to "6轴" to 2 through 6; any other text, the placeholder included,
     * maps to 1.
     */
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
            return 1;
        }
    }

    // 修改当前总质量控件HINT
    private void initEditCurrentTextHint(String axleString) {
        // Changes the hint only while the current-weight field is empty. The labels "2轴" to "6轴"
        // give "0-<limit>吨" with TruckPolicy's limit for that count, and any other label gives
        // "0-99吨", the same ceiling the range checks use.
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
                edit_input_vehicle_current_total_weight.setHint("0-99吨");
            }

        }
    }

		
}
