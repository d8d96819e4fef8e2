/*
 * Plain data holder for a project name, a version and a list of server entries, each with a url, a
 * numeric priority and an enable flag. Every field is private and has a getter but no setter.
 */
package com.welvivik.onlineservice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server domain list: one entry per server, probed in priority order.
 */
public class ServiceDomainModel {
    private String projectName;
    private String version;
    /**
     * Starts as an empty list, so a model with no entries yields an empty list rather than null.
     */
    private List<DetailedBean> detailed = new ArrayList<>();

    public String getProjectName() {
        return projectName;
    }

    public String getVersion() {
        return version;
    }

    public List<DetailedBean> getDetailed() {
        return detailed;
    }

    /**
     * A server of the list.
     */
    public static class DetailedBean {
        private String url;
        private int priority;
        private boolean enable;

        public String getUrl() {
            return url;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
