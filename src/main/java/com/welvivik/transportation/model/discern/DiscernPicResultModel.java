package com.welvivik.transportation.model.discern;

/**
 * Outcome of a picture recognition handed to a ZHDiscernPicResultListener: the recognised info
 * bean in object, the uploaded picture in imageUrl.
 */
public class DiscernPicResultModel {
    private boolean success;
    private String message;
    private String imageUrl;
    private Object object;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
