/*
 * Orders brand entries by item_en with String.compareTo, which ranks uppercase before lowercase.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.fenmerex.navi.model.TruckBrand;

import java.util.Comparator;

/**
 * 对象比较器
 */
public class PinyinComparator implements Comparator<TruckBrand.DataBean> {

    /**
     * 名字比较大小 按照字母顺序从A-Z排列
     * “@”排在最前，“#”排在最后
     */
    @Override
    public int compare(TruckBrand.DataBean o1, TruckBrand.DataBean o2) {
        // An item_en of exactly "@" sorts ahead of everything and "#" after everything; item_en
        // must be non-null.
        if (o1.getItem_en().equals("@") || o2.getItem_en().equals("#")) {
            return -1;
        } else if (o1.getItem_en().equals("#") || o2.getItem_en().equals("@")) {
            return 1;
        } else {
            return o1.getItem_en().compareTo(o2.getItem_en());
        }
    }
}
