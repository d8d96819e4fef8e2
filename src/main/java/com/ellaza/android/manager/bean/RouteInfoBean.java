/*
 * Stores the alternative routes and the selected route index, kept apart for walking and for other
 * navigation. Getters and setters act on currentRouteInfoBean, which starts as this object and is
 * switched by updateRouteInfoBean. That method must run after a mode change and before routes are
 * read or written.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.controller.NaviStatus;

public class RouteInfoBean {
	/** RouteInfo数组(多条路线) */
	private RouteInfo[] routeInfos;	
	private int routeIndex = 0;
	private RouteInfoBean walkRouteInfoBean;
	private RouteInfoBean carRouteInfoBean;
	private RouteInfoBean currentRouteInfoBean = this;
	
	public void updateRouteInfoBean(){
		if(NaviStatus.NAVI_WALK.isActive()){			
			if(walkRouteInfoBean == null){
				walkRouteInfoBean = new RouteInfoBean();
			}
			currentRouteInfoBean = walkRouteInfoBean;
		} else{
			if(carRouteInfoBean == null){
				carRouteInfoBean = new RouteInfoBean();
			}
			currentRouteInfoBean = carRouteInfoBean;			
		}
	}

	/**
	 * @return 返回 routeIndex。
	 */
	public int getRouteIndex() {
		return currentRouteInfoBean.routeIndex;
	}

	/**
	 * @param routeIndex 要设置的 routeIndex。
	 */
	public void setRouteIndex(int routeIndex) {
		this.currentRouteInfoBean.routeIndex = routeIndex;
	}

	/**
	 * @return 返回 routeInfos。
	 */
	public RouteInfo[] getRouteInfos() {
		return currentRouteInfoBean.routeInfos;
	}

	/**
	 * @param routeInfos 要设置的 routeInfos。
	 */
	public void setRouteInfos(RouteInfo[] routeInfos) {
		this.currentRouteInfoBean.routeInfos = routeInfos;
	}
	
	public void clear(){
		// Points back at this object's own fields, which keep what they held; the walk and car
		// stores are dropped and created afresh on the next update.
		currentRouteInfoBean = this;
		walkRouteInfoBean = null;
		carRouteInfoBean = null;
	}
}
