/*
 * Pops up a centered reminder for a planned trip, either due now or in fifteen minutes, with a
 * cancel button that counts down and closes the dialog on its own. The constructor builds the view
 * and starts a java.util.Timer whose ticks are posted to the GlobalUtil handler, so the countdown
 * begins at construction rather than at showDialog. setTextTip picks which trip to describe and
 * stores type. Confirming converts that trip's start, pass and end points to Poi objects and hands
 * them to RouteUtils. When both trips were given, closing by cancel or by timeout asks
 * TimeRemindController to consider the fifteen-minute trip again.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.controller.TimeRemindController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.widget.CustomDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduleTimeRemindTipDialog extends DialogHelper implements View.OnClickListener{
	
	private View rootView;
	private Button btn_cancel;
	private Button btn_config;
	private TextView txt_info;
	private Timer timer = new Timer();
	/**
	 * Starts one above the first shown value, because the first tick fires at once and decrements
	 * before labeling: 11 becomes 10, and the button shows 10s.
	 */
	private int count = 11;
	private TripPlanInfo m_currentTripPlanInfo;   //当前时间    
	private TripPlanInfo m_fifteenTripPlanInfo;		//15分钟后
	private int type = 0;   //0代表初始状态，1代表15分钟后的提示，2代表当前时间的提示

	
	public ScheduleTimeRemindTipDialog(){
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		// 设置弹出框类型
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);//居中弹出(竖屏)
		// 设置按钮样式
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// 自定义布局
		init();
		customDialog.setLineMarginTop(0, 0, 0, 0);// 中间分割线默认有左右空间,只需要显示中间部分,因而设置成0
		customDialog.setMiddleView(rootView);
		//设置最大宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(screenWidth);//充满屏幕
		// Touches outside the dialog do not close it.
		customDialog.setCanceledOnTouchOutside(false);
	}
	
	
	/**
	 * Either argument may be null. When both are null, no text is set and type keeps its previous
	 * value.
	 */
	public void setTextTip(TripPlanInfo currentTripPlanInfo,TripPlanInfo fifteenTripPlanInfo){
		m_currentTripPlanInfo = currentTripPlanInfo;
		m_fifteenTripPlanInfo  = fifteenTripPlanInfo;
		if(m_currentTripPlanInfo != null && m_fifteenTripPlanInfo == null){
			type = 2;
			setContent(m_currentTripPlanInfo,2);
		}else if(m_currentTripPlanInfo == null && m_fifteenTripPlanInfo != null){
			type = 1;
			setContent(m_fifteenTripPlanInfo,1);
		}else if(m_currentTripPlanInfo != null && m_fifteenTripPlanInfo != null){
			type = 2;
			//先显示当前,如果那个弹窗消失了，再显示15分钟后的弹窗
			setContent(m_currentTripPlanInfo,2);
		}
	}
	
	/**
	 * Builds the message from the destination and up to three pass points in order; a pass list
	 * longer than three matches no branch and leaves txt_info unchanged. A type of 1 selects the
	 * fifteen-minute wording, and any other value selects the current-time wording.
	 */
	private void setContent(TripPlanInfo _TripPlanInfo,int type){
		String endName = _TripPlanInfo.getEndPoint().getName();
		if(_TripPlanInfo.getPassPoint().size() == 0){
			if(type == 1){
				txt_info.setText("15分钟后有"+"计划行程"+"："+
						"目的地是"+endName);
			}else{
				txt_info.setText("当前时间有"+"计划行程"+"："+
						"目的地是"+endName);
			}
		}else if(_TripPlanInfo.getPassPoint().size() == 1){
			String passName =	_TripPlanInfo.getPassPoint().get(0).getName();
			if(type == 1){
				txt_info.setText("15分钟后有"+"计划行程"+"："+"途径："+
						passName+"，目的地是"+endName);
			}else{
				txt_info.setText("当前时间有"+"计划行程"+"："+"途径："+
						passName+"，目的地是"+endName);
			}
		}else if(_TripPlanInfo.getPassPoint().size() == 2){
			String passName_1 =	_TripPlanInfo.getPassPoint().get(0).getName();
			String passName_2 =	_TripPlanInfo.getPassPoint().get(1).getName();
			if(type == 1){
				txt_info.setText("15分钟后有"+"计划行程"+"："+"途径："+
						passName_1+"，"+passName_2+"，目的地是"+endName);
			}else{
				txt_info.setText("当前时间有"+"计划行程"+"："+"途径："+
						passName_1+"，"+passName_2+"，目的地是"+endName);
			}
		}else if(_TripPlanInfo.getPassPoint().size() == 3){
			String passName_1 =	_TripPlanInfo.getPassPoint().get(0).getName();
			String passName_2 =	_TripPlanInfo.getPassPoint().get(1).getName();
			String passName_3 =	_TripPlanInfo.getPassPoint().get(2).getName();
			if(type == 1){
				txt_info.setText("15分钟后有"+"计划行程"+"："+"途径："+
						passName_1+"，"+passName_2+"，"+passName_3+"，目的地是"+endName);
			}else{
				txt_info.setText("当前时间有"+"计划行程"+"："+"途径："+
						passName_1+"，"+passName_2+"，"+passName_3+"，目的地是"+endName);
			}
		}
	}

	private void init() {
		rootView = View.inflate(context, R.layout.fdnavi_fdschedule_time_remind_tip_dialog, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_config = (Button) rootView.findViewById(R.id.btn_config);
		txt_info = (TextView) rootView.findViewById(R.id.txt_info);
		btn_cancel.setOnClickListener(this);
		btn_config.setOnClickListener(this);
		// Called only from the constructor, so each dialog instance runs a single countdown.
		startTimer();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_cancel){
		  onCancel();
		  if(m_currentTripPlanInfo != null && m_fifteenTripPlanInfo != null){
			  //再次判断15分钟后的计划行程
			  TimeRemindController timeRemindController = TimeRemindController.InstanceHolder.timeRemindController;
			  timeRemindController.isShowAgain(m_fifteenTripPlanInfo);
		  }
		}else if(id == R.id.btn_config){
		  // The timer is cancelled before the route request so that no further tick is scheduled
		  // while navigation starts.
		  stopTimer();
		  naviGo();
		  customDialog.dismiss();
		}
	}
	
	
	/**
	 * @Description 导航
	 */
	private void naviGo(){
		// Uses the fifteen-minute trip only when type is 1; otherwise the current trip is used.
		TripPlanInfo tripPlanInfo = null;
		if(type == 1){
			tripPlanInfo = m_fifteenTripPlanInfo;
		}else{
			tripPlanInfo = m_currentTripPlanInfo;
		}
		
		Poi startPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getStartPoint());
		Poi endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());
	
		Poi midPoiFirst = null;
		Poi midPoiSecond = null;
		Poi midPoiThird = null;
		// Unused midpoint slots stay null, and pass points beyond the third are not passed on.
		if(tripPlanInfo.getPassPoint().size() == 0){
		 
		}else if(tripPlanInfo.getPassPoint().size() == 1){
			midPoiFirst = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
		}else if(tripPlanInfo.getPassPoint().size() == 2){
			midPoiFirst = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
			midPoiSecond = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
		}else if(tripPlanInfo.getPassPoint().size() == 3){
			midPoiFirst = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
			midPoiSecond = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
			midPoiThird = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(2));
		}
		RouteUtils.getInstance().reversal(startPoi, midPoiFirst, midPoiSecond, midPoiThird, endPoi, false);
	}
	
	/** 
	 * 取消
	 */
	private void onCancel() {
		stopTimer();
		customDialog.dismiss();
	}
	
	private void setCancelTime(){
		// Timer ticks run on the Timer's own thread, so the counter change and the button update
		// are posted to the GlobalUtil handler and run there instead.
		GlobalUtil.getHandler().post(new Runnable() {
			public void run() {
				count--;
				// At zero the dialog acts as if cancel were pressed: the timer stops, the dialog
				// closes, and the fifteen-minute trip is rechecked when both trips were set. The
				// label line below still runs afterwards.
				if(count == 0){
					onCancel();
					if(m_currentTripPlanInfo != null && m_fifteenTripPlanInfo != null){
						  //再次判断15分钟后的计划行程
						  TimeRemindController timeRemindController = TimeRemindController.InstanceHolder.timeRemindController;
						  timeRemindController.isShowAgain(m_fifteenTripPlanInfo);
					}
				}
				String strCancel = "取消"+"("+count+"s)";
				btn_cancel.setText(strCancel);
			}

		});
	}
	
	private void startTimer() {
		 timer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	            	setCancelTime();
	            }
	        }, 0, 1000);
	}

	/**
	 * 释放Timer
	 */
	private void stopTimer() {
	  // Nulling the reference makes later calls do nothing, since a cancelled java.util.Timer
	  // cannot be scheduled again; the cancel label is then reset to the plain resource string.
	  if (timer != null) {
	        timer.cancel();
	        timer=null;
	        btn_cancel.setText(GlobalUtil.getResources().getString(R.string.fdnavi_Cancel));
	    }	
	}
	
	@Override
	public void showDialog() {
		super.showDialog();
	}
}
