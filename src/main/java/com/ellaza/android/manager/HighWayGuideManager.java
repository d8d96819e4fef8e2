/*
 * Keeps two lists of highway guide entries built from HighwayGuide's items: a main list (newList)
 * and an exit list (exitList). It tells registered listeners when either list or the display mode
 * changes. Both lists are filled lazily, because each getter rebuilds only when its list is empty,
 * so each refresher clears the list and then calls the getter. updateData snapshots both lists,
 * rebuilds them and notifies only when a list differs from its snapshot. The mode decides the main
 * list: EXPAND takes every item, while COLLAPSE and CLOSE take at most COLLAPSE_COUNT service or
 * tollgate items.
 */
package com.ellaza.android.manager;

import androidx.annotation.NonNull;

import com.ellaza.android.manager.bean.HighwayGuideInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.navi.HighwayGuide;
import com.ellaza.navi.HighwayGuideItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HighWayGuideManager {
	/**
	 * Cap on the main list outside EXPAND. For example, five service or tollgate items yield only
	 * the first three.
	 */
	public static final int COLLAPSE_COUNT = 3;

	private WeakSuccinctListeners listeners = new WeakSuccinctListeners();
	/**
	 * The old* lists are snapshots used only for comparison in updateData.
	 */
	private ArrayList<HighwayGuideInfo> oldList = new ArrayList<HighwayGuideInfo>();
	private ArrayList<HighwayGuideInfo> newList = new ArrayList<HighwayGuideInfo>();
	private ArrayList<HighwayGuideInfo> oldexitList = new ArrayList<HighwayGuideInfo>();
	private ArrayList<HighwayGuideInfo> exitList = new ArrayList<HighwayGuideInfo>();
	/**
	 * Info strings of the main list, recorded when the mode becomes not open and cleared when it
	 * opens again. checkAndReopen compares against them.
	 */
	private String[] temporaryCloseInfos;
	private Mode mode = Mode.COLLAPSE;

	public static HighWayGuideManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static class InstanceHolder {
		private final static HighWayGuideManager INSTANCE = new HighWayGuideManager();
	}

	private HighWayGuideManager() {
		HighwayGuide.setMode(3);
	}

	/**
	 * Returns true when both lists are null. When only one is null, it returns false. Otherwise
	 * the lists must have the same size and equal elements at each position, so order matters:
	 * [A,B] against [B,A] is false.
	 */
	public static boolean equal(ArrayList<HighwayGuideInfo> first,
			ArrayList<HighwayGuideInfo> second) {
		if (first == null && second == null) {
			return true;
		} else if (first == null || second == null) {
			return false;
		} else if (first.size() != second.size()) {
			return false;
		} else {
			int size = first.size();
			for (int index = 0; index < size; index++) {
				if (first.get(index).equals(second.get(index))) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		}
	}

	public void addListener(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	/**
	 * The snapshot must come before the refresh, because the refreshers clear newList and exitList
	 * in place.
	 */
	public void updateData() {
		oldList.clear();
		oldList.addAll(newList);
		oldexitList.clear();
		oldexitList.addAll(exitList);
		refreshData();
		refreshExitData();
		if (!equal(newList, oldList) || !equal(exitList, oldexitList)) {
			listeners.conveyEvent();
		}
	}

	/**
	 * The clear is required because getHighwayGuideInfoList refills only an empty list. If no item
	 * matches, the list stays empty and the next getter call tries again.
	 */
	private ArrayList<HighwayGuideInfo> refreshData() {
		newList.clear();
		return getHighwayGuideInfoList();
	}

	private ArrayList<HighwayGuideInfo> refreshExitData() {
		exitList.clear();
		return getHighwayExitInfoList();
	}

	public void clearData() {
		newList.clear();
		oldList.clear();
		exitList.clear();
		oldexitList.clear();
	}

	/**
	 * Returns true only when infos were recorded and the data differs from them in length or in
	 * any position. For example, recorded ["A","B"] against data ["A","C"] gives true. With
	 * nothing recorded, it returns false.
	 */
	private boolean checkAndReopen(ArrayList<HighwayGuideInfo> data) {
		boolean reOpen = false;
		if (temporaryCloseInfos != null) {
			if (temporaryCloseInfos.length == data.size()) {
				for (int i = 0; i < data.size(); i++) {
					if (!data.get(i).getInfo()
							.equals(temporaryCloseInfos[i])) {
						reOpen = true;
					}
				}
			} else {
				reOpen = true;
			}
		}
		return reOpen;
	}

	private void recordClosedInfo(ArrayList<HighwayGuideInfo> data) {
		int size = data.size();
		this.temporaryCloseInfos = new String[size];
		for (int i = 0; i < size; i++) {
			temporaryCloseInfos[i] = data.get(i).getInfo();
		}
	}

	@NonNull
	private void addExit() {
		HighwayGuideItem[] items = HighwayGuide.getItems();
		if (items != null) {
			for (int i = 0, len = items.length; i < len
					&& newList.size() < COLLAPSE_COUNT; i++) {
				if (HighwayGuideInfo.HighWayGuideType.valueOf(items[i].type).isSubType(2)
						|| HighwayGuideInfo.HighWayGuideType.valueOf(items[i].type).isSubType(3)) {
					HighwayGuideInfo info = new HighwayGuideInfo(items[i]);
					newList.add(info);
				}
			}
		}
		// 按距离由近到远排序
		Collections.sort(newList, new Comparator<HighwayGuideInfo>() {
			@Override
			public int compare(HighwayGuideInfo o1, HighwayGuideInfo o2) {
				return o1.getDistance() > o2.getDistance() ? 1
						: o1.getDistance() == o2.getDistance() ? 0 : -1;
			}
		});
	}

	private void addServiceAndTollgate() {
		HighwayGuideItem[] items = HighwayGuide.getItems();
		if (items != null) {
			// The cap counts entries already in newList, and items stay in HighwayGuide order
			// without sorting.
			for (int i = 0, len = items.length; i < len
					&& newList.size() < COLLAPSE_COUNT; i++) {
				if (HighwayGuideInfo.HighWayGuideType.valueOf(items[i].type).isSubType(1)
						|| HighwayGuideInfo.HighWayGuideType.valueOf(items[i].type).isSubType(3)) {
					HighwayGuideInfo info = new HighwayGuideInfo(items[i]);
					newList.add(info);
				}
			}
		}
	}

	private void addExitInfo() {
		HighwayGuideItem[] items = HighwayGuide.getItems();
		if (items != null) {
			// Exits are sub-type 2 only and have no cap.
			for (int i = 0, len = items.length; i < len; i++) {
				if (HighwayGuideInfo.HighWayGuideType.valueOf(items[i].type).isSubType(2)) {
					HighwayGuideInfo info = new HighwayGuideInfo(items[i]);
					exitList.add(info);
				}
			}
		}
	}

	/**
	 * Counts every item regardless of type or mode, so this can exceed the size of the main list.
	 */
	public int getHighwayGuideInfoListSize() {
		HighwayGuideItem[] items = HighwayGuide.getItems();
		int size = 0;
		if (items != null) {
			size = items.length;
		}
		return size;
	}

	/**
	 * Returns the internal list itself, so callers see later rebuilds and clears.
	 */
	public ArrayList<HighwayGuideInfo> getHighwayGuideInfoList() {
		if (newList.isEmpty()) {
			if (mode == Mode.EXPAND) {
				HighwayGuideItem[] items = HighwayGuide.getItems();
				if (items != null) {
					for (int i = 0, len = items.length; i < len; i++) {
						HighwayGuideInfo info = new HighwayGuideInfo(items[i]);
						newList.add(info);
					}
				}
			} else if (mode == Mode.COLLAPSE || mode == Mode.CLOSE) {
				addServiceAndTollgate();
			}
		}
		return newList;
	}

	public ArrayList<HighwayGuideInfo> getHighwayExitInfoList() {
		if (exitList.isEmpty()) {
			addExitInfo();
		}
		return exitList;
	}

	/**
	 * Unexpanding always goes to COLLAPSE, even from CLOSE.
	 */
	public void expand(boolean expand) {
		if (expand) {
			setMode(HighWayGuideManager.Mode.EXPAND);
		} else {
			setMode(HighWayGuideManager.Mode.COLLAPSE);
		}
	}

	/**
	 * Reopening always goes to COLLAPSE, even if the mode was EXPAND before closing.
	 */
	public void temporaryClose(boolean temporaryClose) {
		if (temporaryClose) {
			setMode(HighWayGuideManager.Mode.CLOSE);
		} else {
			setMode(HighWayGuideManager.Mode.COLLAPSE);
		}
	}

	public Mode getMode() {
		if (Log.isLoggable(LogTag.HIGHWAY, 2)) {
			String s = String.valueOf(mode);
			Log.d(LogTag.HIGHWAY, " -->> " + ", mode = " + s);
		}
		return mode;
	}

	/**
	 * Setting the same mode does nothing. The main list is rebuilt only when the expand flag
	 * flips, because COLLAPSE and CLOSE build the same list. For example, EXPAND to CLOSE rebuilds
	 * the capped list, records its infos and notifies listeners.
	 */
	private void setMode(Mode mode) {
		if (this.mode == mode) {
			return;
		}
		if (Log.isLoggable(LogTag.HIGHWAY, 2)) {
			String s1 = String.valueOf(this.mode);
			String s2 = String.valueOf(mode);
			Log.ds(LogTag.HIGHWAY, " -->> " + ", this.mode = " + s1 + ", mode = " + s2);
		}
		boolean isNeedRefresh = this.mode.isExpand() != mode.isExpand();
		this.mode = mode;
		ArrayList<HighwayGuideInfo> data = null;
		if (isNeedRefresh) {
			data = refreshData();
		}
		if (!mode.isOpen()) {
			recordClosedInfo(data == null ? getHighwayGuideInfoList() : data);
		} else {
			this.temporaryCloseInfos = null;
		}

		listeners.conveyEvent();
	}

	/**
	 * open marks whether the panel is shown, and expand marks whether every item is listed rather
	 * than the capped subset.
	 */
	public enum Mode {
		EXPAND(true, true), COLLAPSE(true, false), CLOSE(false, false);
		private boolean open;
		private boolean expand;

		private Mode(boolean open, boolean expand) {
			this.open = open;
			this.expand = expand;
		}

		public boolean isOpen() {
			return open;
		}

		public boolean isExpand() {
			return expand;
		}
	}
}
