/*
 * Static hub for trip-plan results and the native trip and trail interface. NetResultCallback
 * takes a module type, a result id and a TripPlanDelegateBackInfo. For add, delete or sync results
 * of the trip-plan module, it first calls the single OnTripMessageListener. It then passes the
 * same result to every registered OnTripPlanListener. Both the listener list and the message
 * listener are static, so they are shared by the whole process. The rest is native declarations,
 * plus one helper that turns a page list into the delete keys nativeDelTripPlanOrTrail accepts.
 */
package com.ellaza.android.tripplan;

import android.graphics.Point;

import com.ellaza.navi.VehicleInfo;
import com.ellaza.trail.TrailInfo;
import com.ellaza.trail.TrailName;

import java.util.ArrayList;
import java.util.List;

public class TripPlanManage {

	/**
	 * Single slot, not a list: setting a new listener replaces the old one, and it may be null,
	 * which the dispatch checks for.
	 */
	private static OnTripMessageListener onTripMessageListener;
	/**
	 * 网络回调的观察者。
	 */
	private static List<OnTripPlanListener> listeners = new ArrayList<OnTripPlanListener>();
	/**
	 * tripPlanDelegateBack is dereferenced straight away, so it must not be null. The message
	 * listener is handled before the broadcast, so it always runs ahead of the OnTripPlanListener
	 * callbacks for the same result.
	 */
	public static void NetResultCallback(int iResultType, int iResultId, TripPlanDelegateBackInfo tripPlanDelegateBack) {
		if (listeners != null) {
			// operation holds one value, so at most one of these three branches matches and
			// onTripMessage fires at most once per call. For example, operation enSync with
			// iResultType enNetModule_TripPlan fires it once; enModify or enQuery never do.
			if (tripPlanDelegateBack.getOperation() == TripPlanDelegateBackInfo.enSync
					&& iResultType == enNetModule.enNetModule_TripPlan) {
				if (onTripMessageListener != null)
					onTripMessageListener.onTripMessage();// 请求行程信息报文
			}
			
			if (tripPlanDelegateBack.getOperation() == TripPlanDelegateBackInfo.enAdd
					&& iResultType == enNetModule.enNetModule_TripPlan) {
				if (onTripMessageListener != null)
					onTripMessageListener.onTripMessage();// 请求行程信息报文
			}
			
			if (tripPlanDelegateBack.getOperation() == TripPlanDelegateBackInfo.enDelete
					&& iResultType == enNetModule.enNetModule_TripPlan) {
				if (onTripMessageListener != null)
					onTripMessageListener.onTripMessage();// 请求行程信息报文
			}
			
			// The for-each iterates the live ArrayList, so a callback must not add or remove
			// listeners while it runs, or the iterator throws ConcurrentModificationException.
			// Null entries are skipped.
			for (OnTripPlanListener listener : listeners) {
				if(listener != null){
					listener.onNetResultCallback(iResultType, iResultId, tripPlanDelegateBack);

				}
				
			}
		}
	}

	/**
	 * 添加网络更新观察者。
	 * @param listener : 网络的listener
	 */
	public static void addOnTripPlanListener(OnTripPlanListener listener) {
		// contains() compares with equals(), so registering the same listener twice keeps one
		// entry and it is called only once per result.
		if(!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * 移除网络观察者。
	 * @param listener
	 */
	public static void removeTripPlanListener(OnTripPlanListener listener) {
		// Removes the first matching entry; when the listener was never added, the list is left
		// unchanged.
		listeners.remove(listener);
	}

	/**
	 * 获取行程消息监听。
	 */
	public static OnTripMessageListener getOnTripMessageListener() {
		return onTripMessageListener;
	}

	/**
	 * 设置行程消息监听。
	 * @param onTripMessageListener  
	 */
	public static void setOnTripMessageListener(OnTripMessageListener onTripMessageListener) {
		// Overwrites any previous listener; passing null turns off the onTripMessage calls in
		// NetResultCallback.
		TripPlanManage.onTripMessageListener = onTripMessageListener;
	}

	public interface OnTripMessageListener {
		public void onTripMessage();
	}

	public interface OnTripPlanListener {
		public void onNetResultCallback(int iResultType, int iResultId, TripPlanDelegateBackInfo tripPlanDelegateBack);
	}

	/**
	 * 添加行程地。
	 */
	public static native void nativeAddDest(int destType, int isOnRoad, int subtype, String gpsPnt, String arriveTime, String name);

	public static native void nativeDelDest(int destId);  //删除目的地

	public static native void nativeDelDests(int[] destIds); //删除选中的多个目的地

	public static native stTripDest nativeGetDestInfoById(int destId); //根据id获取目的地

	public static native void nativeAdd_NaviRoute_Judge(int from, int to, int route, String startName, String endName,
			String routeKey, int preAutoNextDest, int isStartTrail, int isWrongRemind, int isWrongRemind2, int isSaveDest);//导航规划结果进行判断

	public static native void nativeRefreshTrailInfo();//调用刷新车骑码数据

	public static native TrailInfo nativeGetShareTrailInfo(); //获取第0个车骑码的数据

	public static native Point nativeGetPointFromShareTrailInfo();//获取第0个车骑码首尾点
	
	public static native int nativeStartRecord(int vehicleId, TrailName startName,
			TrailName[] wayPoints, int iSize, boolean autoUpLoad,
			int loop, long startUtcTime);
	
	public static native boolean nativeEndRecord(int stop, TrailName[] arrPoints, int size, boolean cancel, long endUtcTime);	

	public static native void nativeSetUserId(int user_id, String user_name, String real_name, String nick_name, int loginMode);
	
	public static native ArrayList<TripDestCircleInfo> nativeCollectCityDestCircle(int cityId);

	public static native ArrayList<TripDestCircleInfo> nativeCollectRoadDestCircle(int startIndex, int size);

	public static native ArrayList<TripDestCircleInfo> nativeCollectDetailDestCircle( int iDestName, String x, int modLen);

	public static native int nativeDestCitys(int destId); //返回地址数组的大小
	
	public static native ArrayList<stTripDest> nativeGetWillGoList(); //获取将要去列表

	public static native ArrayList<stTripDest> nativeGetHaveGoList(); //获取已经去了的列表

	public static native int nativeGetWillGoListSize(); //获取将要去列表的大小

	public static native int nativeGetHaveGoListSize(); //获取已经去了列表的大小
	
	public static native TripPlanInfo nativeGetPlanTripDetail( int pTripInfo);
	          
	public static native ArrayList<TripPageInfo> nativeGetTripPlanListAndTrail();

	public static native void nativeAddTripPlan( long arriveTime, int startIsOnRoad,
			TripPlanPointInfo startPoint, TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints, String endName);

	public static native void nativeModTripPlan( int planId, long arriveTime, int startIsOnRoad, TripPlanPointInfo startPoint,
			TripPlanPointInfo endPoint, TripPlanPointInfo[] pasPoints);

	/**
	 * Takes the key and type pairs that toSTripPlanAndTrailDel builds from a TripPageInfo list.
	 */
	public static native void nativeDelTripPlanOrTrail( STripPlanAndTrailDel[] ids);
  
	public static native ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByTime( long time1, long time2);

	public static native ArrayList<TripPageInfo> nativeGetTripPlanListAndTrailByKeyword(String keyword);

	public static native void delAllTripPlanAndTrail();// 删除所有的规划和行迹

	public static native boolean nativeClearAllRecord();

	public static native void nativeGetShareList(int num,int count);//获取分享列表
	
	public static native TrailInfo nativeGetTempShareTrailInfo(); //获取分享的临时数据

	public static native TrailInfo nativeGetCurTrailInfo(int index); //根据索引获取Car

	public static native boolean nativeDeleteTrailInfo(int index); //删除第i个车骑码数据

	public static native void nativeDeleteShareTrail(int index); //删除第i个分享出来的车骑码的数据
	
	public static native void nativeClearShareTempFile(); //清除分享的临时文件
	
	public static native int   nativeShareTrailCount();//获取分享数据的个数
	
	public static native TrailInfo nativeGetCurrentTrailInfo();//点开检索车骑码数据

	public static native void nativeGetTrailFromCode(String code);//根据分享码获取行迹
	
	public static native void nativeSetAutoUpLoadTrail(boolean upLoadTrail);//是否开启上传行迹，含自动与手动
	
	public static native void nativeSetAutoUpLoadTripPlanData(boolean upLoadTripPlan);//是否开启自动上传行程，含自动与手动
	
	public static native void nativeSetAutoUpLoadDestData(boolean upLoadDest);//是否开启自动上传行程地，含自动与手动
	
	public static native void nativeSetloadTrailInfo(boolean bloadTrailInfo);//是否开启加载行迹数据
	
	public static native void nativeMergedLocalData();//行程数据与行迹数据合并
	
	public static native ArrayList<TrailInfo> nativeGetTrailInfo();//获取carQi数据。

	public static native ArrayList<TrailInfo> nativeGetMoreTrailInfo();//获取更多行迹数据
	
	public static native void nativeSynchronizeTripPlan();
	
	public static native void nativeSynchronizeTripDest();
	
	public static native void nativeNeedMoreTrailInfo(int  nstartIndex,int nNum);
	
	public static native ArrayList<TrailInfo> nativeSearchTrailInfo(String  nKeyword);

	/**
	 * 获取分享的车辆信息。
	 */
	public static native VehicleInfo nativeGetcSharedVehicleInfo(int i);

	/**
	 * Builds an array of the same length and order as the list, pairing each page's getKey() with
	 * its getType(). For example, two pages give a two-element array whose index 0 matches page 0.
	 * An empty list gives an empty array; a null list throws NullPointerException on size().
	 */
	public static STripPlanAndTrailDel[] toSTripPlanAndTrailDel(ArrayList<TripPageInfo> arrayList) {
		STripPlanAndTrailDel[] del = new STripPlanAndTrailDel[arrayList
				.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			STripPlanAndTrailDel temp = new STripPlanAndTrailDel(
					arrayList.get(i).getKey(), arrayList.get(i).getType());
			del[i] = temp;
		}

		return del;
	}
	
}
