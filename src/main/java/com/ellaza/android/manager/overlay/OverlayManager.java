/*
 * Registers map marks on the main map and the small map, and looks up each mark's wrapping
 * CommonMark. isOverLay decides whether a mark is added as an Overlay or as an Annotation, so the
 * mark must be of that type for the cast to succeed. Selection events from the main map are routed
 * back to the wrapper that owns the selected mark. Main-map bookkeeping is guarded by synchronized
 * blocks on the singleton, and the small-map methods are synchronized as a whole.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.Mark;
import com.ellaza.map.Overlay;
import com.ellaza.map.RouteOverlay;

import java.util.HashMap;
import java.util.Map;

public class OverlayManager {
    private MapManager mapManager = MapManager.getInstance();
    private SmallMapManager smallMapManager = SmallMapManager.getInstance();
    /**
     * 存放地图上标注集合
     */
    private HashMap<Mark, CommonMark> marks = new HashMap<>();


    /**
     * 小地图MARK集合
     */
    private HashMap<Mark, CommonMark> smallMarks = new HashMap<>();


    private static class Holder {
        private static final OverlayManager INSTANCE = new OverlayManager();
    }

    private OverlayManager() {
        // The selection listener is registered once, when the singleton is created on the first
        // getInstance call.
        mapManager.addMarkSelectedListener(markSelectedListener);
    }

    public static OverlayManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 添加标注
     */
    public void add(CommonMark items) {
        // Only the map update is held under the lock, while the call to MapManager runs outside
        // it. The z level is applied after the mark is added to the map.
        Mark mark = items.getMark();
        synchronized (OverlayManager.this) {
            marks.put(mark, items);
        }
        if (items.isOverLay()) {
            Overlay element = (Overlay) mark;
            mapManager.addOverlay(element);
            element.setZLevel(items.getzLevel());
        } else {
            Annotation element = (Annotation) mark;
            mapManager.addAnnotation(element);
            element.setZLevel(items.getzLevel());
        }
    }

    /**
     * 删除标注图层
     */
    public Mark remove(CommonMark items) {
        // Returns the removed Mark, or null if items is not tracked. An entry matches only when
        // its value equals items and its key equals items.getMark().
        Mark mark = null;
        boolean isContained;
        synchronized (OverlayManager.this) {
            isContained = marks.containsValue(items);
        }
        if (isContained) {
            synchronized (OverlayManager.this) {
                for (Map.Entry<Mark, CommonMark> entry : marks.entrySet()) {
                    if (entry.getValue().equals(items)
                            && entry.getKey().equals(items.getMark())) {
                        mark = entry.getKey();
                    }
                }
                if (mark != null) {
                    marks.remove(mark);
                }
            }
            if (mark != null) {
                // Removal from the map runs after the lock is released, and uses the same
                // overlay-or-annotation choice that add used.
                if (items.isOverLay()) {
                    Overlay overlay = (Overlay) mark;
                    mapManager.removeOverlay(overlay);
                } else {
                    Annotation anno = (Annotation) mark;
                    mapManager.removeAnnotation(anno);
                }
            }
        }
        return mark;
    }


    /**
     * Marks not found in the map are ignored. For a known mark, the wrapper first updates its
     * selection UI, then its own listener, if set, receives both the event and the wrapper.
     */
    private Listener.GenericListener<MarkEventInfo> markSelectedListener = new Listener.GenericListener<MarkEventInfo>() {

        @Override
        public void onEvent(MarkEventInfo markEventInfo) {
            if (Log.isLoggable(LogTag.OVERLAY, 3)) {
                final String markEventInfoStr = String.valueOf(markEventInfo);
                Log.i(LogTag.OVERLAY, " -->> "//
                        + ", markEventInfo = " + markEventInfoStr //
                );
            }
            CommonMark commonMark;
            synchronized (OverlayManager.this) {
                commonMark = marks.get(markEventInfo.getMark());
            }
            if (commonMark != null) {
                commonMark.updateSelectUI();
                Listener.GenericListener<CommomMarkEventInfo> listener = commonMark.getListener();
                if (null != listener) {
                    listener.onEvent(new CommomMarkEventInfo(markEventInfo, commonMark));
                }
            }
        }
    };


    /**
     * 添加小地图标注
     */
    public synchronized void addMarkForSmall(CommonMark items) {
        Mark mark = items.getMark();
        if (items.isOverLay()) {
            Overlay element = null;
            if (mark instanceof RouteOverlay) {
                RouteOverlay routeOverlay = (RouteOverlay) mark;
            }
            element = (Overlay) mark;
            smallMarks.put(mark, items);
            smallMapManager.addOverlay(element);
        } else {
            Annotation element = (Annotation) mark;
            smallMarks.put(mark, items);
            smallMapManager.addAnnotation(element);
            element.setZLevel(items.getzLevel());
        }
    }

    /**
     * 删除小地图标注
     */
    public synchronized void removeMarkForSmall(CommonMark items) {
        Mark mark = items.getMark();
        if (items.isOverLay()) {
            Overlay element = (Overlay) mark;
            smallMapManager.removeOverlay(element);
            smallMarks.remove(mark);
        } else {
            Annotation element = (Annotation) mark;
            smallMapManager.removeAnnotation(element);
            smallMarks.remove(mark);
        }
    }

}
