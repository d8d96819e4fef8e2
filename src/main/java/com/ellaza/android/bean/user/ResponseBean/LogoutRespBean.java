/*
 * Adds nothing to AbsRespBean, so only the code and status are kept.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class LogoutRespBean extends AbsRespBean {
}
