/*
 * Singleton ElectronicEyeHelper built with a fixed filter of camera types and distance. After each
 * update it passes the event on to the listeners added through addListener.
 */
package com.ellaza.android.viewer.electron;

import com.ellaza.android.manager.electroniceye.ElectronicEyeFilter;
import com.ellaza.android.manager.electroniceye.ElectronicEyeHelper;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

/**
 * 电子眼界面使用的电子眼助手：前方 600 米内各类电子眼更新时通知监听。
 */
public class GeneralElectronicEyeHelper extends ElectronicEyeHelper {

	private WeakSuccinctListeners listeners = new WeakSuccinctListeners();

	private GeneralElectronicEyeHelper() {
		super(Holder.FILTER);
	}

	public static GeneralElectronicEyeHelper getInstance() {
		return Holder.INSTANCE;
	}

	public void addListener(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onAfterUpdate() {
		// This runs after the base helper finishes an update and notifies every listener that is
		// still registered.
		listeners.conveyEvent();
	}

	/**
	 * The holder class is loaded on the first getInstance call, which delays creating the filter
	 * and the helper until then.
	 */
	private static class Holder {
		private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();
		/**
		 * Static fields are set up in the order written, so FILTER exists before the constructor
		 * hands it to super.
		 */
		private static final GeneralElectronicEyeHelper INSTANCE = new GeneralElectronicEyeHelper();
		static {
			// This block runs after INSTANCE is built, so the types and distance are set on the
			// filter the helper already holds.
			FILTER.setNeedfulTypes(1, 2, 6, 8, 12, 13, 14, 51, 52, 53, 101, 102, 103, 147, 104, 105, 106, 107,
					108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126,
					127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145,
					146);
			FILTER.setMaxDistance(600);
		}
	}
}
