/*
 * Looks up truck brands by name or id and maps a brand id to a drawable resource. Name lookups cut
 * the name at the first hyphen, try an externally set online list, then fall back to an offline
 * list. getImageResource parses a bundled JSON brand list once and builds a drawable name from a
 * brand's icon URL. Any error in a lookup ends as null, 0 or a placeholder drawable. A shared
 * instance is reached through getInstance.
 */
package com.fenmerex.navi.utils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.fenmerex.navi.model.TruckBrand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌工具类
 */
public class CarBrandUtils {
    /**
     * Stays null until setOnlineTruckBrand is called, and online lookups use the offline data
     * while it is null or has no list.
     */
    private TruckBrand onlineTruckBrand;
    private TruckBrand offlineTruckBrand = new TruckBrand();
    /**
     * Cache for getImageResource, filled from the bundled JSON on first use.
     */
    private List<TruckBrand.DataBean> truckBrandList = new ArrayList<>();

    public CarBrandUtils() {
    }

    public static CarBrandUtils getInstance() {
        return CarBrandUtils.InstanceHolder.carBrandUtils;
    }

    /**
     * 获取在线品牌
     */
    public TruckBrand.DataBean getOnlineCarBrand(String carBrandName) {
        try {
            // For example, "Foton-Auman" becomes "Foton", and a name without a hyphen is used as
            // is. A null name throws here, and the catch returns null.
            if (carBrandName.contains("-")) {
                carBrandName = carBrandName.split("-")[0];
            }
            // The offline lookup trims the name again, which changes nothing because no hyphen is
            // left.
            if (onlineTruckBrand == null || onlineTruckBrand.getTruckBrandList() == null){
               return getOfflineCarBrand(carBrandName);
            } else {
                for (int i = 0; i < onlineTruckBrand.getTruckBrandList().size(); i++) {
                    // This is an exact, case-sensitive match where the first hit wins. A null
                    // entry name throws and ends as null.
                    if (onlineTruckBrand.getTruckBrandList().get(i).getName().equals(carBrandName)){
                        return onlineTruckBrand.getTruckBrandList().get(i);
                    }
                }
                // If the name is not in the online list, the offline list is tried next.
                return getOfflineCarBrand(carBrandName);
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取离线品牌
     */
    public TruckBrand.DataBean getOfflineCarBrand(String carBrandName) {
        try {
            if (carBrandName.contains("-")) {
                carBrandName = carBrandName.split("-")[0];
            }
            if (offlineTruckBrand == null || offlineTruckBrand.getTruckBrandList() == null){
                return null;
            } else {
                for (int i = 0; i < offlineTruckBrand.getTruckBrandList().size(); i++) {
                    if (offlineTruckBrand.getTruckBrandList().get(i).getName().equals(carBrandName)){
                        return offlineTruckBrand.getTruckBrandList().get(i);
                    }
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    public int getOfflineCarBrandID(String carBrandName) {
        try {
            // This uses the same matching as getOfflineCarBrand. It returns 0 for no match,
            // missing data or any error.
            if (carBrandName.contains("-")) {
                carBrandName = carBrandName.split("-")[0];
            }
            if (offlineTruckBrand == null || offlineTruckBrand.getTruckBrandList() == null){
                return 0;
            } else {
                for (int i = 0; i < offlineTruckBrand.getTruckBrandList().size(); i++) {
                    if (offlineTruckBrand.getTruckBrandList().get(i).getName().equals(carBrandName)){
                        return offlineTruckBrand.getTruckBrandList().get(i).getId();
                    }
                }
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public TruckBrand getTruckBrand() {
        // Online data is used only when it has at least one entry. Otherwise the offline object is
        // returned as it is.
        if (onlineTruckBrand == null || onlineTruckBrand.getTruckBrandList() == null
                || onlineTruckBrand.getTruckBrandList().size() <= 0) {
            return offlineTruckBrand;
        } else {
            return onlineTruckBrand;
        }
    }

    public TruckBrand getOnlineTruckBrand(){
        return onlineTruckBrand;
    }

    public void setOnlineTruckBrand(TruckBrand onlineTruckBrand) {
        this.onlineTruckBrand = onlineTruckBrand;
    }

    public TruckBrand getOfflineTruckBrand(){
        return offlineTruckBrand;
    }

    public void setOfflineTruckBrand(TruckBrand offlineTruckBrand) {
        this.offlineTruckBrand = offlineTruckBrand;
    }


    public int getImageResource(int id) {
        try {
            // Later calls reuse the list unless it is null or empty. A null parse makes the loop
            // throw, and the next call loads again.
            if (truckBrandList == null || truckBrandList.size() == 0) {
                String json = FileUtils.getJson("truckBrandList.json");
                Gson gson = new Gson();
                truckBrandList = gson.fromJson(json, new TypeToken<List<TruckBrand.DataBean>>() {
                }.getType());
            }
            String iconName = "";
            // There is no break, so if several entries share the id, the last one's icon wins.
            for (TruckBrand.DataBean dataBean : truckBrandList) {
                if (dataBean.getId() == id) {
                    String icon = dataBean.getIcon();
                    // This strips the URL prefix and the ".png" suffix, leaving a bare name. A
                    // null icon throws and gives the placeholder.
                    String s = icon.replace("https://truckicon.example/", "").replace(".png", "");
                    iconName = s;
                }
            }
            if (TextUtils.isEmpty(iconName)) {
                return R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1;
            } else {
                // For example, the icon name "abc" looks up drawable fdnavi_ic_abc. getIdentifier
                // returns 0 when no such drawable exists, and that 0 is passed back.
                String icon = "fdnavi_ic_" + iconName;
                ApplicationInfo applicationInfo = GlobalUtil.getContext().getApplicationInfo();
                int resourceId = GlobalUtil.getContext().getResources().getIdentifier(icon, "drawable", applicationInfo.packageName);
                return resourceId;
            }
        } catch (Exception e) {
            // Any failure, such as unreadable JSON, falls back to the placeholder drawable.
            return R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1;
        }
    }


    /**
     * Holder idiom: the JVM creates the shared instance when getInstance first loads this class.
     */
    public static final class InstanceHolder {
        public static final CarBrandUtils carBrandUtils = new CarBrandUtils();

        public InstanceHolder() {
        }
    }
}
