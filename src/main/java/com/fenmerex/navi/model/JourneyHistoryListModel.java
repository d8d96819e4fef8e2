package com.fenmerex.navi.model;

import java.util.List;

/**
 * A page of history records. Each record's data arrives untyped (a Gson map) and is read into
 * the model of its history type by the caller.
 */
public class JourneyHistoryListModel extends FDBaseModel {
    private List<DataBean> historyList;

    public List<DataBean> getHistoryList() {
        return historyList;
    }

    public static class DataBean {
        private int hash;
        private Object data;

        public int getHash() {
            return hash;
        }

        public Object getData() {
            return data;
        }
    }
}
