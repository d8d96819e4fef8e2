/*
 * One page of feedback list rows.
 */
package com.welvivik.transportation.modules.feedback.model;

import java.util.ArrayList;

/**
 * One page of feedbacks.
 */
public class FeedbackResultInfo {
    /**
     * Once true, the caller stops paging.
     */
    private boolean isLastPage;
    private ArrayList<FeedbackListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<FeedbackListInfo> getList() {
        return list;
    }
}
