/*
 * Reads the list of accounts bound to the user, each with its identity type, identifier and name,
 * on top of the shared code and errmsg envelope.
 */
package com.fenmerex.navi.model;

import java.util.List;

/**
 * The accounts bound to the user.
 */
public class FDBindListModel extends FDBaseModel {
    /**
     * This field has no default list, so it stays null unless the reply fills it.
     */
    private List<AuthListBean> authList;

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public static class AuthListBean {
        private String identityType;
        private String identifier;
        private String name;

        public String getIdentityType() {
            return identityType;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }
    }
}
