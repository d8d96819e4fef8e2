/*
 * Keeps one SignUtil per sign alias, set up from the signkey list of a service-URL model; init
 * must run before getSignRlt, which looks up the alias and hands signing to that instance.
 */
package com.fenmerex.navi.util.sign;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.util.HashMap;

public class SignManager {
    static SignManager g_instance;
    /**
     * Keyed by alias; a repeated alias in the list replaces the earlier instance.
     */
    private HashMap<String, SignUtil> signKeys = new HashMap<String, SignUtil>();
    public static SignManager getInstance() {
        if (null == g_instance)
            g_instance = new SignManager();
        return g_instance;
    }
    public void init(ServiceUrlModel.DetailedBean model){
        for (int i = 0; i < model.getSignkeyInfos().size(); i++) {
            final ServiceUrlModel.DetailedBean.SignkeyInfos signkeyInfo = model.getSignkeyInfos().get(i);
            SignUtil signUtil = new SignUtil();
            signUtil.initSign("deviceKey",
                    MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",
                    signkeyInfo.getSignKey(),signkeyInfo.getSignAlias());
            signKeys.put(signkeyInfo.getSignAlias(),signUtil);
        }
    }

    /**
     * 获取签名算法处理后的结果
     */
    public String getSignRlt(String BaseUrl, String apiKey, String v, String cid, String ts,String signAlias)  {
        SignUtil signUtil = signKeys.get(signAlias);
        if(signUtil!=null){
            return signUtil.getSignRlt(BaseUrl,apiKey,v,cid,ts);
        }
        // An unknown alias, or any call before init, yields an empty string.
        return "";
    }
}
