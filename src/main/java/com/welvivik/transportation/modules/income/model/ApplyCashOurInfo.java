/*
 * Immutable holder for a withdrawal request's user name, bank card and requested amount, all kept
 * as strings; it implements Serializable and exposes each field through a getter named after it.
 */
package com.welvivik.transportation.modules.income.model;

import java.io.Serializable;

public class ApplyCashOurInfo implements Serializable {

    private String userName;
    private String bankCard;
    private String applyForMoney;

    public ApplyCashOurInfo(String userName, String bankCard, String applyForMoney) {
        this.applyForMoney = applyForMoney;
        this.bankCard = bankCard;
        this.userName = userName;
    }

    public String applyForMoney() {
        return applyForMoney;
    }
    public String bankCard() {
        return bankCard;
    }

    public String userName() {
        return userName;
    }
}
