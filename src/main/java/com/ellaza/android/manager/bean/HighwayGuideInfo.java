/*
 * Wraps one native highway guide item for display, exposing its distances, name and service-area
 * fields, and a kind mapped from the item's integer type code. HighWayGuideType turns that code
 * into a named kind and groups kinds into the EXIT, SERVICE and TOLL_GATE categories, which
 * isSubType tests. equals and hashCode let two wrappers of the same guide point compare equal.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.navi.HighwayGuideItem;

/**
 * 高速引导信息
 */
public final class HighwayGuideInfo {

	private HighwayGuideItem baseInfo;
	private String distanceStr = null;

	public HighwayGuideInfo(HighwayGuideItem baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * 获取这条信息的距离，从用户当前点到此信息所在位置的绝对值
	 * 
	 * @return
	 */
	public int getAbsDistance() {
		return baseInfo.absDistance;
	}

	public HighWayGuideType getType() {
		return HighWayGuideType.valueOf(baseInfo.type);
	}

	/**
	 * 相对与前一条信息的距离，单位米
	 * 
	 * @return
	 */
	public int getDistance() {
		return baseInfo.distance;
	}

	/**
	 * Returns the stored text when it is present; otherwise it formats the relative distance from
	 * getDistance in Chinese units on each call.
	 */
	public String getDistanceStr() {
		if (!StringUtil.isEmpty(distanceStr)) {
			return distanceStr;
		} else {
			return GISUtils.formatDistance(getDistance(),
					GISUtils.DistanceUnit.CN);
		}
	}

	public String getInfo() {
		return baseInfo.name;
	}

	/**
	 * 获取服务区的设施，0：未知；1：正在建；2：有
	 * 
	 * @return
	 */
	public int getServiceAreaEstablishment() {
		return baseInfo.serviceAreaEstablishment;
	}

	/**
	 * 获取服务区加油站的类型
	 * 
	 * @return
	 */
	public int getServiceGasStationType() {
		return baseInfo.serviceAreaGasBrand;
	}
	
	/**
	 * Hashes only the name; equals also requires equal names, so equal objects always get equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getInfo() == null) ? 0 : getInfo().hashCode());		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HighwayGuideInfo other = (HighwayGuideInfo) obj;
		// Compares the formatted distance text rather than the raw metres, then the name with null
		// handled on both sides, then the mapped type.
		if (!getDistanceStr().equals(other.getDistanceStr()))
			return false;
		if (getInfo() == null) {
			if (other.getInfo() != null)
				return false;
		} else if (!getInfo().equals(other.getInfo()))
			return false;
		if (this.getType() != other.getType())
			return false;
		return true;
	}

	public static final int INVALID = 0;
	public static final int SERVICE = 1;
	public static final int EXIT = 2;
	public static final int TOLL_GATE = 3;

	public static enum HighWayGuideType {
		/**
		 * IC and JC fall in EXIT, SA and PA in SERVICE, TG in TOLL_GATE, and invalid in INVALID.
		 */
		IC(EXIT), invalid(INVALID), JC(EXIT), PA(SERVICE), SA(SERVICE), TG(
				TOLL_GATE);
		private int subType;

		private HighWayGuideType(int subType) {
			this.subType = subType;
		}

		public boolean isSubType(int subType) {
			return this.subType == subType;
		}

		public static HighWayGuideType valueOf(int javaType) {
			// Maps codes 1 to 5 onto IC, JC, SA, PA and TG; any other code, 0 included, gives
			// invalid. For example code 4 gives PA, whose isSubType(SERVICE) is true.
			return javaType == 1 ? IC : javaType == 2 ? JC
					: javaType == 3 ? SA : javaType == 4 ? PA
							: javaType == 5 ? TG : invalid;
		}
	}
}
