package com.fenmerex.navi.model;

/**
 * Reply to a vote on a city restriction; only the code is read.
 */
public class JudgeLimitRegionModel extends FDBaseModel {
}
