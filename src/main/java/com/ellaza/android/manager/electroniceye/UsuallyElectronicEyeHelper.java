/*
 * Shared electronic eye helper whose filter keeps only the listed types within a maximum distance
 * of 600, and which notifies registered listeners after each update.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

/**
 * 常走距离以内的电子眼助手。<br>
 */
public class UsuallyElectronicEyeHelper extends ElectronicEyeHelper {

	private WeakSuccinctListeners listeners = new WeakSuccinctListeners();

	private UsuallyElectronicEyeHelper() {
		super(Holder.FILTER);
	}

	public static UsuallyElectronicEyeHelper getInstance() {
		return Holder.INSTANCE;
	}

	public void addListener(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onAfterUpdate() {
		listeners.conveyEvent();
	}

	private static class Holder {
		private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();
		private static final UsuallyElectronicEyeHelper INSTANCE = new UsuallyElectronicEyeHelper();
		static {
			// Runs after INSTANCE is constructed with FILTER; the settings go onto that same
			// filter object.
			FILTER.setNeedfulTypes(2, 53, 52, 51, 132, 128, 1, 6, 8, 12);
			FILTER.setMaxDistance(600);
		}
	}

}
