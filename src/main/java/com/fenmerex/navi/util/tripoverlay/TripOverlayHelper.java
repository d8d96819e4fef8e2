/*
 * Holds trip destination data and the circle overlays built from it, shows one of three detail
 * levels on the map depending on zoom, and passes taps on those circles to a TripLoadListener.
 * load() starts a TripSyncTask that fills the public lists and overlays on a background thread.
 * When it finishes, the posted completion callback either centres the map on a single destination
 * or asks the listener to fit the bounding box of all of them. refeshTrip is the per-render step
 * that hides or shows each level and resizes the circles. The lists are shared with the task and
 * the click listener, and all of them touch them between NativeEnv.lockSync and unlockSync.
 */
package com.fenmerex.navi.util.tripoverlay;

import android.graphics.Point;
import android.graphics.Rect;

import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.util.tripoverlay.bean.TripCircleOverlay;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

/**
 * 行程</br> 覆盖物工具类
 */
public class TripOverlayHelper {
    /**
     * Screen-pixel radii for circles holding 1, 2–29, 30–49 and 50 or more trips; refeshTrip
     * converts them to world units so a circle keeps a fixed on-screen size at any zoom.
     */
    static final int PIXEL_1 = 24;
    static final int PIXEL_2 = 36;
    static final int PIXEL_30 = 48;
    static final int PIXEL_50 = 60;

    /**
     * Created lazily without synchronization. The constructor is public, so other instances can
     * also exist, and each one registers its own mark listener, but TripSyncTask always writes
     * into the getInstance one.
     */
    static TripOverlayHelper g_instance = null;

    public static TripOverlayHelper getInstance() {
        if (g_instance == null) {
            g_instance = new TripOverlayHelper();
        }
        return g_instance;
    }

    /**
     * goList holds the will-go destinations followed by the have-gone ones, in the order
     * TripSyncTask appends them. The index1 and index2 values stored in overlays are positions in
     * these lists, so the lists must stay unchanged while those overlays exist.
     */
    public ArrayList<stTripDest> goList = new ArrayList<stTripDest>();
    public ArrayList<TripDestCircleInfo> cityDestCircleList = new ArrayList<TripDestCircleInfo>();
    public ArrayList<SRoadCircleInfo> roadDestCircleList = new ArrayList<SRoadCircleInfo>();

    /**
     * One overlay list per level: city circles (level 0), road circles (level 1) and one circle
     * per destination (level 2).
     */
    public ArrayList<TripCircleOverlay> tripCircleOverlayCity = new ArrayList<TripCircleOverlay>();
    public ArrayList<TripCircleOverlay> tripCircleOverlayRoad = new ArrayList<TripCircleOverlay>();
    public ArrayList<TripCircleOverlay> tripCircleOverlayDetail = new ArrayList<TripCircleOverlay>();
    
    private TripSyncTask syncTask;
    /**
     * Volatile because load and exit write it while the posted completion callback reads it; once
     * exit clears it, a completion that arrives later is ignored.
     */
    private volatile boolean isVaild = false;

    // 对外接口

    public TripOverlayHelper() {
        MapManager.getInstance().addMarkSelectedListener(markSelectedListener);
    }

    /**
     * Each call starts a new thread; syncTask keeps only the latest one, so exit waits for that
     * one alone.
     */
    public void load() {
        isVaild = true;
        syncTask = new TripSyncTask();
        syncTask.setOnCompleteListener(listener);
        syncTask.start();
    }

    /**
     * join blocks the caller until collection and overlay adding have finished, so clearData then
     * removes every overlay that task added. The completion runnable may still run afterwards,
     * which is why isVaild is cleared.
     */
    public void exit() {
        if (syncTask != null) {
            try {
                syncTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        clearData();
        isVaild = false;
    }
    
    private TripSyncTask.OnCompleteListener listener = new TripSyncTask.OnCompleteListener() {
		@Override
        public void oncomplete() {
		    // Drops a completion that arrives after exit.
		    if (!isVaild) {
                return;
            }
		    // The lock guards the read of goList; each data branch releases it itself before
		    // touching the map controller.
		    NativeEnv.lockSync();
		    if (goList != null) {
		        if (goList.size() == 0) {
		            //没有数据
		            NativeEnv.unlockSync();
		        } else {
		            //有数据，需要开始与地图交互
		            if (goList.size() == 1) {
		                // A single destination centres the map at zoom 10.1, which is above the
		                // threshold of 10 in refeshTrip, so the detail level is what becomes
		                // visible.
		                stTripDest trip = goList.get(0);
		                NativeEnv.unlockSync();     //可以开始与地图交互了
		                if (trip != null) {
                            Point point = new Point(trip.getLon(), trip.getLat());
		                    MapController.InstanceHolder.mapController.setMapCenter(point);
		                    MapController.InstanceHolder.mapController.setMapZoomLevel(10.1f);
                        }
                    } else {
                        // 设置地图显示的区域
                        Rect rectArea = new Rect();
                        // Bounding box of the destinations, with 0 meaning "not yet set". Points
                        // whose lon, lat or city id is not positive are skipped. For example, (lon
                        // 100, lat 30) and (lon 120, lat 25) give left 100, right 120, top 25,
                        // bottom 30. If every point is skipped, the rect stays all zero.
                        int minLong = 0, maxLong = 0, minLat = 0, maxLat = 0;

                        for (int i = 0; i < goList.size(); i++) {
                            stTripDest trip = goList.get(i);
                            if (trip.getLon() <= 0 || trip.getLat() <= 0
                                    || trip.getCityid() <= 0) {
                                continue;
                            }

                            // The first accepted point sets all four bounds. Accepted longitudes
                            // are positive, so minLong never returns to 0 afterwards.
                            if (minLong == 0) {
                                minLong = trip.getLon();
                                maxLong = trip.getLon();
                                minLat = trip.getLat();
                                maxLat = trip.getLat();
                            } else {
                                minLong = trip.getLon() <= minLong ? trip.getLon()
                                        : minLong;
                                maxLong = trip.getLon() > maxLong ? trip.getLon()
                                        : maxLong;

                                minLat = trip.getLat() <= minLat ? trip.getLat()
                                        : minLat;
                                maxLat = trip.getLat() > maxLat ? trip.getLat()
                                        : maxLat;
                            }
                        }

                        // The rect holds raw lon/lat values, not pixels: top is the smallest
                        // latitude and bottom the largest, and the listener decides how to fit
                        // them.
                        rectArea.left = minLong;
                        rectArea.right = maxLong;
                        rectArea.top = minLat;
                        rectArea.bottom = maxLat;
                        if (tripLoadListener != null) {
                            tripLoadListener.fitMapArea(rectArea);
                        }
                        // Released only after fitMapArea returns, so the listener runs while the
                        // native lock is held.
                        NativeEnv.unlockSync();     //可以开始与地图交互了
                    }
                }
            }
        }
	};

    /**
     * Empties the data lists and removes all three overlay levels from the map under the native
     * lock; TripSyncTask calls this before it copies in fresh data.
     */
    public void clearData() {
        NativeEnv.lockSync();
        if (goList != null) {
            goList.clear();
        }
        if (cityDestCircleList != null) {
            cityDestCircleList.clear();
        }
        if (roadDestCircleList != null) {
            roadDestCircleList.clear();
        }

        clearOverlay(tripCircleOverlayCity);
        clearOverlay(tripCircleOverlayRoad);
        clearOverlay(tripCircleOverlayDetail);
        NativeEnv.unlockSync();
    }

    /**
     * Each overlay is removed from the map and released before the list is cleared, so the list
     * never keeps references to released overlays.
     */
    private void clearOverlay(ArrayList<TripCircleOverlay> tripCircleOverlays) {
        if (tripCircleOverlays != null) {
            for (Overlay overlay : tripCircleOverlays) {
                if (overlay != null) {
                    MapManager.getInstance().removeOverlay(overlay);
                    overlay.relese();
                }
            }
            tripCircleOverlays.clear();
        }
    }
    
    /**
     * Adds each non-null overlay to the map; TripSyncTask.addOverlays calls this for all three
     * levels while holding the native lock.
     */
    public void addOverlay(ArrayList<TripCircleOverlay> tripCircleOverlays) {
        if (tripCircleOverlays != null) {
            for (TripCircleOverlay overlay : tripCircleOverlays) {
                if (overlay != null) {
                    MapManager.getInstance().addOverlay(overlay);
                }
            }
        }
    }
    
    /**
     * Receives fitMapArea and the click callbacks; with null set, all of them are silently
     * skipped.
     */
    public void setTripLoadListener(TripLoadListener listener) {
        tripLoadListener = listener;
    }
    
    // 监听

    public interface TripLoadListener {
        public void onClickSingle(stTripDest trip); // 点击单个目的地(三级)
        public void onClickRoad(TripDestCircleInfo cityRoad); // 点击城市中的道路(二级)
        public void onClickCity(TripDestCircleInfo tripCity); // 点击城市(一级)
        /**
         * Called only when there is more than one destination, with the lon/lat bounding box of
         * the valid points.
         */
        public void fitMapArea(Rect rect);
    }

    /**
     * Searches the city, road and detail lists in that order. The first list containing the tapped
     * mark ends the search, even when its level or index check fails. Level 0 maps index1 into
     * cityDestCircleList, level 1 maps index1 into roadDestCircleList and index2 into that entry's
     * roadList, and level 2 maps index1 into goList. The bounds checks return quietly when the
     * lists no longer match the overlays.
     */
    private void handleClick(Overlay mark) {
        TripCircleOverlay trip = findOverlay(tripCircleOverlayCity, mark);
        if (trip != null) {
            // 点击的是城市级覆盖物
            if (trip.getTripLevl() == 0) {
                int index1 = trip.getIndex1();
                if (cityDestCircleList != null && index1 >= 0
                        && index1 < cityDestCircleList.size()) {
                    if (tripLoadListener != null) {
                        tripLoadListener.onClickCity(cityDestCircleList
                                .get(index1));
                    }
                }
            }
            return;
        }

        trip = findOverlay(tripCircleOverlayRoad, mark);
        if (trip != null) {
            if (trip.getTripLevl() == 1) {
                int index1 = trip.getIndex1();
                int index2 = trip.getIndex2();
                if (roadDestCircleList != null && index1 >= 0
                        && index1 < roadDestCircleList.size()) {
                    SRoadCircleInfo info = roadDestCircleList.get(index1);
                    if (info != null && info.roadList != null && index2 >= 0 && index2 < info.roadList.size()) {
                        if (tripLoadListener != null) {
                            tripLoadListener.onClickRoad(info.roadList.get(index2));
                        }
                    }
                }
            }
            return;
        }

        trip = findOverlay(tripCircleOverlayDetail, mark);
        if (trip != null) {
            if (trip.getTripLevl() == 2) {
                int index1 = trip.getIndex1();
                if (goList != null && index1 >= 0 && index1 < goList.size()) {
                    if (tripLoadListener != null) {
                        tripLoadListener.onClickSingle(goList.get(index1));
                    }
                }
            }
            return;
        }
    }

    /**
     * Matches by comparing the getOverlay() references with ==, not the wrapper objects; returns
     * null for a null mark or when nothing matches.
     */
    @SuppressWarnings("deprecation")
    private TripCircleOverlay findOverlay(
            ArrayList<TripCircleOverlay> tripCircleOverlays, Overlay mark) {
        if (mark == null) {
            return null;
        }

        if (tripCircleOverlays != null) {
            for (TripCircleOverlay overlay : tripCircleOverlays) {
                if (overlay != null && overlay.getOverlay() == mark.getOverlay()) {
                    return overlay;
                }
            }
        }
        return null;
    }

    /**
     * Ignores anything that is not a click on an Overlay. The native lock is held across
     * handleClick, so the sync task cannot swap the lists mid-lookup, and the listener's click
     * callbacks also run under that lock.
     */
    private Listener.GenericListener<MarkEventInfo> markSelectedListener = new Listener.GenericListener<MarkEventInfo>() {
        @Override
        public void onEvent(MarkEventInfo o) {
            if (o == null || o.getEvent() != MarkEventType.CLICK
                    || !(o.getMark() instanceof Overlay)) {
                return;
            }
            
            NativeEnv.lockSync();
            handleClick((Overlay)o.getMark());
            NativeEnv.unlockSync();
        }
    };
    private TripLoadListener tripLoadListener;
    
    /**
     * World-unit radii computed by refeshTrip and read by setRange; they reflect the renderer
     * state of the most recent refeshTrip call.
     */
    private float lonlat_1, lonlat_2, lonlat_30, lonlat_50;
    /**
     * Picks the level from the zoom: above 10 shows detail, above 7 up to 10 shows roads, and 7 or
     * below shows cities; zoom 8.5, for example, shows road circles. The pixel radii are converted
     * first because setRange reads the converted fields. Only the visible level gets its radii
     * updated.
     */
    public void refeshTrip(MapRenderer renderer) {
        // 设置地图显示相关
        // 设置屏显覆盖物显示
        lonlat_1 = renderer.unitScreen2World(PIXEL_1);
        lonlat_2 = renderer.unitScreen2World(PIXEL_2);
        lonlat_30 = renderer.unitScreen2World(PIXEL_30);
        lonlat_50 = renderer.unitScreen2World(PIXEL_50);

        float mapZoom = renderer.getZoomLevel();

        if (mapZoom > 10) {
            // 大于10显示，单个目的地
            showCityLevel(false);
            showRoadLevel(false); // 不显示道路信息
            showDetailLevel(true); // 显示单个目的地信息

            if (tripCircleOverlayDetail != null) {
                for (TripCircleOverlay overlay : tripCircleOverlayDetail) {
                    setRange(overlay);
                }
            }
        } else if (mapZoom > 7) {
            // 大于7小于等于10显示，去过的道路
            showCityLevel(false);
            showRoadLevel(true); // 显示道路信息
            showDetailLevel(false); // 不显示单个目的地信息

            if (tripCircleOverlayRoad != null) {
                for (TripCircleOverlay overlay : tripCircleOverlayRoad) {
                    setRange(overlay);
                }
            }
        } else {
            // 小于等于7显示，去过的城市
            showCityLevel(true); // 显示市级信息
            showRoadLevel(false); // 不显示道路信息
            showDetailLevel(false); // 不显示单个目的地信息

            if (tripCircleOverlayCity != null) {
                for (TripCircleOverlay overlay : tripCircleOverlayCity) {
                    setRange(overlay);
                }
            }
        }
    }

    private void showCityLevel(boolean show) {
        if (tripCircleOverlayCity != null) {
            for (TripCircleOverlay overlay : tripCircleOverlayCity) {
                if (overlay != null) {
                    overlay.setHidden(!show);
                }
            }
        }
    }
    
    private void showRoadLevel(boolean show) {
        if (tripCircleOverlayRoad != null) {
            for (TripCircleOverlay overlay : tripCircleOverlayRoad) {
                if (overlay != null) {
                    overlay.setHidden(!show);
                }
            }
        }
    }

    private void showDetailLevel(boolean show) {
        if (tripCircleOverlayDetail != null) {
            for (TripCircleOverlay overlay : tripCircleOverlayDetail) {
                if (overlay != null) {
                    overlay.setHidden(!show);
                }
            }
        }
    }
    
    /**
     * Maps the trip count to a radius: 1 uses the 24 px size and 2–29 the 36 px size. 30–49 uses
     * 48 px, and anything else, including 0 or negative counts, falls through to 60 px. A count of
     * 35, for example, gets lonlat_30.
     */
    private void setRange(TripCircleOverlay overlay) {
        if (overlay == null) {
            return;
        }
        
        int count = overlay.getTripCount();
        if (count == 1) {
            overlay.setRadius(lonlat_1);
        } else if (count >= 2 && count < 30) {
            overlay.setRadius(lonlat_2);
        } else if (count >= 30 && count < 50) {
            overlay.setRadius(lonlat_30);
        } else {
            overlay.setRadius(lonlat_50);
        }
    }    
}
