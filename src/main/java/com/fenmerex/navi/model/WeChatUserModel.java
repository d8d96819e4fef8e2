package com.fenmerex.navi.model;

/**
 * WeChat user info reply; none of its fields are read.
 */
public class WeChatUserModel {
}
