/*
 * Manages the overlays that show the user's own position on the main map and the small map: a
 * location arrow, an accuracy circle, a direction ring with four compass marks, an optional large
 * car mark (2D icon or 3D model) and a small-map car mark. Every mark reads one shared NdsPoint
 * (myPoint) and the stored bearings, and the marks are created lazily and then reused, being shown
 * or hidden rather than rebuilt. updateMap chooses between car mode and location mode. The ignore
 * flags it sets briefly freeze position and angle in every mark's update. Map-touch and
 * small-map-shown callbacks are registered once in the singleton's constructor.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.fenmerex.navi.util.theme.SkinLoader;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.logic.AzimuthRefresher;
import com.ellaza.android.logic.CarOverlayRefresher;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.preferences.ManagerPreferences;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.ModelOverlay;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * <p>
 * Description:我的位置图元了管理类
 */
public class MyPositionOverlayManager {

	/**
	 * 侦听器对象,侦听地图手势事件
	 */
	private Listener.GenericListener<MapTouchEventInfo> mapTouchListener = new MapTouchListener();
	/**
	 * 侦听器对象,用来监听小地图显示变化事件
	 */
	private Listener.SuccinctListener smallMapShownlistener = new MySmallMapShownListener();
	/**
	 * 静态类，该管理类的实例
	 */
	private static class Holder {
		/**
		 * The holder idiom builds the single instance lazily on first getInstance call, with
		 * class-initialisation guaranteeing it is built only once even across threads.
		 */
		private static final MyPositionOverlayManager INSTANCE = new MyPositionOverlayManager();
	}
	/**
	 * 弱引用用来保存移位事件里的侦听器
	 */
	private WeakGenericListeners<CommomMarkEventInfo> myPositionlisteners = new WeakGenericListeners<CommomMarkEventInfo>();

	/**
	 * @return 我的位置图元了管理类实例
	 */
	public static MyPositionOverlayManager getInstance() {
		return Holder.INSTANCE;
	}
	/**
	 * 绘图了管理类实例
	 */
	private OverlayManager overlayManager = OverlayManager.getInstance();
	/**
	 * 小地图管理类实例
	 */
	private SmallMapManager smallMapManager = SmallMapManager.getInstance();
	/**
	 * 我的位置管理类实例
	 */
	private MapBarLocationManager locationManager = MapBarLocationManager.getInstance();

	/**
	 * 构造方法
	 */
	private MyPositionOverlayManager() {
		// mapCameraManager is declared further down, but all field initialisers run before the
		// constructor body, so it is already set here.
		mapCameraManager.addMapTouchListener(mapTouchListener);
		// From here on, every small-map show change calls updateSmallMap through
		// MySmallMapShownListener.
		smallMapManager.addShownListener(smallMapShownlistener);
	}

	/**
	 * 是否使用大车标
	 */
	private boolean carMode = false;
	/**
	 * 大车标位置
	 */
	private NdsPoint myPoint = new NdsPoint();// 用来传递参数，可避免对象的频繁创建
	/**
	 * 大车标设置图标,默认的车标，大车标
	 */
	private String carIcon = "models/car_model.obj";
	/**
	 * 车标的比例
	 */
	private float scaleFactor = 0.1f;
	/**
	 * 小车标
	 ***/
	private SmallCarCommonOverlay smallCarCommonOverlay;
	/**
	 * 大车标
	 */
	private CarCommonOverlay carCommonMark;
	/**
	 * 定位标
	 */
	private LocationCommonOverLay locationOverLay;
	/**
	 * 精度圈
	 */
	private LocationCircleCommonOverlay circleOverLay;
	/**
	 * 车标方向圈
	 */
	private CarCircleCommonOverlay carCircleCommonOverlay;
	/**
	 * 车标方位南
	 */
	private CarCircleSouthOverlay carCircleSouthOverlay;
	/**
	 * 车标方位东
	 */
	private CarCircleEastOverlay carCircleEastOverlay;
	/**
	 * 车标方位西
	 */
	private CarCircleWestOverlay carCircleWestOverlay;
	/**
	 * 车标方位北
	 */
	private CarCircleNorthOverlay carCircleNorthOverlay;

	/**
	 * 忽略自身点标志
	 */
	private boolean ignoreMyPoint = false;
	/**
	 * 忽略方向标志
	 */
	private boolean ignoreBearing = false;
	/**
	 * 车标精度圆半径
	 */
	private float radius;
	/**
	 * 地图相机管理类
	 */
	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * Read by MyPositionCommonMark.setPosition; while true, update() leaves every mark's position
	 * unchanged.
	 */
	private boolean isIgnoreMyPoint() {
		return ignoreMyPoint;
	}

	private void setIgnoreMyPoint(boolean ignoreMyPoint) {
		this.ignoreMyPoint = ignoreMyPoint;
	}

	private boolean isIgnoreBearing() {
		return ignoreBearing;
	}

	/**
	 * Read by MyPositionCommonMark.setOrientAngle; while true, orientation changes on every mark
	 * are dropped.
	 */
	private void setIgnoreBearing(boolean ignoreBearing) {
		this.ignoreBearing = ignoreBearing;
	}

	/**
	 * 判断是否为大车标
	 * 
	 * @see #carMode
	 * @see #setCarMode(boolean)
	 */
	private boolean isCarMode() {
		return carMode;
	}

	/**
	 * 设置大车标
	 * 
	 * @see #carMode
	 * @see #isCarMode()
	 */
	public void setCarMode(boolean carMode) {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			boolean isCarMode = isCarMode();
			Log.is(LogTag.MY_POSITION, " -->> " //$NON-NLS-1$
							+ ", isCarMode() = " + isCarMode //$NON-NLS-1$
							+ ", carMode = " + carMode); //$NON-NLS-1$
		}
		// Setting the same mode again returns early, so the overlays are not refreshed.
		if (isCarMode() == carMode) {
			return;
		}
		this.carMode = carMode;
		// The lock flags are passed as the ignore flags. With the world center locked, the marks
		// keep their current position for this redraw, and with the heading locked they keep their
		// current angle.
		updateMap(LockMapManager.getInstance().getMode().isLockWorldCenter(), LockMapManager.getInstance().getMode().isLockHeading());

	}

	/**
	 * 绘制地图。 当通知地图变化提交图元的时候调用，用于核心决定什么图元显示。
	 * 
	 * @see MyPositionOverlayManager#ignoreMyPoint
	 * @see MyPositionOverlayManager#ignoreBearing
	 */
	protected void updateMap(boolean ignoreMyPoint, boolean ignoreBearing) {
		// The flags only last for this call. They are set before any mark's update() runs and
		// reset at the end, so later updates move and turn the marks normally.
		setIgnoreMyPoint(ignoreMyPoint);
		setIgnoreBearing(ignoreBearing);
		{
			if (isCarMode()) {
				showCarMark();
			} else if (myPoint.x != 0 && myPoint.y != 0) {
				showMyMark();
			} else {
				hideCarMark();
				hideMyMark();
			}
		}
		// Resetting here makes the ignore flags apply only inside this call.
		setIgnoreMyPoint(false);
		setIgnoreBearing(false);
	}
	
	public void setGreenDotHeading(float greenDotHeading) {

		if (Log.isLoggable(LogTag.YAW, 3)) {
			Log.i(LogTag.YAW, " -->> , this = " + this + ",  = greenDotHeading--->" + greenDotHeading);//$NON-NLS-1$
		}
		// Only stores the heading, logging it first when the YAW tag is loggable at level 3.
		if (this.greenDotHeading != greenDotHeading) {
			this.greenDotHeading = greenDotHeading;
		}
	}

	/**
	 * 显示大车标
	 * 
	 * @see #carCommonMark
	 */
	public void showCarCommonMark() {
		// The first call builds the mark, and CommonMark's createMark runs with the current icon.
		// Later calls reuse it, and update() refreshes its position, angle and icon.
		if (carCommonMark == null) {
			carCommonMark = new CarCommonOverlay("大车标");
			overlayManager.add(carCommonMark);
		} else {
			carCommonMark.update();
		}

	}

	/**
	 * 判断显示与否小车标，是否从车标切换小地图车标
	 * 
	 * @see SmallMapManager#isShow()
	 * @see #isCarMode()
	 * @see #smallCarCommonOverlay
	 * @see OverlayManager#removeMarkForSmall
	 * @see OverlayManager#addMarkForSmall
	 * @see SmallMapManager#bringOverlayToTop
	 */
	protected void updateSmallMap() {
		// While the small map is visible, the car mark is added once and kept on top of the small
		// map, then refreshed on later events.
		if (smallMapManager.isShow()) {
			if (smallCarCommonOverlay == null) {
				smallCarCommonOverlay = new SmallCarCommonOverlay("小车标");
				overlayManager.addMarkForSmall(smallCarCommonOverlay);
				smallMapManager.bringOverlayToTop(smallCarCommonOverlay);

			} else {
				smallCarCommonOverlay.update();
			}
		} else {
			// With the small map hidden, car mode only hides the small car mark and keeps it for
			// reuse. Other modes remove it from OverlayManager and null it, so the next show
			// builds a fresh one.
			if (isCarMode()) {
				if (smallCarCommonOverlay != null) {
					smallCarCommonOverlay.setHidden(true);
				}
			} else {
				if (smallCarCommonOverlay != null) {
					overlayManager.removeMarkForSmall(smallCarCommonOverlay);
					smallCarCommonOverlay = null;
				}
			}
		}
	}

	/**
	 * 显示我的位置
	 */
	public void showMyMark() {
		// All overlay creation and updates below run between NativeEnv.lockSync and unlockSync, so
		// the native map sees the whole set change in one step.
		NativeEnv.lockSync();
		// 初始化定位标
		if (locationOverLay == null) {
			locationOverLay = new LocationCommonOverLay("定位标");
			locationOverLay.setListenter(myPostionListener);
			overlayManager.add(locationOverLay);
		} else {
			locationOverLay.update();
		}
		// 初始化精度圆
		if (circleOverLay == null) {
			circleOverLay = new LocationCircleCommonOverlay("精度圈");
			overlayManager.add(circleOverLay);
		} else {
			circleOverLay.update();
		}

		// The renderer gets the shared point after the location and circle marks are placed and
		// before the direction ring is built.
		MapManager.getInstance().getMapRenderer().setCarNdsPosition(getMyPoint());

		// 车朝向
		if (carCircleCommonOverlay == null) {
			carCircleCommonOverlay = new CarCircleCommonOverlay("方向圈");
			overlayManager.add(carCircleCommonOverlay);
		} else {
			carCircleCommonOverlay.update();
		}
		// 东
		if (carCircleEastOverlay == null) {
			carCircleEastOverlay = new CarCircleEastOverlay("东");
			overlayManager.add(carCircleEastOverlay);
		} else {
			carCircleEastOverlay.update();
		}
		// 南
		if (carCircleSouthOverlay == null) {
			carCircleSouthOverlay = new CarCircleSouthOverlay("南");
			overlayManager.add(carCircleSouthOverlay);
		} else {
			carCircleSouthOverlay.update();
		}
		// 西
		if (carCircleWestOverlay == null) {
			carCircleWestOverlay = new CarCircleWestOverlay("西");
			overlayManager.add(carCircleWestOverlay);
		} else {
			carCircleWestOverlay.update();
		}
		// 北
		if (carCircleNorthOverlay == null) {
			carCircleNorthOverlay = new CarCircleNorthOverlay("北");
			overlayManager.add(carCircleNorthOverlay);
		} else {
			carCircleNorthOverlay.update();
		}
		NativeEnv.unlockSync();
	}

	/**
	 * 隐藏我的位置
	 */
	public void hideMyMark() {
		// Marks are only hidden, never removed, so a later showMyMark calls update() on them, and
		// that update unhides them when isShowCar is true.
		NativeEnv.lockSync();
		if (locationOverLay != null) {
			locationOverLay.setHidden(true);
		}
		if (circleOverLay != null) {
			circleOverLay.setHidden(true);
		}
		if (carCircleCommonOverlay != null) {
			carCircleCommonOverlay.setHidden(true);
		}
		if (carCircleEastOverlay != null) {
			carCircleEastOverlay.setHidden(true);
		}
		if (carCircleSouthOverlay != null) {
			carCircleSouthOverlay.setHidden(true);
		}
		if (carCircleWestOverlay != null) {
			carCircleWestOverlay.setHidden(true);
		}
		if (carCircleNorthOverlay != null) {
			carCircleNorthOverlay.setHidden(true);
		}
		NativeEnv.unlockSync();
	}


	/**
	 * 显示大车标
	 * 
	 * @see #carCommonMark
	 * @see MyPositionOverlayManager#carCircleCommonOverlay
	 * @see #showCarCommonMark()
	 */
	private void showCarMark() {
		if (carCircleCommonOverlay == null) {
			carCircleCommonOverlay = new CarCircleCommonOverlay("方向圈");
			overlayManager.add(carCircleCommonOverlay);
		} else {
			carCircleCommonOverlay.update();
		}
		// 东
		if (carCircleEastOverlay == null) {
			carCircleEastOverlay = new CarCircleEastOverlay("东");
			overlayManager.add(carCircleEastOverlay);
		} else {
			carCircleEastOverlay.update();
		}
		// 南
		if (carCircleSouthOverlay == null) {
			carCircleSouthOverlay = new CarCircleSouthOverlay("南");
			overlayManager.add(carCircleSouthOverlay);
		} else {
			carCircleSouthOverlay.update();
		}
		// 西
		if (carCircleWestOverlay == null) {
			carCircleWestOverlay = new CarCircleWestOverlay("西");
			overlayManager.add(carCircleWestOverlay);
		} else {
			carCircleWestOverlay.update();
		}
		// 北
		if (carCircleNorthOverlay == null) {
			carCircleNorthOverlay = new CarCircleNorthOverlay("北");
			overlayManager.add(carCircleNorthOverlay);
		} else {
			carCircleNorthOverlay.update();
		}

		// The car mark is shown or refreshed first. hideMyMark then hides the location mark, the
		// accuracy circle, the direction ring and the four compass marks, so of the marks touched
		// here only the car mark is left visible.
		showCarCommonMark();
		hideMyMark();
	}

	/**
	 * 隐藏大车标
	 * 
	 * @see #carCommonMark
	 * @see MyPositionOverlayManager#carCircleCommonOverlay
	 */
	public void hideCarMark() {
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.is(LogTag.MY_POSITION, " -->> ");//$NON-NLS-1$
		}
		// The large car mark is hidden together with the ring and compass marks. The location
		// arrow and accuracy circle are left as they are.
		NativeEnv.lockSync();
		if (carCommonMark != null) {
			carCommonMark.setHidden(true);
		}
		if (carCircleCommonOverlay != null) {
			carCircleCommonOverlay.setHidden(true);
		}
		if (carCircleEastOverlay != null) {
			carCircleEastOverlay.setHidden(true);
		}
		if (carCircleSouthOverlay != null) {
			carCircleSouthOverlay.setHidden(true);
		}
		if (carCircleWestOverlay != null) {
			carCircleWestOverlay.setHidden(true);
		}
		if (carCircleNorthOverlay != null) {
			carCircleNorthOverlay.setHidden(true);
		}
		NativeEnv.unlockSync();
	}

	/**
	 * 切换车标导致大车标被删除
	 * @param newCarIcon 新的车标
	 * @return 是否删除了大车标
	 * @see CarCommonOverlay
	 * @see #carCommonMark
	 */
	private boolean updateCarMark23D(String newCarIcon) {
		// True only when the car mark existed and was removed, so that the next showCarCommonMark
		// builds it again with the new icon.
		boolean result = false;
		if (carCommonMark != null) {
			String oldCarIcon = carIcon;
			if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
				Log.i(LogTag.MY_POSITION, " -->> " //$NON-NLS-1$
								+ ", oldCarIcon = " + oldCarIcon //$NON-NLS-1$
								+ ", newCarIcon = " + newCarIcon); //$NON-NLS-1$
			}
			// A model (.obj) and a flat icon need different overlay types, so any switch to or
			// from a model drops the mark. For example, "models/car_model.obj" to "res/a.png"
			// removes it. For "res/a.png" to "res/b.png" the mark is kept, and
			// CarCommonOverlay.update swaps the icon through setIcon.
			if (newCarIcon.endsWith(".obj") || oldCarIcon.endsWith(".obj")) { //$NON-NLS-1$ //$NON-NLS-2$
				overlayManager.remove(carCommonMark);
				carCommonMark = null;
				result = true;
			}
		}
		if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
			Log.i(LogTag.OVERLAY, " -->> " //$NON-NLS-1$
					+ ", result = " + result); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * 移除已有大车标，并从配置重新读取车标
	 */
	public void initCarIconForLoad() {
		// The existing car mark is removed unconditionally, so the next showCarCommonMark rebuilds
		// it from the icon just read from preferences.
		if (carCommonMark != null) {
			overlayManager.remove(carCommonMark);
			carCommonMark = null;
		}

		// Nothing is redrawn here. The new icon appears at the next updateMap or
		// showCarCommonMark.
		this.carIcon = ManagerPreferences.CAR_LOGO.get();

	}

	/**
	 * 添加绘图实例监听移动
	 * 
	 * @see #myPositionlisteners
	 */
	public void addMyPositionListener(Listener.GenericListener<CommomMarkEventInfo> listener) {
		myPositionlisteners.add(listener);
	}

	/**
	 * 返回图标
	 * 
	 * @return 行走模式时返回3D图标，否则返回当前车标
	 */
	private String getCarIcon() {
		// Walk mode always wins over the configured icon, and the returned path ends in .png, so
		// CarCommonOverlay builds an IconOverlay in that mode.
		return isWalkMode() ? "map3d/models/ic_3d.png" : carIcon; //$NON-NLS-1$
	}

	/**
	 * 设置车标。并将结果持久化
	 * 
	 * @param carIcon
	 */
	public void setCarIcon(String carIcon) {
		// The icon is applied in memory first and then written to ManagerPreferences.CAR_LOGO,
		// which initCarIconForLoad reads back.
		setCarIconTemporary(carIcon);
		ManagerPreferences.CAR_LOGO.set(carIcon);
	}

	/**
	 * @return scaleFactor
	 * @see #scaleFactor
	 */
	private float getScaleFactor() {
		return scaleFactor;
	}

	/**
	 * @param scaleFactor
	 *            the scaleFactor to set
	 * @see #scaleFactor
	 */
	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/**
	 * 设置车标
	 * 
	 * @param carIcon
	 */
	public void setCarIconTemporary(String carIcon) {
		// The same icon is a no-op. This also skips the removal check in updateCarMark23D.
		if (this.carIcon.equals(carIcon)) {
			return;
		}
		// This must run before carIcon is overwritten, because updateCarMark23D reads the field as
		// the old icon.
		updateCarMark23D(carIcon);
		this.carIcon = carIcon;
		if (isCarMode()) {
			// Only car mode needs an immediate redraw. In location mode the new icon takes effect
			// the next time the car mark is shown.
			updateMap(false, false);
		}

	}

	/**
	 * @return radius
	 * @see #radius
	 */
	private float getRadius() {
		return radius;
	}

	/**
	 * @param radius
	 *            the radius to set
	 * @see #radius
	 */
	public void setRadius(float radius) {
		// Only the accuracy circle reads this, and it applies the value at its next update().
		this.radius = radius;

	}

	/**
	 * @return myPoint
	 * @see #myPoint
	 */
	public NdsPoint getMyPoint() {
		// Returns the shared instance itself. The renderer and every mark are handed this object,
		// so changing its fields moves all of them.
		return myPoint;
	}

	/**
	 * @param myPoint
	 *            the myPoint to set
	 * @see #myPoint
	 */
	protected void setMyPoint(NdsPoint myPoint) {
		// Copies the coordinates into the existing object instead of replacing the reference,
		// which keeps the instance already handed to the marks and renderer current.
		this.myPoint.set(myPoint.x, myPoint.y);
	}

	/**
	 * 车标方向角度
	 */
	private float bearing;
	/**
	 * 虚拟陀螺仪返回的方向角度
	 */
	private float sensorBearing;
	/**
	 * 绿点方向角度
	 */
	private float greenDotHeading;

	/**
	 * 虚拟陀螺仪 判断是否是真实行走状体
	 */
	public boolean isRealWalk;

	/**
	 * 判断是手动3D还是普通模式
	 */
	private boolean isWalkMode;

	/**
	 * 设置显示隐藏车标的开关
	 */
	private boolean isShowCar = true;

	/**
	 * @return the isRealWalk
	 */
	public boolean isRealWalk() {
		return isRealWalk;
	}

	/**
	 * @param isRealWalk
	 *            the isRealWalk to set
	 */
	public void setRealWalk(boolean isRealWalk) {
		this.isRealWalk = isRealWalk;
	}

	/**
	 * 获取真实车标方向角度
	 * 
	 * @return bearing
	 * @see #bearing
	 */
	private float getBearing() {
		return bearing;
	}

	/**
	 * @param bearing
	 *            the bearing to set
	 * @see #bearing
	 */
	protected void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public void setSensorBearing(float bearing) {
		this.sensorBearing = bearing;
	}

	public float getMyBearing() {
		// 当isRealWalk值为true时就用虚拟陀螺仪返回的方向，否则就用map点方向
		return isRealWalk() ? sensorBearing : bearing;
	}

	/**
	 * 是否为手动3D的模式
	 */
	public boolean isWalkMode() {
		return isWalkMode;
	}

	/**
	 * 设置手动3D的模式
	 */
	public void setWalkMode(boolean isWalkMode) {
		this.isWalkMode = isWalkMode;
	}

	/**
	 * <p>
	 * Description:共有绘图类
	 */
	private abstract class MyPositionCommonMark extends CommonMark<String> {

		public MyPositionCommonMark(String id) {
			super(id);
		}

		@Override
		public void update() {
			super.update();
			// Every mark re-reads the shared point on each update. The setPosition override below
			// drops it while ignoreMyPoint is set.
			setPosition(getMyPoint());
		}

		@Override
		public void setPosition(Point position) {
			// This guard is what makes updateMap's first argument keep the marks where they are.
			if (isIgnoreMyPoint()) {
				return;
			}
			super.setPosition(position);
		}

		@Override
		public NdsPoint getNdsPosition() {
			return super.getNdsPosition();
		}

		@Override
		public void setOrientAngle(float angle) {
			// This guard is what makes updateMap's second argument keep the current rotation.
			if (isIgnoreBearing()) {
				return;
			}
			super.setOrientAngle(angle);
		}

	}

	/**
	 * <p>
	 * Description:车标方位北
	 */
	private class CarCircleNorthOverlay extends MyPositionCommonMark {

		public CarCircleNorthOverlay(String id) {
			super(id);

		}

		@Override
		public void createMark() {
			// Each compass mark is an icon at 0.6 of the DPI scale on layer 4. It is placed at the
			// shared point and handed to FDLogic, which keeps its own reference to it.
			IconOverlay mark = new IconOverlay("res/loc/car_azimuth_north.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.6f);
			mark.setPositionNds(getMyPoint());
			mark.setLayer(4);
			setMark(mark);
			FDLogic.getInstance().setCarAzimuthNorth(mark);
		}

		@Override
		public void update() {
			super.update();
			// The mark unhides only while isShowCar is true. Otherwise it keeps whatever hidden
			// state it already had.
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR_BOTTOM;
		}

	}

	/**
	 * <p>
	 * Description:车标方位西
	 */
	private class CarCircleWestOverlay extends MyPositionCommonMark {

		public CarCircleWestOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/car_azimuth_west.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.6f);
			mark.setPositionNds(getMyPoint());
			mark.setLayer(4);
			setMark(mark);
			FDLogic.getInstance().setCarAzimuthWest(mark);
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR_BOTTOM;
		}

	}

	/**
	 * <p>
	 * Description:车标方位南
	 */
	private class CarCircleSouthOverlay extends MyPositionCommonMark {

		public CarCircleSouthOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/car_azimuth_south.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.6f);
			mark.setPositionNds(getMyPoint());
			mark.setLayer(4);
			setMark(mark);
			FDLogic.getInstance().setCarAzimuthSouth(mark);
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR_BOTTOM;
		}
	}

	/**
	 * <p>
	 * Description:车标方位东
	 */
	private class CarCircleEastOverlay extends MyPositionCommonMark {

		public CarCircleEastOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/car_azimuth_east.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.6f);
			mark.setPositionNds(getMyPoint());
			mark.setLayer(4);
			setMark(mark);
			FDLogic.getInstance().setCarAzimuthEast(mark);
		}

		@Override
		public void update() {
			super.update();
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR_BOTTOM;
		}

	}

	/**
	 * <p>
	 * Description:车标方向圈
	 */
	private class CarCircleCommonOverlay extends MyPositionCommonMark {

		public CarCircleCommonOverlay(String id) {
			super(id);

		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/car_azimuth.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.6f);
			mark.setPositionNds(getMyPoint());
			mark.setLayer(4);
			setMark(mark);

			// The azimuth and car refreshers are installed only when the renderer has none yet, so
			// building this ring again never replaces ones already set.
			if ((MapManager.getInstance().getMapRenderer().getRefreshAzimuthInterface() == null)) {
				AzimuthRefresher azimuthRef = FDLogic.getInstance().azimuthRef;
				MapManager.getInstance().getMapRenderer().setRefreshAzimuthInterface(azimuthRef);
			}

			if (MapManager.getInstance().getMapRenderer().getRefreshCarOverlayInterface() == null) {
				CarOverlayRefresher carRefresh = FDLogic.getInstance().carRefresh;
				MapManager.getInstance().getMapRenderer().setRefreshCarOverlayInterface(carRefresh);
			}
			MapManager.getInstance().getMapRenderer().setCarNdsPosition(getMyPoint());

			// FDLogic gets the same shared point that the compass marks were placed at.
			FDLogic.getInstance().setCarAzimuthPosition(getMyPoint());
		}

		@Override
		public void update() {
			super.update();
			// Each update pushes the current shared point again to both the renderer and FDLogic,
			// keeping them in step with the marks.
			MapManager.getInstance().getMapRenderer().setCarNdsPosition(getMyPoint());
			FDLogic.getInstance().setCarAzimuthPosition(getMyPoint());
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR_BOTTOM;
		}

	}

	/**
	 * <p>
	 * Description:小车标
	 */
	public class SmallCarCommonOverlay extends MyPositionCommonMark {

		public SmallCarCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay mark = new IconOverlay("res/loc/pic_guide_smallmap_column_car.png", true);//$NON-NLS-1$
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setPositionNds(getMyPoint());
			setMark(mark);
			// The first angle comes from the map bearing. Later updates use getMyBearing, which
			// may be the sensor bearing.
			setOrientAngle(MyPositionOverlayManager.this.getBearing());
		}

		@Override
		public void update() {
			super.update();
			setOrientAngle(MyPositionOverlayManager.this.getMyBearing());
			// Unlike the other marks, this one unhides regardless of isShowCar.
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR;
		}
	}

	/**
	 * <p>
	 * Description:大车标
	 */
	private class CarCommonOverlay extends MyPositionCommonMark {

		public CarCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			// Model files become a ModelOverlay, and any other path becomes an IconOverlay.
			if (getCarIcon().endsWith(".obj")) { //$NON-NLS-1$
				ModelOverlay mark;
				// Paths starting with "models", such as the default "models/car_model.obj", are
				// resolved by NaviCoreUtil.buildPathInPacket. Other .obj paths are used as given.
				if (getCarIcon().startsWith("models")) { //$NON-NLS-1$
					mark = new ModelOverlay(NaviCoreUtil.buildPathInPacket(getCarIcon()));
				} else {
					mark = new ModelOverlay(getCarIcon());
				}
				mark.setScaleFactor(getScaleFactor());
				// The model keeps a set screen size and a fixed z-level of 27400, instead of the
				// OverlayPriority value returned by getzLevel.
				mark.setKeepScaleSize(20.0f);
				mark.setZLevel(27400);
				mark.setPositionNds(getMyPoint());
				setMark(mark);
				// The cast drops the fraction, so a bearing of 45.7 is set as 45.
				setOrientAngle((int) getBearing());
			} else {
				IconOverlay mark = new IconOverlay(getCarIcon(), true);
				mark.setScaleFactor(DPI_SCALE * 0.9f);
				mark.setPositionNds(getMyPoint());
				setMark(mark);
				setOrientAngle(MyPositionOverlayManager.this.getBearing());
			}
		}

		@Override
		public void update() {
			super.update();
			setOrientAngle(MyPositionOverlayManager.this.getMyBearing()); // 车标的方向角度
			// Re-applies the icon on every update. This is how a switch between two flat icons
			// takes effect without rebuilding the mark.
			setIcon(getCarIcon());
			if (isShowCar) {
				setHidden(false);
			}
		}

		@Override
		public void setHidden(boolean hidden) {
			super.setHidden(hidden);
			if (Log.isLoggable(LogTag.MY_POSITION, 3)) {
				Log.is(LogTag.MY_POSITION, " -->> " //$NON-NLS-1$
								+ ", hidden = " + hidden //$NON-NLS-1$
				);
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CAR;
		}
	}

	/**
	 * <p>
	 * Description:精度圈
	 */
	private class LocationCircleCommonOverlay extends MyPositionCommonMark {

		public LocationCircleCommonOverlay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			// The circle is centered on the shared point, with the radius last given to setRadius.
			CircleOverlay mark = new CircleOverlay(getMyPoint(), getRadius());
			mark.setColor(Color.parseColor("#403CA293")); //$NON-NLS-1$
			mark.setBorderColor(Color.parseColor("#88FFFFFF")); //$NON-NLS-1$
			mark.setBorderStyle(2);
			mark.setBorderWidth(1.2f * DPI_SCALE);
			mark.setZLevel(OverlayPriority.OVERLAY_PRIORITY_MY_LOCATION_CIRCLE);
			mark.setLayer(1);
			setMark(mark);
		}

		@Override
		public void update() {
			super.update();
			// During simulated navigation the circle stays hidden, and its radius is not
			// refreshed.
			if (NaviStatus.SIMULATING.isActive()) {
				// 模拟导航时，隐藏精度圈。
				setHidden(true);
			} else {
				// A radius set through setRadius shows up only here, at the next update.
				getCircleOverlay().setRadius(getRadius());
				if (isShowCar) {
					setHidden(false);
				}
			}
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_MY_LOCATION_CIRCLE;
		}
	}

	/**
	 * <p>
	 * Description:定位点标
	 */
	private class LocationCommonOverLay extends MyPositionCommonMark {

		public LocationCommonOverLay(String id) {
			super(id);
		}

		@Override
		public void createMark() {
			IconOverlay mark = null;
			// A loaded skin car logo takes precedence and is drawn with a centered pivot.
			// Otherwise the built-in arrow icon is used.
			if(SkinLoader.getInstance().isLoadSuccess() && SkinLoader.getInstance().getmCarLogo() != null) {
				mark = new IconOverlay(SkinLoader.getInstance().getmCarLogo(), true);
				mark.setPivot(0.5f, 0.5f);
			} else {
				mark = new IconOverlay("res/loc/compass_arrow_64.png", true);//$NON-NLS-1$
			}
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			// The mark is clickable so that clicks reach myPostionListener, which showMyMark
			// attaches as the listener.
			mark.setClickable(true);
			mark.setPositionNds(getMyPoint());
			
			setMark(mark);
			setOrientAngle(getBearing());			
		}

		@Override
		public void update() {
			super.update();
			// The location arrow always follows the map bearing, not getMyBearing.
			setOrientAngle(MyPositionOverlayManager.this.getBearing());
			if (isShowCar) {
				setHidden(false);
			}
		}
		
		public void changeCarLogo(Bitmap icon) {
			// The mark is replaced under the native lock. The Bitmap version also centers the
			// pivot, matching the skin logo path in createMark.
			NativeEnv.lockSync();
			IconOverlay mark = new IconOverlay(icon, true);
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setClickable(true);
			mark.setPivot(0.5f, 0.5f);
			mark.setPositionNds(getMyPoint());	
			setMark(mark);
			setOrientAngle(getBearing());
			NativeEnv.unlockSync();
		}

		public void changeCarLogo(String icon) {
			// The String version leaves the pivot at the IconOverlay default.
			NativeEnv.lockSync();
			IconOverlay mark = new IconOverlay(icon, true);
			mark.setScaleFactor(DPI_SCALE * 0.5f);
			mark.setClickable(true);
			mark.setPositionNds(getMyPoint());
			
			setMark(mark);
			setOrientAngle(getBearing());
			NativeEnv.unlockSync();
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_MY_LOCATION;
		}		

	}

	/**
	 * <p>
	 * Description:我自身的事件接听类
	 */
	private Listener.GenericListener<CommomMarkEventInfo> myPostionListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			// Only clicks are handled. The map is centered on the clicked mark before the event is
			// forwarded to the listeners added through addMyPositionListener.
			if (eventInfo.getEvent() == MarkEventType.CLICK) {// 交给上层处理
				eventInfo.getCommonMark().moveCenter();
				myPositionlisteners.conveyEvent(eventInfo);
			}
		}
	};

	/**
	 * <p>
	 * Description:目标消息侦听器
	 */
	private class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {
		@Override
		public void onEvent(MapTouchEventInfo info) {
			// Only DOWN touches are checked, and the map is unlocked only when front navigation
			// and simulation are both active.
			if (info.getEvent() == MapTouchEventType.DOWN) {
				//模拟导航时，点击地图解锁地图
				if (NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi() && NaviStatus.SIMULATING.isActive()) {
					LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
				}
			}
		}
	}

	/**
	 * <p>
	 * Description:小地图车标显示侦听类
	 */
	private class MySmallMapShownListener implements Listener.SuccinctListener {

		@Override
		public void onEvent() {
			// Runs on every small-map show change and adds, refreshes, hides or removes the small
			// car mark.
			updateSmallMap();

		}
	}

	/**
	 * 设置显示隐藏车标的开关
	 * 
	 * @see #isShowCar
	 * @param isShowCar
	 *            the isShowCar to set
	 */
	public void setShowCar(boolean isShowCar) {
		this.isShowCar = isShowCar;
		// Turning the flag on always shows the location-mode marks through showMyMark, even in car
		// mode. Turning it off hides both mark sets.
		if (this.isShowCar) {
			showMyMark();
		} else {
			hideCarMark();
			hideMyMark();
		}
	}

	public void changeCarLogo(Bitmap bitmap) {
		// showMyMark builds the location mark when missing, so the dereferences below have a mark
		// to work on.
		if(locationOverLay == null) {
			showMyMark();
		}
		// The mark is taken out of OverlayManager and added back after its overlay is replaced,
		// and the click listener is attached again before re-adding.
		overlayManager.remove(locationOverLay);
		locationOverLay.changeCarLogo(bitmap);
		locationOverLay.setListenter(myPostionListener);
		overlayManager.add(locationOverLay);
	}

	/**
	 * 仅在定位标已存在时更换车标
	 * @param bitmap
	 */
	public void changeCarLogoCheckExist(Bitmap bitmap) {
		// Unlike changeCarLogo, this never creates the location mark, so nothing happens before
		// the first showMyMark.
		if(locationOverLay == null){
			return;
		}
		changeCarLogo(bitmap);
	}

	public void changeCarLogo(String id) {
		if(locationOverLay == null) {
			showMyMark();
		}
		overlayManager.remove(locationOverLay);
		// The walk-mode 3D icon id is swapped for the skin logo bitmap when a skin is loaded. Any
		// other id is used as an icon path.
		if(id.equals("map3d/models/ic_3d.png") && SkinLoader.getInstance().isLoadSuccess() 
				&&SkinLoader.getInstance().getmCarLogo() != null) {
			locationOverLay.changeCarLogo(SkinLoader.getInstance().getmCarLogo());
		} else {
			locationOverLay.changeCarLogo(id);
		}
		
		locationOverLay.setListenter(myPostionListener);
		overlayManager.add(locationOverLay);
	}

}
