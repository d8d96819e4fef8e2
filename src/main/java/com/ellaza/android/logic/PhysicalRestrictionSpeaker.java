/*
 * Static list of restriction listeners guarded by the class lock. nativeInit does nothing, and
 * AddListener accepts the same listener more than once.
 */
package com.ellaza.android.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿途物理限制(限高、限宽、限重)的播报：引擎在接近、进入限行时通知监听。
 * 引擎的替身路线上没有限行数据，不会通知。
 */
public class PhysicalRestrictionSpeaker {

	private static final List<RestrictionSpeakerListener> listeners = new ArrayList<RestrictionSpeakerListener>();

	public static void nativeInit() {
	}

	public static synchronized void AddListener(RestrictionSpeakerListener listener) {
		listeners.add(listener);
	}
}
