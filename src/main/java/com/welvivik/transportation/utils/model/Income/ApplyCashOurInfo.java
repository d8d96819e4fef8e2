/*
 * Immutable holder of a cash-out request's name, card and amount, all kept as strings.
 */
package com.welvivik.transportation.utils.model.Income;

public class ApplyCashOurInfo {

    private String userName;
    private String bankCard;
    private String applyForMoney;

    /**
     * Arguments are stored unchecked, so nulls or non-numeric amounts reach the accessors
     * unchanged.
     */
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
