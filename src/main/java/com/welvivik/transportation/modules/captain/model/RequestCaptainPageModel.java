/*
 * Request body for the captain page query. Name, id card and username narrow the search; pageNum
 * and pageSize pick the slice.
 */
package com.welvivik.transportation.modules.captain.model;

/**
 * Request body of the captain page query.
 */
public class RequestCaptainPageModel {
    private String name;
    private String idCard;
    private String username;
    /**
     * Page number to fetch; the caller raises it to load the next page.
     */
    private int pageNum;
    private int pageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
