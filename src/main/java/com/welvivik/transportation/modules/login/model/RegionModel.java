package com.welvivik.transportation.modules.login.model;

import java.util.List;

/**
 * A province with its cities, as the bank branch region picker lists them.
 */
public class RegionModel {
    private String code;
    private String name;
    private List<CityBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    /**
     * A city of a province.
     */
    public static class CityBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
