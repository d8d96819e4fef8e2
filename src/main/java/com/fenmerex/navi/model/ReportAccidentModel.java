package com.fenmerex.navi.model;

import java.util.List;

/**
 * Reply of the report requests: the reported accident, a page of the user's reports, or their
 * total count.
 */
public class ReportAccidentModel extends FDBaseModel {
    private AccidentBean accident;
    private List<AccidentBean> accidentList;
    private int total;

    public AccidentBean getAccident() {
        return accident;
    }

    public List<AccidentBean> getAccidentList() {
        return accidentList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One report as the server keeps it; type is the report kind's localized name.
     */
    public static class AccidentBean {
        private String type;
        private String position;
        private int lat;
        private int lon;
        private String picture;
        private String detail;
        private String moredetailText;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public void setLon(int lon) {
            this.lon = lon;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setMoredetailText(String moredetailText) {
            this.moredetailText = moredetailText;
        }
    }
}
