package com.fenmerex.navi.model;

import java.util.List;

/**
 * Truck brands, from the server or the bundled truckBrandList.json.
 */
public class TruckBrand {
    private List<DataBean> truckBrandList;

    public List<DataBean> getTruckBrandList() {
        return truckBrandList;
    }

    public void setTruckBrandList(List<DataBean> truckBrandList) {
        this.truckBrandList = truckBrandList;
    }

    /**
     * A brand (name, pinyin, icon, id, series) as read from JSON, or a row of the brand and
     * series lists. item_type 1 is a selectable row, 0 a letter header; item_en is the text the
     * lists sort and group by: the pinyin of a brand, the name of a series or a header.
     */
    public static class DataBean {
        private String name;
        private String py;
        private String icon;
        private int id;
        private List<String> series;
        private String item_en;
        private int item_type;

        /** 品牌行 */
        public DataBean(String name, String py, String icon, int id, int item_type) {
            this.name = name;
            this.py = py;
            this.icon = icon;
            this.id = id;
            this.item_en = py;
            this.item_type = item_type;
        }

        /** 车系行, id 为所属品牌 */
        public DataBean(String name, int id, int item_type) {
            this.name = name;
            this.id = id;
            this.item_en = name;
            this.item_type = item_type;
        }

        /** 字母标题行 */
        public DataBean(String letter, int item_type) {
            this.name = letter;
            this.item_en = letter;
            this.item_type = item_type;
        }

        public String getName() {
            return name;
        }

        public String getPy() {
            return py;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public List<String> getSeries() {
            return series;
        }

        public String getItem_en() {
            return item_en;
        }

        public int getItem_type() {
            return item_type;
        }
    }
}
