/*
 * Holds a login account, lowercased on entry, and a password, and reports a UserFormChecker result
 * code for each; checkAll returns them as account then password.
 */
package com.ellaza.android.bean.user;

import com.ellaza.android.util.user.UserFormChecker;

public class LoginFormBean {

    private String account = null;

    private String password = null;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // Throws on null; the account is stored lowercase, so checkAccount sees the folded form.
        this.account = account.toLowerCase();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int checkAccount() {
        return UserFormChecker.checkAccount(account);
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

}
