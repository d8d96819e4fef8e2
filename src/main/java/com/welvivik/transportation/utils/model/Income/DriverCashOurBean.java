/*
 * Carries a driver's cash-out balances, card number and holder name. The amounts are Number, so
 * any numeric subtype fits, and callers pick a conversion such as doubleValue. The constructor
 * fills every field except smsCode.
 */
package com.welvivik.transportation.utils.model.Income;

public class DriverCashOurBean {


    /**
     * May hold null, since the constructor copies whatever it is given.
     */
    private Number alreadyMoney;
    private Number applyForMoney;
    private String bankCard;
    private String smsCode;
    private Number pendingMoney;
    private Number usableMoney;
    private String userName;

    /**
     * No argument is checked, and there is no smsCode parameter.
     */
    public DriverCashOurBean(Number alreadyMoney, Number applyForMoney,
                             String bankCard, Number pendingMoney,
                             Number usableMoney,
                             String userName) {
        this.alreadyMoney = alreadyMoney;
        this.applyForMoney = applyForMoney;
        this.bankCard = bankCard;
        this.pendingMoney = pendingMoney;

        this.usableMoney = usableMoney;
        this.userName = userName;

    }

    // 已提现的金额
    public Number alreadyMoney() {
        return alreadyMoney;
    }

    //申请时输入的金额
    public Number applyForMoney() {
        return applyForMoney;
    }

    //银行卡号
    public String bankCard() {
        return bankCard;
    }

    //等待提现的金额
    public Number pendingMoney() {
        return pendingMoney;
    }

    //验证码
    public String smsCode() {
        // Null unless set reflectively, because neither a setter nor the constructor assigns it.
        return smsCode;
    }

    //可提现的金额
    public Number usableMoney() {
        return usableMoney;
    }


    //用户名称（持卡人名称）
    public String userName() {
        return userName;
    }
}
