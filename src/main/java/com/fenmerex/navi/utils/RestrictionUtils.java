/*
 * Holder-based singleton with two jobs. It gathers restriction entries for a POI by reading
 * regulation descriptions and vehicle types index by index from RestrictionController. It also
 * parses a labelled restriction sentence into a RestrictionModel by splitting it on four labels in
 * a fixed order.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.RestrictionModel;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;

public class RestrictionUtils {

    // ============================ 单例 ============================//
    public static RestrictionUtils getInstance() {
        return RestrictionUtils.InstanceHolder.restrictionUtils;
    }

    /**
     * Reads indices 0 to num-1; num of 0 or less yields an empty list. Empty descriptions are
     * skipped. Every entry gets the same POI point, and its city is set only when the region name
     * lookup gives a non-null result.
     */
    public ArrayList<SAllRestrictinfo> getPoiRestrictionList(int num, Poi poi) {
        ArrayList<SAllRestrictinfo> poiRestrictionList = new ArrayList<SAllRestrictinfo>();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                String description = RestrictionController.getInstance().getRegulationDescriptionAtIndex(i);
                if (!StringUtil.isEmpty(description)) {
                    SAllRestrictinfo obj = new SAllRestrictinfo(description, poi.getPoint().x, poi.getPoint().y, 0, 0);
                    obj.setFliteType(RestrictionController.getInstance().getRegulationVechileTypeAtIndex(i));
                    String address = CityManager.getInstance().getLocationRegionName(obj.pt);
                    String city = CityManager.getInstance().getNameWithoutProvice(address);
                    if (city != null) {
                        obj.setCity(city);
                    }
                    poiRestrictionList.add(obj);
                }
            }
        }
        return poiRestrictionList;
    }
    
    /**
     * "限行时间:工作日（周一至周五）限行尾号1 和 6 ;双休日限行范围内不限行限行对象:小型汽车、小型出租车限行范围:北京市行政区以内道路（不包括六环）限行策略:每日限行尾号1和6"
     *  转换为RestrictionModel对象
     * @param restrictionStr 需要转换的字符串
     * @return RestrictionModel对象
     */
    public RestrictionModel strToRestrictionModel (String restrictionStr) {
    	RestrictionModel restrictionModel = new RestrictionModel();
    	if (restrictionStr == null) {
    		return restrictionModel;
    	}
		// Labels must appear in the order 时间, 对象, 范围, 策略. Each missing label returns the model
		// with only the earlier fields set. For example, "限行时间:A限行对象:B限行范围:C限行策略:D" gives time A,
		// object B, area C and regulation D, but without 限行范围 only time A is set.
		String[] restrictionArr = restrictionStr.split("限行对象:");
		if(restrictionArr == null || restrictionArr.length < 2){
			return restrictionModel;
		}
		restrictionModel.setTime(restrictionArr[0].replace("限行时间:", ""));
		String[] objectArr = restrictionArr[1].split("限行范围:");
		if(objectArr == null || objectArr.length < 2){
			return restrictionModel;
		}
		restrictionModel.setObject(objectArr[0]);
		String[] areaArr = objectArr[1].split("限行策略:");
		if(areaArr == null || areaArr.length < 2){
			return restrictionModel;
		}
		// A repeated label yields more than two parts and only the first two are kept. A trailing
		// "限行策略:" with nothing after it gives one part, because split drops trailing empties, so
		// area stays unset.
		restrictionModel.setArea(areaArr[0]);
		restrictionModel.setRegulation(areaArr[1]);
		return restrictionModel;
    }

    public static final class InstanceHolder {
        public static final RestrictionUtils restrictionUtils = new RestrictionUtils();
    }
    // ============================ 单例 ============================//
}
