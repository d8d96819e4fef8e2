/*
 * Checks every 5 seconds whether the vehicle is inside a regulation-restricted area and calls
 * every registered OnResult only when that answer changes. While navigating or replaying a GPS
 * log, FDLogic answers for the current segment index, which the navi data listener keeps up to
 * date. Otherwise RestrictionController answers for the car's map point, vehicle info and current
 * time. With the default guide type the answer is false. start begins polling, setmWrok(false)
 * skips checks while the timer keeps running, and destroy stops the timer.
 */
package com.fenmerex.navi.util.tips;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RestrictTipHelper {
	static RestrictTipHelper g_restrictTipHelper;
	static final int TIME_REFRESH = 5000;	
	
	public interface OnResult{
		public void getResult();
	}
	private boolean bInArea = false;
	/**
	 * Last answer passed to the callbacks; resetLast and reroute set it to false so that an
	 * in-area answer on the next check fires the callbacks again.
	 */
	private boolean bLastInArea = false;
	
	/**
	 * Callbacks take no argument and read isbInArea; setmOnResult appends, so a callback added
	 * twice runs twice per change.
	 */
	private List<OnResult> mOnResult = null;
	
	private Timer mTimer = null;
	private MyTimerTask mTask = null;
	private Point mCarPos = new Point();
	/**
	 * Stays -1 until the first navi data event; while navigating, a check with -1 returns before
	 * the change test.
	 */
	private int m_curIdx = -1;
	private NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();
	
	private boolean mWrok;
	
	public RestrictTipHelper(){
		Point point = MyPositionOverlayManager.getInstance().getMyPoint().toPoint();
		mCarPos.x = point.x;
		mCarPos.y = point.y;
		mOnResult = new ArrayList<OnResult>();
		
		mWrok = true;
		
		m_curIdx = -1;
		
		NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
	}
	
	/**
	 * Cancels any running timer first so repeated calls never leave two polling; the first check
	 * runs at once (delay 0).
	 */
	public void start(){
		if(mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		
		mTimer = new Timer();
		mTask = new MyTimerTask();
		mTimer.schedule(mTask, 0, TIME_REFRESH);
	}
	
	public boolean isbInArea(){
		return bInArea;
	}
	
	public void setmOnResult(OnResult mOnResult){
		this.mOnResult.add(mOnResult);
	}
	
	public void removeOnResult(OnResult mOnResult){
		this.mOnResult.remove(mOnResult);
	}
	
	public void destroy(){		
		if(mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		};
	}
	
	public static RestrictTipHelper getInstance() {
		if (g_restrictTipHelper == null) {
			g_restrictTipHelper = new RestrictTipHelper();
		}

		return g_restrictTipHelper;
	}
	
	public void resetLast() {
        bLastInArea = false;
    }
	
	public boolean ismWrok() {
        return mWrok;
    }
	
	public void setmWrok(boolean mWrok) {
        this.mWrok = mWrok;
    }
	
	public void reroute(){
		bLastInArea = false;
	}
	
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Read on the Timer thread before posting, so a paused helper queues no work.
			if(!mWrok)
				return;
			
			GlobalUtil.getHandler().post(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					// Reset before each check, so an early return leaves the answer false.
					bInArea = false;
									
					DateTime dateTime = new DateTime();
					VehicleInfo mVehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
					Point point = MyPositionOverlayManager.getInstance().getMyPoint().toPoint();
					mCarPos.x = point.x;
					mCarPos.y = point.y;
					
					if(NaviStatus.NAVIGATING.isActive() || NaviStatus.GPS_LOG_NAVI.isActive()){
						if(m_curIdx == -1)
							return;
						
						if(HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_DEFALUT)
							bInArea = false;
						else{	
							if(FDLogic.getInstance().getInRegulation(m_curIdx) == true)
							    bInArea = true;
							else
								bInArea = false;
						}
					}else{
						if(HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_DEFALUT)
							bInArea = false;
						else{
							if(RestrictionController.getInstance().isPtEnterRegulation(mCarPos, mVehicleInfo, dateTime) == 1)
								bInArea = true;
							else
								bInArea = false;
						}
					}
				
					// Example: last false, now true, so callbacks run and the last answer becomes
					// true; a second true check calls nothing.
					if(bLastInArea != bInArea){		
						try {
							for(int i = 0 ; i < mOnResult.size(); i++)
								mOnResult.get(i).getResult();
						}catch (NullPointerException e){
							throw new RuntimeException("can't be null");
						};

						bLastInArea = bInArea;
					}
					
				}
			});
			
		
		}

	}
	
	private class NaviDataChangeListener implements
	Listener.GenericListener<NaviDataChangeEventInfo> {
		@Override
		public void onEvent(NaviDataChangeEventInfo object) {
			// Null events are ignored, keeping the previous segment index.
			if(object != null)
				m_curIdx = object.getSegIdx();
		}
	}

}
