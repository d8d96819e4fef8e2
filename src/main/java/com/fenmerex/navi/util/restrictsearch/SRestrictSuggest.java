/*
 * Plain result holder filled by getSuggestion; unset fields keep Java defaults.
 */
package com.fenmerex.navi.util.restrictsearch;

/**
 * 限行搜索模块搜索建议结果类
 */
public class SRestrictSuggest {
    /**
     * 建议城市的城市码
     */
    public int cityCode;
    /**
     * 该建议项所在城市是否是省份
     */
    public boolean isProvince;
    /**
     * 该建议项所在城市是否是特殊行政区划
     */
    public boolean isSpecial;
    /**
     * 输入内容中是否包含限行查询词
     */
    public boolean isExistRestrion;

    /**
     * 建议城市的名称
     */
    public String city;

    /**
     * True when a restriction phrase was found or a city matched.
     */
    public boolean maybeRestriction;
}
