package com.welvivik.transportation.model.district;

import java.util.ArrayList;

/**
 * A province, city or county of the district list. id, name and fullname come from the list;
 * fullAdminCode, childIndex (the "cidx" range into the next level) and children are filled in
 * while the levels are merged.
 */
public class DistrictInfoBean {
    private String id;
    private String name;
    private String fullname;
    private String fullAdminCode;
    private ChildIndexBean childIndex;
    private ArrayList<DistrictInfoBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFullAdminCode() {
        return fullAdminCode;
    }

    public void setFullAdminCode(String fullAdminCode) {
        this.fullAdminCode = fullAdminCode;
    }

    public ChildIndexBean getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(ChildIndexBean childIndex) {
        this.childIndex = childIndex;
    }

    public ArrayList<DistrictInfoBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<DistrictInfoBean> children) {
        this.children = children;
    }

    /**
     * Inclusive range [startIndex, endIndex] of the children in the next level's list.
     */
    public static class ChildIndexBean {
        private int startIndex;
        private int endIndex;

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }
    }
}
