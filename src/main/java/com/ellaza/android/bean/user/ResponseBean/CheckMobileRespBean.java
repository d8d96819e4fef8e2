/*
 * Relies wholly on AbsRespBean, so only the code and status come out.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class CheckMobileRespBean extends AbsRespBean {
}
