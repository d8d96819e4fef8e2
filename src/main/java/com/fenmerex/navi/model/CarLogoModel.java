package com.fenmerex.navi.model;

import java.util.ArrayList;

/**
 * Reply of the custom car icon requests: the icon just added or updated, or the user's icons.
 */
public class CarLogoModel extends FDBaseModel {
    private CustomCarIconBean customCarIcon;
    private ArrayList<CustomCarIconBean> customCarIcons;

    public CustomCarIconBean getCustomCarIcon() {
        return customCarIcon;
    }

    public ArrayList<CustomCarIconBean> getCustomCarIcons() {
        return customCarIcons;
    }

    public static class CustomCarIconBean {
        private int carIconId;
        private String carIconURL;
        private long updateTime;

        public int getCarIconId() {
            return carIconId;
        }

        public String getCarIconURL() {
            return carIconURL;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
