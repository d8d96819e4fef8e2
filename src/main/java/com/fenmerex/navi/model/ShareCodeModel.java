package com.fenmerex.navi.model;

/**
 * Reply carrying the share code of a track.
 */
public class ShareCodeModel extends FDBaseModel {
    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }
}
