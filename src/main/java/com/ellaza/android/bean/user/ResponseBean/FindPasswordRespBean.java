/*
 * Adds nothing to AbsRespBean; the parsed data object is ignored.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class FindPasswordRespBean extends AbsRespBean {
}
