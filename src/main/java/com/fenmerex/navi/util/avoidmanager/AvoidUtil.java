/*
 * Rebuilds the navigation engine's avoidance areas from the limit-region list returned by the
 * report module. A null or empty list only clears the areas and avoided segments. Otherwise the
 * engine is reset, and areas are re-added only when the guide type is neither default nor car.
 * Each region's width and height in meters are turned into pixels and then into world units, and
 * the width is stretched by 1/cos(latitude). A rectangle centred on the region's coordinates is
 * then added under the region's type name.
 */
package com.fenmerex.navi.util.avoidmanager;

import android.graphics.Rect;

import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportManage;
import com.ellaza.navi.AvoidanceArea;
import com.ellaza.navi.AvoidanceManager;

import java.util.ArrayList;

public class AvoidUtil {
    /**
     * Created on the first getInstance call, without locking.
     */
    static AvoidUtil g_instance=null;

    public static AvoidUtil getInstance(){
        if (g_instance == null){
            g_instance=new AvoidUtil();
        }
        return g_instance;
    }

    /**
     * 获取限行区域资源，增加可视区域限制限行
     */
    public  void addAvoidInfo(){

        // The native call may return null, which is handled the same as an empty list below.
        ArrayList<ReportInfoLimitRegion> listData = ReportManage.nativeGetTotalLimitRegionData();

       if (listData != null && listData.size() > 0){

            // This reset has to finish before the loop, so each call replaces the previous areas
            // instead of adding to them; it also runs for car and default guide types, which then
            // end with no areas.
            AvoidanceManager.getInstance().enableAllAreas(true);
            AvoidanceManager.getInstance().clearAvoidedSegments();
            AvoidanceManager.getInstance().setAvoidanceAreaMaxSize(100000);
            AvoidanceManager.getInstance().removeAllAreas();
            int nGuidType = HmiCommondata.getG_instance().getGuidType();
            // Only a guide type other than default and car, such as the truck value, adds areas;
            // getGuidType also returns the truck value when no default truck exists.
            if ((nGuidType != GuideType.GUIDE_DEFALUT) && (nGuidType != GuideType.GUIDE_CAR)) {
                for(int i = 0 ; i < listData.size();i++) {
                    ReportInfoLimitRegion reportInfoLimitRegion = listData.get(i);
                    if (reportInfoLimitRegion != null) {
                        // The region height becomes the Y (latitude) extent and the width becomes
                        // the X (longitude) extent, each in world units.
                        int height = MapManager.getInstance().meter2Pixel(reportInfoLimitRegion.getHeight());
                        float position_Y = MapManager.getInstance().unitScreen2World(height);
                        int width =  MapManager.getInstance().meter2Pixel( reportInfoLimitRegion.getWidth());
                        float position_X = MapManager.getInstance().unitScreen2World(width);

                        //road_height 单位米，转成世界坐标系的高,这个地方没有计算道路宽度。如果以后用到，在这里相应计算
                        float latitude = reportInfoLimitRegion.getLat() / 100000.0f;
                        // This is the cosine of the latitude in radians; for example, getLat
                        // 3990000 gives 39.9 degrees and a cosine of about 0.767.
                        float lat = (float) ((Math.cos(latitude / 180.0f * Math.PI)));
                        // The threshold is the float machine epsilon. For example, an X extent of
                        // 767 world units at 39.9 degrees widens to about 1000, so the box covers
                        // the same ground distance east to west.
                        if (lat > 1.1920929e-07F) {
                            position_X = position_X / lat;//这里不能用浮点数超过零判断
                        }
                        Rect rc = new Rect();
                        // The box is centred on the region point and each half extent is truncated
                        // to int. For example, lon 11640000 with an X extent of 1000 gives left
                        // 11639500 and right 11640500.
                        rc.left = reportInfoLimitRegion.getLon() - (int) (position_X / 2.0);
                        rc.top = reportInfoLimitRegion.getLat() - (int) (position_Y / 2.0);
                        rc.right = reportInfoLimitRegion.getLon() + (int) (position_X / 2.0);
                        rc.bottom = reportInfoLimitRegion.getLat() + (int) (position_Y / 2.0);
                        // Extents below 2 world units truncate to a half of 0, which leaves an
                        // empty box, so that region is skipped.
                        if (rc.left >= rc.right || rc.top >= rc.bottom)
                            continue;
                        AvoidanceArea avoidanceArea = new AvoidanceArea(rc, reportInfoLimitRegion.getTypeName());
                        AvoidanceManager.getInstance().addArea(avoidanceArea);
                    }
                }
            }

        }else{
            // With no region data, the old areas and avoided segments are still dropped, so stale
            // limits do not stay active.
            AvoidanceManager.getInstance().clearAvoidedSegments();
            AvoidanceManager.getInstance().removeAllAreas();
        }

    }
}
