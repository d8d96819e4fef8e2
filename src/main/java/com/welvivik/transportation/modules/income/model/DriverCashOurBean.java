/*
 * Snapshot of a driver's withdrawal figures: already withdrawn, pending, usable and requested
 * amounts, plus bank card and user name. These are set once through the constructor and read
 * through getters named after each field.
 */
package com.welvivik.transportation.modules.income.model;

public class DriverCashOurBean {

    private Number alreadyMoney;
    private Number applyForMoney;
    private String bankCard;
    private Number pendingMoney;
    private String smsCode;
    private Number usableMoney;
    private String userName;

    public DriverCashOurBean(Number alreadyMoney, Number applyForMoney, String bankCard, Number pendingMoney, Number usableMoney, String userName) {
        this.alreadyMoney = alreadyMoney;
        this.applyForMoney = applyForMoney;
        this.bankCard = bankCard;
        this.pendingMoney = pendingMoney;
        this.usableMoney = usableMoney;
        this.userName = userName;
    }

    public Number alreadyMoney() {
        return alreadyMoney;
    }

    public Number applyForMoney() {
        return applyForMoney;
    }

    public String bankCard() {
        return bankCard;
    }

    public Number pendingMoney() {
        return pendingMoney;
    }

    /**
     * The constructor does not set smsCode and no setter exists, so this returns null for any
     * object created through that constructor.
     */
    public String smsCode() {
        return smsCode;
    }

    public Number usableMoney() {
        return usableMoney;
    }

    public String userName() {
        return userName;
    }
}
