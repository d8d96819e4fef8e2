/*
 * Shows a POI's border and road geometry, or a set of district restriction boundaries, as map
 * overlays through the shared OverlayManager singleton. Each show method first removes every mark
 * this helper added before. It then wraps the new data in CommonMark subclasses whose createMark
 * builds a PolygonOverlay or PolylineOverlay and passes it to setMark. Coordinate text is parsed
 * as comma-separated pairs scaled by 100000 into integer Points. The marks list is the state that
 * the show methods and clearAll share.
 */
package com.ellaza.android.manager;

import android.graphics.Point;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管理边界和道路的覆盖物显示
 */
public class BorderAndRoadOverlayHelper {
    /**
     * Every mark this helper shows is added to and removed from this single manager instance.
     */
    private OverlayManager overlayManager = OverlayManager.getInstance();
    /**
     * Marks this helper currently shows. Each show method removes all of them from the overlay
     * manager before it adds new ones.
     */
    private ArrayList<CommonMark> marks = new ArrayList<CommonMark>();

    private BorderAndRoadOverlayHelper() {

    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which is the first
     * getInstance call.
     */
    public static BorderAndRoadOverlayHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaces the current marks with the POI's border and one polyline per road segment. The
     * border becomes a filled polygon plus an outline on the same points, and its text is parsed
     * later in createMark. Road text is parsed here.
     */
    public void showBorderOrRoad(Poi poi) {
        for (CommonMark mark : marks) {
            overlayManager.remove(mark);
        }
        marks.clear();
        if (!StringUtil.isEmpty(poi.getBorder())) {
            BorderCommonOverlay borderMark = new BorderCommonOverlay(poi);
            BorderOuterCommonOverlay borderOuterMark =
                    new BorderOuterCommonOverlay(poi);
            overlayManager.add(borderMark);
            overlayManager.add(borderOuterMark);
            marks.add(borderMark);
            marks.add(borderOuterMark);
        }
        if (!StringUtil.isEmpty(poi.getRoad())) {
            // Segments are separated by '|' and points by ';'. Example:
            // "116.5,39.25;117,40|118,41" yields two polylines, the first through
            // (11650000,3925000) and (11700000,4000000), the second a single point
            // (11800000,4100000).
            String[] split = poi.getRoad().split("\\|");
            List<Point> pointsTmp = new ArrayList<Point>();
            for (int i = 0; i < split.length; i++) {
                String[] pointsStr = split[i].split(";");
                for (int j = 0; j < pointsStr.length; j++) {
                    String[] point = pointsStr[j].split(",");
                    // The cast truncates toward zero. A pair without a comma throws
                    // ArrayIndexOutOfBoundsException and a non-number throws
                    // NumberFormatException; either exception leaves the marks added so far in
                    // place.
                    pointsTmp.add(new Point((int) (Double.valueOf(point[0]) * 100000),
                            (int) (Double.valueOf(point[1]) * 100000)));
                }
                // toArray copies the points into pointArray, so clearing the reused list
                // afterwards leaves this segment's overlay intact.
                Point[] pointArray = new Point[pointsTmp.size()];
                RoadCommonOverlay roadCommonOverlay =
                        new RoadCommonOverlay(pointsTmp.toArray(pointArray));
                pointsTmp.clear();
                marks.add(roadCommonOverlay);
                overlayManager.add(roadCommonOverlay);
            }
        }
    }

    /**
     * Removes everything any show method added and forgets it, so a later show starts from an
     * empty list.
     */
    public void clearAll() {
        for (CommonMark mark : marks) {
            overlayManager.remove(mark);
        }
        marks.clear();
    }

    /**
     * Fills each closed boundary as a polygon and draws all non-empty boundaries together as one
     * outline polyline. A null or empty list only clears the current marks.
     */
    public void showDistrictRestriction(List<Point[]> border) {
        for (CommonMark mark : marks) {
            overlayManager.remove(mark);
        }
        marks.clear();
        if (border == null || border.size() < 1) {
            return;
        }
        List<Point> tmpPoints = new ArrayList<Point>();
        //添加多个边界的情况
        for (Point[] temp : border) {
            if (temp == null || temp.length == 0) {
                continue;
            }
            List<Point> points = Arrays.asList(temp);
            //采用第一个点等于最后一个点判断是否闭合
            if (temp.length > 1 && temp[0].equals(temp[temp.length - 1])) {//闭合
                DistrictRestrictionBorderInnerOverlay innerMark =
                        new DistrictRestrictionBorderInnerOverlay(temp);
                overlayManager.add(innerMark);
                marks.add(innerMark);
            }

            //非第一次, 需添加一个断点
            if (!tmpPoints.isEmpty()) {
                // For boundaries [A,B,A] and [C,D] the combined array is [A,B,A,(MAX,MAX),C,D];
                // nothing is placed before the first boundary.
                tmpPoints.add(new Point(Integer.MAX_VALUE, Integer.MAX_VALUE));
            }
            tmpPoints.addAll(points);
        }
        // Empty when every entry was null or empty, and then no outline is added.
        if (!tmpPoints.isEmpty()) {
            DistrictRestrictionBorderOuterOverlay outerLineMark =
                    new DistrictRestrictionBorderOuterOverlay(
                            tmpPoints.toArray(new Point[tmpPoints.size()])
                    );
            overlayManager.add(outerLineMark);
            marks.add(outerLineMark);
        }

    }

    private static final class InstanceHolder {
        private static final BorderAndRoadOverlayHelper INSTANCE = new BorderAndRoadOverlayHelper();
    }

    private class BorderCommonOverlay extends CommonMark<Poi> {

        public BorderCommonOverlay(Poi data) {
            super(data);
        }

        @Override
        public void createMark() {
            Poi poi = getOrigin();
            // Same ';'-separated, comma-paired, 100000-scaled format as road points, but read as
            // one shape with no '|' splitting. The text is parsed again on every createMark call.
            String[] points = poi.getBorder().split(";");
            Point[] points0 = new Point[points.length];

            for (int i = 0; i < points.length; i++) {
                String[] point = points[i].split(",");
                points0[i] =
                        new Point((int) (Double.valueOf(point[0]) * 100000),
                                (int) (Double.valueOf(point[1]) * 100000));
            }
            PolygonOverlay mark = new PolygonOverlay(points0);
            mark.setStyle(1);
            mark.setColor(LayoutUtils
                    .getColorById(R.color.fdnavitruck_search_border_fill_color));
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27600;
        }
    }

    /**
     * Draws the same border points as BorderCommonOverlay, as a line in the border line colour on
     * top of the fill.
     */
    private class BorderOuterCommonOverlay extends CommonMark<Poi> {

        public BorderOuterCommonOverlay(Poi data) {
            super(data);
        }

        @Override
        public void createMark() {
            Poi poi = getOrigin();
            String[] points = poi.getBorder().split(";");
            Point[] points0 = new Point[points.length];

            for (int i = 0; i < points.length; i++) {
                String[] point = points[i].split(",");
                points0[i] =
                        new Point((int) (Double.valueOf(point[0]) * 100000),
                                (int) (Double.valueOf(point[1]) * 100000));
            }
            PolylineOverlay mark = new PolylineOverlay(points0, false);
            mark.setColor(LayoutUtils
                    .getColorById(R.color.fdnavitruck_search_border_line_color));
            mark.setStrokeStyle(3);
            mark.setWidth(2 * DPI_SCALE);
            mark.setLayer(1);
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27600;
        }
    }

    /**
     * Polyline for one road segment whose points were already parsed and scaled in
     * showBorderOrRoad.
     */
    private class RoadCommonOverlay extends CommonMark<Point[]> {

        public RoadCommonOverlay(Point[] data) {
            super(data);
        }

        @Override
        public void createMark() {
            PolylineOverlay mark = new PolylineOverlay(getOrigin(), false);
            mark.setColor(LayoutUtils
                    .getColorById(R.color.fdnavitruck_search_road_color));
            mark.setStrokeStyle(3);
            mark.setWidth(2 * DPI_SCALE);
            mark.setLayer(1);
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27600;
        }

    }

    /**
     * 内切闭合多边形描边
     */
    private class DistrictRestrictionBorderInnerOverlay extends CommonMark<Point[]> {

        public DistrictRestrictionBorderInnerOverlay(Point[] pts) {
            super(pts);
        }

        /**
         * Fills the closed boundary using polygon style 3, where POI borders use style 1.
         */
        @Override
        public void createMark() {
            Point[] origin = getOrigin();
            PolygonOverlay mark = new PolygonOverlay(origin);
            mark.setStyle(3);
            mark.setColor(LayoutUtils.getColorById(R.color.fdnavi_restriction_border_inner));
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27600;
        }
    }

    /**
     * 描边
     */
    private class DistrictRestrictionBorderOuterOverlay extends CommonMark<Point[]> {

        public DistrictRestrictionBorderOuterOverlay(Point[] pts) {
            super(pts);
        }

        /**
         * Receives the combined points of all boundaries, separator points included, from
         * showDistrictRestriction.
         */
        @Override
        public void createMark() {
            Point[] origin = getOrigin();
            PolylineOverlay mark = new PolylineOverlay(origin, false);
            mark.setColor(LayoutUtils.getColorById(R.color.fdnavi_restriction_border_outer));
            mark.setStrokeStyle(3);
            mark.setWidth(2 * DPI_SCALE);
            mark.setLayer(1);
            setMark(mark);
        }

        @Override
        public int getzLevel() {
            return 27600;
        }
    }
}
