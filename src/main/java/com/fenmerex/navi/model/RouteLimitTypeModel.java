/*
 * Keeps per-route counts of each kind of limit and turns a bit mask of selected limit kinds into
 * results. One method re-encodes the selected kinds as fixed weights. The other tests whether any
 * selected kind has a count above zero. Both test flags against the same five Configs constants,
 * so the counts must be filled in through the setters before showTipsEnable gives a useful answer.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.Configs;

public class RouteLimitTypeModel {

    //各限制类型的个数
    private int heightCount = 0;
    /**
     * Like the other counters, this one starts at 0 and is only changed through its setter;
     * nothing here bounds or sums it.
     */
    private int widthCount = 0;
    private int weightCount = 0;
    private int alexWeightCount = 0;
    private int policyCount = 0; // 政策性引导次数

    public int getHeightCount() {
        return heightCount;
    }

    public void setHeightCount(int heightCount) {
        this.heightCount = heightCount;
    }

    public int getWidthCount() {
        return widthCount;
    }

    public void setWidthCount(int widthCount) {
        this.widthCount = widthCount;
    }

    public int getWeightCount() {
        return weightCount;
    }

    public void setWeightCount(int weightCount) {
        this.weightCount = weightCount;
    }

    public int getAlexWeightCount() {
        return alexWeightCount;
    }

    public void setAlexWeightCount(int alexWeightCount) {
        this.alexWeightCount = alexWeightCount;
    }

    public int getPolicyCount() {
        return policyCount;
    }

    public void setPolicyCount(int policyCount) {
        this.policyCount = policyCount;
    }

    //计算画限高限制的规则
    public int calculationRouteLimitDrawTypeValue(int routeLimitDrawType) {
        // Maps each Configs flag found in the mask to a fixed weight (height 1, width 2, weight 4,
        // axle weight 8, policy 16), whatever numeric values the Configs constants have. For
        // example, a mask holding the height and weight flags gives 1 + 4 = 5. A flag only counts
        // when all of its bits are present, and bits outside the five flags are ignored, so a mask
        // with none of them gives 0.
        int drawTypeValue = 0;
        if ((routeLimitDrawType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) {
            drawTypeValue += 1;
        }
        if ((routeLimitDrawType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) {
            drawTypeValue += 2;
        }
        if ((routeLimitDrawType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) {
            drawTypeValue += 4;
        }
        if ((routeLimitDrawType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) {
            drawTypeValue += 8;
        }
        if ((routeLimitDrawType & Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) {
            drawTypeValue += 16;
        }
        return drawTypeValue;
    }

    //所选类型中是否有需要提示的限制
    public boolean showTipsEnable(int dynamicType) {
        // Returns true for the first selected kind whose count is above zero. A kind with a
        // positive count is ignored when its flag is absent. For example, a mask with only the
        // width flag, widthCount 3 and heightCount 5 returns true because of width alone. A
        // negative count counts the same as zero.
        if ((dynamicType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT && heightCount > 0) {
            return true;
        }
        if ((dynamicType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH && widthCount > 0) {
            return true;
        }
        if ((dynamicType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT && weightCount > 0) {
            return true;
        }
        if ((dynamicType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT && alexWeightCount > 0) {
            return true;
        }
        if ((dynamicType & Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY && policyCount > 0) {
            return true;
        }
        // Reached when no selected kind has a positive count, including an empty mask.
        return false;
    }
}
