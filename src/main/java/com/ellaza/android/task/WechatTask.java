/*
 * Replays location messages saved in WechatPreferences after initialising WechatController, then
 * clears the stored message so that each one is processed a single time. The message holds entries
 * separated by semicolons. An entry whose underscore split gives exactly three parts becomes a
 * LocationBean, which is then converted to a map point.
 */
package com.ellaza.android.task;

import android.graphics.Point;

import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.controller.WechatController;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.WechatPreferences;

public class WechatTask extends BaseTask{

    @Override
    public void excute() {
        WechatController.getInstance().init();
        String msg = WechatPreferences.getWechatMessage();
        if(!StringUtil.isEmpty(msg)){
            // For example, "39.9_116.4_Home;bad" gives two entries. Only the first splits into
            // three parts, giving lat 39.9, lon 116.4 and name Home.
            String[] strs = msg.split(";");
            if(strs.length>0){
                for(String locationBeans : strs){
                    String[] locationBean = locationBeans.split("_");
                    // A name containing an underscore splits into more than three parts, so that
                    // entry is skipped.
                    if (locationBean.length == 3) { //微信定位信息经纬度等合成时，格式为lat_lng_name
                        WechatReceiveBean.LocationBean bean = new WechatReceiveBean.LocationBean();
                        // An empty latitude or longitude part becomes 0 instead of being parsed.
                        bean.setLat(StringUtil.isEmpty(locationBean[0]) ? 0 : Double.parseDouble(locationBean[0]));
                        bean.setLon(StringUtil.isEmpty(locationBean[1]) ? 0 : Double.parseDouble(locationBean[1]));
                        bean.setName(locationBean[2]);
                        initLocationBean(bean);
                    }
                }
            }

            // Cleared only when a message existed, after all its entries have been handled.
            WechatPreferences.setWechatMessage(null);
        }

        complate();
    }

    /**
     * Converts the bean's coordinates into a map Point through GISUtils, passing longitude before
     * latitude.
     */
    private void initLocationBean(WechatReceiveBean.LocationBean bean) {
        android.graphics.Point gp = new Point();
        GISUtils.locationToPoint(bean.getLon(), bean.getLat(), gp);
    }



}
