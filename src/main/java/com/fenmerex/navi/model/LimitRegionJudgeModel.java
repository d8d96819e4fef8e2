package com.fenmerex.navi.model;

import java.util.List;

/**
 * The agree and disagree counts of a region's restrictions. JudgeLimitRegionBean is the vote
 * sent for one restriction: judge 1 agrees, -1 disagrees, 0 withdraws.
 */
public class LimitRegionJudgeModel extends FDBaseModel {
    private List<LimitRegionJudgeBean> limitRegionJudgeList;

    public List<LimitRegionJudgeBean> getLimitRegionJudgeList() {
        return limitRegionJudgeList;
    }

    public static class LimitRegionJudgeBean {
        private long itemId;
        private int agreed;
        private int disagreed;

        public long getItemId() {
            return itemId;
        }

        public int getAgreed() {
            return agreed;
        }

        public int getDisagreed() {
            return disagreed;
        }
    }

    public static class JudgeLimitRegionBean {
        private int regionId;
        private long itemId;
        private int judge;

        public JudgeLimitRegionBean(int regionId, long itemId, int judge) {
            this.regionId = regionId;
            this.itemId = itemId;
            this.judge = judge;
        }
    }
}
