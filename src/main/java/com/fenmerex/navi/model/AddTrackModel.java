package com.fenmerex.navi.model;

/**
 * Reply to adding a shared track; only the code and message are read.
 */
public class AddTrackModel extends FDBaseModel {
}
