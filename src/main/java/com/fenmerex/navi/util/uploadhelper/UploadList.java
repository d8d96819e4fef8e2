/*
 * Result passed back by UploadHelper's list calls, with a list_status taken from the four
 * constants and the beans loaded so far.
 */
package com.fenmerex.navi.util.uploadhelper;

import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;

import java.util.List;

/**
 * description: 上报列表
 */
public class UploadList {
    /**
     * 不用请求,list完成
     */
    public final static int LIST_FINISH = 0;
    /**
     * 用户列表，list未完成，需要继续请求
     */
    public final static int LIST_UNFINISH = 1;
    /**
     * 在请求中
     */
    public final static int LIST_ASKING = 2;
    /**
     * Set when a server reply is missing or the total is unknown.
     */
    public final static int LIST_ASKING_FAIL = 3;
    public int list_status;
    /**
     * Package-private so UploadHelper fills it directly; it may be null, as in nextPage's
     * unknown-total case.
     */
    List<BaseBean> mList;

    public List<BaseBean> getList() {
        return mList;
    }

    public void setList(List<BaseBean> list) {
        mList = list;
    }
}
