/*
 * Converts favorites between the query library's Poi and this JSON-shaped model. poi2Favorite and
 * favorite2Poi copy the same fourteen fields one by one, in the same order. localStatus is the
 * only field with a public setter, so sync code can mark a model without rebuilding it.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.ellaza.android.query.bean.Poi;

/**
 * 与服务器同步的收藏点(以 JSON 上传、下载): 名称、地址、城市、电话、类型、位置与导航位置、
 * hash(1 为家, 2 为公司)、更新时间; localStatus 为本地同步状态。
 */
public class FavoriteModel {

    private String name;
    private String customName;
    private String address;
    private String city;
    private int cityID;
    private String phone;
    private String typeName;
    /**
     * Kept as ints, copied straight from Poi; naviLon/naviLat are a separate navigation position
     * and are copied independently of lon/lat.
     */
    private int lon;
    private int lat;
    private int naviLon;
    private int naviLat;
    private int hash;
    private long updateTime;
    private int localStatus;

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Expects a non-null poi; SuggestionModel checks for null before calling.
     */
    public static FavoriteModel poi2Favorite(Poi poi) {
        FavoriteModel model = new FavoriteModel();
        model.name = poi.getName();
        model.customName = poi.getCustomName();
        model.address = poi.getAddress();
        model.city = poi.getCity();
        model.cityID = poi.getCityID();
        model.phone = poi.getPhone();
        model.typeName = poi.getTypeName();
        model.lon = poi.getLon();
        model.lat = poi.getLat();
        model.naviLon = poi.getNaviLon();
        model.naviLat = poi.getNaviLat();
        model.hash = poi.getHash();
        model.updateTime = poi.getUpdateTime();
        model.localStatus = poi.getLocalStatus();
        return model;
    }

    /**
     * Creates a new Poi on each call, so later changes to the model do not reach it.
     */
    public static Poi favorite2Poi(FavoriteModel model) {
        Poi poi = new Poi();
        poi.setName(model.name);
        poi.setCustomName(model.customName);
        poi.setAddress(model.address);
        poi.setCity(model.city);
        poi.setCityID(model.cityID);
        poi.setPhone(model.phone);
        poi.setTypeName(model.typeName);
        poi.setLon(model.lon);
        poi.setLat(model.lat);
        poi.setNaviLon(model.naviLon);
        poi.setNaviLat(model.naviLat);
        poi.setHash(model.hash);
        poi.setUpdateTime(model.updateTime);
        poi.setLocalStatus(model.localStatus);
        return poi;
    }
}
