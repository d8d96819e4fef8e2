/*
 * Lets the user add a user-defined electronic eye or edit an existing one. The user picks an
 * illegal or speed-limit camera, a name and, for speed cameras, a limit in steps of five. On each
 * appear the viewer reads the type, index, Poi and existing camera record from the page data.
 * Types 1 and 2 take the position from the given Poi, type 0 fetches the last location
 * asynchronously, and type 3 loads a stored camera. The finish button then updates the stored
 * camera at currentIndex or adds a new one through ElectronEyeUtils; on success it saves the user
 * cameras to file and opens ElectronicEyeManagementPage.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.UserCameraData;

public class SettingElectronicEyeMyLocationViewer extends MyBaseViewer implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {
	private Context m_context = null;
	/**
	 * Upper bound on the trimmed name length, checked only in the edit case (type 3); for example,
	 * a 19-character name is rejected.
	 */
	private static final int MAX_NAME_LEN = 18;
	private MyEditText et_name;
	private Button btn_finish;
	private Button btn_illegal_camera;
	private Button btn_speed_camera;
	private ViewGroup lay_speed_camera;
	private SeekBar seekbar_speed_camera;
	private TextView txt_speed_camera_display;
	private ImageView btn_clear;
	private Poi poi = null;
	/**
	 * Existing camera record from the page data, used only when type is 3.
	 */
	private UserCameraData getCameraData = null;
	private String eleName = "";
	private String eleAddress = "";
	/**
	 * Page mode read in initView: 0 uses the current location, 1 and 2 use the passed Poi, and 3
	 * edits getCameraData. onClick only tells 3 apart from everything else.
	 */
	private int type;
	/**
	 * Speed limit as decimal text, kept a multiple of five by onProgressChanged and parsed with
	 * Short.valueOf when saving.
	 */
	private String eleSpeed = "0";
	private ViewGroup btn_back;
	/**
	 * Selected type button (2 illegal, 1 speed). It persists across appear calls because initView
	 * overwrites it only in the edit case.
	 */
	private int chooseItem = 2;
	/**
	 * Camera type written into the record; only selectCamera sets it, from chooseItem.
	 */
	private int eleType = 0;
	private UserCameraData userCameraData;
	/**
	 * Starts at (0,0), so pressing finish in add mode before a position arrives fails the zero
	 * check and shows the load toast.
	 */
	private Point point = new Point();
	private int currentIndex = 0;//修改用户小型电子眼使用
	
	@Override
	protected void setMyViewerParam() {
		// Both branches load the same layout; the landscape-capable branch also registers it as
		// the landscape content and counts two layouts.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_my_location_detail_info_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_my_location_detail_info_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_my_location_detail_info_por;
			myViewerParam.layoutCount = 1;
		}
	}
	@Override
	public void appear(){
		// Views and listeners are bound only when the content view changed, so repeated appears
		// don't stack text watchers. initView still runs every time to reload the page data.
		if(isViewChange()) {
			m_context = GlobalUtil.getContext();
			bindView();
			et_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			
				@Override
				public void afterTextChanged(Editable s) {
					// Empty text hides the clear button. The name and the finish button follow the
					// text either way, however it was deleted.
					String str = s.toString();
					if(StringUtil.isEmpty(str)){
						btn_clear.setVisibility(View.GONE);
					}else{
						btn_clear.setVisibility(View.VISIBLE);
					}
					eleName = str;
					btnFinishStatus(eleName.length());
				}
			});
		}
		initView();
	}
	/************************************************
	* @Description : 关联页面元素	
	************************************************/
	private void bindView() {
		View v = getContentView();
		btn_back = (ViewGroup) v.findViewById(R.id.btn_back);
		et_name=(MyEditText)v.findViewById(R.id.et_name);
		btn_finish=(Button)v.findViewById(R.id.btn_finish);
		btn_illegal_camera=(Button)v.findViewById(R.id.btn_illegal_camera);
		btn_speed_camera=(Button)v.findViewById(R.id.btn_speed_camera);
		lay_speed_camera=(ViewGroup) v.findViewById(R.id.lay_speed_camera);
		seekbar_speed_camera=(SeekBar)v.findViewById(R.id.seekbar_speed_camera);
		txt_speed_camera_display=(TextView)v.findViewById(R.id.txt_speed_camera_display);
		btn_clear=(ImageView)v.findViewById(R.id.btn_clear);
		//注册按钮事件
		btn_back.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		btn_illegal_camera.setOnClickListener(this);
		btn_speed_camera.setOnClickListener(this);
		seekbar_speed_camera.setOnSeekBarChangeListener(this);
		btn_clear.setOnClickListener(this);
	}
	/************************************************
	  * @Description: 根据输入栏内容字符串长度设置确认按钮状态
	  * @param textLen：输入字符串长度
	 ************************************************/
	private void btnFinishStatus(int textLen) {
		if(textLen > 0){
			btn_finish.setEnabled(true);
		}else{
			btn_finish.setEnabled(false);
		}
	}
	/************************************************
	 * @Description : 初始化页面数据
	 ************************************************/
	private void initView() {
		type = ((SettingElectronicEyeMyLocationPage)getPage()).getPageData().getType();
		currentIndex = ((SettingElectronicEyeMyLocationPage)getPage()).getPageData().getPosition();
		poi = ((SettingElectronicEyeMyLocationPage)getPage()).getPageData().getPoi();
		getCameraData = ((SettingElectronicEyeMyLocationPage)getPage()).getPageData().getUserCameraData();
		// Resets the limit before loading; setProgress fires onProgressChanged when the value
		// changes, which also sets eleSpeed to "0".
		seekbar_speed_camera.setProgress(0);
		txt_speed_camera_display.setText("0");
		switch (type) {
		case 1:
		case 2:
			et_name.setText(poi.getName());
			eleAddress = poi.getAddress();
			point = poi.getPoint();
			break;
		case 0:
			et_name.setText("");
			// The callback can arrive later. It returns early when isNeedUse() is true or the
			// views are unbound; otherwise it fills the name, address and point from the located
			// Poi.
			LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
				@Override
				public void onEvent(Poi endPoint) {
					if(isNeedUse()){
						return;
					}
					poi = endPoint;
					if(et_name == null){
						return;
					}
					et_name.setText(poi.getName());
					eleAddress = poi.getAddress();
					point = poi.getPoint();
				}
			});
			break;
		case 3:
			et_name.setText(getCameraData.name);
			chooseItem = getCameraData.type;
			// The stored limit is turned into text for the slider and display; for example, a
			// limit of 60 gives progress 12 and the text "60".
			eleSpeed = String.valueOf(Integer.valueOf(getCameraData.speedLimit));
			if(getCameraData != null && !TextUtils.isEmpty(getCameraData.userData)){
				// userData holds comma-separated parts, and the second part is the address: "x,y"
				// gives "y", and a single part gives an empty address.
				String [] strAddress = getCameraData.userData.split(",");
				eleAddress = (strAddress != null && strAddress.length > 1)?strAddress[1]:"";
				point = getCameraData.position; 
				seekbar_speed_camera.setProgress((Integer.valueOf(eleSpeed))/5);
				txt_speed_camera_display.setText(eleSpeed);
				
				// Keeps the loaded record so executeConfirm can change it in place before
				// updateElectronEye receives it.
				userCameraPositionData = getCameraData;
			}
			break;
		default:
			break;
		}
		// After loading, finish is enabled only when a name is present; selectCamera then matches
		// the type buttons, the speed panel and eleType to chooseItem.
		btnFinishStatus(et_name.length());
		selectCamera(chooseItem);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_finish) {
			boolean isFlag = false;
			switch (type) {
			case 3:
				// Edit path: validation must pass before updateElectronEye is called. A result of
				// 0 counts as success; any other result shows the replace-failed toast and stays
				// on this page.
				isFlag = executeConfirm();
				if(isFlag){
					if(ElectronEyeUtils.getInstance().updateElectronEye(currentIndex, userCameraPositionData)==0){
						//在修改时记录文件
						ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
						PageManager.go(new ElectronicEyeManagementPage());
					}else{
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_electronic_replace_fail));
					}
				}
				break;
			default:
				if(point.x == 0 || point.y == 0){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_map_select_poi_load));
					return;
				}
				// The new record is built from the current fields; eleName is the watcher's raw
				// text, not trimmed as in the edit path.
				userCameraData  = new UserCameraData(point, eleType, Short.valueOf(eleSpeed), eleName, eleAddress);
				// Result 0 saves the list to file and opens the management page. Each other listed
				// code shows its own toast, 6 shows nothing, and unlisted codes are ignored.
				int iFlag = ElectronEyeUtils.getInstance().addElectronEye(userCameraData);
				if(iFlag==0){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_no_error));
					//在添加时记录文件
					ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
					PageManager.go(new ElectronicEyeManagementPage());
				}else if(iFlag == 1){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_no_user_file));
				}else if(iFlag == 6){
					// no toast for this result
				}else if(iFlag == 2){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_electronic_id_invalid));
				}else if(iFlag == 3){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_index));
				}else if(iFlag == 7){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_pos));
				}else if(iFlag==4){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_grab_failed));
				}else if(iFlag==5){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_repeat));
				}else if(iFlag == 8){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_type));
				}
				
				break;
			}
			// Runs after every finish press that passes the position check, whatever the outcome,
			// so the next entry starts from a zero limit.
			eleSpeed = "0";
			txt_speed_camera_display.setText("0");
			seekbar_speed_camera.setProgress(0);
		} else if (v.getId() == R.id.btn_illegal_camera) {
			chooseItem = 2;
			selectCamera(chooseItem);
			// Only the value is cleared; the slider and display keep their last value, which the
			// speed button reads back.
			eleSpeed = "0";
		}else if (v.getId() == R.id.btn_speed_camera) {
			chooseItem = 1;
			selectCamera(chooseItem);
			// Restores the limit from the display, for example "40" gives progress 8, so switching
			// types back and forth keeps the last chosen limit.
			eleSpeed = txt_speed_camera_display.getText().toString();
			seekbar_speed_camera.setProgress(Integer.valueOf(eleSpeed)/5);
		} else if(v.getId() == R.id.btn_clear){
			clearInputText();
		}
	}
	/************************************************
	* @Description 清空输入框文字
	************************************************/
	private void clearInputText() {
		// Setting empty text fires the watcher, which hides the clear button and empties eleName;
		// the finish state is also set directly.
		et_name.setText("");
		btnFinishStatus(et_name.length());
	}
	/**
	 * Set only in the edit case when the stored record has userData; executeConfirm writes into
	 * it.
	 */
	private UserCameraData userCameraPositionData= null;
	/************************************************
	* @Description : 点击确定按钮执行	
	* @Return :{boolean}
	************************************************/
	private boolean executeConfirm() {
		// Checks run in order: name length, then position, then a nonzero limit for speed cameras.
		// The first failure shows a toast and returns false without touching the record.
		String  name = et_name.getText().toString().trim();
		Point point = this.point;
		short speedLimit = Short.valueOf(eleSpeed);
		
		if(name.length()>MAX_NAME_LEN){
			
			ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_name_too_long));
			return false;
		}
		
		if(point.x<=0 || point.y<=0){
			ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_pos));
			return false;
		}
		
		if((eleType == 1) && (speedLimit == 0)){
			
			ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_type_edit));
			return false;
		}
		// Only the type, the speed limit and the trimmed name change; the loaded record's position
		// and user data stay as they were.
		userCameraPositionData.type=eleType;
		userCameraPositionData.speedLimit=speedLimit;
		userCameraPositionData.name = name;
		return true;
	}
	/************************************************
	* @Description  选择类型
	* @param itemIndex:选择哪个
	 ************************************************/
	private void selectCamera(int itemIndex) {
		// Values other than 1 and 2 leave the buttons and eleType unchanged.
		if(itemIndex == 2){
			btn_illegal_camera.setSelected(true);
			btn_speed_camera.setSelected(false);
			lay_speed_camera.setVisibility(View.GONE);
			eleType = 2;
		}else if (itemIndex == 1){
			btn_illegal_camera.setSelected(false);
			btn_speed_camera.setSelected(true);
			lay_speed_camera.setVisibility(View.VISIBLE);
			eleType = 1;
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int pro = progress;
		// Each slider step is 5 units, so progress 12 gives "60". This also runs for changes made
		// in code, since fromUser is not checked.
		eleSpeed = String.valueOf(pro*5);
		txt_speed_camera_display.setText(eleSpeed);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
