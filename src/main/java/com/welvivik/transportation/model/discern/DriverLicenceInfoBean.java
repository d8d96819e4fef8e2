/*
 * Read-only holder for the data recognized from a driver's licence: name, sex, nationality, birth
 * date, address, archive number, permitted vehicle class, issuing unit, first-issue date and the
 * validity range. All eleven fields are private Strings with getters and no setters. Dates are
 * kept as the raw strings given, with no parsing or format check.
 */
package com.welvivik.transportation.model.discern;

/**
 * 司机识别Bean
 */

public class DriverLicenceInfoBean {
    /**
     * 详细地址
     */
    private String address;
    /**
     * 出生日期
     */
    private String birth;
    /**
     * 档案编号
     */
    private String cardNo;
    /**
     * 发证单位
     */
    private String certificationUnit;
    /**
     * 准驾车型
     */
    private String classType;
    /**
     * 姓名
     */
    private String name;
    /**
     * 国籍
     */
    private String nationality;
    /**
     * 初次领证日期
     */
    private String qualityDate;
    /**
     * 性别
     */
    private String sex;
    /**
     * 有效期限开始
     */
    private String validBeginDate;
    /**
     * 有效期结束
     */
    private String validEndDate;

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCertificationUnit() {
        return certificationUnit;
    }

    public String getClassType() {
        return classType;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getQualityDate() {
        return qualityDate;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Together with getValidEndDate this gives the validity range as two unparsed strings.
     */
    public String getValidBeginDate() {
        return validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }
}
