/*
 * Subclass of JPush's JCommonService that adds no code.
 */
package com.welvivik.transportation.utils.ZHJPush;

import cn.jpush.android.service.JCommonService;

public class ZHJPushService extends JCommonService {

}
