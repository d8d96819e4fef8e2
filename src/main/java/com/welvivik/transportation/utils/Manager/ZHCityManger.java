package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.model.district.DistrictInfoBean;
import com.welvivik.transportation.modules.login.model.RegionModel;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.fenmerex.fdnavimanager.interfaces.FDNaviInverseGeocodeListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The area (province, city, district) the vehicle is in, found by reverse geocoding a map
 * position, and the province and city list that region pickers offer.
 */
public class ZHCityManger {

    private static final ZHCityManger INSTANCE = new ZHCityManger();

    private FDGenericEventInfo mCurrentAreaInfo;
    private List<RegionModel> mRegionList = new ArrayList<>();

    public static ZHCityManger getInstance() {
        return INSTANCE;
    }

    /**
     * Reverse geocodes the position (map coordinates, degrees x 1e5). The result is kept as the
     * current area and announced with a ZHInverseGeocodeMessageEvent of type 8000.
     */
    public void getCurrentPositionArea(int lon, int lat) {
        FDNavimanager.getInstance().inverseGeocode(lon, lat, new FDNaviInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(FDGenericEventInfo info) {
                mCurrentAreaInfo = info;
                ZHInverseGeocodeMessageEvent event = new ZHInverseGeocodeMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_SUCCESS);
                event.setSuccess(info != null);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The last reverse geocoding result, or null before the first one.
     */
    public FDGenericEventInfo getCurrentAreaInfo() {
        return mCurrentAreaInfo;
    }

    /**
     * Name of the current area: the district, else the city, else the province.
     */
    public String getAreaName() {
        return ZHDistrictManger.getInstance().getAreaName(mCurrentAreaInfo);
    }

    /**
     * Province, city and district joined, e.g. "河北省石家庄市长安区"; a level that is empty or
     * repeats the one before (a municipality is its own city) is left out.
     */
    public String getAreaFullName(FDGenericEventInfo areaInfo) {
        if (areaInfo == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        String last = null;
        for (String part : new String[]{areaInfo.province, areaInfo.city, areaInfo.area}) {
            if (!ZHStringHelper.isNullOrEmpty(part) && !part.equals(last)) {
                name.append(part);
                last = part;
            }
        }
        return name.toString();
    }

    /**
     * Provinces with their cities, taken from the district list. Empty while that list is not
     * loaded.
     */
    public List<RegionModel> getRegionData() {
        if (mRegionList.isEmpty()) {
            JsonArray provinces = new JsonArray();
            for (DistrictInfoBean province : ZHDistrictManger.getInstance().getDistrictList()) {
                JsonArray cities = new JsonArray();
                if (province.getChildren() != null) {
                    for (DistrictInfoBean city : province.getChildren()) {
                        cities.add(region(city));
                    }
                }
                JsonObject region = region(province);
                region.add("children", cities);
                provinces.add(region);
            }
            mRegionList = new Gson().fromJson(provinces, new TypeToken<List<RegionModel>>() {
            }.getType());
        }
        return mRegionList;
    }

    private JsonObject region(DistrictInfoBean district) {
        JsonObject region = new JsonObject();
        region.addProperty("code", district.getId());
        region.addProperty("name", district.getFullname());
        return region;
    }
}
