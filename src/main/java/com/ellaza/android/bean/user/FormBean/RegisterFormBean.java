/*
 * Holds a registration form made of one lowercased account and a password. The account is classed
 * as email when it contains an at sign and as phone otherwise, and getEmail and getPhone return it
 * for the matching class and null for the other. checkAccount applies the registration rule
 * checkRegAccount, and checkAll returns the account and password results in that order.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.util.user.UserFormChecker;

public class RegisterFormBean {

    /**
     * 电子邮箱
     */
    public static final int ACCOUNT_TYPE_EMAIL = 4096;

    /**
     * 电话号码
     */
    public static final int ACCOUNT_TYPE_PHONE = 4097;

    private String account = null;

    private String password = null;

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
        // Needs setAccount first, because a null account throws here.
        return this.getAccount().contains("@") ? ACCOUNT_TYPE_EMAIL : ACCOUNT_TYPE_PHONE;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return (this.getAccountType() == ACCOUNT_TYPE_EMAIL) ? getAccount() : null;
    }

    public String getPhone() {
        return (this.getAccountType() == ACCOUNT_TYPE_PHONE) ? getAccount() : null;
    }

    public int checkAccount() {
        return UserFormChecker.checkRegAccount(account);
    }

    public int checkPassword() {
        return UserFormChecker.checkPassword(password);
    }

    public int[] checkAll() {
        return new int[] {
                checkAccount(),
                checkPassword(),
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
        // An unmatched code, for example 0, keeps this default and returns "unknown".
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
