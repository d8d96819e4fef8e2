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

/**
 * Form page for adding or editing one vehicle. The class is its own click listener, so every view
 * registered in bindViews reports to this class's onClick, which has to tell the sources apart by
 * view.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener{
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
	private CustomDialog confirmDialog;
	/**
	 * The dialog helpers are built together with the viewer, before any content view exists, so
	 * they are already there when initDialog runs in appear.
	 */
	private VehicleCityDialogHelper     vehicleCityDialog    = new VehicleCityDialogHelper();
	private TextView oil_tip;
	private ViewGroup lay_vehicle_oil_prompt;
	/**
	 * Public key. Code outside this class may match on this exact string, so renaming the constant
	 * is harmless but changing its text changes the key.
	 */
	public static final String   FROM_PAGE_TAG = "FROM_TRUCK_TAG";
	/**卡友返回数据的key*/
	public static final String 	 RESULT_FOR_TRUCK = "TRUCK_EDIT_INFO";
	

	/**
	 * Starts as null. Code that reads it must handle the case where it was never set.
	 */
	public Information preInfo =null;
	
	/**车辆类型dialog**/
	private VehicleTypeDialogHelper 	vehicleTypeDialog = new VehicleTypeDialogHelper();
	
	private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();
	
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
	private	boolean isFirst = true;
	
	private boolean isEmptyFirst = true;
	/** 卡友信息集合 */
	private List<Information> persistenceList;
	/**车辆城市**/
	private String truckCity = "";
	/**车辆车牌**/
	private String truckLicence = "";
	private String carCity = "";
	private String carLicence = "";
	/**车轴数信息**/
	private int axleNum = 0;
	/**额定载重量**/
	private int limitWeight = 0;
	//点击车辆品牌型号的返回按钮标志
	private static final int CLICK_SELECT_BRAND_MODEL=3;
	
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
	 * Picks the layouts this viewer inflates. Both branches use the same portrait-named layout.
	 * layoutCount follows how many layout ids are filled in: value plus landContentViewId gives 2,
	 * value alone gives 1.
	 */
	@Override
	protected void setMyViewerParam() {
		// Only when landscape is supported is a separate landscape content id set.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value= R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value= R.layout.fdnavi_fdsetting_vehicle_add_por;
			
			// Only value is set in this branch, so one layout is declared.
			myViewerParam.layoutCount = 1;
		}
	}
	
	/**
	 * Runs on every appearance, but views are looked up and filled only when isViewChange()
	 * reports a new content view. Otherwise the fields from the last bind are reused, and this
	 * method leaves the form as it was.
	 */
	@Override
	public void appear() {
		if(isViewChange()){
			// The context is refreshed together with the views, so both come from the same
			// appearance.
			context = GlobalUtil.getContext();
			// Must run first. Every step below reads view fields that stay null until bindViews
			// assigns them.
			bindViews();
			obtainPageData();
			// Works on edit_input_number, which exists only after bindViews. If the call moved
			// above bindViews it would get null on the first appearance.
			ViewUtil.setToUpperCase(edit_input_number);
			initInput();
			initDialog();
			
		}
		
	}
	
	/**
	 * Looks up every view in the current content view, then wires click handling. Each cast must
	 * match the element type in the layout, or the cast throws ClassCastException. findViewById
	 * returns null for an id the layout lacks. The setOnClickListener calls at the end would then
	 * throw NullPointerException, so every id given a listener must exist in each layout set in
	 * setMyViewerParam. Views that only get cast, such as the unit labels and lines, stay null
	 * instead if their id is absent.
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
		
       	// Axle weight, current total weight and their prompt rows are looked up here like the
       	// rest. A missing id leaves the field null rather than failing here.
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
		// Listeners are attached only after all lookups, so every registered view is already in
		// its field when registration starts.
		btn_back.setOnClickListener(this);
		btn_licence_plate.setOnClickListener(this);
		btn_truck_save.setOnClickListener(this);
		// The vehicle type row registers its container, its text and its button separately. One
		// tap can therefore reach onClick through any of these three ids, and the handling must
		// cover each of them.
		lay_select_veh_type.setOnClickListener(this);
		txt_select_veh_type.setOnClickListener(this);
		btn_select_veh_type.setOnClickListener(this);
		// The main car and trailer choices each register both a status row and a select row, as
		// well as a button. onClick sees these as distinct ids for the same choice.
		lay_status_main_car.setOnClickListener(this);
		btn_main_car.setOnClickListener(this);
		lay_status_train_car.setOnClickListener(this);
		btn_train_car.setOnClickListener(this);
		btn_veh_axle_number.setOnClickListener(this);
		btn_vehicle_national.setOnClickListener(this);
		btn_vehicle_tyre.setOnClickListener(this);
		btn_vehicle_oil.setOnClickListener(this);
		// These regulation labels are plain TextViews, but they take clicks too and go to the same
		// onClick.
		width_vehicle_detailed_regulations.setOnClickListener(this);
		height_vehicle_detailed_regulations.setOnClickListener(this);
		lay_veh_set_brand_model.setOnClickListener(this);
		lay_select_main_car.setOnClickListener(this);	
		lay_select_train_car.setOnClickListener(this);
		btn_truck_options.setOnClickListener(this);
		btn_passenger_car_options.setOnClickListener(this);
		// btn_vehicle_delete is cast to TextView, so the layout element may be any TextView
		// subclass, Button included.
		btn_vehicle_delete.setOnClickListener(this);
		// The three example buttons share the one listener. Their ids are the only way onClick can
		// tell them apart.
		btn_total_weight_example.setOnClickListener(this);
		 btn_axle_number_example.setOnClickListener(this); 
		 btn_load_weight_example.setOnClickListener(this); 
		 btn_veh_energy.setOnClickListener(this);
		 btn_veh_plate_color.setOnClickListener(this);
		 
	
	}

		
}
