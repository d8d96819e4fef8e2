/*
 * Wraps one NaviSessionData snapshot together with a remaining time supplied by the caller, and
 * exposes the snapshot's fields, some converted. Turn-related getters check hasTurn first and fall
 * back to zero, a placeholder road name or the distance to the end. Only the total and travelled
 * distance getters check for a null snapshot; the others dereference it, so after the no-argument
 * constructor they throw.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.util.MapUtils;
import com.ellaza.navi.NaviSessionData;

/**
 * 6606数据类。用于导航数据变化的分发数据。
 */
public class NaviDataChangeEventInfo extends BaseEventInfo {
    private NaviSessionData naviSessionData;
    
    /**
     * -1 marks the heading as not yet computed; getCarHeading fills it on first call and reuses it
     * afterwards.
     */
    private float carHeading = -1;
    private int remainTime;
    
    public NaviDataChangeEventInfo(){}
	public NaviDataChangeEventInfo(NaviSessionData naviSessionData,int remainTime){
		this.naviSessionData = naviSessionData;
		this.remainTime = remainTime;
	}
    
    public Point getCarPoint() {
        return naviSessionData.carPos;
    }
    
	/**
	 * 返回车文当前引用的车标的角度值。
	 */
	public float getCarHeading() {
		// Computed once, then cached for this instance: carOri 30 gives (90 - 30 + 360) % 360 =
		// 60, and carOri 180 gives 270.
		if(-1 == carHeading) {
			carHeading = (90 - naviSessionData.carOri + 360) % 360;
		}
		return carHeading;
	}
	
	/**
	 * 返回6606精确的车头角度。
	 */
	public float getCarOri() {
		return naviSessionData.carOri;
	}
    
    /**
     * 返回是否在漂移状态。
     */
    public boolean isDrifting() {
        return naviSessionData.drifting;
    }

	/**
	 * Maneuver剩余距离。使用前，最好首先确认当前道路后时候存在转弯动作。
	 */
	public int getCurrentToNextTurnDistance() {
		// Gives zero when no turn is ahead, which callers cannot tell apart from standing at the
		// turn.
		return (isHasTurn()) ? naviSessionData.distanceToTurn: 0;
	}
	
	/**
	 * Maneuver的长度。使用前，最好首先确认当前道路后时候存在转弯动作。
	 */
	public int getPreviousToNextTurnDistance() {
		return (isHasTurn()) ? naviSessionData.curManeuverLength : 0;
	}

    public boolean isHasTurn() {
        return naviSessionData.hasTurn;
    }
    
    public String getNextRoadName() {
        return (isHasTurn()) ? naviSessionData.nextRoadName : "未命名道路";
    }

    public boolean isGPSPredicting() {
        return naviSessionData.gpsPredicting;
    }
    
	/**
	 * 获取当前路线的总距离，无数据时返回0。
	 */
    public int getCurrentRoadTotalDistance() {
        if(naviSessionData == null){
            return 0;
        }
        return naviSessionData.routeLength;
    }

    public String getCurrentRoadName() {
        return naviSessionData.roadName;
    }

    public float getCurrentCarSpeed() {
        // Multiplies by 3.6, the factor between metres per second and kilometres per hour, so 10
        // gives 36.
        return naviSessionData.speed * 3.6f;
    }

    /**
     * 获取6606推荐的地图比例尺对应的缩放级别。
     */
    public int getRecommendMapScale() {
        // Converts the engine's suggested scale to a zoom level through MapUtils and rounds it to
        // the nearest integer.
        return Math.round(MapUtils.scale2ZoomLevel(naviSessionData.suggestedMapScale));

	}
    
    /**
     * 6606中当前的到目的地大致距离。
     */
    public int getDistanceToEnd() {
    	// Route length minus distance travelled: 12000 and 4500 give 7500. Unlike
    	// getTravelledDistance, there is no null check.
    	return naviSessionData.routeLength - naviSessionData.travelledDistance;
    }

    
	/**
	 * 获取行进距离。
	 */
    public int getTravelledDistance() {
        if(naviSessionData == null){
            return 0;
        }
        return naviSessionData.travelledDistance;
    }
    
	/**
	 * 返回当前LCI的图片资源。
	 */
    public int getCurrentTurnIcon() {
        return naviSessionData.turnIcon;
    }
    
	/**
	 * 返回LCI动画效果的百分比值。外部直接使用值，无需考虑单位。
	 */
    public int getTurnIconProgress() {
        return naviSessionData.turnIconProgress;
    }
    
    /**
     * 到下一转弯路口的，除了存在Maneuver时直接返回了naviSessionData的参数，其余和
     * 到最后终点的剩余，是一致的。
     */
    public int getTurnIconDistance() {
        // With no turn ahead, this falls back to the distance remaining to the end of the route.
        return isHasTurn()
               ? naviSessionData.turnIconDistance
               : getDistanceToEnd();
    }
    
    
    public int getSegIdx() {
        return naviSessionData.currentSegmentIndex;
    }

	/**
	 * 获取预估到达目的地的剩余时间。
	 */
    public int getRemainTime(){
    	// Comes from the constructor, not the snapshot; the no-argument constructor leaves it 0.
    	return remainTime;
    }
	public int getNextTurnType() {
		return naviSessionData.signInfo;
	}

    public int getSpeedLimit() {
        return naviSessionData.speedLimit;
    }
    
    public String getWalkRouteInfo() {
        return "";
    }


    @Override
	public String toString() {
		return "NaviDataChangeEventInfo{" +
				"naviSessionData=" + naviSessionData +
				'}';
	}

	public int getCurrentSegmentIndex() {
        return naviSessionData.currentSegmentIndex;
    }
}
