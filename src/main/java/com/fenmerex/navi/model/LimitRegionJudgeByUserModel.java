/*
 * Reads back the user's own votes on a region's restrictions, one itemId and judge per
 * restriction, inside the FD reply envelope.
 */
package com.fenmerex.navi.model;

import java.util.List;

/**
 * The user's own votes on a region's restrictions: judge 1 agree, -1 disagree.
 */
public class LimitRegionJudgeByUserModel extends FDBaseModel {
    private List<LimitRegionJudgeBean> limitRegionJudgeList;

    public List<LimitRegionJudgeBean> getLimitRegionJudgeList() {
        return limitRegionJudgeList;
    }

    public static class LimitRegionJudgeBean {
        /**
         * itemId is a long, like the itemId in LimitRegionJudgeModel's beans, so votes and counts
         * can be matched by it.
         */
        private long itemId;
        private int judge;

        public long getItemId() {
            return itemId;
        }

        public int getJudge() {
            return judge;
        }
    }
}
