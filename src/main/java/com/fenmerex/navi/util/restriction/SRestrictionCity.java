/*
 * Pairs a parsed regulation with its index in RestrictionController's per-city list. getIsLimit
 * needs that index, so it must not be renumbered after filtering.
 */
package com.fenmerex.navi.util.restriction;

import com.fenmerex.navi.model.RestrictionModel;

/**
 * 城市的一条限行规定: 显示用的内容, 以及它在该城市限行规定中的序号。
 */
public class SRestrictionCity {

    public RestrictionModel restrictionModel;
    public int restrictionModelIdx;

    public SRestrictionCity(RestrictionModel restrictionModel, int restrictionModelIdx) {
        this.restrictionModel = restrictionModel;
        this.restrictionModelIdx = restrictionModelIdx;
    }
}
