package com.fenmerex.navi.model;

/**
 * Reply of the account binding requests; bind tells whether the account is bound.
 */
public class FDBindModel extends FDBaseModel {
    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}
