/*
 * Relies wholly on AbsRespBean; the data object of the answer is not read.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class SendAuthCodeRespBean extends AbsRespBean {
}
