/*
 * Serializable holder for a list of upload beans of any subtype.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地保存的上报事件列表, 序列化后存入偏好设置。
 */
public class EventInfo implements Serializable {

    /**
     * Public and null until assigned; callers must create the list before adding.
     */
    public ArrayList<BaseBean> list;
}
