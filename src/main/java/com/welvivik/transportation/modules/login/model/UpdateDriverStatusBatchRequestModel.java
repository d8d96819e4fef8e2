/*
 * Request body for changing several drivers' status at once; listIds starts empty unless its
 * setter replaces it, and status stays null until set.
 */
package com.welvivik.transportation.modules.login.model;

import java.util.ArrayList;

public class UpdateDriverStatusBatchRequestModel {

    // 司机主键集合
    private ArrayList<String> listIds = new ArrayList<>();

    // 状态
    private String status;

    public void setListIds(ArrayList<String> listIds) {
        this.listIds = listIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
