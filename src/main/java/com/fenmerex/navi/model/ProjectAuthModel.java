package com.fenmerex.navi.model;

/**
 * Reply of the project authorisation check; state 0 is authorised, 1 refused.
 */
public class ProjectAuthModel extends FDBaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
