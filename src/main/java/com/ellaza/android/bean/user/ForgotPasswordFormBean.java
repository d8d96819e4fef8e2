/*
 * Holds one lowercased account string for a password-reset form and classes it as email when it
 * contains an at sign and as phone otherwise. getEmail and getPhone both go through
 * getAccountType, so once an account is set exactly one of them returns it and the other returns
 * null. Validation is delegated to UserFormChecker, and checkAll wraps that single account result
 * in a one-element array.
 */
package com.ellaza.android.bean.user;

import com.ellaza.android.util.user.UserFormChecker;

public class ForgotPasswordFormBean {
    /**
     * 电子邮箱
     */
    public static final int ACCOUNT_TYPE_EMAIL = 4096;

    /**
     * 电话号码
     */
    public static final int ACCOUNT_TYPE_PHONE = 4097;

    private String account = null;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account.toLowerCase();
    }

    /**
     * 获得登录名类型
     *
     * @return 返回{@link #ACCOUNT_TYPE_EMAIL} 或者 {@link #ACCOUNT_TYPE_PHONE}。
     */
    public int getAccountType() {
        // Calling this before setAccount throws, since account is still null.
        return this.getAccount().contains("@") ? ACCOUNT_TYPE_EMAIL : ACCOUNT_TYPE_PHONE;
    }

    public String getEmail() {
        return (this.getAccountType() == ACCOUNT_TYPE_EMAIL) ? getAccount() : null;
    }

    public String getPhone() {
        return (this.getAccountType() == ACCOUNT_TYPE_PHONE) ? getAccount() : null;
    }

    public int checkAccount() {
        return UserFormChecker.checkAccount(account);
    }

    public int[] checkAll() {
        return new int[] {
                checkAccount(),
        };
    }

    /**
     * 得到描述性的登录名类型。
     *
     * @param accountType
     *            {@link #getAccountType() getAccountType()}的返回值。
     * @return 返回{@code "email"} 或者 {@code "phone"}.
     */
    public static String translateAccountType(int accountType) {
        // Any code other than the two constants, for example 0, keeps this default and returns
        // "unknown".
        String typeName = "unknown";
        switch (accountType) {
            case ACCOUNT_TYPE_EMAIL:
                typeName = "email";
                break;
            case ACCOUNT_TYPE_PHONE:
                typeName = "phone";
                break;
        }
        return typeName;
    }

}
