package com.ellaza.android.mapbarmap.core.page;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面数据的改变记录: 整体改变, 或按键的部分改变。
 */
public class ChangeMetrics {

    /** 整体改变 */
    boolean changed;
    /** 部分改变的键 */
    final Set<Integer> partKeys = new HashSet<Integer>();
}
