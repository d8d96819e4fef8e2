/*
 * Manages the navigation voice-package store and the TTS voice that is in use. List data and
 * download actions go to the NNaviVoicePackageManager singleton, voice changes go to NaviSession,
 * and the chosen voice name is stored in DatastorePreferences. Each wrapped action builds an
 * AspectJ JoinPoint, packs the controller, its arguments and the join point into a state array,
 * and passes a closure to ControllerAspect; the closure's run unpacks the array and calls the
 * matching static Body method. init registers a listener that turns manager callbacks into
 * EventManager events, and exitDatastore destroys the manager. The dialectName field is written by
 * setTTSRole, initDialect and getDialectName, and the single instance is reached through
 * getInstance.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.datastore2.manager.NNaviVoicePackageManager;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.DatastorePreferences;
import com.ellaza.mapdal.TTSRoleDescription;
import com.ellaza.navi.NaviSession;
import com.fenmerex.navi.msg.MsgID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 语音包管理
 */
@ControllerProxy
public class DatastoreDialectController extends DatastoreBaseController {

	// 切面织入所用的连接点
	private static JoinPoint.StaticPart initPart;
	/**
	 * Each static part below is read by exactly one wrapper method when it builds its JoinPoint,
	 * so it must be set before any wrapper runs.
	 */
	private static JoinPoint.StaticPart setTTSRolePart;
	private static JoinPoint.StaticPart initDialectPart;
	private static JoinPoint.StaticPart onVoiceItemClickPart;
	private static JoinPoint.StaticPart achieveUndoneItemPart;
	private static JoinPoint.StaticPart exitDatastorePart;
	private static JoinPoint.StaticPart resumeAllDownloadsInnerListPart;
	private static JoinPoint.StaticPart resumeAllDownloadsPart;
	private static JoinPoint.StaticPart resumeAllDownloadsInnerPart;
	private static JoinPoint.StaticPart pauseAllDownloadsPart;

	static {
		// Runs once at class initialisation, before any instance exists, so every wrapper finds
		// its static part already set.
		initJoinPoints();
	}

	/**
	 * Holds the current voice name; it stays null until setTTSRoleBody or initDialectBody assigns
	 * it, and getDialectName returns it.
	 */
	private String dialectName;

	private static void initJoinPoints() {
		Factory factory = new Factory("DatastoreDialectController.java", DatastoreDialectController.class);
		// The second argument of makeMethodSig is a java.lang.reflect.Modifier value: 1 for
		// public, 2 for private and 4 for protected. Each signature lists the method's name,
		// declaring type, parameter type and name, and return type; the trailing number is passed
		// through as given.
		initPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "init", "com.ellaza.android.controller.DatastoreDialectController",
				"boolean", "isBackgroud", "", "void"), 42);
		setTTSRolePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setTTSRole", "com.ellaza.android.controller.DatastoreDialectController",
				"java.lang.String", "name", "", "void"), 114);
		initDialectPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "initDialect", "com.ellaza.android.controller.DatastoreDialectController",
				"", "", "", "void"), 148);
		onVoiceItemClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onVoiceItemClick",
				"com.ellaza.android.controller.DatastoreDialectController", "java.lang.String", "key", "", "void"), 187);
		achieveUndoneItemPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "achieveUndoneItem",
				"com.ellaza.android.controller.DatastoreDialectController",
				"com.ellaza.android.bean.datastore.LogicDatastoreItem", "logicDatastoreItem", "", "void"), 216);
		exitDatastorePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exitDatastore", "com.ellaza.android.controller.DatastoreDialectController",
				"", "", "", "void"), 251);
		resumeAllDownloadsInnerListPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "resumeAllDownloadsInner",
				"com.ellaza.android.controller.DatastoreDialectController", "java.util.List", "downloadingList", "",
				"void"), 256);
		resumeAllDownloadsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "resumeAllDownloads",
				"com.ellaza.android.controller.DatastoreDialectController", "boolean", "withNotice", "", "void"), 274);
		resumeAllDownloadsInnerPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "resumeAllDownloadsInner",
				"com.ellaza.android.controller.DatastoreDialectController", "", "", "", "void"), 290);
		pauseAllDownloadsPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "pauseAllDownloads",
				"com.ellaza.android.controller.DatastoreDialectController", "", "", "", "void"), 341);
	}
	
/************************   简单获取数据 BEGIN   *********************************/
	/**
	 * 数据列表是否初始化完成<br>
	 * <font color=red>首先应该调用 {@link #isListInited()} 判断数据列表是否初始化完成，
	 * 没有加载完成前，列表数据为空.</font>
	 * @return
	 */
	public boolean isListInited() {
		// Until the manager reports it is initialised, getDatasAllForUI and getLogicDatastoreItem
		// have no data to return.
		return NNaviVoicePackageManager.getInstance().isInited();
	}

	/**
	 * 查询数据项
	 * 
	 * @param key 数据项key
	 * @return
	 */
	@Override
	public LogicDatastoreItem getLogicDatastoreItem(String key) {
		// Returns null for a key the manager does not know, which is why onVoiceItemClickBody
		// checks the result before using it.
		return NNaviVoicePackageManager.getInstance().getLogicDatastoreItem(key);
	}

	/**
	 * 全部数据的排序树形结构
	 * 
	 * @return
	 */
	public List<LogicDatastoreItem> getDatasAllForUI() {
		// Hands back the manager's list as it is; getDialectName walks this list to match the
		// stored voice name.
		return NNaviVoicePackageManager.getInstance().getMapdataTreeList();
	}
/************************   简单获取数据 END   *********************************/

/*************************   方言分类 BEGIN   *********************************/
	static void setTTSRoleBody(DatastoreDialectController controller, String name, JoinPoint point){
		// A null or empty name selects the default role, so setTTSRole(null) is the way to go back
		// to the default voice.
		if(!TextUtils.isEmpty(name)){
			controller.dialectName = name;
		} else{
			controller.dialectName = "普通话女";
		}

			// The default role is never looked up among the engine roles. The engine role is reset
			// and an empty string is stored, and getDialectName and initDialectBody read an empty
			// stored name as the default again.
			if(controller.dialectName.equals("普通话女")){
				NaviSession.getInstance().TTSResetRole();
				DatastorePreferences.setDialectName("");
				return ;
			}

		// Linear search by name over the roles the engine lists; the first match wins. If no role
		// matches, roleDescription stays null and is passed to TTSSetRole as it is.
		TTSRoleDescription[] ttsRolelist = NaviSession.getInstance().TTSEnumRoles();
		TTSRoleDescription roleDescription = null;
		for (TTSRoleDescription ttsRole : ttsRolelist) {
			if(controller.dialectName.equals(ttsRole.getName())){
				roleDescription = ttsRole;
				break;
			}
		}
		NaviSession.getInstance().TTSSetRole(roleDescription);
		// The name is stored even when no engine role matched it.
		DatastorePreferences.setDialectName(controller.dialectName);
	}

	/**
	 * 设置语音方言/人物声音
	 * @param name
	 * 		方言名称,传null表示普通话女
	 */
	public void setTTSRole(String name){
		// The state array order, controller then name then join point, must match the indexes
		// SetTTSRoleClosure.run reads.
		try {
			JoinPoint point = Factory.makeJP(setTTSRolePart, this, this, name);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, name, point};
			// The aspect receives the closure and decides whether setTTSRoleBody runs; the flag
			// value is passed through unchanged.
			aspect.weaveJoinPoint(new SetTTSRoleClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow lets a checked Throwable raised by the aspect leave this method without a
			// throws clause.
			throw rethrow(throwable);
		}
	}

	static void initDialectBody(DatastoreDialectController controller, JoinPoint point) {
		// Restores the saved voice. Example: a stored "" becomes "普通话女", and setTTSRole then
		// resets the engine role and stores "" again.
		controller.dialectName = DatastorePreferences.getDialectName();
		if (TextUtils.isEmpty(controller.dialectName)) {
			controller.dialectName = "普通话女";
		}
		// 初始化音频
		controller.setTTSRole(controller.dialectName);
	}

	/**
	 *初始化语音方言
	 */
	public void initDialect() {
		try {
			JoinPoint point = Factory.makeJP(initDialectPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new InitDialectClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 获取语音方言
	 * <p><br>
	 * @return
	 * 		方言名称
	 */
	public String getDialectName(){
		// An empty stored name means the default voice. A stored name is checked against the
		// downloaded packages below.
		if(TextUtils.isEmpty(DatastorePreferences.getDialectName())){
			// Returns the default name without touching the dialectName field.
			return "普通话女";
		}
		List<LogicDatastoreItem> list = getDatasAllForUI();
		// Only an item whose name equals the stored name is acted on. If that item is not
		// downloaded, setTTSRole(null) switches to the default voice and clears the stored name,
		// so later iterations can no longer match.
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getName();
			if(DatastorePreferences.getDialectName().equals(name)){
			// The list is fetched again here; index i is assumed to point at the same item as in
			// the list read above.
			if(!hasLocalDataItem(getDatasAllForUI().get(i))){
				setTTSRole(null);
				}
				else{
					dialectName = DatastorePreferences.getDialectName();
		       }
			}

		}

		// Example: stored "X" with item X not downloaded leads to setTTSRole(null), dialectName
		// becomes "普通话女", and that value is returned. If no item matches, the field is returned
		// unchanged and can still be null.
		return dialectName;
	}

/*************************   方言分类 END   *********************************/

	/**
	 * 状态监听器
	 */
	private IDatastoreUIListListener mDatastoreStatusListener = new IDatastoreUIListListener() {
		
		// Sent for every list-init callback, whatever the value of isInited.
		@Override
		public void onDatastoreListInit(boolean isInited) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " UpdateUI ");
			}
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_voice_datastore_items_updates);
		}

		// Status changes of the downloading list raise the singular update event, not the
		// list-init event.
		@Override
		public void onDatastoreDownloadingListStatusUpdate(
				String message) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " UpdateUI");
			}
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_voice_datastore_items_update);
		}

		// Progress updates are ignored, so no event is posted for each progress step.
		@Override
		public void onDatastoreDownloadingProgressUpdate(String message) {
		}

		// Structure changes of the downloading list raise the same event as status changes.
		@Override
		public void onDatastoreDownloadingListStructUpdated(
				String message) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " UpdateUI");
			}
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_voice_datastore_items_update);
		}
	};
	

	static void onVoiceItemClickBody(DatastoreDialectController controller, String key, JoinPoint point) {
		// The key is resolved through the manager; an unknown key only logs a message and ends the
		// click.
		LogicDatastoreItem logicDatastoreItem = controller.getLogicDatastoreItem(key);
		if (logicDatastoreItem == null) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, key + "无法找到对应的点击条目");
			}
			return;
		}
		
		final String name = logicDatastoreItem.getName();
		
		// A click toggles the item. A pausable item is paused with a toast; any other item goes to
		// achieveUndoneItem, which picks update, download, resume or retry.
		if (LogicDatastoreItemStatusUtil.canPause(logicDatastoreItem)) {
			// 暂停
			Toast.makeText(GlobalUtil.getContext(), name + " 已暂停", Toast.LENGTH_SHORT)
					.show();
			// The toast is shown before the manager is asked to pause, so it does not depend on
			// the result of the pause.
			NNaviVoicePackageManager.getInstance().pauseDownloadingItem(key);
		} else {
			// 完成未完成操作
			controller.achieveUndoneItem(logicDatastoreItem);	
		}
	}

	/**
	 * 单项数据被点击
	 * @param key 数据项key
	 */
	public void onVoiceItemClick(String key) {
		try {
			JoinPoint point = Factory.makeJP(onVoiceItemClickPart, this, this, key);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, key, point};
			aspect.weaveJoinPoint(new OnVoiceItemClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	
	/**
	 * 继续一个未完成项目
	 * @param logicDatastoreItem
	 */
	private void achieveUndoneItem(LogicDatastoreItem logicDatastoreItem) {
		// A private wrapper, so clicks that reach this step pass through the aspect a second time
		// as their own join point.
		try {
			JoinPoint point = Factory.makeJP(achieveUndoneItemPart, this, this, logicDatastoreItem);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, logicDatastoreItem, point};
			aspect.weaveJoinPoint(new AchieveUndoneItemClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static void achieveUndoneItemBody(DatastoreDialectController controller, LogicDatastoreItem logicDatastoreItem,
			JoinPoint point) {
		// Storage is checked for this one key before any action. If it is not enough, the user is
		// told and nothing starts.
		if (controller.isStorageEnough(logicDatastoreItem.getKey())) {
			// The checks run in a fixed order, update then download then resume then retry, and
			// only the first that passes acts; an item allowing both update and download is
			// treated as an update.
			if (LogicDatastoreItemStatusUtil.canUpdate(logicDatastoreItem)) {
				// 更新
				Toast.makeText(GlobalUtil.getContext(), logicDatastoreItem.getName() + " 开始更新",
						Toast.LENGTH_SHORT).show();
				// Update and download use the same manager call; only the toast text differs.
				NNaviVoicePackageManager.getInstance().downloadOrUpgradeItem(logicDatastoreItem.getKey());
			} else if (LogicDatastoreItemStatusUtil.canDownload(logicDatastoreItem)) {
				// 下载
				Toast.makeText(GlobalUtil.getContext(), logicDatastoreItem.getName() + " 开始下载",
						Toast.LENGTH_SHORT).show();
				NNaviVoicePackageManager.getInstance().downloadOrUpgradeItem(
						logicDatastoreItem.getKey());

			} else if (LogicDatastoreItemStatusUtil.canResume(logicDatastoreItem)) {
				// 恢复
				Toast.makeText(GlobalUtil.getContext(), logicDatastoreItem.getName() + " 已恢复",
						Toast.LENGTH_SHORT).show();
				NNaviVoicePackageManager.getInstance().resumeDownloadingItem(
						logicDatastoreItem.getKey());
			} else if (LogicDatastoreItemStatusUtil.canRetry(logicDatastoreItem)) {
				// 重试
				Toast.makeText(GlobalUtil.getContext(), logicDatastoreItem.getName() + " 已重试",
						Toast.LENGTH_SHORT).show();
				NNaviVoicePackageManager.getInstance().retryDownloadingItem(
						logicDatastoreItem.getKey());
			} else {
				// No action fits the item's status, for example an item already downloaded and
				// current, so the item is only logged.
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.d(LogTag.DATA_STORE,
							" -->> , " + "this = " + controller + " ErrorStatus" + logicDatastoreItem);
				}
			}
		} else {
			controller.noticeStorageNotEnough();
		}
	}

	static void exitDatastoreBody(DatastoreDialectController controller, JoinPoint point) {
		// Releases the manager's resources when the store screen is left; the listener added in
		// initBody is not removed here.
		NNaviVoicePackageManager.getInstance().destory();
	}
	
	/**
	 * 退出语音包管理，做一些必要的回收
	 **/
	public void exitDatastore() {
		try {
			JoinPoint point = Factory.makeJP(exitDatastorePart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new ExitDatastoreClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 继续 一些下载项
	 * @param downloadingList 数据项key列表
	 */
	private void resumeAllDownloadsInner(List<String> downloadingList) {
		try {
			// The list is stored in the state array by reference, so the body sees the caller's
			// list.
			JoinPoint point = Factory.makeJP(resumeAllDownloadsInnerListPart, this, this, downloadingList);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, downloadingList, point};
			aspect.weaveJoinPoint(new ResumeAllDownloadsInnerListClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static void resumeAllDownloadsInnerListBody(DatastoreDialectController controller, List<String> downloadingList,
			JoinPoint point) {
		// All keys are checked together: the list becomes a varargs array, and isStorageEnough
		// turns that into a set.
		if (controller.isStorageEnough(downloadingList.toArray(new String[downloadingList.size()]))) {
			// The toast is shown once before filtering, even when none of the items can be
			// resumed.
			Toast.makeText(GlobalUtil.getContext(), "恢复所有暂停任务", Toast.LENGTH_SHORT).show();		
			for (String download : downloadingList) {
				// Items that cannot be resumed are skipped rather than restarted.
				if (LogicDatastoreItemStatusUtil.canResume(controller.getLogicDatastoreItem(download))) {
					NNaviVoicePackageManager.getInstance().resumeDownloadingItem(download);
				}
			}
		} else {
			controller.noticeStorageNotEnough();
		}
	}

	static void resumeAllDownloadsBody(DatastoreDialectController controller, boolean withNotice, JoinPoint point) {
		// getDownloadingDataList returns null rather than an empty list, so the null check is
		// needed before the size test.
		List<String> downloadingDataList = controller.getDownloadingDataList();
		if (downloadingDataList != null && downloadingDataList.size() > 0) {
			// withNotice is not read; this path and resumeAllDownloadsInnerBody take the same
			// steps.
			controller.resumeAllDownloadsInner(downloadingDataList);
		}
	}

	/**
	 * 继续所有下载项
	 * @param withNotice 未使用
	 */
	public void resumeAllDownloads(boolean withNotice) {
		try {
			JoinPoint point = Factory.makeJP(resumeAllDownloadsPart, this, this, Conversions.booleanObject(withNotice));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(withNotice), point};
			aspect.weaveJoinPoint(new ResumeAllDownloadsClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static void resumeAllDownloadsInnerBody(DatastoreDialectController controller, JoinPoint point) {
		// Same steps as resumeAllDownloadsBody: fetch the downloading keys and, when there are
		// any, resume them through the list wrapper.
		List<String> downloadingDataList = controller.getDownloadingDataList();
		if (downloadingDataList != null && downloadingDataList.size() > 0) {
			controller.resumeAllDownloadsInner(downloadingDataList);
		}
	}
	
	/**
	 * 继续所有下载项（带通知）
	 */
	public void resumeAllDownloadsInner() {
		try {
			JoinPoint point = Factory.makeJP(resumeAllDownloadsInnerPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new ResumeAllDownloadsInnerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 删除一个已经下载成功的条目
	 * @param key
	 * @return
	 */
	public boolean deleteDownload(String key) {
		// The manager deletes the data; the voice check below only runs when it reports success.
		boolean deleteItem = NNaviVoicePackageManager.getInstance().deleteItem(key);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " -->> , " + "this = " + this + ", deleteItem result = "
					+ deleteItem);
		}
		if (deleteItem) {
			// getDialectName first checks the stored voice against the downloaded items, then the
			// deleted item's name is compared with it. A match switches the engine back to the
			// default voice.
			if(getDialectName().equals(getLogicDatastoreItem(key).getName())) {
				setTTSRole( null);
			}
		}
		return deleteItem;
	}

	/**
	 * 获取下载/更新任务线表
	 * @return
	 */
	public List<String> getDownloadingDataList(){
		// Only item keys leave this method, and callers look items up again by key.
		List<LogicDatastoreItem> downloadingList = NNaviVoicePackageManager.getInstance().getDownloadingList();
		return getItemKeysFromDatalist(downloadingList);
	}

	/**
	 * 将一组数据项列表转换为统一的List&lt;String&gt;数据项key 值列表
	 * @param datas 数据项列表
	 * @return List&lt;String&gt;
	 */
	private List<String> getItemKeysFromDatalist(List<LogicDatastoreItem> datas){
		// Returns null, not an empty list, for null or empty input, so every caller must test for
		// null.
		if(datas==null || datas.size()==0){
			return null;
		}
		// Keys keep the order of the manager's list, sized up front to the item count.
		List<String> data = new ArrayList<String>(datas.size());
		for (LogicDatastoreItem item :datas) {
			data.add(item.getKey());
		}
		return data;
	}

	static void pauseAllDownloadsBody(DatastoreDialectController controller, JoinPoint point) {
		// Nothing downloading means an early return, and the manager is not called.
		List<String> downloadingDataList = controller.getDownloadingDataList();
		if (downloadingDataList == null || downloadingDataList.isEmpty()) {
			return;
		}
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "");
		}
		// Only pausable items are collected. If none are pausable, an empty array is still passed
		// to the manager.
		List<String> needPauseList = new ArrayList<String>();
		for (String download : downloadingDataList) {
			if (LogicDatastoreItemStatusUtil.canPause(controller.getLogicDatastoreItem(download))) {
				needPauseList.add(download);
			}
		}
		// Pauses all collected items in a single batch call instead of one call per key.
		NNaviVoicePackageManager.getInstance().pauseDownloadingItems(needPauseList.toArray(new String[needPauseList.size()]));
	}
		
	/**
	 * 暂停所有下载项
	 */
	protected void pauseAllDownloads() {
		try {
			JoinPoint point = Factory.makeJP(pauseAllDownloadsPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new PauseAllDownloadsClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	protected boolean isStorageEnough(String...pkgIds) {
		// LinkedHashSet drops duplicate keys and keeps their first order; example: ("a", "b", "a")
		// becomes {a, b} before the base class checks the space needed.
		Set<String> key = new LinkedHashSet<String>();
		key.addAll(Arrays.asList(pkgIds));
		return super.isStorageEnough(key);
	}
	
	/**
	 * 该数据项是否已下载完成
	 * @param dataItem 待判断的数据项
	 * @return 已下载完成时为true
	 */
	public boolean hasLocalDataItem(LogicDatastoreItem dataItem) {
		// Downloaded state comes entirely from LogicDatastoreItemStatusUtil; getDialectName uses
		// it to decide whether the stored voice can stay.
		return LogicDatastoreItemStatusUtil.isDownloaded(dataItem);
	}

/******************************** single instance BEGIN **************************************/

	public static final class InstanceHolder {
		/**
		 * Created when InstanceHolder is first initialised; JVM class initialisation makes this
		 * happen once, even with several threads.
		 */
		public static final DatastoreDialectController datastoreDialectController = new DatastoreDialectController();
	}

	/**
	 * Private, so getInstance is the only way other classes can obtain the controller.
	 */
	private DatastoreDialectController() {}

	public static DatastoreDialectController getInstance() {
		return InstanceHolder.datastoreDialectController;
	}

	static void initBody(DatastoreDialectController controller, boolean isBackgroud, JoinPoint point) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "init -->> " + ", this = " + controller);
		}
		// The listener is added before start is called, so status callbacks the manager raises
		// once started can reach it.
		NNaviVoicePackageManager.getInstance().addInnerStatusListener(controller.mDatastoreStatusListener);
		NNaviVoicePackageManager.getInstance().start();
	}

	protected void init(boolean isBackgroud) {
		try {
			// The boolean is boxed with Conversions so it fits the Object state array; InitClosure
			// unboxes it again.
			JoinPoint point = Factory.makeJP(initPart, this, this, Conversions.booleanObject(isBackgroud));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(isBackgroud), point};
			aspect.weaveJoinPoint(new InitClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不经声明地重新抛出切面中的受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast is erased at runtime, so the original Throwable is thrown as it is. The
		// RuntimeException return type lets callers write throw rethrow(t) and still end in a
		// throw.
		throw (T) thrown;
	}

	/**
	 * Its state layout is {controller, name, join point}, matching setTTSRole; run ignores its
	 * args parameter and returns null because the wrapped method is void.
	 */
	private static final class SetTTSRoleClosure extends AroundClosure {
		public SetTTSRoleClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.setTTSRoleBody((DatastoreDialectController) state[0], (String) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Its state is {controller, join point}; run calls initDialectBody.
	 */
	private static final class InitDialectClosure extends AroundClosure {
		public InitDialectClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.initDialectBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Its state layout {controller, key, join point} matches onVoiceItemClick.
	 */
	private static final class OnVoiceItemClickClosure extends AroundClosure {
		public OnVoiceItemClickClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.onVoiceItemClickBody((DatastoreDialectController) state[0], (String) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Its state is {controller, item, join point}; the item is cast back to LogicDatastoreItem.
	 */
	private static final class AchieveUndoneItemClosure extends AroundClosure {
		public AchieveUndoneItemClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.achieveUndoneItemBody((DatastoreDialectController) state[0], (LogicDatastoreItem) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Its state is {controller, join point}; run calls exitDatastoreBody, which destroys the
	 * manager.
	 */
	private static final class ExitDatastoreClosure extends AroundClosure {
		public ExitDatastoreClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.exitDatastoreBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Its state holds the key list as a raw List, which is passed on to the body unchecked.
	 */
	private static final class ResumeAllDownloadsInnerListClosure extends AroundClosure {
		public ResumeAllDownloadsInnerListClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.resumeAllDownloadsInnerListBody((DatastoreDialectController) state[0], (List) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class ResumeAllDownloadsClosure extends AroundClosure {
		public ResumeAllDownloadsClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Unboxes withNotice with Conversions.booleanValue, the reverse of the boxing done in
			// resumeAllDownloads.
			DatastoreDialectController.resumeAllDownloadsBody((DatastoreDialectController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Its state is {controller, join point}; run calls resumeAllDownloadsInnerBody.
	 */
	private static final class ResumeAllDownloadsInnerClosure extends AroundClosure {
		public ResumeAllDownloadsInnerClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.resumeAllDownloadsInnerBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Its state is {controller, join point}; run calls pauseAllDownloadsBody.
	 */
	private static final class PauseAllDownloadsClosure extends AroundClosure {
		public PauseAllDownloadsClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			DatastoreDialectController.pauseAllDownloadsBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class InitClosure extends AroundClosure {
		public InitClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			// Unboxes isBackgroud, then runs initBody, which registers the listener and starts the
			// manager.
			DatastoreDialectController.initBody((DatastoreDialectController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}
}
