/*
 * Accumulates the distance driven during one navigation and turns it into a stored mileage record.
 * calcDistance is fed each new position: the first call starts a trip, and later calls add the
 * step length unless it implies too high a speed. stopNavi ends the trip, saving a record with
 * credits only when at least 1000 m were counted. It then drops the cache, so the next
 * calcDistance starts a new trip.
 */
package com.ellaza.android.manager.mileage;

import android.graphics.Point;

import com.ellaza.android.bean.mileage.MileageCache;
import com.ellaza.android.bean.mileage.MileageInfo;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.MileagePreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.mapdal.NaviCoreUtil;

public class MileageHelper {
	public static  MileageHelper Instance=new MileageHelper();
	private MileageCache mileageCache = null;// 里程记录
	private NaviManager naviManager = NaviManager.getInstance();// 导航源
	private MileageInfo mileageInfo ;// 里程记录信息实体类


	public static MileageHelper getInstance() {
		return Instance;
	}
	private int getSpeed(int meter, int msec) {
		// Meters times 1000 over milliseconds; both callers check msec for zero first. Example:
		// 120 m in 4000 ms gives 30.
		return meter * 1000 / msec;
	}

	/**
	 * Description 计算里程 <br />
	 * 
	 * @param curr
	 * 
	 */
	public  void calcDistance(Point curr) {
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> calcDistance执行了，当前位置为：" + curr);
		}
		if (mileageCache == null) {
			// First position of a trip: no distance is added, only the start point and start time
			// are recorded.
			mileageCache = new MileageCache(curr);
			mileageInfo = new MileageInfo();//创建积分详情实体类
			// 设置开始导航时间
			long beginTime = System.currentTimeMillis();
			mileageInfo.setStartTime(beginTime);
			// 设置起始位置
			mileageCache.setLastTime(beginTime);
		} else {
			// A repeated position is skipped without updating the last time, so the next moved
			// point's elapsed time covers the whole wait.
			if (!mileageCache.getPrePoint().equals(curr.x, curr.y)) {
				long nextTime = System.currentTimeMillis();
				int time = (int) (nextTime - mileageCache.getLastTime());
				int meter = NaviCoreUtil.distance(mileageCache.getPrePoint(),
						curr);
				// Point and time move forward even when the step is then rejected, so one rejected
				// jump is not measured again on the next step.
				mileageCache.setPrePonit(curr);
				mileageCache.setLastTime(nextTime);
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					String format = "总距离 -> %sm , 耗时 -> %s毫秒 , 距离 -> %sm , 当前速度 -> %sm/半秒 , 极限值 -> %sm/半秒";
					int speed = time == 0 ? 0 : getSpeed(meter, time);
					format = String.format(format,
							mileageCache.getTotalMeter(), time, meter, speed,
							MileageManager.SPEED_LIMIT);
					Log.d(LogTag.INTEGRAL, " -->> " + format);
				}
				//过滤超速数据
				if (time == 0 || getSpeed(meter, time) >= MileageManager.SPEED_LIMIT) {
				} else {
					// Steps at or above SPEED_LIMIT are dropped: 30 m in 500 ms gives 60 and is
					// not added, while 29 m gives 58 and is.
					mileageCache.addTotalMeter(meter);
				}
			}
		}
	}

	public synchronized void stopNavi() {
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> stopNavi执行了，mileageCache = " + mileageCache);
		}

		if (mileageCache != null) {
			
			if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
				Log.d(LogTag.INTEGRAL, " -->> mileageInfo = " + mileageInfo);
			}
			if(mileageInfo == null) {
			    return;
			}
			if (mileageCache.getTotalMeter() != 0 && mileageCache.getTotalMeter() >= 1000) {
				//里程中，小于1000不保存
			    int credits=(int) MileageUtils.getInstance().calcCreditsByConfig(mileageInfo.getStartTime(),mileageCache.getTotalMeter()/1000);
				mileageInfo.setCredits(credits);
				mileageInfo.setNaviDistance(mileageCache.getTotalMeter());
				mileageInfo.setEndTime(System.currentTimeMillis());
				mileageInfo.setStatus(19092001);
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> mileageInfo = " + mileageInfo);
				}
				
				MileageUtils.getInstance().saveNewMileageInfo(mileageInfo);
				MileagePreferences.setHaveNewData(true);
				PreferencesConfig.getIsMobile();
			}
			// Cleared whether or not a record was saved, so trips under 1000 m are discarded.
			mileageCache = null;
			if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
				String mileageInfoString = mileageInfo.toString();
				Log.d(LogTag.INTEGRAL, " -->> ,导航结束 , 里程记录 -> mileageInfo=" + mileageInfoString);
			}
		}
	}
	/**
	 * 
	 * <p>
	 * ClassName MileageOverListener
	 * </p>
	 * <p>
	 * Decription 里程结束监听器
	 * </p>
	 */
	public interface MileageOverListener {
		/**
		 * <p>
		 * Description 里程结束返回里程
		 * </p>
		 * 
		 * @param mileage
		 */
		void onMileageOver(int mileage);
	}
	
	
	
}
