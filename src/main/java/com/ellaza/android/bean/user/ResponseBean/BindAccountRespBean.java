/*
 * Adds nothing to AbsRespBean; its getData carries just the status.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class BindAccountRespBean extends AbsRespBean {
}
