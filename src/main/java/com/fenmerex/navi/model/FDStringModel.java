package com.fenmerex.navi.model;

/**
 * Reply whose data is one string (for example the "#"-joined history anchors).
 */
public class FDStringModel extends FDBaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
