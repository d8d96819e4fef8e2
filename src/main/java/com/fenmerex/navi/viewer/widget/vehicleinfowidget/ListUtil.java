/*
 * Sorts truck brand entries with PinyinComparator, then rebuilds the same list with a header entry
 * before each run of entries that share the first character of item_en. Each header is a DataBean
 * built from that character and 0. For example, sorted Audi, Benz, BYD becomes header A, Audi,
 * header B, Benz, BYD.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.fenmerex.navi.model.TruckBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {

    public ListUtil() {
    }

    public static void sortList(List<TruckBrand.DataBean> list) {
        // A null or empty list is left as it is.
        if (list!=null && list.size()!=0) {
            List<TruckBrand.DataBean> temp = new ArrayList<>();
            Collections.sort(list,new PinyinComparator());
            TruckBrand.DataBean ItemDa = new TruckBrand.DataBean(ListUtil.getFirstCharacter(list.get(0).getItem_en()),0);
            String zimu = ListUtil.getFirstCharacter(list.get(0).getItem_en());
            temp.add(ItemDa);
            temp.add(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                // The check is case-sensitive, so "b" and "B" start separate groups.
                if (ListUtil.getFirstCharacter(list.get(i).getItem_en()).compareTo(zimu) != 0) {
                    zimu = ListUtil.getFirstCharacter(list.get(i).getItem_en());
                    ItemDa = new TruckBrand.DataBean(zimu,0);
                    temp.add(ItemDa);
                }
                temp.add(list.get(i));
            }
            // Clearing and refilling keeps the same list object, so other holders of the reference
            // see the grouped result.
            list.clear();
            for (TruckBrand.DataBean elementItem : temp) {
                list.add(elementItem);
            }
        }
    }

    /**
     * 返回字符串的第一个字符。
     * @param chinese 输入的字符串
     * @return 第一个字符
     */
    public static String getFirstCharacter(String chinese) {
        // Requires a non-empty string: an empty one throws StringIndexOutOfBoundsException.
        chinese = chinese.substring(0, 1);
        return chinese;
    }
}
