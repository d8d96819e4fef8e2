/*
 * Resolves service endpoint entries from a ServiceUrlModel through one shared instance.
 * setServiceUrlModel must run first: it stores the model and indexes the infos of its first
 * detailed entry by type name. Lookups by int type turn the number into a type name via
 * UrlType.urls, try the index, then scan case-insensitively, and fall back to an empty InfosBean.
 * The URL, sign-key and detail lookups read the stored model directly.
 */
package com.fenmerex.navi.util.urlhelper;

import android.text.TextUtils;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.model.ServiceUrlModel.DetailedBean.InfosBean;

import java.util.HashMap;
import java.util.List;

public class UrlHelper {
    private ServiceUrlModel serviceUrlModel;
    static UrlHelper g_urlHelper;
    /**
     * Index from type name to entry, rebuilt by setServiceUrlModel. Keys match case exactly, so a
     * name that differs only in case is found by the scan in getInfoBeanByUrlType instead.
     */
    private HashMap<String, ServiceUrlModel.DetailedBean.InfosBean> beanHashMap = new HashMap<String, InfosBean>();

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static UrlHelper getInstance() {
        if (g_urlHelper == null) {
            g_urlHelper = new UrlHelper();
        }
        return g_urlHelper;
    }

    public ServiceUrlModel.DetailedBean.InfosBean getInfoBeanByUrlType(int urlType){
            try {
                // A type number with no name in UrlType.urls gives a null key, which finds nothing
                // unless an entry with a null type name was indexed; the lookup then falls through
                // to the scan.
                InfosBean infosBean = beanHashMap.get(UrlType.urls.get(urlType));
                if (infosBean!=null){
                    return infosBean;
                }else {
                    String s = UrlType.urls.get(urlType);
                    List<InfosBean> infos = serviceUrlModel.getDetailed().get(0).getInfos();
                    for (InfosBean info:infos){
                        if (info!=null&&info.getType_name().equalsIgnoreCase(s)){
                            return info;
                        }
                    }
                }
            }catch (Exception e){

            }
        // Any exception, including one raised when no model has been set, ends here. The caller
        // gets an empty InfosBean instead of null, so getUrl and isEnable can call a getter on the
        // result directly.
        return new InfosBean();
    }

    public String getUrl(int urlType){
        return getInfoBeanByUrlType(urlType).getUrl();
    }

    /**
     * Exact URL match with no exception guard; returns null when no entry matches.
     */
    public ServiceUrlModel.DetailedBean.InfosBean getInfoBeanByUrl(String url){
            List<InfosBean> infos = serviceUrlModel.getDetailed().get(0).getInfos();
            for (InfosBean info:infos){
                if (info!=null&&info.getUrl().equals(url)){
                    return info;
                }
            }
        return null;
    }

    public ServiceUrlModel.DetailedBean getDetailBean(){
            return serviceUrlModel.getDetailed().get(0);
    }

    //是否需要签名字段
    public boolean isNeedAddSign(int urlType){
        // A type with no entry is checked against the empty fallback bean.
        InfosBean infoBeanByUrlType = getInfoBeanByUrlType(urlType);
        return !TextUtils.isEmpty(infoBeanByUrlType.getSignKeyType());
    }

    public InfosBean getInfoBeanLikeUrl(String url){
        if (TextUtils.isEmpty(url)){
            return null;
        }
        List<InfosBean> infos = serviceUrlModel.getDetailed().get(0).getInfos();
        for (InfosBean info:infos){
            if (info!=null&&url.contains(info.getUrl())){
                return info;
            }
        }
        return null;
    }

    public List<ServiceUrlModel.DetailedBean.SignkeyInfos> getSignKeyInfoList(){
        return serviceUrlModel.getDetailed().get(0).getSignkeyInfos();
    }

    /**
     * An empty or unmatched sign type yields a new empty SignkeyInfos rather than null.
     */
    public ServiceUrlModel.DetailedBean.SignkeyInfos getSignKeyBySignType(String signType){
        if (TextUtils.isEmpty(signType)){
            return new ServiceUrlModel.DetailedBean.SignkeyInfos();
        }
        List<ServiceUrlModel.DetailedBean.SignkeyInfos> signkeyInfos = getSignKeyInfoList();
        for (ServiceUrlModel.DetailedBean.SignkeyInfos signkeyInfo : signkeyInfos){
            if (signkeyInfo!=null&&signType.equals(signkeyInfo.getSignKeyType())){
                return signkeyInfo;
            }
        }
        return new ServiceUrlModel.DetailedBean.SignkeyInfos();
    }

    public boolean isEnable(int urlType){
        // Enabled only when the use state is exactly the string "1".
        return getInfoBeanByUrlType(urlType).getUseState().equals("1");
    }

    public String getSignKey(String signType){
        return getSignKeyBySignType(signType).getSignKey();
    }

    /**
     * Must be called before any lookup. The index is cleared and rebuilt, and a later entry with
     * the same type name replaces an earlier one.
     */
    public void setServiceUrlModel(ServiceUrlModel serviceUrlModel) {
        this.serviceUrlModel = serviceUrlModel;
        beanHashMap.clear();
        List<InfosBean> infos = serviceUrlModel.getDetailed().get(0).getInfos();
        for (InfosBean info:infos){
            if (info!=null){
                beanHashMap.put(info.getType_name(),info);
            }
        }
    }
}
