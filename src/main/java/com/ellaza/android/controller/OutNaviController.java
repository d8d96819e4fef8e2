/*
 * Turns navigation requests from outside the app into route planning inside it, and keeps one
 * shared instance of itself in InstanceHolder. A request can arrive in one of three forms. An
 * Intent with extras is stored by setIntent and later run by begin or oneKeyNavi through goToNavi.
 * A geo URI or an fdnavi URI instead has its start, via and destination points stored in
 * outNaviBean; when the request is marked as coming from outside, the current viewer runs
 * onOutNavi and then the route is opened. The fdnavi path also parses truck dimensions and weights
 * into the default truck, and a separately received light state waits until setLightMsg applies it
 * to the map's day/night mode.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;

import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.bean.OutNaviBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class OutNaviController {

	private String TAG = "OutNaviController";

	/**
	 * Request saved by setIntent for begin and oneKeyNavi; goToNavi clears it after a completed
	 * run so the same request is not replayed.
	 */
	private Intent intent;
	/**
	 * -1 means no pending state; any other value waits here until setLightMsg applies it once.
	 */
	private int lightState = -1; // 没有处理
	/**
	 * Replaced, not cleared, by cleanOutNaviBean, so a reference taken earlier from getOutNaviBean
	 * keeps the old points.
	 */
	private OutNaviBean outNaviBean = new OutNaviBean();

	/**
	 * Holds the single instance; with the private constructor, every caller shares the same stored
	 * intent, light state and bean.
	 */
	public static final class InstanceHolder {
		public static final OutNaviController outNaviController = new OutNaviController();
	}

	private OutNaviController() {
	}

	public OutNaviBean getOutNaviBean() {
		return outNaviBean;
	}

	/**
	 * Storing a null intent, as goToNavi does when it finishes, still calls handleTruckInfo, which
	 * returns false for null and so logs the failure message.
	 */
	public void setIntent(Intent intent) {
		this.intent = intent;
		if (!handleTruckInfo(intent)) {
			Log.e(TAG, "handleTruckInfo failed");
		}
	}

	public void setLightIntent(int lightState) {
		this.lightState = lightState;
	}

	/**
	 * Example: with the night mode reported as 3 and lightState 0 the map mode becomes 1, while
	 * any nonzero lightState gives 2. After the -1 check the pending state is always reset, so a
	 * state that arrives while the mode is not 3 is dropped rather than kept.
	 */
	public void setLightMsg() {
		if (lightState == -1) {
			Log.e(TAG, "setLightMsg lightState == -1");
			return;
		}
		// 3: auto mode, 1: day, 2: night
		if (DayNightChangeManager.getInstance().getNightMode().intValue() == 3) {
			if (lightState == 0) {
				DayNightChangeManager.getInstance().setMapNightMode(1);
			} else {
				DayNightChangeManager.getInstance().setMapNightMode(2);
			}
		} else {
			Log.i(TAG, "setLightMsg != AUTO_MODE");
		}
		setLightIntent(-1);
	}

	/**
	 * Only sends the request broadcast; nothing here waits for or reads a reply.
	 */
	public void requestLightState() {
		Intent intent = new Intent();
		intent.setAction("HYNAVI_STANDARD_BROADCAST_SEND");
		intent.putExtra("KEY_TYPE", 10016);
		GlobalUtil.getMainActivity().sendBroadcast(intent);
		Log.i(TAG, "requestLightState");
	}

	public void begin() {
		goToNavi(intent);
	}

	public void setAccOff() {
	}

	/**
	 * Without a stored intent nothing happens. Truck and car guide types start at once, the
	 * default type starts only when no parameter tip dialog is showing, and any other guide type
	 * does nothing.
	 */
	public void oneKeyNavi() {
		if (intent == null) {
			return;
		}
		int guidType = HmiCommondata.getG_instance().getGuidType();
		if (guidType == GuideType.GUIDE_TRUCK) {
			begin();
			return;
		} else if (guidType == GuideType.GUIDE_CAR) {
			begin();
			return;
		} else if (guidType == GuideType.GUIDE_DEFALUT) {
			MainActivity.getInstance();
			// do not start while the parameter tip dialog is showing
			if (MainActivity.g_parmTipDialog != null && MainActivity.g_parmTipDialog.isShowing()) {
				return;
			}
			begin();
		}
	}

	/**
	 * Needs a destination. List positions are fixed: index 0 is the start, 1 to 3 the vias and 4
	 * the destination, and every slot is added as the bean returns it so the destination always
	 * sits at index 4.
	 */
	public void handleOpenSysMap() {
		if (outNaviBean == null) {
			return;
		}
		if (outNaviBean.getDestPoint() == null) {
			return;
		}
		ArrayList<Poi> mPoiList = new ArrayList<Poi>();
		mPoiList.add(outNaviBean.getStartPoint());
		mPoiList.add(outNaviBean.getVia1Point());
		mPoiList.add(outNaviBean.getVia2Point());
		mPoiList.add(outNaviBean.getVia3Point());
		mPoiList.add(outNaviBean.getDestPoint());
		RouteMethodPage page = new RouteMethodPage();
		page.getPageData().setPoiList(mPoiList);

		PageManager.go(page);
		return;
	}

	/**
	 * Builds the same five-slot list as handleOpenSysMap, but plans directly through RouteUtils
	 * with the preference stored by handleRoutePlanCLT instead of opening the route page.
	 */
	public void handleOpenSysMapCLT() {
		if (outNaviBean == null) {
			return;
		}
		if (outNaviBean.getDestPoint() == null) {
			return;
		}
		ArrayList<Poi> mPoiList = new ArrayList<Poi>();
		mPoiList.add(outNaviBean.getStartPoint());
		mPoiList.add(outNaviBean.getVia1Point());
		mPoiList.add(outNaviBean.getVia2Point());
		mPoiList.add(outNaviBean.getVia3Point());
		mPoiList.add(outNaviBean.getDestPoint());
		RouteUtils.getInstance().quiteToThisPointCLT(mPoiList, outNaviBean.getOutNaviPreference());
	}

	private boolean handleTruckInfo(Intent intent) {
		if (intent == null) {
			return false;
		}
		/************************* 处理货车参数 ********************************/
		String truckLicence = intent.getStringExtra("TRUCK_LICENCE");
		Log.e(TAG, "TruckInfo truckLicence = " + truckLicence);
		VehicleUtils.splitCarNumber(truckLicence, null, null);
		Log.e(TAG, "车牌号无效");
		return false;
	}

	/**
	 * Reads truck values from the query of the intent's data URI. setDefaultTruck is the last step
	 * inside the try, so any earlier exception, such as a missing parameter reaching a parse or a
	 * null URI, returns false and leaves the default truck unchanged.
	 */
	public boolean handleTruckInfoH5(Intent intent) {
		if (intent == null) {
			return false;
		}
		try {
			Uri uri = intent.getData();
			// truck_valid must parse to exactly 1; any other number returns false before anything
			// else is read.
			boolean truckValid = (Integer.parseInt(uri.getQueryParameter("truck_valid")) == 1) ? true : false;
			if (!truckValid) {
				return false;
			}
			/************************* 处理货车参数 ********************************/
			String truckLicence = uri.getQueryParameter("truck_license");
			Log.e(TAG, "TruckInfo truckLicence = " + truckLicence);
			VehicleUtils.splitCarNumber(truckLicence, null, null);
			Log.e(TAG, "车牌号无效");
			int truckType = Integer.parseInt(uri.getQueryParameter("truck_type"));
			String typeWeight = null;
			// Only type indices 0 to 3 are looked up in Information.truck_weights; other values,
			// or a null entry, fall back to the fixed type string below.
			if (truckType >= 0 && truckType < 4) {
				typeWeight = Information.truck_weights[truckType];
			}
			if (typeWeight == null) {
				Log.e(TAG, "车辆类型无效");
				typeWeight = "轻型货车";
			}

			int truckState = Integer.parseInt(uri.getQueryParameter("truck_state"));
			String vehicleStatus = (truckState == 1) ? "主车" : "主车";
			Log.e(TAG, "TruckInfo 车牌号 = " + truckLicence + " ,车辆类型 = " + typeWeight + " ,车辆状态 = " + vehicleStatus);

			// Each dimension that bParameterValid rejects for its bounds (0 to 25 for length, 0 to
			// 10 for height, 0 to 5 for width) is replaced before formatting by its default: 10, 3
			// and 3.
			float fLength = Float.parseFloat(uri.getQueryParameter("length"));
			if (!VehicleUtils.bParameterValid(fLength, 0.0F, 25.0F)) {
				Log.e(TAG, "length invalid = " + fLength);
				fLength = 10;
			}
			String length = VehicleUtils.formatFloatForTruck(fLength);

			float fHeight = Float.parseFloat(uri.getQueryParameter("height"));
			if (!VehicleUtils.bParameterValid(fHeight, 0.0F, 10.0F)) {
				Log.e(TAG, "height invalid = " + fHeight);
				fHeight = 3;
			}
			String height = VehicleUtils.formatFloatForTruck(fHeight);

			float fWidth = Float.parseFloat(uri.getQueryParameter("width"));
			if (!VehicleUtils.bParameterValid(fWidth, 0.0F, 5.0F)) {
				Log.e(TAG, "width invalid = " + fWidth);
				fWidth = 3;
			}
			String width = VehicleUtils.formatFloatForTruck(fWidth);
			Log.e(TAG, "TruckInfo 车长 = " + length);
			Log.e(TAG, "TruckInfo 车高 = " + height);
			Log.e(TAG, "TruckInfo 车宽 = " + width);
			// Weights are parsed as floats and truncated to int before the range check, so 12.9
			// becomes 12. Values rejected for 0 to 100 take their defaults: 10 empty, 15 load, 25
			// total and 30 current.
			int iEmptyweight = (int) Float.parseFloat(uri.getQueryParameter("empty_weight"));
			if (!VehicleUtils.bParameterValid(iEmptyweight, 0, 100)) {
				Log.e(TAG, "emptyWeight invalid = " + iEmptyweight);
				iEmptyweight = 10;
			}
			int iLoadweight = (int) Float.parseFloat(uri.getQueryParameter("load_weight"));
			if (!VehicleUtils.bParameterValid(iLoadweight, 0, 100)) {
				Log.e(TAG, "loadWeight invalid = " + iLoadweight);
				iLoadweight = 15;
			}
			float fAllweight = Float.parseFloat(uri.getQueryParameter("weight"));
			int iAllweight = (int) fAllweight;
			if (!VehicleUtils.bParameterValid(iAllweight, 0, 100)) {
				Log.e(TAG, "weight invalid = " + iAllweight);
				iAllweight = 25;
			}
			int iCurrweight = (int) Float.parseFloat(uri.getQueryParameter("current_weight"));
			if (!VehicleUtils.bParameterValid(iCurrweight, 0, 100)) {
				Log.e(TAG, "currentWeight invalid = " + iCurrweight);
				iCurrweight = 30;
			}
			// The axle count goes to formatAxleNumber with no range check here. axle_weight goes
			// through Integer.parseInt, so it must be an integer string, and its default is 3.
			int iaxleNumber = Integer.parseInt(uri.getQueryParameter("axle_count"));
			String axleNumber = VehicleUtils.formatAxleNumber(iaxleNumber);
			float fAxleweight = Integer.parseInt(uri.getQueryParameter("axle_weight"));
			int iAxleweight = (int) fAxleweight;
			if (!VehicleUtils.bParameterValid(iAxleweight, 0, 100)) {
				Log.e(TAG, "axleWeight invalid = " + fAxleweight);
				iAxleweight = 3;
			}
			// any weight above the total weight resets all weights to defaults
			if (iEmptyweight > iAllweight) {
				iEmptyweight = 10;
				iLoadweight = 15;
				iAxleweight = 3;
				iAllweight = 25;
				iCurrweight = 30;
				Log.e(TAG, "emptyWeight over weight  = " + iEmptyweight + ", " + iAllweight);
			}
			if (iLoadweight > iAllweight) {
				iEmptyweight = 10;
				iLoadweight = 15;
				iAxleweight = 3;
				iAllweight = 25;
				iCurrweight = 30;
				Log.e(TAG, "loadWeight over weight  = " + iLoadweight + ", " + iAllweight);
			}
			if (iAxleweight > iAllweight) {
				Log.e(TAG, "axleWeight over weight  = " + fAxleweight + ", " + fAllweight);
				iEmptyweight = 10;
				iLoadweight = 15;
				iAxleweight = 3;
				iAllweight = 25;
				iCurrweight = 30;
			}
			String EmptyWeight = String.format("%d", iEmptyweight);
			String LoadWeight = String.format("%d", iLoadweight);
			String CurrentWeight = String.format("%d", iCurrweight);
			String Weight = String.format("%d", iAllweight);
			String AxleWeight = String.format("%d", iAxleweight);
			Log.e(TAG, "TruckInfo 空车重量 = " + EmptyWeight);
			Log.e(TAG, "TruckInfo 核载重量 = " + LoadWeight);
			Log.e(TAG, "TruckInfo 总重量 = " + Weight);
			Log.e(TAG, "TruckInfo 当前总重(车+货) = " + CurrentWeight);
			Log.e(TAG, "TruckInfo 轴数 = " + axleNumber);
			Log.e(TAG, "TruckInfo 轴重 = " + AxleWeight);

			if (length == null || height == null || width == null || EmptyWeight == null || LoadWeight == null || Weight == null || CurrentWeight == null || axleNumber == null || AxleWeight == null) {
				Log.e(TAG, "truck parameter failed");
				return false;
			}
			// Starts from the stored default truck. When its vechileType is 1 it is swapped for
			// getVehicle(0, 0), and a new Information is used when either lookup gives null. The
			// fields below then overwrite it, with every field prefixed train and the brand data
			// cleared.
			Information information = TruckListController.getInstance().getDefaultTruck();
			if (information == null) {
				information = new Information();
			} else {
				if (information.vechileType == 1) {
					information = TruckListController.getInstance().getVehicle(0, 0);
					if (information == null) {
						information = new Information();
					}
				}
			}
			information.city = "苏";
			information.licence = "D399EV";
			information.typeWeight = typeWeight;
			information.vehicleStatus = vehicleStatus;
			information.length = length;
			information.height = height;
			information.width = width;
			information.trainLength = null;
			information.trainHeight = null;
			information.trainWidth = null;
			information.emptyWeight = EmptyWeight;
			information.loadWeight = LoadWeight;
			information.weight = Weight;
			information.currentWeight = CurrentWeight;
			information.trainEmptyWeight = null;
			information.trainLoadWeight = null;
			information.trainWeight = null;
			information.trainCurrentWeight = null;
			information.axleNumber = axleNumber;
			information.axleWeight = AxleWeight;
			information.trainAxleNumber = null;
			information.trainAxleWeight = null;
			information.nationalStandard = null;
			information.commonTyre = null;
			information.commonOil = null;
			information.brandModelTxt = null;
			information.brandModelImg = 0;
			Log.e(TAG, "TruckInfo information = " + information.toString());
			TruckListController.getInstance().setDefaultTruck(information);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the destination and an optional start from string extras, each position given as
	 * "x,y". Without a start the destination goes to RouteUtils.toThisPoint; with one, the route
	 * page opens with a five-slot list whose via slots are null. A non-numeric part makes
	 * Double.valueOf throw, and nothing here catches it.
	 */
	public void goToNavi(Intent intent) {
		if (intent == null) {
			Log.e(TAG, "goToNavi intent == null");
			return;
		}
		/************************* 处理目的地数据 ********************************/
		String destinationName = intent.getStringExtra("destinationName");
		String destinationPosition = intent.getStringExtra("destinationPostion");
		if (destinationPosition == null || "".equals(destinationPosition)) {
			Log.e(TAG, "destinationPosition == null");
			return;
		}
		String[] strings = destinationPosition.split(",");
		// Exactly two comma-separated parts are required; otherwise the request is dropped and the
		// stored intent is kept.
		if (strings.length != 2) {
			return;
		}
		int i = 0;
		Point endPoint = new Point();
		double x = 0;
		double y = 0;
		for (i = 0; i < strings.length; i++) {
			if (i == 0) {
				x = Double.valueOf(strings[i]);
			} else if (i == 1) {
				y = Double.valueOf(strings[i]);
			}
		}
		// Example: "116.5,39.25" becomes Point(11650000, 3925000); the int cast truncates toward
		// zero.
		endPoint.set((int) (x * 100000), (int) (y * 100000));
		Log.e(TAG, "goToNavi destinationName = " + destinationName + ",endPoint = " + endPoint.toString());
		// When the product check passes, the scaled point is discarded and replaced by
		// GISUtils.bd09togcj02 applied to the raw x and y.
		if (ProductChecker.isAnji()) {
			endPoint = GISUtils.bd09togcj02(x, y);
			Log.e(TAG, "goToNavi isAnji destinationName = " + destinationName + ",endPoint = " + endPoint.toString());
		}
		/************************* 处理起点数据 ********************************/
		String startName = intent.getStringExtra("startName");
		String startPosition = intent.getStringExtra("startPostion");
		// A start point is used only when startPosition is non-empty; a missing startName is only
		// logged.
		boolean bStartNavi = false;
		if (startPosition == null || "".equals(startPosition)) {
		} else {
			bStartNavi = true;
		}
		if (startName == null || "".equals(startName)) {
			Log.e(TAG, "startName == null");
		}
		Log.e(TAG, "goToNavi hasStartPoint = " + bStartNavi);
		Point startPoint = new Point();
		if (bStartNavi) {
			strings = startPosition.split(",");
			if (strings.length != 2) {
				return;
			}
			i = 0;
			x = 0;
			y = 0;
			for (i = 0; i < strings.length; i++) {
				if (i == 0) {
					x = Double.valueOf(strings[i]);
				} else if (i == 1) {
					y = Double.valueOf(strings[i]);
				}
			}
			startPoint.set((int) (x * 100000), (int) (y * 100000));
			Log.e(TAG, "goToNavi startName = " + startName + ",startPoint = " + startPoint.toString());
			if (ProductChecker.isAnji()) {
				startPoint = GISUtils.bd09togcj02(x, y);
				Log.e(TAG, "goToNavi isAnji startName = " + startName + ",startPoint = " + startPoint.toString());
			}
		}
		if (bStartNavi) {
			Poi startpoi = new Poi();
			startpoi.setName(startName);
			startpoi.setPoint(startPoint);
			Poi endpoi = new Poi();
			endpoi.setName(destinationName);
			endpoi.setPoint(endPoint);
			ArrayList<Poi> mPoiList = new ArrayList<Poi>();
			mPoiList.add(startpoi);
			mPoiList.add(null);
			mPoiList.add(null);
			mPoiList.add(null);
			mPoiList.add(endpoi);
			RouteMethodPage page = new RouteMethodPage();
			page.getPageData().setPoiList(mPoiList);

			PageManager.go(page);
		} else {
			Poi poi = new Poi();
			poi.setName(destinationName);
			poi.setPoint(endPoint);
			RouteUtils.getInstance().toThisPoint(poi);
		}
		// Clearing the stored intent stops begin and oneKeyNavi from running this request again.
		setIntent(null);
	}

	/**
	 * Example: if getQuery gives "q=Park" and the scheme-specific part is "39.9,116.4?q=Park", the
	 * point string becomes "39.9,116.4" and the name becomes "Park". The one-key flag is set
	 * before parsing, so it stays set even if parsing throws. A null query throws at replaceFirst,
	 * and that exception is only printed, leaving the bean as it was.
	 */
	public void handleRoutePlan(Intent intent, boolean isFormOut) {
		if (intent == null || intent.getData() == null || intent.getData().getScheme() == null) {
			return;
		}
		if (intent.getData().getScheme().equals("geo")) {
			try {
				GlobalUtil.setIsOneKeyNavi(true);
				String queryInfo = intent.getData().getQuery(); // 搜索词
				String pointLatLng = intent.getData().getSchemeSpecificPart();
				pointLatLng = pointLatLng.replace("?" + queryInfo, "");
				String queryDestName = queryInfo.replaceFirst("q=", "");
				cleanOutNaviBean();
				outNaviBean.setDestPoint2(queryDestName, pointLatLng);
				// Only a request marked as coming from outside triggers the current viewer's
				// onOutNavi; otherwise the points just wait in outNaviBean. On completion the
				// route page opens through the shared instance, and failure does nothing.
				if (isFormOut) {
					BaseViewer baseViewer = BackStackManager.getInstance().getCurrent().getViewer();
					baseViewer.onOutNavi(new BaseViewer.CommonListener() {

						@Override
						public void onComplete(Object obj) {
							InstanceHolder.outNaviController.handleOpenSysMap();
						}

						@Override
						public void onFail(Object obj) {
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each point arrives as a pair of name and position query parameters, and routeIndex and
	 * routePreferce fall back to 0 when missing or not integers. The truck result is ignored, so
	 * an invalid or failed truck block still lets the route be stored.
	 */
	public void handleRoutePlanCLT(Intent intent, boolean isFormOut) {
		if (intent == null || intent.getData() == null || intent.getData().getScheme() == null) {
			return;
		}
		if (intent.getData().getScheme().equals("fdnavi")) {
			GlobalUtil.setIsOneKeyNavi(true);
			try {
				Uri uri = intent.getData();
				String pointNameStart = uri.getQueryParameter("originName");
				String pointPostionStart = uri.getQueryParameter("originPosition");
				String pointNameEnd = uri.getQueryParameter("destinationName");
				String pointPostionEnd = uri.getQueryParameter("destinationPosition");
				String pointNameVia1 = uri.getQueryParameter("via1Name");
				String pointPostionVia1 = uri.getQueryParameter("via1Position");
				String pointNameVia2 = uri.getQueryParameter("via2Name");
				String pointPostionVia2 = uri.getQueryParameter("via2Position");
				String pointNameVia3 = uri.getQueryParameter("via3Name");
				String pointPostionVia3 = uri.getQueryParameter("via3Position");
				int routeIndex = 0;
				int routePreference = 0;
				try {
					routeIndex = Integer.parseInt(uri.getQueryParameter("routeIndex"));
				} catch (Exception e) {
				}
				try {
					routePreference = Integer.parseInt(uri.getQueryParameter("routePreferce"));
				} catch (Exception e) {
				}
				// The bean is replaced before filling so that points from an earlier request
				// cannot remain in slots this URI leaves empty.
				cleanOutNaviBean();
				handleTruckInfoH5(intent);
				outNaviBean.setOutNaviPreference(routePreference);
				outNaviBean.setStartPoint(pointNameStart, pointPostionStart);
				outNaviBean.setVia1Point(pointNameVia1, pointPostionVia1);
				outNaviBean.setVia2Point(pointNameVia2, pointPostionVia2);
				outNaviBean.setVia3Point(pointNameVia3, pointPostionVia3);
				outNaviBean.setDestPoint(pointNameEnd, pointPostionEnd);
				outNaviBean.setRouteIndex(routeIndex);
				outNaviBean.setCLT(true);
				// Uses the same handshake as the geo path, but on completion plans through
				// handleOpenSysMapCLT with the stored preference.
				if (isFormOut) {
					BaseViewer baseViewer = BackStackManager.getInstance().getCurrent().getViewer();
					baseViewer.onOutNavi(new BaseViewer.CommonListener() {

						@Override
						public void onFail(Object obj) {
						}

						@Override
						public void onComplete(Object obj) {
							handleOpenSysMapCLT();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both URI handlers call this before filling, so each request starts from a fresh bean.
	 */
	public void cleanOutNaviBean() {
		outNaviBean = new OutNaviBean();
	}

}
