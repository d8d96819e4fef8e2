/*
 * Data holder for a place result, as FDNaviInverseGeocodeListener delivers, with its coordinates
 * stored as integers.
 */
package com.fenmerex.fdnavimanager.bean;

public class FDGenericEventInfo {
    public String name = "";
    public String address = "";
    public int lon;
    public int lat;
    /**
     * province, city and area start as null, so toString prints them as 'null' until they are set.
     */
    public String province;
    public String city;
    public String area;

    @Override
    public String toString() {
        return "FDGenericEventInfo{" +
                "name='" + name + '\'' +
                ", address='" + address+ '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
