/*
 * Integer message ids for a login prompt and an experience-detail click.
 */
package com.fenmerex.navi.util.commondata;

public class PageMsgId {
    /**
     * 提示登陆
     */
    public static final int MSGID_NEED_LOGIN = 0;
    /**
     * 点击体验详情
     */
    public static final int MSGID_ONCLICK_EXP_DETAIL = 1;
}
