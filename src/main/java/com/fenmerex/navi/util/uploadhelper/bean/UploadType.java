/*
 * Integer codes for the kinds of events that can be reported, stored in BaseBean's type field.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

/**
 * description: 上报类型，编译时固定值
 */
public class UploadType {
    /**
     * Codes 0 to 5 are the kinds BaseBean's picture accessors handle.
     */
    public final static int TYPE_RESTRICTINFO = 0;
    public final static int TYPE_RESTRICTAREA = 1;
    public final static int TYPE_CHECKPOINT = 2;
    public final static int TYPE_SERVICE = 3;
    public final static int TYPE_TOLL = 4;
    public final static int TYPE_PECCANCY = 5;
    public final static int TYPE_ERROR = 6;
    public final static int TYPE_INAVLID = -1;
}
