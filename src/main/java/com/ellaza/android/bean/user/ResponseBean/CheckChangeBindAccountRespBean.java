/*
 * Relies wholly on AbsRespBean; the answer's data object is not read.
 */
package com.ellaza.android.bean.user.ResponseBean;

public class CheckChangeBindAccountRespBean extends AbsRespBean {
}
