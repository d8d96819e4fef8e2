/*
 * Read-only holder for the data recognized from an identity card: name, sex, nation, birth date,
 * address, card number and issuing authority. It also holds two strings that bound the validity
 * period. All nine fields are private Strings exposed only through getters.
 */
package com.welvivik.transportation.model.discern;

/**
 * 身份证识别Bean
 */
public class IDCardInfoBean {
    /**
     * 地址
     */
    private String address;
    /**
     * 出生年月
     */
    private String birth;
    /**
     * 有效期结束时间
     */
    private String expiryDate;
    /**
     * 证件号码
     */
    private String idCard;
    /**
     * 签发机关
     */
    private String issueAuthority;
    /**
     * 有效期开始时间
     */
    private String issueDate;
    /**
     * 姓名
     */
    private String name;
    /**
     * 民族
     */
    private String nation;
    /**
     * 性别
     */
    private String sex;

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    /**
     * Despite its name, issueDate is the start of validity; getExpiryDate gives the end.
     */
    public String getIssueDate() {
        return issueDate;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getSex() {
        return sex;
    }
}
