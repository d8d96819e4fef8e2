/*
 * Adds nothing to AbsRespBean; its answer yields only a code and a status.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class ResetPasswordRespBean extends AbsRespBean {
}
