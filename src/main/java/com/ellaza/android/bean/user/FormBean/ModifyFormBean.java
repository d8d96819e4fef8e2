/*
 * Holds a change-password form made of the account, the current password and a new password
 * entered twice. The account is lowercased on entry and classed as email or phone by whether it
 * contains an at sign. Each password field has its own UserFormChecker check, and
 * checkEqualsPassword compares the two new entries. checkAll covers only the account and the
 * current password, so the new-password checks need separate calls.
 */
package com.ellaza.android.bean.user.FormBean;

import com.ellaza.android.util.user.UserFormChecker;

public class ModifyFormBean {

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
    
    private String newPassword = null;
    
    private String confirmPassword = null;

    public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // A null argument throws here; the lowercased value is what getEmail and getPhone hand
        // back.
        this.account = account.toLowerCase();
    }

    /**
     * 获得登录名类型
     *
     * @return 返回{@link #ACCOUNT_TYPE_EMAIL} 或者 {@link #ACCOUNT_TYPE_PHONE}。
     */
    public int getAccountType() {
        // An account without an at sign counts as phone, even an empty one; calling this before
        // setAccount throws.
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
        // Uses the registration rule checkRegAccount rather than the checkAccount rule used by the
        // login forms.
        return UserFormChecker.checkRegAccount(account);
    }

    public int checkPassword() {
        return UserFormChecker.checkPassword(password);
    }
    
    public int checkNewPassword() {
        return UserFormChecker.checkPassword(newPassword);
    }
    
    public int checkConfirmPassword() {
        return UserFormChecker.checkPassword(confirmPassword);
    }
    
    public int checkEqualsPassword() {
        // Compares the two new entries only; each still needs its own checkPassword result to
        // pass.
        return UserFormChecker.checkEqualsPassword(newPassword, confirmPassword);
    }
    
    public int[] checkAll() {
        // Index 0 holds the account result and index 1 the current-password result.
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
