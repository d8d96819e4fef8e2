/*
 * Singleton controller for offline map data that forwards list queries and download, pause,
 * resume, retry, update and delete requests to the NAmityDatastoreManager engine. Each woven
 * public method only builds a JoinPoint and hands its arguments in a closure to
 * ControllerAspect.weave; the static method with the matching _aroundBody name holds that method's
 * work, with the instance passed as ajc$this. init or onCreate registers one
 * DatastoreStatusListener with the engine. Its callbacks are posted to the main handler, where
 * they rebuild allDatasTreeForUI and needUpdateItemsSet, notify the app listener and, only between
 * onStart and onStop, the page listener, and then forward to the registered UI listeners. Click
 * handlers check an item's state through LogicDatastoreItemStatusUtil and post the chosen action
 * to the global handler.
 */
package com.ellaza.android.controller;

import android.app.Activity;
import android.widget.Toast;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.mapbarmap.datastore2.DatastoreConfig;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 离线地图数据管理: 数据项(基础数据 "cn"、省、市)的列表、下载、暂停、继续、重试、更新和删除, 经
 * {@link NAmityDatastoreManager} 交给引擎。下载城市前先检查存储空间并下载或更新基础数据。
 * <p>
 * 数据项状态变化时通知 {@link OnDatastoreItemStatusChangeListener}: 列表结构变了
 * onStatusChange, 某些项的状态变了 onItemStatusChange, 下载进度变了 onChange。被织入的方法经
 * {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class DatastoreController2 extends DatastoreBaseController {

	/**
	 * These are static join-point descriptors, one for each woven method. They start null,
	 * ajc$preClinit fills them from the static initializer, and Factory.makeJP receives one on
	 * every call of its wrapper.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_14 = null;
	private static JoinPoint.StaticPart ajc$tjp_15 = null;
	private static JoinPoint.StaticPart ajc$tjp_16 = null;
	private static JoinPoint.StaticPart ajc$tjp_17 = null;
	private static JoinPoint.StaticPart ajc$tjp_18 = null;
	private static JoinPoint.StaticPart ajc$tjp_19 = null;

	/**
	 * Taken once when the singleton is built. The list queries, pauses, resumes, retries,
	 * downloads, deletes and the listener registration in this class all go through this one
	 * instance.
	 */
	final NAmityDatastoreManager mAmityDatastoreManager = NAmityDatastoreManager.getInstance();
	/** 缺少基础数据的提示框。 */
	CustomDialog customDialog;

	/** 应用级的状态监听(如初始化任务)。 */
	private OnDatastoreItemStatusChangeListener onStatusChangeListener;
	/** 离线数据页的状态监听; 页面可见时才通知。 */
	private OnDatastoreItemStatusChangeListener onDatastoreItemStatusChangeListener;
	/**
	 * Page-level receivers of the engine callbacks. Adding refuses duplicates and exitDatastore
	 * clears the list. Each callback loops over a copy, so the list may change while listeners are
	 * being notified.
	 */
	private final List<IDatastoreUIListListener> uiListListeners = new ArrayList<IDatastoreUIListListener>();
	/**
	 * This is the only listener registered with the engine. The isListenerAdded flag in
	 * addListeners keeps repeated init or onCreate calls from registering it twice.
	 */
	private final IDatastoreUIListListener datastoreStatusListener = new DatastoreStatusListener();
	private boolean isListenerAdded;
	/**
	 * Set by onStart and cleared by onStop and exitDatastore; the page listener hears
	 * notifications only while it is true.
	 */
	private boolean isPageStarted;
	/** 用户正在处理(删除)数据: 处理完后整个列表刷新。 */
	private boolean isHandleData;

	/**
	 * Both collections begin empty. Each rebuild assigns a new object instead of editing this one,
	 * so a reference obtained earlier is not changed by a later rebuild.
	 */
	private List<ProvinceBean> allDatasTreeForUI = new ArrayList<ProvinceBean>();
	private Set<String> needUpdateItemsSet = new LinkedHashSet<String>();

	public static final class InstanceHolder {
		public static final DatastoreController2 dataStoreController = new DatastoreController2();
	}

	/** 数据项状态变化的监听。 */
	public interface OnDatastoreItemStatusChangeListener {
		/** 数据列表(结构)变了 */
		void onStatusChange();

		/** 某些数据项的下载状态变了 */
		void onItemStatusChange();

		/** 下载进度变了 */
		void onChange();
	}

	static {
		// This must run before any woven method is called, because every wrapper passes its
		// descriptor to Factory.makeJP, and the descriptors stay null until it runs.
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// Each descriptor records the join-point kind, the modifiers ("1" for the public wrappers
		// and "2" for the private addListeners, matching java.lang.reflect.Modifier), the method
		// name, the declaring type, the parameter types and names, and the return type.
		Factory factory = new Factory("DatastoreController2.java", DatastoreController2.class);
		String type = "com.ellaza.android.controller.DatastoreController2";
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOnStatusChangeListener", type,
				"com.ellaza.android.controller.DatastoreController2$OnDatastoreItemStatusChangeListener", "listener", "",
				"void"), 130);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setHandleData", type, "boolean", "isHandleData", "", "void"), 143);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", type, "boolean", "isBackground", "", "void"), 151);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "refreshDatastore", type, "", "", "", "void"), 161);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", type, "", "", "", "void"), 169);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "autoDownloadBasicData", type, "", "", "", "void"), 177);
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "autoDownloadOrUpgradeCoreData", type, "", "", "", "void"), 189);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onStart", type, "", "", "", "void"), 202);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onStop", type, "", "", "", "void"), 210);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitDatastore", type, "", "", "", "void"), 218);
		ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addDatastoreUIListChangeListener",
				type, "com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener", "listener", "", "void"), 228);
		ajc$tjp_11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "addListeners", type, "", "", "", "void"), 238);
		ajc$tjp_12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showDataStoreWarning", type, "", "", "", "void"), 249);
		ajc$tjp_13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "makeAllDataForUI", type, "", "", "", "void"), 272);
		ajc$tjp_14 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "makeDownloadDataListForUI", type, "", "", "", "void"), 301);
		ajc$tjp_15 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCityListItemClick", type, "java.lang.String", "key", "", "void"), 318);
		ajc$tjp_16 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCityListItemLongClick", type, "java.lang.String", "key", "", "void"), 349);
		ajc$tjp_17 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDownloadingItemClick", type, "java.lang.String", "key", "", "void"), 367);
		ajc$tjp_18 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDownloadedItemClick", type, "java.lang.String", "key", "", "void"), 387);
		ajc$tjp_19 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "pauseAllDownloadsClick", type, "", "", "", "void"), 399);
	}

	private DatastoreController2() {
	}

	public static DatastoreController2 getInstance() {
		return InstanceHolder.dataStoreController;
	}

	// ---------------------------------------------------------------- 不织入的方法

	@Override
	public LogicDatastoreItem getLogicDatastoreItem(String key) {
		return mAmityDatastoreManager.getLogicDatastoreItem(key);
	}

	/** 按省排列的全部数据项, 每省带它的城市; 由 {@link #makeAllDataForUI()} 生成。 */
	public List<ProvinceBean> getAllDatasTreeForUI() {
		return allDatasTreeForUI;
	}

	/** 下载中(状态在变)的数据项 key; 由 {@link #makeDownloadDataListForUI()} 生成。 */
	public Set<String> getNeedUpdateItemsSet() {
		return needUpdateItemsSet;
	}

	/** 基础数据: 其他数据都要用它, 最后才能删除。 */
	public boolean isBaseData(String key) {
		// The test calls equals on the constant, so a null key gives false rather than throwing.
		return DatastoreConfig.DATA_ID_BASE.equals(key);
	}

	/** 名称为该城市名的数据项的 key。 */
	public String getCityKey(String cityName) {
		return mAmityDatastoreManager.getKeyByItemName(cityName);
	}

	/** 当前位置所在城市的数据项 key; 未定位或无此城市时为 null。 */
	public String getCurCity() {
		Poi lastPoi = LocationController.InstanceHolder.locationController.getLastPoi();
		// With no last location, or a location that has no city name, the result is null and the
		// engine is never asked.
		if (lastPoi == null || lastPoi.getCity() == null) {
			return null;
		}
		return getCityKey(lastPoi.getCity());
	}

	public boolean isCurrentCity(String key) {
		// The current city is looked up again on each call, so the answer follows the latest
		// location. A null key is never current.
		return key != null && key.equals(getCurCity());
	}

	/** 引擎仍在使用(锁定)的数据的说明。 */
	public String[] retainLockDescriptions() {
		return mAmityDatastoreManager.retainLockDescriptions();
	}

	/** 离线数据页的状态监听。 */
	public void setOnDatastoreItemStatusChangeListener(OnDatastoreItemStatusChangeListener listener) {
		onDatastoreItemStatusChangeListener = listener;
	}

	/**
	 * 数据页中城市的下载按钮: 下载中的暂停, 暂停的继续, 失败的重试, 可下载或可更新的下载; 继续、
	 * 重试和下载前检查存储空间并先下载或更新基础数据。
	 */
	public void onClickDownloadBtn(String key) {
		LogicDatastoreItem item = getLogicDatastoreItem(key);
		if (item == null) {
			return;
		}
		// When an item passes more than one check, the order of the tests decides the action:
		// pause comes before resume, resume before retry, and download or update runs only when
		// none of the first three apply. An item in none of these states does nothing.
		if (LogicDatastoreItemStatusUtil.canPause(item)) {
			post(new DatastoreController2$8(this, key));
		} else if (LogicDatastoreItemStatusUtil.canResume(item)) {
			post(new DatastoreController2$17(this, key));
		} else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
			post(new DatastoreController2$18(this, key));
		} else if (LogicDatastoreItemStatusUtil.canUpdate(item) || LogicDatastoreItemStatusUtil.canDownload(item)) {
			post(new DatastoreController2$19(this, key));
		}
	}

	/**
	 * 开始一省的这些城市: 先执行 onFinish(界面切换状态), 再逐个继续、重试、更新或下载。
	 */
	public void startCytiesInProvice(Runnable onFinish, String... keys) {
		// The varargs overload counts each duplicate key once. When the space is short nothing is
		// posted, so onFinish is not run either.
		if (!isStorageEnough(keys)) {
			noticeStorageNotEnough();
			return;
		}
		// This runs at once, while the city work is only posted, so the base item's request
		// reaches the engine before the cities are started.
		autoDownloadOrUpgradeCoreData();
		post(new DatastoreController2$20(this, onFinish, keys));
	}

	/** 暂停一省中这些城市的下载。 */
	public void stopCytiesInProvice(List<String> keys, boolean withNotice) {
		// Only items that can pause are collected, and they go to the engine in one batch call. If
		// none can pause, the engine is not called and no toast shows, even when withNotice is
		// true.
		List<String> pausing = new ArrayList<String>();
		for (String key : keys) {
			LogicDatastoreItem item = getLogicDatastoreItem(key);
			if (item != null && LogicDatastoreItemStatusUtil.canPause(item)) {
				pausing.add(key);
			}
		}
		if (pausing.isEmpty()) {
			return;
		}
		mAmityDatastoreManager.pauseDownloadingItems(pausing.toArray(new String[pausing.size()]));
		if (withNotice) {
			Toast.makeText(GlobalUtil.getContext(), "已暂停", Toast.LENGTH_SHORT).show();
		}
	}

	/** 更新全部有新版本的已下载数据(先检查存储空间)。 */
	public void autoUpdateOfflineMap() {
		List<String> needUpdate = mAmityDatastoreManager.getNeedUpdateItems();
		// A null list from the engine means there is nothing to do. An empty list is still posted.
		if (needUpdate == null) {
			return;
		}
		post(new DatastoreController2$14(this, needUpdate));
	}

	/** Wi-Fi 下自动下载或更新基础数据。 */
	public void downloadAndUpdateBasicDataInWifi() {
		autoDownloadBasicData();
	}

	/** 下载或更新一项: 省(有城市)的显示等待框。 */
	void addDownloadOrUpgrade(String key) {
		LogicDatastoreItem item = getLogicDatastoreItem(key);
		// For an item with children, Loading.show runs at once on the caller's thread, before the
		// posted work runs; an item without children gets no indicator.
		if (item != null && item.getChildCount() > 0) {
			Loading.show();
			post(new DatastoreController2$15(this, key));
		} else {
			post(new DatastoreController2$16(this, key));
		}
	}

	/**
	 * 继续这些下载; 同时下载的项数限为 maxDownloading。withNotice 时提示。
	 */
	void resumeAllDownloadsInner(List<String> keys, int maxDownloading, boolean withNotice) {
		// The limit is set before any item is resumed, so the items restarted in this loop already
		// fall under it.
		mAmityDatastoreManager.setMaxDownloadingCount(maxDownloading);
		for (String key : keys) {
			LogicDatastoreItem item = getLogicDatastoreItem(key);
			if (item == null) {
				continue;
			}
			// Each item is either resumed or retried, never both. Unknown keys and items in
			// neither state are skipped without error.
			if (LogicDatastoreItemStatusUtil.canResume(item)) {
				mAmityDatastoreManager.resumeDownloadingItem(key);
			} else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
				mAmityDatastoreManager.retryDownloadingItem(key);
			}
		}
		// The toast shows whenever withNotice is true, even if no item was actually resumed or
		// retried.
		if (withNotice) {
			Toast.makeText(GlobalUtil.getContext(), "恢复所有暂停任务", Toast.LENGTH_SHORT).show();
		}
	}

	/** 更新这些已下载的数据; withCoreData 时先下载或更新基础数据。 */
	void updateAllDownloadedInner(List<String> keys, boolean withCoreData) {
		if (withCoreData) {
			// The base data is requested before the loop, so its request reaches the engine before
			// the updates.
			autoDownloadOrUpgradeCoreData();
		}
		for (String key : keys) {
			// Each key goes to the engine as given, without a status check here.
			mAmityDatastoreManager.downloadOrUpgradeItem(key);
		}
	}

	/** 重复的 key 只算一次。 */
	protected boolean isStorageEnough(String... keys) {
		// Example: the keys ("a", "b", "a") become the set {a, b}, so the size of a is counted
		// once; the LinkedHashSet keeps the order in which keys were first seen.
		return super.isStorageEnough(new LinkedHashSet<String>(Arrays.asList(keys)));
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void setOnStatusChangeListener_aroundBody0(DatastoreController2 ajc$this,
			OnDatastoreItemStatusChangeListener listener, JoinPoint point) {
		ajc$this.onStatusChangeListener = listener;
	}

	/** 应用级的状态监听, 数据页是否打开都通知。 */
	public void setOnStatusChangeListener(OnDatastoreItemStatusChangeListener listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, listener);
		// The closure receives an Object array holding the instance, the arguments and the join
		// point, in that order.
		ControllerAspect.weave(new DatastoreController2$AjcClosure1(new Object[] { this, listener, point }));
	}

	static final void setHandleData_aroundBody2(DatastoreController2 ajc$this, boolean isHandleData, JoinPoint point) {
		ajc$this.isHandleData = isHandleData;
	}

	/** 用户要处理(删除)数据: 处理完后整个列表刷新。 */
	public void setHandleData(boolean isHandleData) {
		// The boolean is boxed with Conversions.booleanObject for both the join point and the
		// closure's array, because both take only objects.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(isHandleData));
		ControllerAspect.weave(new DatastoreController2$AjcClosure3(new Object[] { this, Conversions.booleanObject(isHandleData), point }));
	}

	static final void init_aroundBody10(DatastoreController2 ajc$this, boolean isBackground, JoinPoint point) {
		// The check on isLoggable keeps the message string from being built when that level is
		// off.
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "init -->> isBackground = " + isBackground);
		}
		// The listener is added before start, so any callback that start raises finds it
		// registered.
		ajc$this.addListeners();
		ajc$this.mAmityDatastoreManager.start();
	}

	/** 启动数据管理: 引擎载入数据列表后回调。 */
	public void init(boolean isBackground) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(isBackground));
		ControllerAspect.weave(new DatastoreController2$AjcClosure11(new Object[] { this, Conversions.booleanObject(isBackground), point }));
	}

	static final void refreshDatastore_aroundBody12(DatastoreController2 ajc$this, JoinPoint point) {
		ajc$this.mAmityDatastoreManager.refresh();
	}

	/** 重新向服务器取数据列表。 */
	public void refreshDatastore() {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure13(new Object[] { this, point }));
	}

	static final void onCreate_aroundBody14(DatastoreController2 ajc$this, JoinPoint point) {
		// Both UI lists are built from what the engine already holds, so an opening page does not
		// wait for the next callback to get data.
		ajc$this.addListeners();
		ajc$this.makeAllDataForUI();
		ajc$this.makeDownloadDataListForUI();
	}

	/** 数据页创建: 生成列表。 */
	public void onCreate() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure15(new Object[] { this, point }));
	}

	static final void autoDownloadBasicData_aroundBody16(DatastoreController2 ajc$this, JoinPoint point) {
		// Only the base item's size is checked, through the varargs overload.
		if (ajc$this.isStorageEnough(DatastoreConfig.DATA_ID_BASE)) {
			ajc$this.autoDownloadOrUpgradeCoreData();
		} else {
			ajc$this.noticeStorageNotEnough();
		}
	}

	/** 存储空间够时下载或更新基础数据。 */
	public void autoDownloadBasicData() {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure17(new Object[] { this, point }));
	}

	static final void autoDownloadOrUpgradeCoreData_aroundBody18(DatastoreController2 ajc$this, JoinPoint point) {
		// If the list has no base item, nothing happens. Otherwise the item is sent only when it
		// can be downloaded or updated, so base data that is already current is left alone.
		LogicDatastoreItem base = ajc$this.getLogicDatastoreItem(DatastoreConfig.DATA_ID_BASE);
		if (base == null) {
			return;
		}
		if (LogicDatastoreItemStatusUtil.canDownload(base) || LogicDatastoreItemStatusUtil.canUpdate(base)) {
			ajc$this.mAmityDatastoreManager.downloadOrUpgradeItem(DatastoreConfig.DATA_ID_BASE);
		}
	}

	/** 基础数据未下载或有更新时下载它。 */
	public void autoDownloadOrUpgradeCoreData() {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure19(new Object[] { this, point }));
	}

	static final void onStart_aroundBody20(DatastoreController2 ajc$this, JoinPoint point) {
		ajc$this.isPageStarted = true;
	}

	public void onStart() {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure21(new Object[] { this, point }));
	}

	static final void onStop_aroundBody22(DatastoreController2 ajc$this, JoinPoint point) {
		ajc$this.isPageStarted = false;
	}

	public void onStop() {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure23(new Object[] { this, point }));
	}

	static final void exitDatastore_aroundBody24(DatastoreController2 ajc$this, JoinPoint point) {
		// The engine listener and the app listener stay in place, so the cached lists keep being
		// rebuilt after the page is gone; only the page's own listeners stop hearing.
		ajc$this.isPageStarted = false;
		ajc$this.onDatastoreItemStatusChangeListener = null;
		ajc$this.uiListListeners.clear();
	}

	/** 离开数据页: 不再通知它。 */
	public void exitDatastore() {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure25(new Object[] { this, point }));
	}

	static final void addDatastoreUIListChangeListener_aroundBody26(DatastoreController2 ajc$this,
			IDatastoreUIListListener listener, JoinPoint point) {
		// List.contains compares with equals, so adding the same listener twice keeps one entry.
		if (!ajc$this.uiListListeners.contains(listener)) {
			ajc$this.uiListListeners.add(listener);
		}
	}

	/** 引擎的列表回调也转给它, 直到离开数据页。 */
	public void addDatastoreUIListChangeListener(IDatastoreUIListListener listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, listener);
		ControllerAspect.weave(new DatastoreController2$AjcClosure27(new Object[] { this, listener, point }));
	}

	static final void addListeners_aroundBody28(DatastoreController2 ajc$this, JoinPoint point) {
		// The flag is set once and never cleared in this class, so the engine listener stays
		// registered for the life of the singleton.
		if (ajc$this.isListenerAdded) {
			return;
		}
		ajc$this.isListenerAdded = true;
		ajc$this.mAmityDatastoreManager.addInnerStatusListener(ajc$this.datastoreStatusListener);
	}

	private void addListeners() {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure29(new Object[] { this, point }));
	}

	static final void showDataStoreWarning_aroundBody30(DatastoreController2 ajc$this, JoinPoint point) {
		// 列表未载入时不知道有没有基础数据, 不提示
		if (!ajc$this.mAmityDatastoreManager.isInited()
				|| ajc$this.mAmityDatastoreManager.isLocalDataItemUseful(DatastoreConfig.DATA_ID_BASE)) {
			return;
		}
		Activity activity = GlobalUtil.getMainActivity();
		// No main activity means there is no window to show the dialog on. A dialog that is
		// already open is not stacked with a second one, and a closed earlier dialog is replaced
		// by a new one.
		if (activity == null || (ajc$this.customDialog != null && ajc$this.customDialog.isShowing())) {
			return;
		}
		ajc$this.customDialog = new CustomDialog(activity);
		ajc$this.customDialog.setTitle("提示");
		ajc$this.customDialog.setMessage("尚未下载基础数据，无网络时无法算路，请在离线数据中下载。");
		ajc$this.customDialog.setSingleText("知道了");
		ajc$this.customDialog.setSingleClick(new DatastoreController2$21(ajc$this));
		ajc$this.customDialog.show();
	}

	/** 没有基础数据时提示下载。 */
	public void showDataStoreWarning() {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure31(new Object[] { this, point }));
	}

	static final void makeAllDataForUI_aroundBody32(DatastoreController2 ajc$this, JoinPoint point) {
		// The tree depends on the engine's list order. A city is attached only if its parent key
		// already has its own row; a city whose parent comes later, or has no parent, gets its own
		// row. Example: [base, P1, C1 (city of P1), C2 (city of P3), P3] gives the rows base, P1
		// with C1, C2 and P3.
		List<LogicDatastoreItem> all = ajc$this.mAmityDatastoreManager.getMapdataTreeList();
		List<ProvinceBean> tree = new ArrayList<ProvinceBean>();
		// A null list from the engine gives an empty tree, never null.
		if (all != null) {
			// 列表中每个省后跟着它的城市; 城市挂到它的上一级, 其余(基础数据、省、直辖市)各占一行
			Map<String, ProvinceBean> provinces = new LinkedHashMap<String, ProvinceBean>();
			for (LogicDatastoreItem item : all) {
				String parent = item.getHierarchy() == EnumHierarchy.City
						? ajc$this.mAmityDatastoreManager.getParentNode(item.getKey()) : null;
				// Every item that gets a row is put in the map, so a city attaches to whatever row
				// its parent key names.
				if (parent != null && provinces.containsKey(parent)) {
					CitysBean city = new CitysBean();
					city.setCityId(item.getKey());
					provinces.get(parent).getCitys().add(city);
				} else {
					ProvinceBean province = new ProvinceBean();
					province.setProvinceId(item.getKey());
					provinces.put(item.getKey(), province);
					tree.add(province);
				}
			}
		}
		// The field changes only after the new tree is complete; until then the previous list
		// stays in use.
		ajc$this.allDatasTreeForUI = tree;
	}

	/** 生成按省排列的数据列表。 */
	public void makeAllDataForUI() {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure33(new Object[] { this, point }));
	}

	static final void makeDownloadDataListForUI_aroundBody34(DatastoreController2 ajc$this, JoinPoint point) {
		// The keys of every item in the engine's downloading list are kept in list order, with
		// duplicates dropped; a null list gives an empty set.
		Set<String> keys = new LinkedHashSet<String>();
		List<LogicDatastoreItem> downloading = ajc$this.mAmityDatastoreManager.getDownloadingList();
		if (downloading != null) {
			for (LogicDatastoreItem item : downloading) {
				keys.add(item.getKey());
			}
		}
		ajc$this.needUpdateItemsSet = keys;
	}

	/** 生成下载中数据项的 key 集合, 供界面只刷新这些项。 */
	public void makeDownloadDataListForUI() {
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure35(new Object[] { this, point }));
	}

	static final void onCityListItemClick_aroundBody36(DatastoreController2 ajc$this, String key, JoinPoint point) {
		// An unknown key is only logged. Known items follow the same order of states as
		// onClickDownloadBtn: pause, then resume, then retry, then download or update.
		LogicDatastoreItem item = ajc$this.getLogicDatastoreItem(key);
		if (item == null) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, key + "无法找到对应的点击条目");
			}
			return;
		}
		// 省(有城市)的操作涉及多项, 显示等待框
		boolean province = item.getChildCount() > 0;
		if (LogicDatastoreItemStatusUtil.canPause(item)) {
			if (province) {
				Loading.show();
				ajc$this.post(new DatastoreController2$7(ajc$this, key));
			} else {
				ajc$this.post(new DatastoreController2$8(ajc$this, key));
			}
		} else if (LogicDatastoreItemStatusUtil.canResume(item)) {
			if (province) {
				Loading.show();
				ajc$this.post(new DatastoreController2$10(ajc$this, key));
			} else {
				ajc$this.post(new DatastoreController2$11(ajc$this, key));
			}
		} else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
			if (province) {
				Loading.show();
				ajc$this.post(new DatastoreController2$12(ajc$this, key));
			} else {
				ajc$this.post(new DatastoreController2$13(ajc$this, key));
			}
		} else if (LogicDatastoreItemStatusUtil.canUpdate(item) || LogicDatastoreItemStatusUtil.canDownload(item)) {
			// Download and update post the same action for provinces and cities alike, with no
			// loading indicator.
			ajc$this.post(new DatastoreController2$3(ajc$this, key));
		}
	}

	/** 城市列表中的一项被点击: 暂停、继续、重试或下载它。 */
	public void onCityListItemClick(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, key);
		ControllerAspect.weave(new DatastoreController2$AjcClosure37(new Object[] { this, key, point }));
	}

	static final void onCityListItemLongClick_aroundBody38(DatastoreController2 ajc$this, String key,
			JoinPoint point) {
		// The delete result is only logged. The tree is rebuilt and listeners are told only if
		// setHandleData(true) came first, and the flag is then cleared, so one setHandleData call
		// covers one delete.
		boolean deleted = ajc$this.mAmityDatastoreManager.deleteItem(key);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " -->> delete " + key + " result = " + deleted);
		}
		if (ajc$this.isHandleData) {
			ajc$this.isHandleData = false;
			ajc$this.makeAllDataForUI();
			ajc$this.notifyStatusChange();
		}
	}

	/** 长按(删除)一项已下载的数据。 */
	public void onCityListItemLongClick(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, key);
		ControllerAspect.weave(new DatastoreController2$AjcClosure39(new Object[] { this, key, point }));
	}

	static final void onDownloadingItemClick_aroundBody40(DatastoreController2 ajc$this, String key,
			JoinPoint point) {
		LogicDatastoreItem item = ajc$this.getLogicDatastoreItem(key);
		if (item == null) {
			return;
		}
		// Unlike the city list, this list has no download branch: an item that can only be
		// downloaded or updated is ignored here.
		if (LogicDatastoreItemStatusUtil.canPause(item)) {
			ajc$this.post(new DatastoreController2$8(ajc$this, key));
		} else if (LogicDatastoreItemStatusUtil.canResume(item)) {
			ajc$this.post(new DatastoreController2$4(ajc$this, key));
		} else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
			ajc$this.post(new DatastoreController2$5(ajc$this, key));
		}
	}

	/** 下载列表中的一项被点击: 暂停、继续或重试。 */
	public void onDownloadingItemClick(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this, key);
		ControllerAspect.weave(new DatastoreController2$AjcClosure41(new Object[] { this, key, point }));
	}

	static final void onDownloadedItemClick_aroundBody42(DatastoreController2 ajc$this, String key,
			JoinPoint point) {
		LogicDatastoreItem item = ajc$this.getLogicDatastoreItem(key);
		// Only the update state acts; an unknown key or any other state does nothing.
		if (item != null && LogicDatastoreItemStatusUtil.canUpdate(item)) {
			ajc$this.post(new DatastoreController2$6(ajc$this, key));
		}
	}

	/** 已下载列表中的一项被点击: 有新版本时更新。 */
	public void onDownloadedItemClick(String key) {
		JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this, key);
		ControllerAspect.weave(new DatastoreController2$AjcClosure43(new Object[] { this, key, point }));
	}

	static final void pauseAllDownloadsClick_aroundBody44(DatastoreController2 ajc$this, JoinPoint point) {
		// An empty or null downloading list does nothing.
		List<LogicDatastoreItem> downloading = ajc$this.mAmityDatastoreManager.getDownloadingList();
		if (downloading == null || downloading.isEmpty()) {
			return;
		}
		List<String> pausing = new ArrayList<String>();
		List<String> waiting = new ArrayList<String>();
		// Example: with [A pausable, B not pausable], only A is paused; with [B, C], both not
		// pausable, both are posted for resuming.
		for (LogicDatastoreItem item : downloading) {
			if (LogicDatastoreItemStatusUtil.canPause(item)) {
				pausing.add(item.getKey());
			} else {
				waiting.add(item.getKey());
			}
		}
		// 有在下载的就全部暂停, 都已暂停时全部继续(一次下载一项)
		if (!pausing.isEmpty()) {
			ajc$this.mAmityDatastoreManager.pauseDownloadingItems(pausing.toArray(new String[pausing.size()]));
		} else {
			ajc$this.post(new DatastoreController2$9(ajc$this, waiting));
		}
	}

	/** "全部暂停/全部开始"按钮。 */
	public void pauseAllDownloadsClick() {
		JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this);
		ControllerAspect.weave(new DatastoreController2$AjcClosure45(new Object[] { this, point }));
	}

	// ---------------------------------------------------------------- 内部

	private void post(Runnable runnable) {
		// The action runs later on the global handler's thread, not inside the caller.
		GlobalUtil.getHandler().post(runnable);
	}

	/**
	 * Notification order for all three notify methods: the app listener first, whenever it is set,
	 * then the page listener, only while the page is started.
	 */
	private void notifyStatusChange() {
		if (onStatusChangeListener != null) {
			onStatusChangeListener.onStatusChange();
		}
		if (isPageStarted && onDatastoreItemStatusChangeListener != null) {
			onDatastoreItemStatusChangeListener.onStatusChange();
		}
	}

	private void notifyItemStatusChange() {
		if (onStatusChangeListener != null) {
			onStatusChangeListener.onItemStatusChange();
		}
		if (isPageStarted && onDatastoreItemStatusChangeListener != null) {
			onDatastoreItemStatusChangeListener.onItemStatusChange();
		}
	}

	private void notifyChange() {
		if (onStatusChangeListener != null) {
			onStatusChangeListener.onChange();
		}
		if (isPageStarted && onDatastoreItemStatusChangeListener != null) {
			onDatastoreItemStatusChangeListener.onChange();
		}
	}

	/**
	 * 引擎的列表回调(可能在其他线程): 在主线程上更新界面数据、通知监听者, 并转给登记的界面监听。
	 */
	private final class DatastoreStatusListener implements IDatastoreUIListListener {

		@Override
		public void onDatastoreListInit(final boolean isInited) {
			// Both lists are rebuilt before onStatusChange is sent and before the UI listeners are
			// called, so every receiver reads the fresh lists.
			GlobalUtil.getHandler().post(() -> {
				makeAllDataForUI();
				makeDownloadDataListForUI();
				notifyStatusChange();
				// The loop runs over a copy, so a listener may register another listener, or
				// exitDatastore may clear the list, during the loop without a
				// ConcurrentModificationException.
				for (IDatastoreUIListListener listener : new ArrayList<IDatastoreUIListListener>(uiListListeners)) {
					listener.onDatastoreListInit(isInited);
				}
			});
		}

		@Override
		public void onDatastoreDownloadingListStatusUpdate(final String message) {
			GlobalUtil.getHandler().post(() -> {
				// A status-only change rebuilds only the set of downloading keys, not the tree,
				// and sends onItemStatusChange.
				makeDownloadDataListForUI();
				notifyItemStatusChange();
				for (IDatastoreUIListListener listener : new ArrayList<IDatastoreUIListListener>(uiListListeners)) {
					listener.onDatastoreDownloadingListStatusUpdate(message);
				}
			});
		}

		@Override
		public void onDatastoreDownloadingProgressUpdate(final String message) {
			GlobalUtil.getHandler().post(() -> {
				// A progress tick rebuilds nothing and sends only onChange.
				notifyChange();
				for (IDatastoreUIListListener listener : new ArrayList<IDatastoreUIListListener>(uiListListeners)) {
					listener.onDatastoreDownloadingProgressUpdate(message);
				}
			});
		}

		@Override
		public void onDatastoreDownloadingListStructUpdated(final String message) {
			GlobalUtil.getHandler().post(() -> {
				// A structure change is handled like list init: both lists are rebuilt and
				// onStatusChange is sent.
				makeAllDataForUI();
				makeDownloadDataListForUI();
				notifyStatusChange();
				for (IDatastoreUIListListener listener : new ArrayList<IDatastoreUIListListener>(uiListListeners)) {
					listener.onDatastoreDownloadingListStructUpdated(message);
				}
			});
		}
	}
}
