package com.fenmerex.navi.model;

/**
 * One entry of the message list: a system message (software update, trip reminder) or another
 * kind (weather warning).
 */
public class MessageModel {
    private int type;
    private String content;
    private String weatherContent;
    private long createTime;
    private long updateTime;
    /** key of the trip plan a trip message opens */
    private int tripKey;
    private boolean read;
    /** selected in the list's delete mode */
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSystemMessage() {
        return type == MessageType.TYPE_SYSTEM_UPDATE || type == MessageType.TYPE_SYSTEM_TRIP;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeatherContent() {
        return weatherContent;
    }

    public void setWeatherContent(String weatherContent) {
        this.weatherContent = weatherContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTripKey() {
        return tripKey;
    }

    public void setTripKey(int tripKey) {
        this.tripKey = tripKey;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Message types as stored in the message table.
     */
    public static class MessageType {
        public static final int TYPE_SYSTEM_UPDATE = 101;
        public static final int TYPE_SYSTEM_TRIP = 102;
        public static final int TYPE_OTHER_WEATHER_WARNING = 201;
    }
}
