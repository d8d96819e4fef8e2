/*
 * Shows the entrances and exits of a parking POI on the map: each port with a usable location gets
 * a text icon and a line from the POI's point to the port, and both are added to OverlayManager.
 * drawParkPorts collects the ports and sets isParking. Drawing happens only at zoom level 15 or
 * above, the first time through runDelayedRequest and afterwards directly. While isParking is set,
 * the singleton's zoom listener re-runs the delayed check, and isFirst and isZoomLevelCorrect stop
 * it from redrawing unless zoom crosses up to 15 or the session is new. exitParkPorts removes the
 * overlays, empties the port list and resets the flags for the next POI.
 */
package com.ellaza.android.manager.overlay;

import android.content.res.Resources;
import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.reducer.MutexLastFrequencyReducer;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;

public class ParkPortOverlayHelper {

    /**
     * Ports of the current POI whose location is non-empty. drawParkPorts fills it, and drawLine
     * and drawIcon build one overlay per entry.
     */
    private ArrayList<Poi.ParkPortObject> parkPort = new ArrayList<Poi.ParkPortObject>();
    /**
     * Icon overlays currently added to OverlayManager, kept so clearParkPortIcon can remove
     * exactly these before a redraw.
     */
    private ArrayList<ParkPortIconOverlay> ParkPortIconOverlay = new ArrayList<ParkPortIconOverlay>();
    /**
     * Line overlays currently added to OverlayManager, kept so clearParkPortConnectLine can remove
     * exactly these before a redraw.
     */
    private ArrayList<ParkPortConnectLineOverlay> parkPortConnectLineOverlay =
            new ArrayList<ParkPortConnectLineOverlay>();
    /**
     * POI whose point starts every connecting line. drawParkPorts sets it before any drawing,
     * because ParkPortConnectLineOverlay reads it when built.
     */
    private Poi parkPoi;
    /**
     * True after a delayed check found zoom at 15 or above and drew, so a later check at that zoom
     * skips the redraw. Dropping below 15 resets it, so zooming back in draws again.
     */
    private boolean isZoomLevelCorrect = false;
    /**
     * True until the first delayed draw of a parking session. It routes drawParkPorts through
     * runDelayedRequest and forces that first draw even if isZoomLevelCorrect is already true.
     * exitParkPorts sets it back.
     */
    private boolean isFirst = true;
    /**
     * Set once a POI yields at least one port. It gates the zoom listener, clearAllParkPortOverlay
     * and exitParkPorts, so they do nothing between sessions.
     */
    private boolean isParking = false;
    private Resources res = GlobalUtil.getResources();
    public static final int PARK_PORT_ENTRANCE = 0;//入口
    public static final int PARK_PORT_ENTRANCE_EXIT = 2;//入出口
    public static final int PARK_PORT_EXIT = 1;//出口

    /**
     * Registers the zoom listener once, when InstanceHolder first creates the single instance.
     */
    private ParkPortOverlayHelper() {
        MapCameraManager.getInstance().addZoomListener(zoomListener);
    }

    /**
     * Holder so the shared reducer, built with 500, is created only on the first call to
     * runDelayedRequest.
     */
    private static final class DelayInstanceHolder {
        private static final MutexLastFrequencyReducer delayExecutor =
                new MutexLastFrequencyReducer(500);
    }

    public static final class InstanceHolder {
        public static final ParkPortOverlayHelper parkPortOverlayHelper =
                new ParkPortOverlayHelper();
    }

    /**
     * While a session is active, each zoom change re-runs the delayed zoom check, which draws or
     * clears depending on the new level.
     */
    private Listener.GenericListener<MapZoomEventInfo> zoomListener =
            new Listener.GenericListener<MapZoomEventInfo>() {

                @Override
                public void onEvent(MapZoomEventInfo changedEvent) {
                    if (isParking) {
                        runDelayedRequest();
                    }

                }
            };

    /**
     * Ends the session by removing both overlay kinds, emptying the port list and resetting
     * isFirst and isParking. With no active session it does nothing.
     */
    public void exitParkPorts() {
        if (isParking) {
            clearAllParkPortOverlay();
            clearParkPorts();
            isFirst = true;
            isParking = false;
        }
    }

    /**
     * Removes lines before icons. It does nothing unless isParking is set.
     */
    public void clearAllParkPortOverlay() {
        if (isParking) {
            clearParkPortConnectLine();
            clearParkPortIcon();
        }
    }

    private void clearParkPortConnectLine() {
        if (parkPortConnectLineOverlay != null && parkPortConnectLineOverlay.size() > 0) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> , this = " + this + ", parkPortConnectLineOverlay.size() = "
                        + parkPortConnectLineOverlay.size());
            }
            // Each overlay is removed from OverlayManager before the list is cleared, so none
            // stays on the map without a reference here.
            for (ParkPortConnectLineOverlay lineOverlay : parkPortConnectLineOverlay) {
                OverlayManager.getInstance().remove(lineOverlay);
            }
            parkPortConnectLineOverlay.clear();
        }
    }

    private void clearParkPortIcon() {
        if (ParkPortIconOverlay != null && ParkPortIconOverlay.size() > 0) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> , this = " + this + ", ParkPortIconOverlay.size() = "
                        + ParkPortIconOverlay.size());
            }
            for (ParkPortIconOverlay iconOverlay : ParkPortIconOverlay) {
                OverlayManager.getInstance().remove(iconOverlay);
            }
            ParkPortIconOverlay.clear();
        }
    }

    private void clearParkPorts() {
        if (parkPort != null && parkPort.size() > 0) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY,
                        " -->> , this = " + this + ", parkPort.size() = " + parkPort.size());
            }
            parkPort.clear();
        }
    }
    
    /**
     * Rebuilds the lines from scratch. Old ones are removed first so a repeat call leaves no
     * duplicates, then one line is created and added per entry in parkPort.
     */
    private void drawLine() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> , this = " + this + ", drawLine ");
        }
        clearParkPortConnectLine();
        // The loop variable shadows the parkPort field, but the loop still runs over the field's
        // list.
        for (Poi.ParkPortObject parkPort : parkPort) {
            parkPortConnectLineOverlay.add(new ParkPortConnectLineOverlay(parkPort));
        }
        for (ParkPortConnectLineOverlay lineOverlay : parkPortConnectLineOverlay) {
            OverlayManager.getInstance().add(lineOverlay);
        }
    }

    /**
     * Same rebuild as drawLine but for icons. Both callers run drawLine first.
     */
    private void drawIcon() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> , this = " + this + ", drawIcon ");
        }
        clearParkPortIcon();
        for (Poi.ParkPortObject parkPort : parkPort) {
            ParkPortIconOverlay.add(new ParkPortIconOverlay(parkPort));
        }
        for (ParkPortIconOverlay iconOverlay : ParkPortIconOverlay) {
            OverlayManager.getInstance().add(iconOverlay);
        }
    }

    /**
     * Parses an "x,y" string into integers by scaling each part by 100000 and truncating toward
     * zero, e.g. "12.5,3.25" gives (1250000, 325000). A string with no comma throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    private Point getParkPortPoint(String locations) {
        String[] l = locations.split(",");
        double x = Double.parseDouble(l[0]);
        double y = Double.parseDouble(l[1]);
        return new Point((int) (x * 100000), (int) (y * 100000));
    }

    /**
     * 显示停车点
     */
    public void drawParkPorts(Poi poi) {
        // A null POI is ignored and leaves any current session and its overlays as they are.
        if (poi == null) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> , this = " + this + ", POI is null! ");
            }
            return;
        }
        // A POI without a port list is treated as not a parking lot and ends any current session.
        if (poi.getPorts() == null) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> , this = " + this + ", not parking! ");
            }
            exitParkPorts();
            return;
        } else {
            parkPoi = poi;
            // Old ports are dropped first so the list holds only this POI's ports. Entries with an
            // empty location are skipped, since getParkPortPoint cannot parse them.
            clearParkPorts();
            for (Poi.ParkPortObject parkPort : poi.getPorts()) {
                if (StringUtil.isEmpty(parkPort.getLocation())) {
                    if (Log.isLoggable(LogTag.QUERY, 5)) {
                        Log.d(LogTag.QUERY, " -->> , this = " + this + ", 出入口坐标点为空!检查服务器返回值! , ports = " + parkPort);
                    }
                } else {
                    this.parkPort.add(parkPort);
                }
            }
            // When every port was skipped, the overlays are cleared only if a session was already
            // active, and isParking keeps its earlier value.
            if (parkPort.size() == 0) {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> , this = " + this + ", parking has no port! ");
                }
                clearAllParkPortOverlay();
                return;
            }
            isParking = true;
            // Below zoom 15 the ports are stored but not drawn, and the zoom listener draws them
            // once zoom reaches 15. At zoom 15 or above, the first draw of a session goes through
            // runDelayedRequest and later POIs are drawn at once.
            if (MapManager.getInstance().getMapRenderer().getZoomLevel() < 15) {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> , this = " + this + ", ZoomLevel < 14 ,clean overlay");
                }
                clearAllParkPortOverlay();
            } else {
                if (isFirst) {
                    runDelayedRequest();
                } else {
                    drawLine();
                    drawIcon();
                }
            }
        }
    }

    /**
     * Hands a zoom check to the shared reducer under a fixed key. When it runs, zoom below 15
     * clears the overlays and marks the level wrong. Zoom at 15 or above draws only if the level
     * was wrong or this is the first draw, e.g. zooming from 14 to 16 draws and from 16 to 17 does
     * not.
     */
    public void runDelayedRequest() {
        DelayInstanceHolder.delayExecutor.runDelayed("clearAllParkPortOverlay",
                new Runnable() {
                    public void run() {
                        if (MapManager.getInstance().getMapRenderer().getZoomLevel() < 15) {
                            isZoomLevelCorrect = false;
                            clearAllParkPortOverlay();
                        } else {
                            if (!isZoomLevelCorrect || isFirst) {
                                if (Log.isLoggable(LogTag.QUERY, 2)) {
                                    Log.d(LogTag.QUERY,
                                            " -->> , this = " + this + ", show ParkPortOverlay ");
                                }
                                isZoomLevelCorrect = true;
                                isFirst = false;
                                drawLine();
                                drawIcon();
                            }
                        }
                    }
                });
    }

    /**
     * Clickable annotation at the port's location, with a label chosen by port type. Types other
     * than the three constants get no label text.
     */
    private class ParkPortIconOverlay extends CommonMark<Poi.ParkPortObject> {
        Annotation annotation;

        public ParkPortIconOverlay(Poi.ParkPortObject parkPort) {
            super(parkPort);
            // Builds the annotation in the constructor so it exists before drawIcon adds the
            // overlay.
            createMark();
        }

        @Override
        public void createMark() {
            annotation = new Annotation(getzLevel(),
                    getParkPortPoint(getOrigin().getLocation()),
                    2015,
                    CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
            if (getOrigin().getType() == PARK_PORT_ENTRANCE) {
                annotation
                        .setIconText(
                                res.getString(R.string.fdnavi_search_parking_port_entrance),
                                -1, -1,
                                new Vector2DF(0.47f, 0.4f));
            } else if (getOrigin().getType() == PARK_PORT_EXIT) {
                annotation.setIconText(
                        res.getString(R.string.fdnavi_search_parking_port_exit),
                        -1, -1,
                        new Vector2DF(0.47f, 0.4f));
            } else if (getOrigin().getType() == PARK_PORT_ENTRANCE_EXIT) {
                annotation.setIconText(
                        res.getString(R.string.fdnavi_search_parking_port_entrance_exit),
                        -1,
                        -1, new Vector2DF(0.5f, 0.4f));
            }
            annotation.setClickable(true);
            setMark(annotation);
        }

        @Override
        public int getzLevel() {
            // Higher than the connecting line's 27700.
            return 28100;
        }
    }

    /**
     * Straight two-point polyline from the parking POI's point to the port.
     */
    private class ParkPortConnectLineOverlay extends CommonMark<Poi.ParkPortObject> {
        public ParkPortConnectLineOverlay(Poi.ParkPortObject mark) {
            super(mark);
            createMark();
        }

        @Override
        public void createMark() {
            NdsPoint[] ndsPoish = new NdsPoint[2];
            // Reads parkPoi at construction, so drawParkPorts must set it before drawLine runs.
            ndsPoish[0] = new NdsPoint(parkPoi.getPoint());
            ndsPoish[1] = new NdsPoint(getParkPortPoint(getOrigin().getLocation()));
            PolylineOverlay mark = new PolylineOverlay(ndsPoish, false);
            // Stroke style 5 when the style resource equals the fixed string, otherwise 2.
            if ("163".equals(res.getString(R.string.fdnavi_line_park_ports_style))) {
                mark.setStrokeStyle(5);
            } else {
                mark.setStrokeStyle(2);
            }
            mark.setColor(res.getColor(R.color.fdnavi_line_park_ports_color));
            // Width is the integer resource scaled by DPI_SCALE.
            mark.setWidth(res.getInteger(R.integer.fdnavi_line_park_ports_width) * DPI_SCALE);
            mark.setLayer(1);
            mark.setZLevel(getzLevel());
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27700;
        }
    }
}
