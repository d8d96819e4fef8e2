package com.fenmerex.navi.model;

/**
 * Reply to deleting history records; only the code is read.
 */
public class JourneyHistoryDeleteModel extends FDBaseModel {
}
