package com.welvivik.transportation.modules.bankcard.model;

/**
 * A province or city offered by the bank branch region picker.
 */
public class BankCardCityInfoBean {
    private String name;
    private String cityCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
