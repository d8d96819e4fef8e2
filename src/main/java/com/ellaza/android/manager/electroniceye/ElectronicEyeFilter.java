package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;

/**
 * 电子眼过滤器，对所有电子眼进行过滤<br>
 * 1，按类型和最大距离找到需要的电子眼<br>
 * 2，与上次过滤得到的电子眼列表做比较<br>
 * 3，若与上次相同且不允许重复，返回null；否则保存并返回本次列表<br>
 * */
public class ElectronicEyeFilter {
	private ArrayList<CameraInfo> olds = new ArrayList<CameraInfo>();
	private int[] needfulTypes = null;
	private int maxDistance = 0;
	private boolean allowDuplicated = false;

	public ElectronicEyeFilter() {
		
	}
	
	/**
	 * 过滤类型
	 * @param type 电子眼类型
	 * @return 是否为需要的类型
	 */
	public boolean filterType(int type) {
		// needfulTypes must be set first. A null array throws NullPointerException here.
		for (int i : needfulTypes) {
			if (i == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 过滤最大距离
	 * <pre>maxDistance 为零 永远通过</pre>
	 * @param distance 距离
	 * @return 是否在最大距离内
	 */
	public boolean filterMaxDistance(int distance) {
		// The limit is exclusive: with 600, a distance of 599 passes and 600 does not.
		return maxDistance == 0 || distance < maxDistance;
	}
	
	/**
	 * 过滤电子眼列表
	 * <p>在过滤两项的基础上，判断与上次的结果是否相同
	 * @param cameraDatas	电子眼列表
	 * @return 过滤后的电子眼列表；与上次相同且不允许重复时返回null
	 */
	public ArrayList<CameraInfo> filter(CameraData[] cameraDatas) {
		ArrayList<CameraInfo> eList = new ArrayList<CameraInfo>();
		// Old entries not yet matched. Callers sort olds in place by distance, so the order of
		// olds is not the order of the raw array.
		ArrayList<CameraInfo> unmatched = new ArrayList<CameraInfo>(olds);
		boolean special = true;
		if (cameraDatas != null) {
			for (int i = 0; i < cameraDatas.length; i++) {
				CameraData cd = cameraDatas[i];
				if (filterType(cd.type) && filterMaxDistance(cd.distance)) {
					eList.add(new CameraInfo(cd, cd.position, cd.distance, cd.type));
					// special stays true only while each kept camera equals an old entry not yet
					// matched, in whatever order olds holds them.
					boolean found = false;
					for (int k = 0; special && !found && k < unmatched.size(); k++) {
						if (ElectronicEyeManager.equal(cd, unmatched.get(k).getCameraData())) {
							unmatched.remove(k);
							found = true;
						}
					}
					special &= found;
				}
			}
		}
		// A result shorter than last time always counts as changed. An empty result after an empty
		// one counts as unchanged.
		special &= eList.size() >= olds.size();
		if (!isAllowDuplicated() && special) {
			return null;
		}
		// Only returned lists become the new baseline.
		olds = eList;

		return eList;
	}

	public int[] getNeedfulTypes() {
		return needfulTypes;
	}

	public void setNeedfulTypes(int... needfulType) {
		this.needfulTypes = needfulType;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	private boolean isAllowDuplicated() {
		return allowDuplicated;
	}

	public void setAllowDuplicated(boolean allowDuplicated) {
		this.allowDuplicated = allowDuplicated;
	}

}
