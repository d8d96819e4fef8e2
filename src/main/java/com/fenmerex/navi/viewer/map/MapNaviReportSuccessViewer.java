/*
 * Shows a post-report popup with a cancel button, a detail button and a countdown label, and turns
 * the report bean held by ReportHelper into one native report record. onShow clears the sent flag
 * and starts a countdown timer whose ticks run on the main handler. When the count reaches zero,
 * when cancel is pressed, or when the popup is dismissed, onReport sends the record at most once
 * per showing. The detail button instead marks the showing as reported and hands the report type
 * to the registered ReportPopViewListener. The goMap methods close this popup and show one of ten
 * injected detail viewers, which the companion aspect creates during construction.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MapNaviReportSuccessViewer extends PopupViewer implements View.OnClickListener {

	/**
	 * Static description of this class's constructor join point, built once in the static block
	 * and handed to the aspect on every construction.
	 */
	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		Factory factory = new Factory("MapNaviReportSuccessViewer.java", MapNaviReportSuccessViewer.class);
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewer", "", "", ""), 47);
	}

	public MapNaviReportSuccessViewer() {
		// Builds the join point for this instance and runs the aspect's pretreatment, which fills
		// every still-null injected viewer field, so all ten detail viewers are set by the time
		// the constructor returns.
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		MapNaviReportSuccessViewerAspect.aspectOf().pretreatment(point);
	}
	
	/**
	 * Seconds left on the countdown; startTimer sets it to 11, and it is decremented only inside
	 * the runnable posted to the main handler.
	 */
	private int count;
	/**
	 * Running countdown timer, or null when none runs; stopTimer uses the null check to decide
	 * whether to hide the label.
	 */
	private Timer timer;
	private ViewGroup btn_cancel,btn_detail;
	private TextView txt_cancel_timer;
	/**
	 * Last bean read from ReportHelper; onReport and goEditPage read it again before use, so this
	 * copy can be stale between calls.
	 */
	private ReportInfoBase reportBean;
	/** This showing's report is sent or handed to a detail viewer; closing sends nothing more. */
	private boolean reported;
	/**
	 * Receives the report type when the detail button is pressed; while it is null, the detail
	 * button does nothing.
	 */
	ReportPopViewListener reportPopViewListener;
	
	
	@ViewerInject
	MapNaviReportLimitInfoViewer mapNaviReportLimitInfoViewer;
	@ViewerInject
	MapNaviReportLimitAreaViewer mapNaviReportLimitAreaViewer;
	@ViewerInject
	MapNaviReportCheckPointViewer mapNaviReportCheckPointViewer;
	@ViewerInject
	MapNaviReportMaintainPointViewer mapNaviReportMaintainPointViewer;
	@ViewerInject
	MapNaviReportTollStationViewer mapNaviReportTollStationViewer;
	@ViewerInject
	MapNaviReportViolationPointViewer mapNaviReportViolationPointViewer;
	@ViewerInject
	MapNaviReportConstructionViewer mapNaviReportConstructionViewer;
	@ViewerInject
	MapNaviReportJamViewer mapNaviReportJamViewer;
	@ViewerInject
	MapNaviReportDangerViewer mapNaviReportDangerViewer;
	@ViewerInject
	MapNaviReportAccidentViewer mapNaviReportAccidentViewer;
	
	@Override
	protected void setMyViewerParam() {
		// Portrait layout goes in value and landscape in landContentViewId, with a layout count of
		// two to match.
		myViewerParam.value =R.layout.fdnavi_fdmap_navi_report_success_portrait;
		myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_navi_report_success_land;
		myViewerParam.layoutCount = 2;
	}
	
	@Override
	public void appear() {
		// Views, listeners and the bean are refreshed only when isViewChange() is true; otherwise
		// the references from the earlier lookup are reused.
		if (isViewChange()){
			findViews(getContentView());
			initData();
		}
	}
	
	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();		
	}

	private void findViews(View view) {
		btn_cancel = (ViewGroup) view.findViewById(R.id.btn_cancel);
		btn_detail = (ViewGroup) view.findViewById(R.id.btn_detail);
		txt_cancel_timer = (TextView) view.findViewById(R.id.txt_cancel_timer);
		
		// Both buttons route to onClick in this class, which dispatches on the view id.
		btn_cancel.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
	}
	@Override
	protected void onShow() {
		super.onShow();
		// Reset on each showing so that this showing's close can send again; it must run before
		// startTimer, whose expiry calls onReport.
		reported = false;
		startTimer();
	}
	/**
	 * Closing the popup stops the countdown and submits the report, unless it was already sent or
	 * handed to a detail viewer (onReport sends once per showing).
	 */
	@Override
	protected void onDismiss() {
		super.onDismiss();
		stopTimer();
		onReport();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_detail:
			goEditPage();
			break;
		case R.id.btn_cancel:
			onCancel();
			break;
		}
	}
	
	private void onCancel() {
		dismiss();
		// Stopping the timer after dismiss leaves no later tick that could close or report again;
		// onReport itself sends at most once because of the reported flag.
		stopTimer();
		onReport();
	}
	/**
	 * The bean is read again from ReportHelper rather than trusting the field. With no bean, or
	 * once this showing's report is sent, nothing is sent. A type matching none of the branches
	 * below is also silently dropped. Only type, position, lat and lon are copied into the native
	 * record.
	 */
	private void onReport() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if(reportBean==null || reported){
			return;
		}
		// Set before the record is built, so a later close, tick or cancel in the same showing
		// returns at the check above.
		reported = true;
		int type = reportBean.getType();
		//限速信息填充
		if(type==102){
			ReportInfoLimitInfo limitInfo=new ReportInfoLimitInfo();
			limitInfo.setType(type);
			limitInfo.setPosition(reportBean.getPosition());
			limitInfo.setLat(reportBean.getLat());
			limitInfo.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataLimitInfo(limitInfo);
		}else if(type==103){ //限速区域填充
			ReportInfoLimitRegion limitRegion=new ReportInfoLimitRegion();
			// Only region records get a size, fixed at 200 by 200; no other branch sets one.
			limitRegion.setWidth(200);
			limitRegion.setHeight(200);
			limitRegion.setType(type);
			limitRegion.setPosition(reportBean.getPosition());
			limitRegion.setLat(reportBean.getLat());
			limitRegion.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataLimitRegion(limitRegion);
		}else if(type==100){ //汽车检查点填充
			ReportInfoCarCheckPoint carCheckPoint=new ReportInfoCarCheckPoint();
			carCheckPoint.setType(type);
			carCheckPoint.setPosition(reportBean.getPosition());
			carCheckPoint.setLat(reportBean.getLat());
			carCheckPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataCarCheckPoint(carCheckPoint);
		}else if(type==104){ //维修点填充
			ReportInfoRepairPoint repairPoint=new ReportInfoRepairPoint();
			repairPoint.setType(type);
			repairPoint.setPosition(reportBean.getPosition());
			repairPoint.setLat(reportBean.getLat());
			repairPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataRepairPoint(repairPoint);
		}else if(type==105){ //收费站填充
			ReportInfoTollGate tollGate=new ReportInfoTollGate();
			tollGate.setType(type);
			tollGate.setPosition(reportBean.getPosition());
			tollGate.setLat(reportBean.getLat());
			tollGate.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataTollGate(tollGate);
		}else if(type==106){ //违章点填充
			ReportInfoViolationPoint violationPoint=new ReportInfoViolationPoint();
			violationPoint.setType(type);
			violationPoint.setPosition(reportBean.getPosition());
			violationPoint.setLat(reportBean.getLat());
			violationPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataViolationPoint(violationPoint);
		}else if(type==201){ //施工填充
			ReportInfoConstruct construct=new ReportInfoConstruct();
			construct.setType(type);
			construct.setPosition(reportBean.getPosition());
			construct.setLat(reportBean.getLat());
			construct.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataConstruct(construct);
		}else if(type==202){ //拥堵填充
			ReportInfoJam jam = new ReportInfoJam();
			jam.setType(type);
			jam.setPosition(reportBean.getPosition());
			jam.setLat(reportBean.getLat());
			jam.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataJam(jam);
		}else if(type==203){ //危险填充
			ReportInfoDanger danger=new ReportInfoDanger();
			danger.setType(type);
			danger.setPosition(reportBean.getPosition());
			danger.setLat(reportBean.getLat());
			danger.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataDanger(danger);
		}else if(type==200){ //事故填充
			ReportInfoAccident accident=new ReportInfoAccident();
			accident.setType(type);
			accident.setPosition(reportBean.getPosition());
			accident.setLat(reportBean.getLat());
			accident.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataAccident(accident);
		}
	}

	private void goEditPage() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if(reportBean==null){
			return;
		}
		int type = reportBean.getType();
		if(reportPopViewListener!=null){
			// the detail viewer sends the report with its details
			reported = true;
			reportPopViewListener.onClickEditView(type);
		}
	}
	// 上报页面跳转
	public void goMapLimitInfoViewer(){
		// Each goMap method follows the same order: close this popup, stop the countdown, show the
		// detail viewer with setDisappear(true), then register that viewer as ReportHelper's
		// current popup.
		dismiss();
		stopTimer();
		mapNaviReportLimitInfoViewer.setDisappear(true);
		mapNaviReportLimitInfoViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportLimitInfoViewer);
	}
	public void goMapLimitAreaViewer(){
		dismiss();
		stopTimer();
		mapNaviReportLimitAreaViewer.setDisappear(true);
		mapNaviReportLimitAreaViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportLimitAreaViewer);
	}
	public void goMapCheckPointViewer(){
		dismiss();
		stopTimer();
		mapNaviReportCheckPointViewer.setDisappear(true);
		mapNaviReportCheckPointViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportCheckPointViewer);
	}
	public void goMapMaintainPointViewer(){
		dismiss();
		stopTimer();
		mapNaviReportMaintainPointViewer.setDisappear(true);
		mapNaviReportMaintainPointViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportMaintainPointViewer);
	}
	public void goMapTollStationViewer(){

		dismiss();
		stopTimer();
		mapNaviReportTollStationViewer.setDisappear(true);
		mapNaviReportTollStationViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportTollStationViewer);
	}
	public void goMapViolationPointViewer(){
		dismiss();
		stopTimer();
		mapNaviReportViolationPointViewer.setDisappear(true);
		mapNaviReportViolationPointViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportViolationPointViewer);
	}
	public void goMapConstructionViewer(){
		dismiss();
		stopTimer();
		mapNaviReportConstructionViewer.setDisappear(true);
		mapNaviReportConstructionViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportConstructionViewer);
	}
	public void goMapJamViewer(){
		dismiss();
		stopTimer();
		mapNaviReportJamViewer.setDisappear(true);
		mapNaviReportJamViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportJamViewer);
		
	}
	public void goMapDangerViewer(){
		dismiss();
		stopTimer();
		mapNaviReportDangerViewer.setDisappear(true);
		mapNaviReportDangerViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportDangerViewer);
	}
	public void goMapAccidentViewer(){
		dismiss();
		stopTimer();
		mapNaviReportAccidentViewer.setDisappear(true);
		mapNaviReportAccidentViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportAccidentViewer);
	}
	
	@Override
	public boolean onBackPressed() {
		// Back closes the popup and stops the countdown, then forwards the back press only to the
		// limit-info viewer; it returns true whatever that viewer returns.
		dismiss();
		stopTimer();
		if(mapNaviReportLimitInfoViewer!=null){
			mapNaviReportLimitInfoViewer.onBackPressed();
		}
		return true;
	}

	public void startTimer() {
		// Any running timer is cancelled first so that two timers never decrement the same count.
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		timer=new Timer();
		// Worked example: ticks run at 0 s, 1 s, 2 s and so on, and each posts count-- to the main
		// handler. The first tick shows (10s). The eleventh tick, about ten seconds after start,
		// brings count to 0, which closes the popup and reports.
		count=11;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				setCancelTime();
			}
		}, 0, 1000);
	}
	private void setCancelTime() {
		// Timer ticks arrive on the timer's own background thread; posting to the main handler
		// keeps the count and the label updates on one thread.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				count--;
				// At zero the popup closes, the timer stops and the report is sent; the label
				// lines below still run afterwards, setting the text to (0s) and making the label
				// visible.
				if (count==0) {
					dismiss();
					stopTimer();
					onReport();
				}
				String string="("+count+"s)";
				txt_cancel_timer.setText(string);
				txt_cancel_timer.setVisibility(View.VISIBLE);
			}
		});
	}
 private void stopTimer() {
	 // The label is hidden only when a timer existed; since the field is then set to null, a
	 // second call does nothing.
	 if (timer!=null) {
		 timer.cancel();
		 timer=null;
		 txt_cancel_timer.setVisibility(View.GONE);
	 }
 }
 
 @Override
public void onDestroy() {
	super.onDestroy();
 }
 public ReportPopViewListener getReportPopViewListener() {
	return reportPopViewListener;
}

public void setReportPopViewListener(ReportPopViewListener reportPopViewListener) {
	this.reportPopViewListener = reportPopViewListener;
}
}
