/*
 * Holds the car point and the destination as NDS points and draws a two-point polyline between
 * them through OverlayManager. initData takes both ends from the route plan, and setMyPoint moves
 * the car end. updateMap adds the line on its first call and pushes the current points afterwards.
 * clearMap removes the line, so the next updateMap adds a fresh one. The inner overlay reads the
 * outer points while it is being constructed.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;
import android.graphics.Point;

import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.RoutePlan;

/**
 * 终点方向线
 * 1.实时更新自车点和终点.
 * 2.作为终点直线线的地图显示和清除.
 *
 */
public class EndPointLineOverlayManager {
	/** 添加Overlay管理者 */
	private OverlayManager overlayManager;
	/** 自车点 */
	private NdsPoint myPoint;
	/** 终点 */
	private NdsPoint  endPoint;
	/** 终点方向虚拟线 */
	private EndPointLineCommonOverlay endPointLineCommonOverlay;

	private EndPointLineOverlayManager() {
		overlayManager = OverlayManager.getInstance();
		myPoint = new NdsPoint();
		endPoint = new NdsPoint();
	}

	/**
	 *
	 * 获取当前类的实例
	 *
	 * @return EndPointLineOverlayManager
	 */
	public static EndPointLineOverlayManager getInstance() {
		return EndPointLineOverlayManager.InstanceHolder.INSTANCE;
	}


	/**
	 * 设置自车点.
	 * @param my_point 自车点
	 */
	protected void setMyPoint(Point my_point) {
		// Replaces the object, unlike the NdsPoint overload, which copies into the existing one.
		myPoint = new NdsPoint(my_point);
	}
	/**
	 * 设置自车点.
	 * @param my_point 自车点
	 */
	protected void setMyPoint(NdsPoint my_point) {
		myPoint.set(my_point);
	}
	/**
	 * 设置终点
	 * @param end_point 终点
	 */
	private void setEndPoint(Point end_point) {
		endPoint = new NdsPoint(end_point);
	}
	/** 清除终点线 */
	protected void clearMap() {
		if(endPointLineCommonOverlay!=null){
			overlayManager.remove(endPointLineCommonOverlay);
			endPointLineCommonOverlay = null;
		}
	}
	/** 更新终点线 */
	protected void updateMap() {
		// The first call only creates and adds the line from the current points; setPoint runs
		// from the second call on.
		if(endPointLineCommonOverlay == null){
			endPointLineCommonOverlay = new EndPointLineCommonOverlay("终点方向线");
			overlayManager.add(endPointLineCommonOverlay);
		}else{
			endPointLineCommonOverlay.setPoint(myPoint,endPoint);
		}
	}
	/** 初始化线 */
	protected void initData(RouteInfo routeInfo) {
		final RoutePlan routePlan = routeInfo.getRoutePlan();
		// The start is the first destination's pos and the end is the last destination's
		// displayPos; with 3 destinations, the end index is 2. Each end is replaced only when it
		// differs.
		Point startPoint=routePlan.getDestination(0).pos;
		if (!this.myPoint.equals(startPoint)) {
			setMyPoint(startPoint);
		}
		Point Destpoint = routePlan.getDestination(routePlan.getDestinationNum()-1).displayPos;
		if (!this.endPoint.equals(Destpoint)) {
			setEndPoint(Destpoint);
		}

	}

	/**
	 * 内部终点方向虚拟线类
	 */
	private class EndPointLineCommonOverlay extends CommonMark<String>{
		/**
		 * Has no initializer, so the value that createMark assigns during the super constructor
		 * survives.
		 */
		PolylineOverlay polyLineOverlay;

		public EndPointLineCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public int getzLevel() { //重写zLevel
			// Fixed priority, whatever setzLevel stored.
			return OverlayPriority.OVERLAY_PRIORITY_NAVI_POINT_TO;
		}

		@Override
		public void createMark() {
			NdsPoint[] points = new NdsPoint[2];
			points[0] = myPoint;
			points[1] = endPoint;
			polyLineOverlay = new PolylineOverlay(points,false);//设置两端点
			polyLineOverlay.setColor(Color.parseColor("#FF42A596"));  //设置颜色
			polyLineOverlay.setStrokeStyle(5);//虚线或实线
			// With the default DPI_SCALE of 2, the width is 4.
			polyLineOverlay.setWidth(2 * DPI_SCALE);  //线宽
			polyLineOverlay.setLayer(1); //层级
			setMark(polyLineOverlay); //设置关联
		}
		
		public void setPoint(NdsPoint myPoint, NdsPoint endPoint) {
			if (polyLineOverlay != null) {
				polyLineOverlay.setPoints(myPoint, endPoint);// 设置两个点坐标
			}
		}
	}

	/**
	 * 延迟加载的单例持有类
	 */
	private static final class InstanceHolder {
		private static final EndPointLineOverlayManager INSTANCE = new EndPointLineOverlayManager();
	}
}
