/*
 * Keeps electronic-eye map marks in step with navigation and zoom. As a helper subclass, it
 * receives filtered camera lists. onAfterUpdate clears the marks and then, while navigating with
 * the eye icon on at zoom 11 or more, sorts the stored cameras by distance and passes each to
 * show. A zoom listener clears the marks below level 11 and reruns onAfterUpdate otherwise.
 */
package com.ellaza.android.manager.electroniceye;

import android.graphics.Point;

import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.manager.overlay.OverlayPriority;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElectronicEyeAnnotationManagerHelper extends ElectronicEyeHelper {

	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	public ArrayList<ElectronicEyeAnnotation> list = new ArrayList<ElectronicEyeAnnotation>();

	/**
	 * The super constructor runs before this class's field initializers, which in turn run before
	 * this body, so zoomListener is set when it is registered.
	 */
	private ElectronicEyeAnnotationManagerHelper() {
		super(Holder.FILTER);
		mapCameraManager.addZoomListener(zoomListener);
	}

	/**
	 * FILTER is declared before INSTANCE, so it is set when the constructor passes it to super.
	 * The static block then limits it to the listed types and to distances under 600.
	 */
	private static class Holder {
		private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();
		private static final ElectronicEyeAnnotationManagerHelper INSTANCE = new ElectronicEyeAnnotationManagerHelper();
		static {
			FILTER.setNeedfulTypes(1, 2, 6, 8, 12, 13, 14);
			FILTER.setMaxDistance(600);
		}
	}

	public static ElectronicEyeAnnotationManagerHelper getInstance() {
		return Holder.INSTANCE;
	}

	private void show(CameraInfo electronicEye) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			final String electronicEyeString = String.valueOf(electronicEye);
			Log.i(LogTag.OVERLAY, " -->> , electronicEye = " + electronicEyeString);
		}
		// 目前各类型都不绘制标注
		switch (electronicEye.getType()) {
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			case 6: {
				break;
			}
			case 8: {
				break;
			}
			case 12: {
				break;
			}
			case 13: {
				break;
			}
			case 14: {
				break;
			}
		}
	}

	@Override
	protected void onAfterUpdate() {
		// A hidden icon or inactive navigation removes all marks. A zoom below 11 returns and
		// leaves any existing marks in place.
		if (!ElectronEyeController.InstanceHolder.electronController.isEyeIconShow()
				|| !NaviStatus.NAVIGATING.isActive()) {
			clearOverlay();
			return;
		}
		final float currentZoomValue = MapController.InstanceHolder.mapController.getCurrentLevel();
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " level-->> " + currentZoomValue);
		}
		if (currentZoomValue < 11) {
			return;
		}

		List<CameraInfo> electronicEyes = getElectronicEyes();
		clearOverlay();
		if (electronicEyes == null) {
			return;
		}
		// Sorts the stored list in place by ascending distance. It is the same list the filter
		// keeps as its previous result; the filter compares without regard to order.
		Collections.sort(electronicEyes, new Comparator<CameraInfo>(){

			@Override
			public int compare(CameraInfo lhs, CameraInfo rhs) {
				return lhs.getDistance() - rhs.getDistance();
			}
		});
		// Walks from the end, so farther cameras are shown first: distances 300, 120, 450 sort to
		// 120, 300, 450 and are shown as 450, 300, 120.
		for (int i = electronicEyes.size() - 1; i >= 0; i--) {
			show(electronicEyes.get(i));
		}
	}

	private OverlayManager overlayManager = OverlayManager.getInstance();


	public void clearOverlay() {
		// Each mark recorded in the list is taken off the OverlayManager before the list is
		// emptied.
		for (ElectronicEyeAnnotation electronicEyeAnnotation : list) {
			overlayManager.remove(electronicEyeAnnotation);
		}
		list.clear();
	}

	private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>(){

		@Override
		public void onEvent(MapZoomEventInfo eventType) {
			// Below level 11 the marks are cleared. At 11 or more, the last stored cameras are
			// drawn again without waiting for a new event.
			if (MapController.InstanceHolder.mapController.getCurrentLevel() < 11) {
				clearOverlay();
			} else {
				ElectronicEyeAnnotationManagerHelper.this.onAfterUpdate();
			}
		}
	};

	private class ElectronicEyeItem {
		private Point point;
		private int icon;

		public ElectronicEyeItem(Point point, int icon) {
			this.point = point;
			this.icon = icon;
		}

		public int getIcon() {
			return icon;
		}

		public Point getPoint() {
			return point;
		}
	}

	/**
	 * Mark for one eye, built from the item's point and icon. It is not clickable and is drawn at
	 * the electronic-eye overlay priority.
	 */
	private class ElectronicEyeAnnotation extends CommonMark<ElectronicEyeItem> {
		public ElectronicEyeAnnotation(ElectronicEyeItem electronicEyeItem) {
			super(electronicEyeItem);
		}

		@Override
		public void createMark() {
			Annotation annotation = new Annotation(0,
					getOrigin().getPoint(), getOrigin().getIcon(),
					OVERLAY_DEFAULT_VECTOR_2DF);
			annotation.setClickable(false);
			setMark(annotation);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.ANNOTATION_PRIORITY_ELECTRON;
		}
	}
}
