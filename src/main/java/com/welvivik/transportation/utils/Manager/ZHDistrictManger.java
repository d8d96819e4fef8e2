/*
 * Loads a three-level province, city and county district tree, first from a JSON file saved under
 * the app's external data folder and otherwise from a bundled asset, and can refresh that file
 * from an online district-list query. Parsing sorts the nested result arrays into level lists.
 * Merging then links each parent to an inclusive slice of the next level by its index pair, builds
 * slash-joined admin code paths, and prepends a synthetic "whole area" entry at each level.
 * Lookups turn an event's coordinates into an admin code through the navigation manager, then
 * search the tree for that code's path or its position indexes.
 */
package com.welvivik.transportation.utils.Manager;

import android.graphics.Point;

import com.welvivik.transportation.R;
import com.welvivik.transportation.https.ZHHttpManager;
import com.welvivik.transportation.model.district.DistrictInfoBean;
import com.welvivik.transportation.model.district.DistrictResponseModel;
import com.welvivik.transportation.model.http.ZHHttpResponseCode;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDCityPoi;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述    行政区划管理类
 */

public class ZHDistrictManger {
    /**
     * Sent as the key argument of the online district query.
     */
    private final String KEY = "YOUR_TENCENT_MAP_KEY";

    public static final String District_url = "https://apis.map.qq.com/ws/district/v1/list";

    private final String TAG = "ZHDistrictManger";
    /**
     * Name of the saved copy under the userData folder; initDistrictList repeats the same literal
     * for the asset fallback.
     */
    private final String JSON_FIlE_NAME = "DistrictList.json";

    /**
     * 所有行政列表
     */
    private ArrayList<DistrictInfoBean> mDistrictList = new ArrayList<>();
    /**
     * 所有省列表
     */
    private ArrayList<DistrictInfoBean> mProvinceList = new ArrayList<>();
    /**
     * 所有市级列表
     */
    private ArrayList<DistrictInfoBean> mCityList = new ArrayList<>();
    /**
     * 所有县级列表
     */
    private ArrayList<DistrictInfoBean> mCountyList = new ArrayList<>();

    /**
     * Holder idiom: INSTANCE is built, and the district file read and parsed, on the first call;
     * the constructor is public too, so any other instance parses on its own.
     */
    public static ZHDistrictManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ZHDistrictManger() {
        // Runs file reading and full parsing synchronously on the constructing thread.
        initDistrictList();
    }

    /**
     * Returns the live list, not a copy; when it is not empty, its first entry is the synthetic
     * nationwide item.
     */
    public ArrayList<DistrictInfoBean> getDistrictList() {
        return mDistrictList;
    }

    /**
     * 初始化省市县列表
     */
    private void initDistrictList() {
        String districtJson = readDistrictFileFromLocal(JSON_FIlE_NAME);
        // A missing or empty saved file falls back to the bundled asset.
        if (ZHStringHelper.isNullOrEmpty(districtJson)) {
            districtJson = ZHFileUtils.getJsonFromAssets("DistrictList.json");
        }
        // If both sources are empty, the parser returns an empty list, and only
        // queryDistrictListOnline can fill it later.
        mDistrictList = analyzingDistrictJson(districtJson);
    }

    /**
     * 在线查询行政区划
     */
    public void queryDistrictListOnline() {
        // The response goes to disk, and mDistrictList is rebuilt from it only when there was no
        // list yet (a first start with no saved file); otherwise new data is used when an
        // instance next parses the file. Failures and non-200 replies are dropped without notice.
        ZHHttpManager.getHttpsInterface().queryDistrictList(KEY).enqueue(new Callback<DistrictResponseModel>() {
            @Override
            public void onResponse(Call<DistrictResponseModel> call, Response<DistrictResponseModel> response) {
                try {
                    if (response.body() == null || response.code() != ZHHttpResponseCode.ResponseMessage_OK) {
                        return;
                    }
                    writeDistrictFileToLocal(response.body(), JSON_FIlE_NAME);
                    if (mDistrictList.isEmpty()) {
                        // The response model is serialized back to JSON so the same parser handles
                        // network, file and asset data; it needs a top-level "result" key.
                        mDistrictList = analyzingDistrictJson(GsonUtils.toJson(response.body()));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DistrictResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * 解析省市县列表
     *
     * @param providerJSON 省市县http请求结果或本地Json
     * @return
     */
    private ArrayList<DistrictInfoBean> analyzingDistrictJson(String providerJSON) {
        // Returned as is only for empty input or a missing "result" key; every other path returns
        // the merged tree.
        ArrayList<DistrictInfoBean> list = new ArrayList<>();
        if (ZHStringHelper.isNullOrEmpty(providerJSON)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(providerJSON);
            if (!jsonObject.has("result")) {
                return list;
            }

            // "result" is an array of arrays: element 0 holds provinces, element 1 cities, and any
            // later element is treated as counties.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONArray jsonChildArray = jsonArray.getJSONArray(index);
                for (int childIndex = 0; childIndex < jsonChildArray.length(); childIndex++) {
                    JSONObject childJSONObject = jsonChildArray.getJSONObject(childIndex);
                    Gson gson = new Gson();
                    DistrictInfoBean infoBean = gson.fromJson(childJSONObject.toString(), new TypeToken<DistrictInfoBean>() {
                    }.getType());

                    // The cidx pair is read from the raw JSON object and attached to the bean
                    // separately from the Gson mapping.
                    DistrictInfoBean.ChildIndexBean childIndexBean = createChildIndex(childJSONObject);
                    infoBean.setChildIndex(childIndexBean);
                    if (index == 0) {
                        // A province's code path is just its own id; children extend it with "/"
                        // plus their id.
                        infoBean.setFullAdminCode(infoBean.getId());
                        mProvinceList.add(infoBean);
                    } else if (index == 1) {
                        mCityList.add(infoBean);
                    } else {
                        // County entries show their full name as their name.
                        infoBean.setName(infoBean.getFullname());
                        mCountyList.add(infoBean);
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error, items parsed before the failure stay in the level lists and are
            // still merged below.
            e.printStackTrace();
        }
        return mergeDistrictList(mProvinceList, mCityList, mCountyList);
    }

    /**
     * 生成cidx封装类
     *
     * @param jsonObject 赋值数据源
     * @return
     */
    private DistrictInfoBean.ChildIndexBean createChildIndex(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DistrictInfoBean.ChildIndexBean indexBean = null;
        try {
            if (!jsonObject.has("cidx")) {
                return null;
            }
            JSONArray cidxArray = jsonObject.getJSONArray("cidx");
            // cidx is a [start, end] pair of indexes into the next level's list, both inclusive.
            int startIndex = cidxArray.getInt(0);
            int endIndex = cidxArray.getInt(1);
            indexBean = new DistrictInfoBean.ChildIndexBean();
            indexBean.setStartIndex(startIndex);
            indexBean.setEndIndex(endIndex);
        } catch (JSONException e) {
            // If either getInt fails, indexBean is still null, so the item is treated as having no
            // children.
            e.printStackTrace();
        }
        return indexBean;
    }

    /**
     * 合并省市县列表数据
     *
     * @param mProvinceList
     * @param mCityList
     * @param mCountyList
     * @return
     */
    private ArrayList<DistrictInfoBean> mergeDistrictList(List<DistrictInfoBean> mProvinceList,
                                                          List<DistrictInfoBean> mCityList, List<DistrictInfoBean> mCountyList) {
        ArrayList<DistrictInfoBean> endList = new ArrayList<>();

        for (int i = 0; i < mProvinceList.size(); i++) {
            DistrictInfoBean proBean = mProvinceList.get(i);
            ArrayList<DistrictInfoBean> cityList = createDistrictChildList(proBean, mCityList);

            // A province with no cidx or an out-of-range slice is kept without children and
            // without a whole-area entry.
            if (cityList == null) {
                endList.add(proBean);
                continue;
            }
            // Must run after createDistrictChildList has given the cities their two-part
            // "province/city" codes, because only two-part codes are rewritten.
            handleChildAdminCode(cityList);
            for (int k = 0; k < cityList.size(); k++) {
                DistrictInfoBean cityBean = cityList.get(k);
                ArrayList<DistrictInfoBean> areaList = createDistrictChildList(cityBean, mCountyList);
                // Such a city keeps no children list at all, not even a whole-area entry.
                if (areaList == null) {
                    continue;
                }
                handleChildAdminCode(areaList);
                // The whole-city entry reuses the city's id and code, takes a label such as "全市"
                // as its full name, and takes the city's full name as its name; it sits at index 0
                // of the county list.
                DistrictInfoBean allBean = new DistrictInfoBean();
                allBean.setId(cityBean.getId());
                allBean.setFullAdminCode(cityBean.getFullAdminCode());
                allBean.setFullname(getRegionAllName(cityBean));
                allBean.setName(cityBean.getFullname());
                areaList.add(0, allBean);
                cityBean.setChildren(areaList);
            }

            DistrictInfoBean allBean = new DistrictInfoBean();
            allBean.setId(proBean.getId());
            allBean.setFullAdminCode(proBean.getFullAdminCode());
            allBean.setFullname(getRegionAllName(proBean));
            allBean.setName(proBean.getFullname());
            // Inserted only after the city loop, so that loop never processes the synthetic entry;
            // real cities therefore start at index 1.
            cityList.add(0, allBean);
            proBean.setChildren(cityList);

            endList.add(proBean);
        }
        // The nationwide head has an empty id, so it never matches a non-empty lookup code, and
        // real provinces start at index 1 of the result.
        DistrictInfoBean districtBean = new DistrictInfoBean();
        districtBean.setId("");
        districtBean.setFullAdminCode("");
        districtBean.setFullname("全国");
        districtBean.setName("");
        endList.add(0, districtBean);
        return endList;
    }


    /**
     * 根据父级Item节点生成子行政列表
     *
     * @param parentBean 父级节点
     * @param childList  被截取的列表
     * @return
     */
    private ArrayList<DistrictInfoBean> createDistrictChildList(DistrictInfoBean parentBean, List<DistrictInfoBean> childList) {
        // A null return means "no children" to every caller, whether from an empty level list, a
        // missing cidx or bad bounds.
        if (childList == null || childList.size() == 0) {
            return null;
        }
        DistrictInfoBean.ChildIndexBean indexBean = parentBean.getChildIndex();
        if (indexBean == null) {
            return null;
        }

        int startIndex = indexBean.getStartIndex();
        int endIndex = indexBean.getEndIndex();
        // Both bounds must lie inside the child list; for example, cidx [3, 5] over 6 children
        // yields items 3, 4 and 5, but over 5 children yields null.
        if (startIndex >= childList.size() || endIndex >= childList.size()) {
            return null;
        }
        List<DistrictInfoBean> list = childList.subList(startIndex, endIndex + 1);
        for (DistrictInfoBean item : list) {
            // This mutates the shared bean objects, so the codes set here persist; counties get
            // "province/city/county" paths because their parent's code already has two parts.
            item.setFullAdminCode(parentBean.getFullAdminCode() + "/" + item.getId());
        }
        // Copied so that adding the whole-area entry at index 0 does not insert into the level
        // list through the subList view.
        return new ArrayList<>(list);
    }


    /**
     * 获取省市县的“全城”名称
     *
     * @param infoBean
     * @return
     */
    private String getRegionAllName(DistrictInfoBean infoBean) {
        String districtName = infoBean.getFullname();
        if (ZHStringHelper.isNullOrEmpty(districtName)) {
            return ZHGlobalUtil.getString(R.string.txt_region_all_district);
        }
        // Only the last character decides the label: a full name ending in 省, 市 or 盟 gives 全省, 全市
        // or 全盟, while any other ending uses the string resource.
        String lastChar = districtName.substring(districtName.length() - 1);
        if (lastChar.equals("省") || lastChar.equals("市") || lastChar.equals("盟")) {
            return "全" + lastChar;
        }
        return ZHGlobalUtil.getString(R.string.txt_region_all_district);
    }

    /**
     * 对没有下级的条目，在编码中插入上一级编码（子编码前四位加00）
     *
     * @param akList
     */
    private void handleChildAdminCode(List<DistrictInfoBean> akList) {

        if (akList == null || akList.size() == 0) {
            return;
        }
        for (DistrictInfoBean item : akList) {
            // Only leaf entries, those with no cidx, get the extra middle code.
            if (item.getChildIndex() != null) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            String adminCode = item.getFullAdminCode();
            if (adminCode.contains("/")) {
                String[] codeList = adminCode.split("/");
                // Only two-part codes with a child code longer than 4 characters are rewritten;
                // for example, "P/123456" becomes "P/123400/123456". County codes already have
                // three parts and are left unchanged.
                if (codeList.length == 2) {
                    String parentCode = codeList[0];
                    String childCode = codeList[1];
                    if (childCode.length() > 4) {
                        String tailCode = childCode.substring(0, 4);
                        builder.append(parentCode).append("/").append(tailCode).append("00/").append(childCode);
                    }
                }
            }
            // An empty builder means no rewrite applied, so the original code is kept.
            if (builder.toString().length() > 0) {
                item.setFullAdminCode(builder.toString());
            }
        }
    }

    /**
     * 获取事件所在的区域名（依次取区县、城市、省份名）
     *
     * @param eventInfo 事件信息
     * @return
     */
    public String getAreaName(FDGenericEventInfo eventInfo) {
        if (eventInfo == null) {
            return null;
        }

        String areaName = null;
        // The most specific non-empty name wins: area, then city, then province; the result is
        // null when all three are empty.
        if (!ZHStringHelper.isNullOrEmpty(eventInfo.area)) {
            areaName = eventInfo.area;
        } else if (!ZHStringHelper.isNullOrEmpty(eventInfo.city)) {
            areaName = eventInfo.city;
        } else if (!ZHStringHelper.isNullOrEmpty(eventInfo.province)) {
            areaName = eventInfo.province;
        }
        return areaName;
    }

    /**
     * 通过FDGenericEventInfo获取城市Code
     *
     * @param eventInfo
     * @return
     */
    public String getCityCodeByCityName(FDGenericEventInfo eventInfo) {

        if (eventInfo == null) {
            return "";
        }
        // Point holds ints, with longitude as x and latitude as y.
        Point point = new Point(eventInfo.lon, eventInfo.lat);
        FDCityPoi cityPoi = FDNavimanager.getInstance().getCityPoiFromPointLevel3(point);
        if (cityPoi != null) {
            int cityAdminCode = cityPoi.getAdminCode();
            // The admin code is returned as a decimal string; an empty string means no city was
            // found.
            return String.valueOf(cityAdminCode);
        }
        return "";
    }

    /**
     * 根据城市AdminCode获取Query查询的adminCode
     */
    public String getQueryCodeByCityAdminCode(FDGenericEventInfo eventInfo) {
        if (eventInfo == null || mDistrictList.size() == 0) {
            return "";
        }
        String cityCode = getCityCodeByCityName(eventInfo);
        if (ZHStringHelper.isNullOrEmpty(cityCode)) {
            return "";
        }
        // Depth-first search where the first id match wins, checking a province before its
        // children; a whole-area entry shares its parent's id, but the parent is always checked
        // first.
        for (int i = 0; i < mDistrictList.size(); i++) {
            DistrictInfoBean districtInfoBean = mDistrictList.get(i);
            if (cityCode.equals(districtInfoBean.getId())) {
                return districtInfoBean.getFullAdminCode();
            }
            List<DistrictInfoBean> cityList = districtInfoBean.getChildren();
            if (cityList == null || cityList.size() == 0) {
                continue;
            }
            for (int j = 0; j < cityList.size(); j++) {
                DistrictInfoBean cityInfoBean = cityList.get(j);
                if (cityCode.equals(cityInfoBean.getId())) {
                    return cityInfoBean.getFullAdminCode();
                }
                List<DistrictInfoBean> districtList = cityInfoBean.getChildren();
                if (districtList == null || districtList.size() == 0) {
                    continue;
                }
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictInfoBean districtBean = districtList.get(k);
                    if (cityCode.equals(districtBean.getId())) {
                        return districtBean.getFullAdminCode();
                    }
                }
            }
        }
        // An empty string covers both a missing tree and a code that matches no entry.
        return "";
    }

    /**
     * 获取当前地址的城市，对应的省市的角标
     *
     * @param eventInfo
     * @return
     */
    public HashMap<String, Integer> getAreaSelectIndexHashMap(FDGenericEventInfo eventInfo) {
        // This map stays empty and is returned when no entry matches.
        HashMap<String, Integer> indexHashMap = new HashMap<>();
        if (eventInfo == null || mDistrictList.size() == 0) {
            // setAreaHashMap with three -1 values also yields an empty map.
            return setAreaHashMap(-1, -1, -1);
        }
        String cityCode = getCityCodeByCityName(eventInfo);
        if (ZHStringHelper.isNullOrEmpty(cityCode)) {
            return setAreaHashMap(-1, -1, -1);
        }
        for (int i = 0; i < mDistrictList.size(); i++) {
            DistrictInfoBean districtInfoBean = mDistrictList.get(i);
            if (cityCode.equals(districtInfoBean.getId())) {
                // Indexes count the synthetic entries, so the first real province is reported as
                // 1.
                return setAreaHashMap(i, -1, -1);
            }
            List<DistrictInfoBean> cityList = districtInfoBean.getChildren();
            if (cityList == null || cityList.size() == 0) {
                continue;
            }
            for (int j = 0; j < cityList.size(); j++) {
                DistrictInfoBean cityInfoBean = cityList.get(j);
                if (cityCode.equals(cityInfoBean.getId())) {
                    // j counts the whole-province entry, so j = 2 is the second real city.
                    return setAreaHashMap(i, j, -1);
                }
                List<DistrictInfoBean> districtList = cityInfoBean.getChildren();
                if (districtList != null && districtList.size() != 0) {
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictInfoBean districtBean = districtList.get(k);
                        if (cityCode.equals(districtBean.getId())) {
                            // k likewise counts the whole-city entry at index 0.
                            return setAreaHashMap(i, j, k);
                        }
                    }
                }
            }
        }
        return indexHashMap;
    }

    /**
     * 封装行政区域的HashMap索引集合
     *
     * @param proIndex
     * @param cityIndex
     * @param districtIndex
     * @return
     */
    private HashMap<String, Integer> setAreaHashMap(int proIndex, int cityIndex, int districtIndex) {
        HashMap<String, Integer> areaSelectIndexHashMap = new HashMap<>();
        // A -1 leaves its key out rather than storing it, so callers must test for each of "pro",
        // "city" and "district".
        if (proIndex != -1) {
            areaSelectIndexHashMap.put("pro", proIndex);
        }
        if (cityIndex != -1) {
            areaSelectIndexHashMap.put("city", cityIndex);
        }
        if (districtIndex != -1) {
            areaSelectIndexHashMap.put("district", districtIndex);
        }
        return areaSelectIndexHashMap;
    }


    /**
     * 查询行政区划数据成功后，保存到本地
     */
    private void writeDistrictFileToLocal(DistrictResponseModel data, String fileName) {
        //将bean转化成string类型
        String info = GsonUtils.toJson(data);
        // Must match the path built in readDistrictFileFromLocal, or saved data is never read
        // back.
        String logFilePath = PathUtils.getExternalAppDataPath() + "/userData";
        final String filePath = logFilePath + "/" + fileName;
        // The folder is created first; both calls' return values are ignored, so a failed write
        // goes unnoticed.
        FileUtils.createOrExistsDir(logFilePath);
        FileIOUtils.writeFileFromString(filePath, info);
    }

    /**
     * 读取本地文件
     */
    private String readDistrictFileFromLocal(String fileName) {
        String logFilePath = PathUtils.getExternalAppDataPath() + "/userData";
        final String filePath = logFilePath + "/" + fileName;
        // Returns null when no saved file exists, which sends initDistrictList to the asset.
        if (FileUtils.isFileExists(filePath)) {
            return FileIOUtils.readFile2String(filePath);
        }
        return null;
    }

    public static class InstanceHolder {
        private static final ZHDistrictManger INSTANCE = new ZHDistrictManger();
    }
}
