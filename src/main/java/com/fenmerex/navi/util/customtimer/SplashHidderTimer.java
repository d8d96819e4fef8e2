/*
 * One-shot timer: schedule() clears the time-up flag, then after 2800 ms, on the Looper of the
 * thread that built it, sets the flag and calls the optional callback; getTimeUpStatus() reports
 * the flag.
 */
package com.fenmerex.navi.util.customtimer;

import android.os.Handler;

public class SplashHidderTimer {
	static final int SCHEDULE_TIME = 2800;
	private Handler mHandler = new Handler();
	private Boolean mbTimeUp = false;
	private TimeUpInterface m_timeUpCallback;
	
	public void setM_timeUpCallback(TimeUpInterface m_timeUpCallback) {
		this.m_timeUpCallback = m_timeUpCallback;
	}
	
	public void schedule(){
	    Runnable r = new Runnable(){
	      public void run() {
	        mbTimeUp=true;
	        if(m_timeUpCallback != null){
	        	m_timeUpCallback.timeUp();
	        }
	      } 
	    };
	    mbTimeUp=false;
	    // Each call posts another runnable; none is removed.
	    mHandler.postDelayed(r, SCHEDULE_TIME);
	}
	
	public boolean getTimeUpStatus(){
		return mbTimeUp;
	}

	public interface TimeUpInterface {
		public void timeUp();
	}

}
