package com.fenmerex.navi.model;

/**
 * Reply to adding or updating one history record; hash identifies the stored record. DataBeanX
 * is the record sent: its type (200 favorite, 300 search history, 500 car ...), hash, time and
 * the record's own model as data.
 */
public class JourneyHistoryModel extends FDBaseModel {
    private int hash;

    public int getHash() {
        return hash;
    }

    public static class DataBeanX {
        private int historyType;
        private int hash;
        private long datetime;
        private Object data;

        public void setHistoryType(int historyType) {
            this.historyType = historyType;
        }

        public void setHash(int hash) {
            this.hash = hash;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
