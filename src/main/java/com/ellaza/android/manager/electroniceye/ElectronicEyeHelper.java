/*
 * Base for consumers of electronic-eye events: the constructor stores a filter and registers the
 * instance with ElectronicEyeManager. Each event's camera array goes through the filter. A null
 * result is dropped; otherwise the list is stored and the subclass's onAfterUpdate runs. Static
 * helpers map a speed limit to an index in the 10 to 120 grade table.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.NumberUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.CameraData;

import java.util.List;

public abstract class ElectronicEyeHelper implements
		Listener.GenericListener<com.ellaza.android.manager.bean.ElectronicEyeEventInfo> {
	public final static int TRUCKLIMIT = 1000;

	private List<CameraInfo> electronicEyes = null;
	private ElectronicEyeFilter filter = null;
	private RestrictionOverlayDataHelper restrictionOverlayDataHelper;

	public ElectronicEyeHelper(ElectronicEyeFilter ElectronicEyeFilter) {
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " -->> ElectronicEyeHelper ");
		}
		setFilter(ElectronicEyeFilter);
		ElectronicEyeManager.getInstance().add(this);
		restrictionOverlayDataHelper = RestrictionOverlayDataHelper.getInstance();
	}

	public static int speedLimitGrade(int speedLimit) {
		return NumberUtils.grade(speedLimit, 10, 120, 10);
	}

	/**
	 * Returns the grade's position in the table; for example, a grade of 80 gives 7. A grade not
	 * in the table falls back to 5.
	 */
	public static int speedLimitGradeIndex(int speedLimit) {
		speedLimit = speedLimitGrade(speedLimit);
		int[] grades = speedLimitGrades();
		for (int i = 0; i < grades.length; i++) {
			if (speedLimit == grades[i]) {
				return i;
			}
		}
		return speedLimitGradesIndex();
	}

	/**
	 * A new array is built on every call, so callers may change it.
	 */
	public static int[] speedLimitGrades() {
		return new int[]{10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120};
	}

	public static int speedLimitGradesIndex() {
		// 60 在数组下标
		return 5;
	}

	protected abstract void onAfterUpdate();

	@Override
	public void onEvent(com.ellaza.android.manager.bean.ElectronicEyeEventInfo eventType) {
		List<CameraInfo> eList = getFilter().filter(eventType.getCameraDatas());
		if (eventType != null && eventType.getCameraDatas() != null) {
			for (int i = 0; i < eventType.getCameraDatas().length; i++) {
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
					Log.d(LogTag.ELECTRONIC, " electroiicCamera-->> " + i + "  " + eventType.getCameraDatas()[i]);
				}
			}
		}
		// A null list leaves the stored cameras and the subclass's view untouched.
		if (eList != null) {
			for (int i = 0; i < eList.size(); i++) {
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
					Log.d(LogTag.ELECTRONIC, " eList-->> " + i + eList.get(i));
				}
			}
			setElectronicEyes(eList);
			onAfterUpdate();
		}
	}

	public List<CameraInfo> getElectronicEyes() {
		return electronicEyes;
	}

	/**
	 * 设置电子眼列表
	 * 
	 * @param electronicEyes 过滤后的电子眼列表
	 */
	private void setElectronicEyes(List<CameraInfo> electronicEyes) {
		if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
			final String thisString = String.valueOf(this);
			final String electronicEyesString = String.valueOf(electronicEyes);
			final int electronicEyesSize = electronicEyes.size();
			Log.i(LogTag.ELECTRONIC, " -->> , this = " + thisString + ", electronicEyes = " + electronicEyesString + ", electronicEyes.size() = " + electronicEyesSize);
		}
		this.electronicEyes = electronicEyes;
	}

	public CameraData getElectronicEye() {
		// Index 0 is the nearest camera only after a subclass has sorted the list, as the
		// annotation helper's onAfterUpdate does.
		return electronicEyes != null && electronicEyes.size() > 0 ? electronicEyes.get(0).getCameraData() : null;
	}

	public void clear() {
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " clear-->> ");
		}
		if (electronicEyes != null) {
			// This list is the same object the filter keeps as its previous result, so clearing it
			// empties that history too. The next event that keeps any camera is then returned as
			// new.
			electronicEyes.clear();
			electronicEyes = null;
		}
	}

	private ElectronicEyeFilter getFilter() {
		return filter;
	}

	private void setFilter(ElectronicEyeFilter eFilter) {
		this.filter = eFilter;
	}

}
