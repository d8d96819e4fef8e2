/*
 * Draws POI results on the map as one shared instance: three PoiSearchResultLayer layers (general
 * results, one selected result, en-route results) and a FavoritePoiLayer, plus border polygons and
 * a road polyline for a selected item. init must run before the show methods, because it builds
 * the layers on the MapManager renderer, forwards their clicks to the listeners set through the
 * setters, and subscribes to favourite updates from PoiSearchHelper and to lock-mode changes.
 * Result lists are read from PoiSearchHelper. The border list and the single polyline field are
 * shared by the search, single and en-route paths, so clearing one path's overlays also removes
 * those drawn for another.
 */
package com.fenmerex.navi.util.poisearchlayer;

import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.FavoritePoiLayer;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PoiSearchResultLayer;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.mapdal.NcPoiFavoriteItem;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.PoiItemRoadLine;

import java.util.ArrayList;

/** 
 * @Description: - poi图层
 */
public class PoiLayer {
	/**
	 * Set by the favourite update listener in init; enableFavoritePoiLayer rebuilds the home,
	 * company or normal markers only when the matching flag or its force argument is true.
	 */
	private boolean isHomeUpdate;
	private boolean isCompanyUpdate;
	private boolean isNormalUpdate;
	static PoiLayer g_instance;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static PoiLayer getInstance() {
		if (g_instance == null) {
			g_instance = new PoiLayer();
		}

		return g_instance;
	}

	/** poi搜索结果图层*/
	private PoiSearchResultLayer mPoiSearchResultLayer;
	
	/** 单个poi搜索结果图层*/
	private PoiSearchResultLayer mSinglePoiItemLayer;
	
	/** poi搜索结果边界图层 */
	private ArrayList<PolygonOverlay> mPoiItemBorderPolygonOverlays = new ArrayList<PolygonOverlay>();

	/** poi搜索结果路线图层 */
	private PolylineOverlay mPoiItemRoadLinePolylineOverlay;
	
	/** poi单个结果项目点击监听 */
	public interface OnPoiSearchRltItemClickListener{
		public void onClick(PoiItem poiItem);
	}
	
	public interface OnFavItemClickListener{
		public void onClick(NcPoiFavoriteItem favitem);
	}
	
	/** 处在搜索结果点击时 */
	private OnPoiSearchRltItemClickListener mPoiResltListener;
	
	/** 处在单个搜索结果点击时 */
	private OnPoiSearchRltItemClickListener mSingleListener;
	
	/** 处在沿途搜索结果点击时 */
	private OnPoiSearchRltItemClickListener mEnrouteListener;
	
	/** 收藏 点击*/
	private OnFavItemClickListener mFavListener;
	
	
	/** 沿途搜索结果图层 */
	private PoiSearchResultLayer mEnroutePoiItemLayer;
	/** 常用点图层*/
	private FavoritePoiLayer mFavoritePoiLayer;
	
	/**
	 * These values match the int stored under "type" on favourite items in enableFavoritePoiLayer:
	 * 0 home, 1 company, 2 normal.
	 */
	public final class Type{
		/**[收藏项目]家*/
		public static final int home=0;
		/**[收藏项目]公司*/
		public static final int company=1;
		/**[收藏项目]收藏夹*/
		public static final int favorite=2;
	}
	
	
	/**
	 * The layers are built before the update listener is registered, so an update that arrives
	 * calls enableFavoritePoiLayer with the favourite layer already present. Calling init again
	 * replaces the layer fields with new layers.
	 */
	public void init() {
		initPoiSearchResultLayer();
		initEnRouteLayer();
		initFavLayer();
		initSinglePoiSearchLayer();
		// Each callback marks only its own category, then reapplies the current panel setting
		// without forcing, so only categories whose flag is set are rebuilt.
		PoiSearchHelper.getInstance().setmListener(new PoiSearchHelper.OnFavUpdateListener() {
			
			@Override
			public void onNormalUpate() {
				isNormalUpdate=true;
				enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);			
			}
			
			@Override
			public void onHomeUpdate() {
				isHomeUpdate=true;
				enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);						
			}
			
			@Override
			public void onCompanyUpdate() {
				isCompanyUpdate=true;
				enableFavoritePoiLayer(LaysPanelPreferences.getFavourite(), false);
				
			}
		});
		
		//跟随态时清除单个搜索结果图层
		LockMapManager.getInstance().addLockCarListeners(lockCarListener );
	}
		
	/**
	 * 清除单个搜索结果图层
	 */
	private Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		
		@Override
		public void onEvent(LockMapMode mode) {
			// The mode is read from LockMapManager rather than from the event argument. When the
			// map is locked to the world center, the single selection is removed together with its
			// border and road line.
			if (LockMapManager.getInstance().getMode().isLockWorldCenter()){
				//跟随态时图层清空 
				clearSinglePoiItemLayer();
			}
		}
	};
	
	/**
	 * Each search layer forwards clicks only when its listener is non-null, so a listener set
	 * after init takes effect without rebuilding the layer.
	 */
	private void initPoiSearchResultLayer() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		mPoiSearchResultLayer = new PoiSearchResultLayer(mapRenderer);
		mPoiSearchResultLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {

			@Override
			public void onPoiClicked(PoiItem poi) {
				if (mPoiResltListener!=null) {
					mPoiResltListener.onClick(poi);
				}
			}
		});
	}
	
	private void initSinglePoiSearchLayer() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		mSinglePoiItemLayer = new PoiSearchResultLayer(mapRenderer);
		mSinglePoiItemLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {
			
			@Override
			public void onPoiClicked(PoiItem poi) {
				if (mSingleListener!=null) {
					mSingleListener.onClick(poi);
				}
			}
		});
	}
	
	private void initEnRouteLayer() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		mEnroutePoiItemLayer = new PoiSearchResultLayer(mapRenderer);
		mEnroutePoiItemLayer.addPoiClickListener(new PoiSearchResultLayer.PoiClickedListener() {

			@Override
			public void onPoiClicked(PoiItem poi) {
				if (mEnrouteListener!=null) {
					mEnrouteListener.onClick(poi);
				}
			}
		});
	}

	/**
	 * Home, company and normal favourite clicks all reach the same mFavListener; the receiver can
	 * tell them apart by the "type" int set in enableFavoritePoiLayer.
	 */
	private void initFavLayer() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		mFavoritePoiLayer = new FavoritePoiLayer(mapRenderer);
		mFavoritePoiLayer.addListener(new FavoritePoiLayer.Listener() {
			
			@Override
			public void onHomeClicked(NcPoiFavoriteItem item) {
				if (mFavListener!=null) {
					mFavListener.onClick(item);
				}
			}
			
			@Override
			public void onFavPoiClicked(NcPoiFavoriteItem item) {
				if (mFavListener!=null) {
					mFavListener.onClick(item);
				}
				
			}
			
			@Override
			public void onCompanyClicked(NcPoiFavoriteItem item) {
				if (mFavListener!=null) {
					mFavListener.onClick(item);
				}
				
			}
		});
	}

	/**
	 * Passing null to any setter silences that layer's clicks, because every click handler checks
	 * for null.
	 */
	public void setmPoiResltListener(
			OnPoiSearchRltItemClickListener mPoiResltListener) {
		this.mPoiResltListener = mPoiResltListener;
	}

	public void setmSingleListener(
			OnPoiSearchRltItemClickListener mSingleListener) {
		this.mSingleListener = mSingleListener;
	}

	public void setmEnrouteListener(
			OnPoiSearchRltItemClickListener mEnrouteListener) {
		this.mEnrouteListener = mEnrouteListener;
	}
	
	public void setmFavListener(OnFavItemClickListener mFavListener) {
		this.mFavListener = mFavListener;
	}


	/**
	 * Removes the item from the result layer and resyncs the layer with every helper item whose
	 * handle differs; for example, ten results leave nine. The helper's own list is unchanged, so
	 * showPoiSearchResultLayer brings the item back.
	 */
	public void removeOnePoi(PoiItem poiItem){
		if (mPoiSearchResultLayer == null) {
			return;
		}
		ArrayList<PoiItem> list = PoiSearchHelper.getInstance().getPoiItems();
		mPoiSearchResultLayer.removePoiItem(poiItem);
		ArrayList<PoiItem> otherItems = new ArrayList<PoiItem>();
		for(PoiItem item:list){
			
			if(item.getHandle()!=poiItem.getHandle()){
				otherItems.add(item);
			}
		}
		mPoiSearchResultLayer.syncPoiItems(otherItems);
	}
	
	/**
	 * 显示Poi搜索结果图层
	 */
	public void showPoiSearchResultLayer() {
		// Both calls receive the helper's current list, and the first 10 items then get big icons.
		mPoiSearchResultLayer.setPoiItems(PoiSearchHelper.getInstance().getPoiItems());
		mPoiSearchResultLayer.syncPoiItems(PoiSearchHelper.getInstance().getPoiItems());
		//设置大图标个数
		mPoiSearchResultLayer.setBigIconTopCount(10);
	}
	
	/**
	 * 清除Poi搜索结果图层
	 */
	public void clearPoiSearchResultLayer() {
		// Border and road line are cleared even when the result layer was never created.
		if (mPoiSearchResultLayer != null) {
			mPoiSearchResultLayer.clearAllPois();
		}
		clearPoiItemBorder();
		clearPoiItemRoadLine();
	}

	
	/**
	 * 单个显示被选中的Poi搜索结果项
	 * @param poiItem
	 */
	public void showSelectedSearchResultPoiItem(PoiItem poiItem) {
		// Moves the chosen item from the general layer to the single-item layer: the other items
		// are resynced, the item is removed, and it is then drawn alone without a callout. Neither
		// layer is null-checked here, so init must have run.
		ArrayList<PoiItem> list = PoiSearchHelper.getInstance().getPoiItems();
		
		ArrayList<PoiItem> otherItems = new ArrayList<PoiItem>();
		for(PoiItem item:list){
			
			if(item.getHandle()!=poiItem.getHandle()){
				otherItems.add(item);
			}
		}
		
		mPoiSearchResultLayer.syncPoiItems(otherItems);
		mPoiSearchResultLayer.removePoiItem(poiItem);

		showSinglePoiItemLayer(poiItem,false);

	}
	
	/**
	 * The single layer holds only this item. Borders are added next to any already shown, while
	 * the road line is cleared first because only one polyline is kept.
	 */
	public void showSinglePoiItemLayer(PoiItem poiItem,boolean showCallout) {
		if (mSinglePoiItemLayer == null) {
			return;
		}

		ArrayList<PoiItem> itemList=new ArrayList<PoiItem>();
		itemList.add(poiItem);
		mSinglePoiItemLayer.setPoiItems(itemList);
		
		mSinglePoiItemLayer.setSinglePoiItem(poiItem,showCallout);

		if (poiItem.poiItemBorders != null) {
			showPoiItemBorder(poiItem);
		}

		clearPoiItemRoadLine();
		if (poiItem.poiItemRoadLines != null) {
			showPoiItemRoadLine(poiItem.poiItemRoadLines);
		}
	}

	/**
	 * 清除单个结果时显示的图层
	 */
	public void clearSinglePoiItemLayer() {
		if(mSinglePoiItemLayer==null){
			return;
		}
		mSinglePoiItemLayer.clearAllPois();
		clearPoiItemBorder();
		clearPoiItemRoadLine();
	}
	
	/**
	 * 显示路线
	 * @param roadLines
	 */
	public void showPoiItemRoadLine(PoiItemRoadLine[] roadLines) {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		// Each road line needs one extra slot for the separator that follows it. For example,
		// lines of 3 and 4 points give 3+1+4+1 = 9 entries, with the last entry a separator.
		int numPoint = 0;
		for (PoiItemRoadLine roadLine : roadLines) {
			numPoint += roadLine.points.length + 1;
		}
		Point[] points = new Point[numPoint];
		int count = 0;
		for (PoiItemRoadLine roadLine : roadLines) {
			for (Point point : roadLine.points) {
				points[count++] = point;
			}
			// 线段之间以分隔点隔开
			points[count++] = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}
		// The new overlay replaces the field, so clearPoiItemRoadLine must run first or the
		// previous overlay can no longer be removed; both callers do this.
		mPoiItemRoadLinePolylineOverlay = new PolylineOverlay(points, false);// 构造函数中点坐标数组
		mPoiItemRoadLinePolylineOverlay.setColor(0xff0066ff);// 路线颜色
		mPoiItemRoadLinePolylineOverlay.setWidth(10);// 路线宽度
		mapRenderer.addOverlay(mPoiItemRoadLinePolylineOverlay);
	}

	/**
	 * 显示地理边界
	 * @param poiItem
	 */
	public void showPoiItemBorder(PoiItem poiItem) {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		// One polygon is made per border, and each is kept in mPoiItemBorderPolygonOverlays so
		// clearPoiItemBorder can remove and release it.
		for (int i = 0; i < poiItem.poiItemBorders.length; i++) {
			PolygonOverlay polygonOverlay = new PolygonOverlay(poiItem.poiItemBorders[i].borderPoints);
			polygonOverlay.setStyle(2);
			polygonOverlay.setBorderStyle(5);
			// Only the first type id picks the colour; with no type ids, id 0 is used, which falls
			// to the default colour.
			if (poiItem.typeId != null && poiItem.typeId.length > 0) {
				polygonOverlay.setBorderColor(getPoiBorderColor(poiItem.typeId[0]));
			} else {
				polygonOverlay.setBorderColor(getPoiBorderColor(0));
			}
			polygonOverlay.setBorderWidth(5f);
			mapRenderer.addOverlay(polygonOverlay);
			mPoiItemBorderPolygonOverlays.add(polygonOverlay);
		}
	}

	/**
	 * 根据poi类型取得边界颜色
	 */
	public int getPoiBorderColor(int typeId) {
		int color;
		// Groups of type ids share one of four fixed ARGB colours; for example, 129 and 398 get
		// the same one, and any id not listed gets the default.
		switch (typeId) {
		case 129:
		case 133:
		case 398:
		case 399:
		case 400:
		case 401:
		case 402:
			color = 0xff6fa136;
			break;
		case 13:
			color = 0xff898989;
			break;
		case 93:
		case 94:
		case 95:
		case 96:
		case 102:
		case 403:
		case 404:
		case 405:
		case 406:
		case 407:
		case 408:
		case 409:
		case 410:
		case 411:
			color = 0xffe46d7d;
			break;
		case 77:
		case 78:
			color = 0xff64a0c7;
			break;
		default:
			color = 0xff3c77ff;
			break;
		}

		return color;
	}
	/**
	 * 清除地理边界
	 */
	public void clearPoiItemBorder() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		// Each overlay is removed from the renderer before relese. The list is then emptied, so a
		// second call finds nothing to remove.
		for (PolygonOverlay polygonOverlay : mPoiItemBorderPolygonOverlays) {
			mapRenderer.removeOverlay(polygonOverlay);
			polygonOverlay.relese();
		}
		mPoiItemBorderPolygonOverlays.clear();
	}
	
	/**
	 * 清除路线
	 */
	public void clearPoiItemRoadLine() {
		MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
		// Nulling the field lets repeated clears and the next show start without a stale overlay.
		if (mPoiItemRoadLinePolylineOverlay != null) {
			mapRenderer.removeOverlay(mPoiItemRoadLinePolylineOverlay);
			mPoiItemRoadLinePolylineOverlay.relese();
			mPoiItemRoadLinePolylineOverlay=null;
		}
	}
	
	/**
	 * 设置是否打开常用点图图层
	 * @param on 打开
	 * @param isForceUpdate 强制更新
	 */
	public void enableFavoritePoiLayer(boolean on,boolean  isForceUpdate) {
		/*若图层不存在,不操作*/
		if(mFavoritePoiLayer==null){
			return;
		}
		// When on, each category is emptied and rebuilt from PoiSearchHelper only if its flag or
		// isForceUpdate is set; other categories keep their markers. When off, all three are
		// emptied whatever the flags.
		if (on) {
					
			// The home marker is cleared first, so when the helper has no home entry, no home
			// marker is left.
			if(isHomeUpdate||isForceUpdate){
				mFavoritePoiLayer.setHomeItem(null);
				Poi mHomePoi=PoiSearchHelper.getInstance().getmHomeFav();
				if (mHomePoi!=null) {
					NcPoiFavoriteItem tmp=new NcPoiFavoriteItem(mHomePoi.getName(), mHomePoi.getPoint(), mHomePoi.getNaviPoint(), null);
					tmp.setAddress(mHomePoi.getAddress());
					tmp.setIntValue("type", 0);
					mFavoritePoiLayer.setHomeItem(tmp);
				}
			}
			
			
			if(isCompanyUpdate||isForceUpdate){
				mFavoritePoiLayer.setCompanyItem(null);
				Poi mComPoi=PoiSearchHelper.getInstance().getmCompanyFav();
				if (mComPoi!=null) {
					NcPoiFavoriteItem tmp=new NcPoiFavoriteItem(mComPoi.getName(), mComPoi.getPoint(), mComPoi.getNaviPoint(), null);
					tmp.setAddress(mComPoi.getAddress());
					tmp.setIntValue("type", 1);
					mFavoritePoiLayer.setCompanyItem(tmp);
				}
			}
			
			if(isNormalUpdate||isForceUpdate){
				mFavoritePoiLayer.syncItems(null);
				ArrayList<Poi> mNormalFav=PoiSearchHelper.getInstance().getmNormalFav();
				ArrayList<NcPoiFavoriteItem> list=new ArrayList<NcPoiFavoriteItem>();
				// Each normal favourite becomes an item with type 2; an empty helper list leaves
				// no normal markers.
				for(int i=0;i<mNormalFav.size();i++){
					NcPoiFavoriteItem tmp=new NcPoiFavoriteItem(mNormalFav.get(i).getName(), mNormalFav.get(i).getPoint(), mNormalFav.get(i).getNaviPoint(), null);
					tmp.setAddress(mNormalFav.get(i).getAddress());
					tmp.setIntValue("type", 2);
					list.add(tmp);
				}
				mFavoritePoiLayer.syncItems(list);
			}
			
		} else {
			mFavoritePoiLayer.setHomeItem(null);
			mFavoritePoiLayer.setCompanyItem(null);
			mFavoritePoiLayer.syncItems(null);
		}
	}
	
	/**
	 * 显示沿途搜索结果图层
	 */
	public void showEnroutePoiItemLayer() {
		// Only setPoiItems is applied here, with no syncPoiItems call and no big-icon count,
		// unlike the general search layer.
		mEnroutePoiItemLayer.setPoiItems(PoiSearchHelper.getInstance().getEnroute());
	}
	
	/**
	 * 显示被选中的沿途搜索结果
	 * @param poiItem
	 */
	public void showSelectedEnroutePoiItem(PoiItem poiItem) {
		// The border is added to any already shown, while the road line is replaced.
		// unSelectedEnroutePoiItem clears both.
		mEnroutePoiItemLayer.setSelectedPoiItem(poiItem);
		
		if (poiItem.poiItemBorders != null) {
			showPoiItemBorder(poiItem);
		}
		clearPoiItemRoadLine();
		if (poiItem.poiItemRoadLines != null) {
			showPoiItemRoadLine(poiItem.poiItemRoadLines);
		}
	}
	
	/**
	 * 取消选中的搜索结果
	 */
	public void unSelectedSearchPoiItem() {
		// Borders and road line are shared with the en-route path, so this also removes overlays
		// drawn for an en-route selection.
		mPoiSearchResultLayer.unselectPoiItem();
		clearPoiItemRoadLine();
		clearPoiItemBorder();
	}

	/**
	 * 取消选中的沿途搜索结果
	 */
	public void unSelectedEnroutePoiItem() {
		mEnroutePoiItemLayer.unselectPoiItem();
		clearPoiItemRoadLine();
		clearPoiItemBorder();
	}
	/**
	 * 清除沿途搜索结果图层
	 */
	public void clearEnroutePoiItemLayer() {
		mEnroutePoiItemLayer.clearAllPois();
		clearPoiItemRoadLine();
		clearPoiItemBorder();
	}	
	/**
	 * 清除所有poi图层
	 */
	public void clearAllPoiItemLayer() {
		// The first two clears skip layers that do not exist, but clearEnroutePoiItemLayer does
		// not check, so init must have run.
		clearPoiSearchResultLayer();
		clearSinglePoiItemLayer();
		clearEnroutePoiItemLayer();
	}		
	/**
	 * 取消所有选中的poi图层
	 */
	public void unselectAllPoiItemLayer() {
		// Both calls clear the shared border and road line, so the second clear finds them already
		// empty.
		unSelectedSearchPoiItem();
		unSelectedEnroutePoiItem();
	}		




}
