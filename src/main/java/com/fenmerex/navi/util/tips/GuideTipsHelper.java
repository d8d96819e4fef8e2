/*
 * Shows a countdown tip on one registered viewer while a route is followed, driven by the two
 * restriction speakers and by reroute events. Each callback picks a tip type through setType,
 * which restarts the 30-second count whenever the type changes. refreshView then shows or hides
 * the viewer's content view and starts a one-second Timer if none is running. Each tick posts to
 * the main handler, counts down, re-renders the text, and clears the type and hides the tip at
 * zero. Remembered segment indexes, plus indexes the user closed by hand, stop the same segment
 * from raising its tip again. setView must be given a BaseViewer before anything can be shown.
 */
package com.fenmerex.navi.util.tips;

import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.logic.PhysicalRestrictionSpeaker;
import com.ellaza.android.logic.RegulationRestrictionSpeaker;
import com.ellaza.android.logic.RestrictionSpeakerListener;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.Timer;
import java.util.TimerTask;

public class GuideTipsHelper implements RestrictionSpeakerListener, Listener.GenericListener<RouteEventInfo> {
    public static final int TYPE_NO_SHOW        = -1;
    public static final int TYPE_IN_RESTRICT    = 0;
    public static final int TYPE_NEAR_RESTRICT  = 1;
    public static final int TYPE_RESTRICT_WEIGHT    = 2;
    /**
     * Type seen by the last setType; refreshView compares it with mType to decide whether to keep
     * the running countdown or start a new one.
     */
    private int         mLastType               = TYPE_NO_SHOW;
    private int         mType                   = TYPE_NO_SHOW;
    /**
     * Seconds left on the current tip; 30 equals 30 ticks of the 1000 ms timer.
     */
    private int         mCurTime                = 30;
    private boolean     mInRoute                = false;
    private int         mAvoidIdx               = 0;
    private String      limitContent              ="";
    
    /**
     * Avoid index of the segment whose near-restriction tip was raised; lastSegIDWeight does the
     * same for the weight tip, and setType(-1) clears both.
     */
    private int         lastSegID = -1;
    private int         lastSegIDWeight = -1;
    /**
     * Indexes the user dismissed through manualClose; only start and a STARTED route event reset
     * them, so a dismissed segment stays quiet for the rest of the route.
     */
    private int         closeSegID = -1;
    private int         closeSegIDWeight = -1;
    
	static GuideTipsHelper g_tipsHelper;
	
	private TextListener mView = null;
    private MyTask myTask;
    private Timer myTimer;
    
    static final int TIME_SHOW = 30000;

	/**
	 * Registers with both speakers and with reroute events; getInstance creates this once, so the
	 * registrations happen once per process.
	 */
	public GuideTipsHelper() {
		RegulationRestrictionSpeaker.AddListener(this);
		PhysicalRestrictionSpeaker.AddListener(this);
		NaviManager.getInstance().addRerouteListener(this);
	}

    @Override
    public void arrivedRestriction(int type, int roadId) {
        if(!mInRoute)
            return;

        // Arriving at a restriction hides any tip except the in-zone one, which only a manual
        // close or the countdown clears.
        if(mType == TYPE_IN_RESTRICT)
            return;

        setType(-1);

        refreshView();
    }

    @Override
    public void updateRestrictionInfo(int groupNum, int dis, int avoidIdx, String londName,
            String shortName) {

        if(!mInRoute)
            return;
        
        // guide type 0 shows no restriction tips
        if(HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_DEFALUT)
            return;

        mAvoidIdx = avoidIdx;

        // Group 3 raises the near-restriction tip, but never over an in-zone or weight tip that is
        // already set. Example: avoidIdx 7 with lastSegID 7 changes nothing, yet refresh below
        // still re-renders the current tip.
        if(groupNum == 3) {
            if(mType == TYPE_IN_RESTRICT)
                return;
            
            if(mType == TYPE_RESTRICT_WEIGHT)
                return;

            if(avoidIdx!=lastSegID && avoidIdx!=closeSegID) {
                limitContent = londName;


                setType(TYPE_NEAR_RESTRICT);
            
                lastSegID = avoidIdx;
            }
        }
        else
        if(groupNum == 1) {
            if(mType == TYPE_IN_RESTRICT)
                return;
            
            if(mType  == TYPE_NEAR_RESTRICT)
                return;
    
            // The weight tip needs the long name to contain the fixed marker substring; the shown
            // text is then a fixed message, set even if the segment check below skips the type
            // change.
            if(TextUtils.isEmpty(londName) || !londName.contains("限重")) {
                return;
            }
            
            limitContent="前方限重,您已超重,请小心驾驶!";

            if(avoidIdx!=lastSegIDWeight && avoidIdx!=closeSegIDWeight) {
                setType(TYPE_RESTRICT_WEIGHT);

                lastSegIDWeight = avoidIdx;
            }
        }

        // Runs even when no type changed, so repeated updates keep the tip on screen with the
        // stored index and text.
        refresh();
    }

    @Override
    public void playRestrictionVoice(int groupId, int id, int avoidIdc, String longName,
            String shortName) {
    }

    @Override
    public void currentZoneRestriction() {
        // Unlike the other callbacks this does not check mInRoute; refreshView still does nothing
        // without a view.
        setType(TYPE_IN_RESTRICT);

        refreshView();
    }

    @Override
    public void onEvent(final RouteEventInfo info) {        
        // A new route clears the dismissed indexes so their tips may show again, then hides any
        // tip that is not the in-zone one.
        if (info.getEvent() == RouteEventType.STARTED) {
        	closeSegID = -1;
        	closeSegIDWeight = -1;
        	
        	if(!mInRoute)
                return;

            if(mType == TYPE_IN_RESTRICT)
                return;

            setType(-1);

            refreshView();
        }
    }

    public void start() {
        mInRoute = true;
        
        lastSegID       = -1;
        lastSegIDWeight = -1;
        closeSegID       = -1;
        closeSegIDWeight = -1;
        
        mType = -1;
        mLastType = -1;
        
        refresh();
    }

    public void stop() {
        mInRoute = false;
        
        resetTimer();
    }

    /**
     * refreshView casts the listener to BaseViewer, so any other kind is rejected here. Passing
     * null keeps the old view; clearView is what drops it.
     */
    public void setView(TextListener view) {
        if(view != null && ! (view instanceof BaseViewer))
            throw new RuntimeException("setInRestrictView must be Viewer");

        if(view == null)
            return;

        this.mView = view;

        ((BaseViewer)mView).getContentView().setVisibility(View.INVISIBLE);

        mLastType =  - 1;
        mType =  - 1;

        mInRoute = true;
    }

    public void clearView() {
        mView = null;
    }
    
    public void refresh() {
        if(!mInRoute == true)
            return;

        refreshView();
    }

    private void refreshView() {
        if(mView == null)
            return;

        View content = ((BaseViewer) mView).getContentView();

        if(mType == TYPE_NO_SHOW) {
            resetTimer();

            content.setVisibility(View.INVISIBLE);

            return;
        }

        // With an unchanged type a running timer is left alone, so repeated refreshes keep
        // counting down instead of restarting at 30.
        if(mLastType == mType) {
            if(myTimer == null) {
                myTimer = new Timer();
                myTask = new MyTask();
                mCurTime = 30;

                // First tick after one second, then every second: the tip shows 29 after the first
                // tick and hides on the 30th.
                myTimer.schedule(myTask, 1000, 1000);
            }
        }
        else {
            resetTimer();
            
            mCurTime = 30;
            
            myTimer = new Timer();
            myTask = new MyTask();

            myTimer.schedule(myTask, 1000, 1000);
        }

        // A count already at zero means the tip has expired, so it is not shown again.
        if(mCurTime <= 0) {
            return;
        }

        mView.setIdx(mAvoidIdx);
        mView.refreshText(mType, mCurTime, limitContent);

        content.setVisibility(View.VISIBLE);
    }

	public static GuideTipsHelper getInstance() {
		if (g_tipsHelper == null) {
			g_tipsHelper = new GuideTipsHelper();
		}

		return g_tipsHelper;
	}
	
	/**
	 * The dismissed segment must be copied before setType(-1), because that call clears lastSegID
	 * and lastSegIDWeight.
	 */
	public void manualClose() {
        if(mType == TYPE_NEAR_RESTRICT) {
            closeSegID = lastSegID;
        }
        else 
        if(mType == TYPE_RESTRICT_WEIGHT) {
            closeSegIDWeight = lastSegIDWeight;
        }

        setType(-1);
        
        refreshView();
    }
	
	private void setType(int type) {
        mType = type;
        
        // Clearing the type forgets the raised segments, so after a timeout the same segment can
        // raise its tip again unless it was closed by hand.
        if(mType == -1) {
            lastSegID = -1;
            lastSegIDWeight = -1;
        }
        
        // Only a real change resets the countdown; setting the same type again leaves the timer
        // and mCurTime untouched.
        if(mLastType != mType) {
			mLastType = mType;

			resetTimer();
            
            mCurTime = 30;
        }
    }
	
	private void resetTimer() {
        if(myTask != null) {
            myTask.cancel();
            myTask = null;
        }

        if(myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }

	/**
	 * Runs on the Timer thread and hands each tick to the main handler, so fields and views are
	 * only changed there.
	 */
	private class MyTask extends TimerTask {
		@Override
		public void run() {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// A tick may already be queued when resetTimer clears these fields; the checks
					// drop such stale ticks.
					if(myTask ==  null)
						return;
					
					if(myTimer == null)
						return;
					
					mCurTime--;

					if(mView == null) {
						resetTimer();

						return;
					}
					
					View content = ((BaseViewer) mView).getContentView();

					// At zero the tip expires as if closed: timer stopped, type cleared and
					// content hidden.
					if(mCurTime <= 0) {
						resetTimer();
						setType(-1);
						
						content.setVisibility(View.INVISIBLE);
					}
					else {
						mView.setIdx(mAvoidIdx);
						mView.refreshText(mType, mCurTime, limitContent);
			
						content.setVisibility(View.VISIBLE);
					}
				}
			});
		}

	}

	/**
	 * refreshText gets the tip type, the seconds left and the text to show; setIdx gets the avoid
	 * index of the segment.
	 */
	public interface TextListener {
		public void refreshText(int type, int second, String content);
		public void setIdx(int segIdx);
	}

}
