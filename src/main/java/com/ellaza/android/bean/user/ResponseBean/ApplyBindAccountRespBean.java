/*
 * Adds nothing to AbsRespBean, so a parsed answer yields only its code and status.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class ApplyBindAccountRespBean extends AbsRespBean {
}
