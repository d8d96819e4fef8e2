/*
 * Request body holding only the amount a driver asks to withdraw, set through its single setter.
 */
package com.welvivik.transportation.utils.model.Income;

/**
 * 司机提现申请
 */
public class DriverCashOurRequestModel {

    // 申请提现RMB
    private Number applyForMoney;

    public void setApplyForMoney(Number applyForMoney) {
        this.applyForMoney = applyForMoney;
    }
}
