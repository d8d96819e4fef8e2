package com.fenmerex.navi.model;

/**
 * Reply to sending or verifying a login SMS.
 */
public class LoginSmsModel extends FDBaseModel {
}
