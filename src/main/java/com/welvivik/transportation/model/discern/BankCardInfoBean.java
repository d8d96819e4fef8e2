package com.welvivik.transportation.model.discern;

/**
 * Bank card read from a photo by the discern service; imageUrl is the photo it was read from.
 */
public class BankCardInfoBean {
    private String bankCardNo;
    private String bankName;
    private String imageUrl;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
