/*
 * Keeps an in-memory cache of the home address, the company address and the favorite points read
 * from the favorites provider, plus a pinned list that is persisted in SharedPreferences, all
 * behind one shared instance. Most mutators are wrapped in AspectJ join points. Each wrapper
 * builds a JoinPoint and a closure that holds its arguments and hands both to ControllerAspect,
 * and the closure calls the matching static Body method. reOrder merges the pinned list mData with
 * the provider list tmpPoi into favoritesPoi, pinned entries first, and UI indices refer to that
 * merged list. Pinning changes are written back through updateSharePreference, and provider
 * changes rebuild the cache and post a refresh event.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.favorite.SynchroCenterObserver;
import com.ellaza.android.synchro.favorite.SynchroTaskAbs;
import com.fenmerex.navi.msg.MsgID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <b>功能：</b>常用地址控制器[单例]<br>
 */
@ControllerProxy
public class FavoritesController {
	/**
	 * Holder idiom: the JVM creates the instance when InstanceHolder is first touched, and class
	 * initialisation makes that happen once even with concurrent callers.
	 */
	public static final class InstanceHolder {
		public static final FavoritesController favoritesController = new FavoritesController();
	}

	/**
	 * Row-type codes. deleteOftenAddress accepts only FAVORITES_HOME and FAVORITES_COMPANY and
	 * maps them to the provider's trench constants.
	 */
	public static final int		FAVORITES_SMALL_LINE	= 0;

	public static final int		FAVORITES_BIG_LINE		= 1;
	public static final int		FAVORITES_HOME			= 2;
	public static final int		FAVORITES_COMPANY		= 3;
	public static final int		FAVORITES_COLLECTION	= 4;
	/**
	 * Stored by setViewerType and returned by getViewerType; nothing in this class branches on it.
	 */
	public enum favoritesViewerMode {
		NORMAL_MODE, EDIT_MODE, RETURN_MODE
	}

	// 各方法执行连接点，交给 ControllerAspect 织入
	private static JoinPoint.StaticPart	ajc$tjp_0;
	private static JoinPoint.StaticPart	ajc$tjp_1;
	private static JoinPoint.StaticPart	ajc$tjp_10;
	private static JoinPoint.StaticPart	ajc$tjp_2;
	private static JoinPoint.StaticPart	ajc$tjp_3;
	private static JoinPoint.StaticPart	ajc$tjp_4;
	private static JoinPoint.StaticPart	ajc$tjp_5;
	private static JoinPoint.StaticPart	ajc$tjp_6;
	private static JoinPoint.StaticPart	ajc$tjp_7;
	private static JoinPoint.StaticPart	ajc$tjp_8;
	private static JoinPoint.StaticPart	ajc$tjp_9;

	static {
		// Fills the join-point descriptors when the class is initialised, so ajc$tjp_0 is already
		// set when the constructor calls initPoi.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		// Each makeSJP records a method-execution join point with the method's modifiers, name,
		// declaring type, parameter types, parameter names and return type, so the aspect can
		// inspect the signature it is advising.
		Factory factory = new Factory("FavoritesController.java",
				FavoritesController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"2", "initPoi",
				"com.ellaza.android.controller.FavoritesController", "", "",
				"", "void"), 114);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "updateFavoritesData",
				"com.ellaza.android.controller.FavoritesController",
				"boolean", "isChecked", "", "void"), 122);
		ajc$tjp_10 = factory.makeSJP("method-execution", factory
				.makeMethodSig("2", "refreshData",
						"com.ellaza.android.controller.FavoritesController",
						"com.ellaza.android.query.bean.Poi", "poi", "",
						"void"), 521);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "setViewerType",
				"com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.controller.FavoritesController$favoritesViewerMode",
				"viewerType", "", "void"), 170);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "deleteFavorite",
				"com.ellaza.android.controller.FavoritesController", "int",
				"pos", "", "void"), 198);
		ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "renameFavorite",
				"com.ellaza.android.controller.FavoritesController",
				"java.lang.String:int", "newName:pos", "", "void"), 232);
		ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "setTop",
				"com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.query.bean.Poi:long", "poi:updateTime",
				"", "void"), 310);
		ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "undoTop",
				"com.ellaza.android.controller.FavoritesController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 351);
		ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"2", "intMdata",
				"com.ellaza.android.controller.FavoritesController", "", "",
				"", "void"), 427);
		ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"2", "reOrder",
				"com.ellaza.android.controller.FavoritesController", "", "",
				"", "void"), 448);
		ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"2", "updateSharePreference",
				"com.ellaza.android.controller.FavoritesController", "", "",
				"", "void"), 501);
	}

	private Context				context;
	private SynchronizeObserver	synchroObserver;
	/**
	 * Both stay null until updateFavoritesData has queried the provider, and they are null again
	 * whenever the provider has no address in that slot.
	 */
	private Poi					homePoi					= null;
	private Poi					companyPoi				= null;
	/**
	 * Merged view built by reOrder: pinned favorites first, then the rest. getPoi, deleteFavorite
	 * and renameFavorite index into it.
	 */
	private Vector<Poi>			favoritesPoi			= null;
	/**
	 * Raw favorites exactly as the provider returned them; reOrder reads it and never changes its
	 * order.
	 */
	private Vector<Poi>			tmpPoi					= null;
	private favoritesViewerMode	viewerType				= favoritesViewerMode.NORMAL_MODE;
	private String				defaultAddress			= GlobalUtil
																.getResources()
																.getString(
																		R.string.fdnavi_fav_no_result);
	private boolean				isComeBack				= false;

	private String				bigStr					= GlobalUtil
																.getResources()
																.getString(
																		R.string.fdnavi_fav_big_line);
	private Integer				smallInt				= FAVORITES_SMALL_LINE;

	private int					editPos					= -1;

	/** 平台同步完成后发送同步结果事件 */
	public static final class SynchronizeObserver extends SynchroCenterObserver {

		/**
		 * finalOutcomeCode folds the per-task results into one code. The token code also logs the
		 * user out after posting its event, and any code other than the four tested posts nothing.
		 */
		@Override
		public void complete(List<SynchroTaskAbs> resultList) {
			int code = finalOutcomeCode(resultList);
			if (code == SynchroTaskAbs.OUTCOME_CODE_TOKEN) {
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_sync_code_token);
				UserController.InstanceHolder.userController.logout();
			} else if (code == SynchroTaskAbs.OUTCOME_CODE_OVERFLOW) {
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_sync_overflow);
			} else if (code == SynchroTaskAbs.OUTCOME_CODE_ERROR) {
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_sync_error);
			} else if (code == SynchroTaskAbs.OUTCOME_CODE_SUCCEED) {
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_sync_succeed);
			}
		}
	}

	/** 加载常用地址 */
	private FavoritesController() {
		// Runs once, so the single instance is filled with provider data and pinned entries the
		// first time InstanceHolder is accessed.
		initPoi();
	}

	/**
	 * Wrapper pattern shared by every woven method: it builds the runtime join point and an
	 * AjcClosure that carries this, the arguments and the join point.
	 * ControllerAspect.weaveJoinPoint then decides how the Body method runs.
	 */
	private void initPoi() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, point };
			aspect.weaveJoinPoint(new AjcClosure1(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Throwables from the aspect or the body leave unchanged, checked ones included,
			// because rethrow casts instead of wrapping.
			throw rethrow(thrown);
		}
	}

	/**
	 * Order matters. context must be set before the provider queries use it, totalList must exist
	 * before updateFavoritesDataBody clears it, and intMdata must load the pinned list before
	 * reOrder merges it.
	 */
	static final void initPoiBody(FavoritesController controller,
			JoinPoint point) {
		controller.context = GlobalUtil.getContext();
		controller.totalList = new ArrayList<Object>();
		controller.intMdata();
		controller.updateFavoritesData(false);
	}

	public void updateFavoritesData(boolean initFlag) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this,
					Conversions.booleanObject(initFlag));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, Conversions.booleanObject(initFlag), point };
			aspect.weaveJoinPoint(new AjcClosure3(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Re-queries home, company and favorites from the provider and rebuilds favoritesPoi, but does
	 * not reload the pinned list from SharedPreferences. Listeners learn of the new data only
	 * through the refresh-ui event posted at the end.
	 */
	static final void updateFavoritesDataBody(FavoritesController controller,
			boolean initFlag, JoinPoint point) {
		controller.totalList.clear();
		controller.homePoi = controller.queryOftenAddress(FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME);
		controller.companyPoi = controller.queryOftenAddress(FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY);
		controller.tmpPoi = controller.queryFavorites();
		controller.reOrder();
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_refresh_ui);
	}
	/** 
	 *获取收藏点列表
	 */
	public Vector<Poi> getFavoritesPoi() {
		// Returns the live Vector. reOrder clears and refills this same object, so a caller
		// holding it sees later rebuilds.
		return favoritesPoi;
	}

	/** 
	 *获取公司地址
	 */
	public Poi getCompanyPoi() {
		return companyPoi;
	}

	/** 
	 *获取家的地址
	 */
	public Poi getHomePoi() {
		return homePoi;
	}

	/** 
	 *获取显示类型
	 */
	public favoritesViewerMode getViewerType() {
		return viewerType;
	}

	public void setViewerType(favoritesViewerMode viewerType) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, viewerType);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, viewerType, point };
			aspect.weaveJoinPoint(new AjcClosure5(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setViewerTypeBody(FavoritesController controller,
			favoritesViewerMode viewerType, JoinPoint point) {
		// Only stores the mode; the view decides how to use it.
		controller.viewerType = viewerType;
	}

	/**
	 * <b>查询API：</b>查询收藏夹<br>
	 */
	public Vector<Poi> queryFavorites() {
		// Not cached: every call queries the provider again with the controller's context.
		return FavoriteProviderUtil.queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE);
	}

	/**
	 * <b>查询API：</b>查询某座位的常用地址<br>
	 * 
	 * @param trench
	 *            座位：1 为家，2 为公司
	 * @return 常用地址
	 */
	public Poi queryOftenAddress(int trench) {
		// Does not update homePoi or companyPoi; callers assign the result themselves.
		return FavoriteProviderUtil.queryOftenAddressByTrench(context, trench,
				true);
	}

	/**
	 * 
	 * @param i
	 *            在收藏夹中的索引
	 */
	public Poi getPoi(int i) {
		// Index into the merged, pinned-first list; an index outside the list makes Vector.get
		// throw.
		return favoritesPoi.get(i);
	}

	/**
	 * 
	 * @param pos
	 *            删除索引的收藏点
	 */
	public void deleteFavorite(int pos) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
					Conversions.intObject(pos));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, Conversions.intObject(pos), point };
			aspect.weaveJoinPoint(new AjcClosure7(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void deleteFavoriteBody(FavoritesController controller,
			int pos, JoinPoint point) {
		// pos indexes favoritesPoi. The pinned entry is dropped and persisted before the provider
		// row is deleted. The cached lists are then rebuilt without the deleted entry.
		Poi tmp = controller.favoritesPoi.get(pos);
		controller.refreshData(tmp);
		controller.updateSharePreference();
		FavoriteProviderUtil.deleteDataByUniquenessAndCategory(
				controller.context, tmp, FavoriteProviderConfigs.CATEGORY_FAVORITE);
		// tmp is the same object held in tmpPoi, since reOrder copies references, so Vector.remove
		// finds it even without an equals override.
		controller.tmpPoi.remove(tmp);
		controller.reOrder();
	}

	/**
	 * 删除常用地址
	 * 
	 * @param trench
	 *            要删除的座位
	 * @param poi
	 *            要删除的常用地址
	 * @return 删除结果
	 */
	public int deleteOftenAddress(int trench, Poi poi) {
		// Stays -1 when trench is neither FAVORITES_HOME nor FAVORITES_COMPANY; the provider is
		// then not called and no event is posted.
		int res = -1;
		if (trench == FAVORITES_HOME) {
			res = FavoriteProviderUtil.erasureOftenAddress(context, FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME, poi);
			// Re-queried after erasing, so the cached slot shows what the provider now holds
			// rather than being set to null blindly.
			homePoi = queryOftenAddress(FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME);
		} else if (trench == FAVORITES_COMPANY) {
			res = FavoriteProviderUtil.erasureOftenAddress(context, FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY, poi);
			companyPoi = queryOftenAddress(FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY);
		}

		// Only a provider result of 2 posts the delete-failure event; every result is still
		// returned to the caller.
		if (res == 2) {
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_delete_fail);
		}
		return res;
	}

	/** 根据索引值重命名Favorite 名字 */
	public void renameFavorite(String newName, int pos) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, newName,
					Conversions.intObject(pos));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, newName, Conversions.intObject(pos), point };
			aspect.weaveJoinPoint(new AjcClosure9(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void renameFavoriteBody(FavoritesController controller,
			String newName, int pos, JoinPoint point) {
		// pos is mapped to a list index as pos / 2 - 2 with integer division: pos 8 and pos 9 both
		// give index 2. Any pos below 4 gives a negative index, which Vector.get rejects.
		Poi poi = controller.favoritesPoi.get(pos / 2 - 2);
		// The cached Poi is changed before the provider call, so it holds the new name whatever
		// the result. A result of 0 then reloads everything from the provider.
		poi.setCustomName(newName);
		int res = controller.favoritesRename(newName, poi);
		if (res == 0) {
			controller.updateFavoritesData(false);
		} else if (res == 2) {
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorites_fav_rename_fail);
		}
	}

	/**
	 * 根据Poi信息修改收藏点的name信息
	 */
	public int favoritesRename(String newName, Poi poi) {
		return FavoriteProviderUtil.renameFavorite(context, poi, newName);
	}

	/**
	 * One pinned entry. It is matched to favorites by name, lon and lat only; updatetime is stored
	 * but never used for matching.
	 */
	private class STop {
		public String	name;
		public int		lon;
		public int		lat;
		public long		updatetime;
	}

	/**
	 * Pinned entries in insertion order, mirrored into SharedPreferences by updateSharePreference
	 * and reloaded by intMdata.
	 */
	private List<STop>	mData	= new ArrayList<STop>();
	/**
	 * Created in initPoiBody and cleared on every reload; nothing in this class adds to it.
	 */
	private List<Object>	totalList;

	/**
	 * 将收藏点加入置顶列表
	 * 
	 * @param poi
	 *            poi信息
	 * @param updateTime
	 *            更新时间
	 */
	public void setTop(Poi poi, long updateTime) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, poi,
					Conversions.longObject(updateTime));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, poi, Conversions.longObject(updateTime),
					point };
			aspect.weaveJoinPoint(new AjcClosure11(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setTopBody(FavoritesController controller, Poi poi,
			long updateTime, JoinPoint point) {
		// A null poi, or one that is already pinned, returns before anything is persisted.
		if (poi == null) {
			return;
		}
		for (int i = 0; i < controller.mData.size(); ++i) {
			if (controller.checkPoiSame(controller.mData.get(i), poi)) {
				return;
			}
		}
		// Caps every existing time at the new one. With stored times 50 and 120 and updateTime
		// 100, they become 50 and 100, and the new entry is added with 100.
		for (int i = 0, size = controller.mData.size(); i < size; ++i) {
			if (controller.mData.get(i).updatetime >= updateTime) {
				controller.mData.get(i).updatetime = updateTime;
			}
		}
		STop newData = controller.new STop();
		newData.name = poi.getName();
		newData.lon = poi.getLon();
		newData.lat = poi.getLat();
		newData.updatetime = updateTime;
		controller.mData.add(newData);
		// Rebuild the merged list first, then persist, so favoritesPoi and storage both include
		// the new entry.
		controller.reOrder();
		controller.updateSharePreference();
	}

	/**
	 * 取消置顶
	 */
	public void undoTop(Poi poi) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, poi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, poi, point };
			aspect.weaveJoinPoint(new AjcClosure13(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void undoTopBody(FavoritesController controller, Poi poi,
			JoinPoint point) {
		if (poi == null) {
			return;
		}
		List<STop> mData = controller.mData;
		int n = -1;
		int size = mData.size();
		for (int i = 0; i < size; ++i) {
			if (controller.checkPoiSame(mData.get(i), poi)) {
				n = i;
				break;
			}
		}
		if (n != -1) {
			// Copies each later entry's fields one slot left and drops the last slot. For entries
			// [A,B,C] and n = 0 this gives [B,C], the same as removing entry n.
			for (int i = n; i < size - 1; ++i) {
				mData.get(i).name = mData.get(i + 1).name;
				mData.get(i).lon = mData.get(i + 1).lon;
				mData.get(i).lat = mData.get(i + 1).lat;
				mData.get(i).updatetime = mData.get(i + 1).updatetime;
			}
			mData.remove(mData.size() - 1);
		}
		// Runs even when poi was not pinned, so the list is rebuilt and rewritten in either case.
		controller.reOrder();
		controller.updateSharePreference();
	}

	/**
	 * Linear scan over mData using checkPoiSame; a null poi is reported as not pinned.
	 */
	public boolean checkTop(Poi poi) {
		if (poi == null) {
			return false;
		}
		int size = mData.size();
		for (int i = 0; i < size; ++i) {
			if (checkPoiSame(mData.get(i), poi)) {
				return true;
			}
		}
		return false;
	}

	//私有方法比较是否为同一个Poi
	private boolean checkPoiSame(STop data, Poi poi) {
		// data.name from storage defaults to "", so a stored entry always has a non-null name for
		// equals.
		if (data == null || poi == null) {
			return false;
		}
		String name = data.name;
		int lon = data.lon;
		int lat = data.lat;
		return name.equals(poi.getName()) && lon == poi.getLon()
				&& lat == poi.getLat();
	}

	/**
	 * Storage layout: the preferences file "num" holds the entry count under "count", and pinned
	 * entry i sits in its own file SP_FAV_i under the name, lon, lat and time keys.
	 */
	private static final String	SP_FAV				= "SP_FAV_";
	private static final String	FAV_TOP_NUM			= "num";
	private static final String	FAV_TOP_COUNT		= "count";

	private static final String	FAV_KEY_NAME		= "name";
	private static final String	FAV_KEY_LON			= "lon";
	private static final String	FAV_KEY_LAT			= "lat";
	private static final String	FAV_KEY_TIME		= "time";

	private void intMdata() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, point };
			aspect.weaveJoinPoint(new AjcClosure15(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void intMdataBody(FavoritesController controller,
			JoinPoint point) {
		// With a stored count of 0 the method returns without clearing mData, so any entries
		// already in memory are kept.
		int n = GlobalUtil.getContext()
				.getSharedPreferences(FAV_TOP_NUM, Context.MODE_PRIVATE)
				.getInt(FAV_TOP_COUNT, 0);
		if (n == 0) {
			return;
		}
		controller.mData.clear();
		// Reads SP_FAV_0 up to SP_FAV_n-1 in order, which restores the insertion order written by
		// updateSharePreference; missing keys fall back to "", 0 and 0L.
		for (int i = 0; i < n; ++i) {
			SharedPreferences sp = GlobalUtil.getContext()
					.getSharedPreferences(SP_FAV + i, Context.MODE_PRIVATE);
			STop data = controller.new STop();
			data.name = sp.getString(FAV_KEY_NAME, "");
			data.lat = sp.getInt(FAV_KEY_LAT, 0);
			data.lon = sp.getInt(FAV_KEY_LON, 0);
			data.updatetime = sp.getLong(FAV_KEY_TIME, 0);
			controller.mData.add(data);
		}

	}

	private void reOrder() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, point };
			aspect.weaveJoinPoint(new AjcClosure17(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void reOrderBody(FavoritesController controller,
			JoinPoint point) {
		// favoritesPoi is created once and then refilled in place, so references handed out by
		// getFavoritesPoi stay valid.
		if (controller.favoritesPoi == null) {
			controller.favoritesPoi = new Vector<Poi>();
		}
		controller.favoritesPoi.clear();
		// With no provider data the merged list is left empty.
		if (controller.tmpPoi == null) {
			return;
		}
		// Pinned favorites are added in tmpPoi order, not pin order, and the rest follow in tmpPoi
		// order. With tmpPoi [A,B,C] and pins [C,A], favoritesPoi becomes [A,C,B].
		int listSize = controller.mData.size();
		Iterator<Poi> tmpIterator = controller.tmpPoi.iterator();
		while (tmpIterator.hasNext()) {
			Poi tmp = tmpIterator.next();
			for (int j = 0; j < listSize; ++j) {
				if (controller.checkPoiSame(controller.mData.get(j), tmp)) {
					controller.favoritesPoi.add(tmp);
				}
			}
		}
		for (Poi tmp : controller.tmpPoi) {
			boolean isContain = false;
			for (int j = 0; j < listSize; ++j) {
				if (controller.checkPoiSame(controller.mData.get(j), tmp)) {
					isContain = true;
					break;
				}
			}
			if (isContain == false) {
				controller.favoritesPoi.add(tmp);
			}
		}
	}

	/**
	 * Gives the same result as checkTop: a null inPoi is turned away inside checkPoiSame.
	 */
	public boolean checkIfTop(Poi inPoi) {
		int size = mData.size();
		for (int i = 0; i < size; ++i) {
			if (checkPoiSame(mData.get(i), inPoi)) {
				return true;
			}
		}
		return false;
	}

	private void updateSharePreference() {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, point };
			aspect.weaveJoinPoint(new AjcClosure19(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void updateSharePreferenceBody(FavoritesController controller,
			JoinPoint point) {
		// The count is written first; the entries are then written one file per index, each with a
		// synchronous commit.
		GlobalUtil.getContext()
				.getSharedPreferences(FAV_TOP_NUM, Context.MODE_PRIVATE)
				.edit().putInt(FAV_TOP_COUNT, controller.mData.size()).commit();
		// Files at indexes at or above the new count are not removed, but intMdata reads only up
		// to the count, so they are ignored.
		for (int i = 0; i < controller.mData.size(); ++i) {
			SharedPreferences sp = GlobalUtil.getContext()
					.getSharedPreferences(SP_FAV + i, Context.MODE_PRIVATE);
			STop data = controller.mData.get(i);
			sp.edit().putString(FAV_KEY_NAME, data.name)
					.putInt(FAV_KEY_LON, data.lon)
					.putInt(FAV_KEY_LAT, data.lat)
					.putLong(FAV_KEY_TIME, data.updatetime).commit();
		}
	}

	private void refreshData(Poi poi) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, poi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = { this, poi, point };
			aspect.weaveJoinPoint(new AjcClosure21(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void refreshDataBody(FavoritesController controller, Poi poi,
			JoinPoint point) {
		// Removes only the first matching pinned entry and does not persist it; deleteFavoriteBody
		// calls updateSharePreference right after.
		for (int i = 0, size = controller.mData.size(); i < size; ++i) {
			if (controller.checkPoiSame(controller.mData.get(i), poi)) {
				controller.mData.remove(i);
				return;
			}
		}
	}

	// 原样重新抛出切面中的异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Each AjcClosure unpacks its state array in the order the wrapper packed it (controller,
	 * arguments, join point), unboxes primitives through Conversions, and calls the matching Body
	 * method. The os argument of run is not read.
	 */
	private static final class AjcClosure1 extends AroundClosure {

		public AjcClosure1(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.initPoiBody((FavoritesController)state[0],(JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {

		public AjcClosure3(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.updateFavoritesDataBody((FavoritesController)state[0],
					Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure5 extends AroundClosure {

		public AjcClosure5(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.setViewerTypeBody((FavoritesController)state[0],
					(FavoritesController.favoritesViewerMode) state[1],(JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure7 extends AroundClosure {

		public AjcClosure7(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.deleteFavoriteBody((FavoritesController)state[0],
					Conversions.intValue(state[1]),(JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure9 extends AroundClosure {

		public AjcClosure9(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.renameFavoriteBody((FavoritesController)state[0],
					(String) state[1],Conversions.intValue(state[2]),(JoinPoint)state[3]);
			return null;
		}
	}

	private static final class AjcClosure11 extends AroundClosure {

		public AjcClosure11(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.setTopBody((FavoritesController)state[0],(Poi) state[1],
					Conversions.longValue(state[2]),(JoinPoint)state[3]);
			return null;
		}
	}

	private static final class AjcClosure13 extends AroundClosure {

		public AjcClosure13(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.undoTopBody((FavoritesController)state[0],(Poi)state[1],(JoinPoint)state[2]);
			return null;
		}
	}

	private static final class AjcClosure15 extends AroundClosure {

		public AjcClosure15(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.intMdataBody((FavoritesController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	private static final class AjcClosure17 extends AroundClosure {

		public AjcClosure17(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.reOrderBody((FavoritesController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	private static final class AjcClosure19 extends AroundClosure {

		public AjcClosure19(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.updateSharePreferenceBody((FavoritesController)state[0],(JoinPoint)state[1]);
			return null;
		}
	}

	private static final class AjcClosure21 extends AroundClosure {

		public AjcClosure21(Object[] os) {
			super(os);
		}

		@Override
		public Object run(Object[] os) {
			Object[] state = this.state;
			FavoritesController.refreshDataBody((FavoritesController)state[0],(Poi)state[1],(JoinPoint)state[2]);
			return null;
		}
	}
}
