package com.fenmerex.navi.util.uploadhelper.bean;

/**
 * 修改类型
 */
public class ModifyType {
    /**
     * 新建 在getmodifytype时，只是说刚新建还没有修改过，不能放在数据集合里
     * 这个状态时，只会上传
     * modify 0
     */
    public static final int TYPE_NEW = 0;
    /**
     * 服务器有，但没有本地化过，本地只是在添加到id后缓存到了本地，这个状态时，不能修改，只能删除
     * modify 1
     */
    public final static int TYPE_ADD = 1;
    /**
     * 被删除的数据 第一次删除的数据，在getid中有值    二次删除的数据 在getid中无值
     * 不能修改  删除1  上传0
     * modify 2
     */
    public final static int TYPE_DEL = 2;
    /**
     * 被修改了的数据(已经有了id，说明上传过) 有了id的数据，需要上传修改
     * 不能修改 修改3  上传1
     * modify 3
     */
    public final static int TYPE_MODIFY = 3;
}
