/*
 * Keeps the signed-in user's vehicle list and five vehicle parameter dictionaries, and wraps the
 * vehicle server calls behind one shared instance. The first call to getInstance builds the
 * instance, and its constructor fills each dictionary from a JSON cache file under the external
 * app data directory. When the cache file is missing or empty, the dictionary is read from the
 * bundled asset of the same name and then written back to the cache.
 * requestVehicleParameterItemList replaces four of the dictionaries with server data and rewrites
 * their caches. List, add and unbind results go out as events on the default EventBus, and detail
 * and audit results go to a listener passed in.
 */
package com.welvivik.transportation.utils.Manager;

import android.support.annotation.NonNull;
import android.util.Log;

import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHVehiclePresenter;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseArrayBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.vehicle.AddVehicleModel;
import com.welvivik.transportation.utils.model.vehicle.DelVehicleInfoModel;
import com.welvivik.transportation.utils.model.vehicle.QueryVehiclePageListModel;
import com.welvivik.transportation.utils.model.vehicle.UpdateVehicleModel;
import com.welvivik.transportation.utils.model.vehicle.UpdateVehiclePicModel;
import com.welvivik.transportation.utils.model.vehicle.UserAuthVehiclePageModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleByVehIdModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleByVehIdResponseModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleDictItemModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds mutable state (the vehicle page list, paging fields and dictionaries) in one instance.
 * Every network callback writes into that state, so callers should reach it through getInstance
 * rather than a new object.
 */
public class ZHVehicleManager {
    /**
     * canAddVehicle compares the size of the locally loaded list against this value.
     */
    public static final int VEHICLE_SIZE_MAX = 6;//最多添加6辆车

    /**
     * These audit status codes are not read anywhere in this class.
     */
    public static final int VEHICLE_AUDITING_NONE = 0;          // 无车辆
    public static final int VEHICLE_AUDITING_WAITING = 1;       // 审核中
    public static final int VEHICLE_AUDITING_SUCCESS = 2;       // 审核成功
    public static final int VEHICLE_AUDITING_FAIL = 3;          // 审核失败

    private String TAG = "ZHUserVehicleManager";
    /**
     * Sent as the page size on every page request, so each server page holds at most this many
     * vehicles.
     */
    private static final int LIST_PAGE_SIZE = 10; //默认的用户车辆列表大小 10个


    /**
     * Holds the page number the server last returned. A load-more asks for this value plus one.
     */
    private int mCurrentPageNum = 1; //默认当前页码为1
    /**
     * Set to false just before each page request, then replaced by the server's flag when a page
     * arrives.
     */
    private boolean isLastPage = true; // 默认最后一页
    /**
     * Each new instance loads all five dictionaries at once, so constructing one does file I/O and
     * may read assets.
     */
    public ZHVehicleManager() {
        initVehicleParameterItemList();
    }

    /**
     * Holder-class idiom: INSTANCE is created only when this nested class is first used, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ZHVehicleManager INSTANCE = new ZHVehicleManager();
    }

    public static ZHVehicleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //本地车主所有的车辆信息列表
    private ArrayList<VehicleInfoModel> userVehiclePageList = new ArrayList<>();

    //车辆能源类型列表
    private static final String jsonVehicleEnergySources = "VehicleEnergySourcesList.json";
    /**
     * Each dictionary list below is replaced wholesale by the init methods and cleared and
     * refilled in place by the query callbacks. Any reference a caller got earlier may therefore
     * go stale after an init, or change under it after a query.
     */
    private ArrayList<VehicleDictItemModel> mVehicleEnergySourcesList = new ArrayList<>();
    //车牌颜色列表
    private static final String jsonVehiclePlateColor = "VehiclePlateColorList.json";
    private ArrayList<VehicleDictItemModel> mVehiclePlateColorList = new ArrayList<>();
    //车辆牌头列表
    private static final String jsonVehicleHeader = "VehicleHeaderList.json";
    private ArrayList<VehicleDictItemModel> mVehicleHeaderList = new ArrayList<>();
    //车辆排放标准列表
    private static final String jsonVehicleEmissionStandard = "VehicleEmissionStandardList.json";
    private ArrayList<VehicleDictItemModel> mVehicleEmissionStandardList = new ArrayList<>();
    //车辆类型列表
    private static final String jsonVehicleType = "VehicleTypeList.json";
    private ArrayList<VehicleDictItemModel> mVehicleTypeList = new ArrayList<>();


    /**
     * 初始化车辆的参数列表
     */
    public void initVehicleParameterItemList() {

        // Every init follows the same order: local cache first, then the asset as fallback. A good
        // cache file therefore always wins over the asset.
        initVehiclePlateColorList();
        initVehicleEnergySourcesList();
        initVehicleHeaderList();
        initVehicleEmissionStandardList();
        initVehicleTypeList();
    }


    /**
     * 请求车辆的参数列表
     */
    public void requestVehicleParameterItemList() {
        // The header list gets no server query here, so it only ever comes from the cache or the
        // asset. The four requests run independently, and each one updates its own list only when
        // its reply arrives.
        queryVehiclePlateColorItemList();
        queryVehicleEnergySourcesItemList();
        queryVehicleEmissionStandardItemList();
        queryVehicleTypeItemList();

    }

    /**
     * 初始化车牌颜色列表
     */
    private void initVehiclePlateColorList() {

        // A missing file comes back as null. The check below treats null and an empty string the
        // same way.
        String vehicleJson = readVehicleParameterFileFromLocal(jsonVehiclePlateColor);

        if (ZHStringHelper.isNullOrEmpty(vehicleJson)) {
            // The asset result is written to the cache even when parsing gave an empty list. An
            // empty cache file then makes the next init fall back to the asset again.
            mVehiclePlateColorList = analyzingVehicleParameterJsonFromAssets(jsonVehiclePlateColor);
            //写本地文件
            writeVehicleParameterFileToLocal(mVehiclePlateColorList, jsonVehiclePlateColor);
        } else {
            mVehiclePlateColorList = analyzingVehicleParameterJson(vehicleJson);
        }
    }

    /**
     * 初始化车辆能源类型列表
     */
    private void initVehicleEnergySourcesList() {

        String vehicleJson = readVehicleParameterFileFromLocal(jsonVehicleEnergySources);

        if (ZHStringHelper.isNullOrEmpty(vehicleJson)) {
            mVehicleEnergySourcesList = analyzingVehicleParameterJsonFromAssets(jsonVehicleEnergySources);
            //写本地文件
            writeVehicleParameterFileToLocal(mVehicleEnergySourcesList, jsonVehicleEnergySources);
        } else {
            mVehicleEnergySourcesList = analyzingVehicleParameterJson(vehicleJson);
        }
    }

    /**
     * 初始化车辆牌头列表
     */
    private void initVehicleHeaderList() {
        String vehicleJson = readVehicleParameterFileFromLocal(jsonVehicleHeader);

        if (ZHStringHelper.isNullOrEmpty(vehicleJson)) {
            mVehicleHeaderList = analyzingVehicleParameterJsonFromAssets(jsonVehicleHeader);
            //写本地文件
            writeVehicleParameterFileToLocal(mVehicleHeaderList, jsonVehicleHeader);
        } else {
            mVehicleHeaderList = analyzingVehicleParameterJson(vehicleJson);
        }
    }

    /**
     * 初始化车辆排放标准列表
     */
    private void initVehicleEmissionStandardList() {

        String vehicleJson = readVehicleParameterFileFromLocal(jsonVehicleEmissionStandard);

        if (ZHStringHelper.isNullOrEmpty(vehicleJson)) {
            mVehicleEmissionStandardList = analyzingVehicleParameterJsonFromAssets(jsonVehicleEmissionStandard);
            //写本地文件
            writeVehicleParameterFileToLocal(mVehicleEmissionStandardList, jsonVehicleEmissionStandard);
        } else {
            mVehicleEmissionStandardList = analyzingVehicleParameterJson(vehicleJson);
        }

    }

    /**
     * 初始化车辆类型列表
     */
    private void initVehicleTypeList() {

        String vehicleJson = readVehicleParameterFileFromLocal(jsonVehicleType);

        if (ZHStringHelper.isNullOrEmpty(vehicleJson)) {
            mVehicleTypeList = analyzingVehicleParameterJsonFromAssets(jsonVehicleType);
            //写本地文件
            writeVehicleParameterFileToLocal(mVehicleTypeList, jsonVehicleType);
        } else {
            mVehicleTypeList = analyzingVehicleParameterJson(vehicleJson);
        }
    }

    /**
     * 写车辆参数到本地文件
     */
    private void writeVehicleParameterFileToLocal(ArrayList<VehicleDictItemModel> list, String fileName) {
        // The whole list is serialised, so each write fully replaces the cached file for that
        // dictionary.
        String json = GsonUtils.toJson(list);

        String dirPath = PathUtils.getExternalAppDataPath() + "/userData";

        String path = dirPath + "/" + fileName;

        // The directory is created first so that writing the file into it can succeed on first
        // use.
        FileUtils.createOrExistsDir(dirPath);
        FileIOUtils.writeFileFromString(path, json);

    }

    /**
     * 读取本地车辆参数文件
     */
    private String readVehicleParameterFileFromLocal(String fileName) {

        // Must build the same path as writeVehicleParameterFileToLocal, or the cache written there
        // would never be found here.
        String dirPath = PathUtils.getExternalAppDataPath() + "/userData";

        String path = dirPath + "/" + fileName;

        if (FileUtils.isFileExists(path)) {

            String vehicleJson = FileIOUtils.readFile2String(path);

            return vehicleJson;
        }
        return null;
    }

    /**
     * 解析assets中json的车辆参数
     */
    private ArrayList<VehicleDictItemModel> analyzingVehicleParameterJsonFromAssets(String fileName) {

        ArrayList<VehicleDictItemModel> vehicleParameterDictItemList = new ArrayList<>();

        // An empty name returns an empty list without touching assets.
        if (ZHStringHelper.isNullOrEmpty(fileName)) {
            return vehicleParameterDictItemList;
        }
        String vehicleJson = ZHFileUtils.getJsonFromAssets(fileName);
        vehicleParameterDictItemList = analyzingVehicleParameterJson(vehicleJson);
        return vehicleParameterDictItemList;
    }

    /**
     * 解析josn中的车辆参数
     */
    private ArrayList<VehicleDictItemModel> analyzingVehicleParameterJson(String vehicleParameterJson) {

        ArrayList<VehicleDictItemModel> vehicleParameterDictItemList = new ArrayList<>();

        // Null or empty JSON gives an empty list instead of a null. The getters rely on that when
        // they call size().
        if (ZHStringHelper.isNullOrEmpty(vehicleParameterJson)) {
            return vehicleParameterDictItemList;
        }
        try {

            Gson gson = new Gson();

            Type typeToken = new TypeToken<List<VehicleDictItemModel>>() {
            }.getType();


            // The TypeToken keeps the generic element type, so Gson builds VehicleDictItemModel
            // objects rather than maps.
            List<VehicleDictItemModel> vehicleEnergySourcesList = gson.fromJson(vehicleParameterJson, typeToken);

            // The cast relies on Gson building an ArrayList for a List type.
            vehicleParameterDictItemList = (ArrayList<VehicleDictItemModel>) vehicleEnergySourcesList;

        } catch (JsonSyntaxException e) {
            // On malformed JSON the raw text is logged and the empty list made above is returned.
            Log.e(TAG, "analyzingVehicleParameterJson e = " + e + ", jsonStr = " + vehicleParameterJson);
        }

        return vehicleParameterDictItemList;
    }

    /**
     * 获取车主所有的车辆列表
     */
    public ArrayList<VehicleInfoModel> getUserVehiclePageList() {
        // Returns the live list, not a copy. Callers see later pages appended, and a refresh
        // clears it.
        return userVehiclePageList;
    }
    /**
     * 判断能否添加车辆
     */
    public boolean canAddVehicle() {

        // Counts only the vehicles loaded so far. For example, with one page of 5 loaded the
        // answer is true, and with 6 it is false.
        if (userVehiclePageList != null) {
            if (userVehiclePageList.size() >= VEHICLE_SIZE_MAX) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取车牌颜色列表
     */
    public ArrayList<VehicleDictItemModel> getVehiclePlateColorList() {
        // An empty list means the earlier load gave nothing, so loading is tried again on each
        // call until it yields items.
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }
        return mVehiclePlateColorList;
    }

    /**
     * 获取车辆能源类型列表
     */
    public ArrayList<VehicleDictItemModel> getVehicleEnergySourcesList() {
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }
        return mVehicleEnergySourcesList;
    }

    /**
     * 获取车辆牌头列表
     */
    public ArrayList<VehicleDictItemModel> getVehicleHeaderList() {
        if (mVehicleHeaderList.size() == 0) {
            initVehicleHeaderList();
        }
        return mVehicleHeaderList;
    }

    /**
     * 获取车辆排放标准列表
     */
    public ArrayList<VehicleDictItemModel> getVehicleEmissionStandardList() {
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }
        return mVehicleEmissionStandardList;
    }

    /**
     * 获取车辆类型列表
     */
    public ArrayList<VehicleDictItemModel> getVehicleTypeList() {
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }
        return mVehicleTypeList;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * 请求用户车辆列表
     */
    public void requestUserVehiclePageList(int pageNum) {

        // The token is read once, when the call is made.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        QueryVehiclePageListModel queryVehiclePageListModel = new QueryVehiclePageListModel();
        queryVehiclePageListModel.setPageNum(pageNum);
        // For example, pageNum 2 with size 10 asks the server for the second block of ten
        // vehicles.
        queryVehiclePageListModel.setPageSize(LIST_PAGE_SIZE);

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();
        zhVehiclePresenter.queryUserAuthVehiclePage(accessToken, queryVehiclePageListModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {
                // A success appends rather than replaces. refreshUserVehiclePageList(false) must
                // clear the list first, or the first page would be listed twice.
                if (response != null) {
                    if (response.getResult() != null && response.getResult() instanceof UserAuthVehiclePageModel) {
                        UserAuthVehiclePageModel userAuthVehiclePageModel = (UserAuthVehiclePageModel) response.getResult();
                        // The page list is added as is. This assumes getList is non-null whenever
                        // the result is a page model.
                        userVehiclePageList.addAll(userAuthVehiclePageModel.getList());
                        isLastPage = userAuthVehiclePageModel.isLastPage();
                        // The server's page number is stored, so the next load-more builds on what
                        // the server actually returned.
                        mCurrentPageNum = userAuthVehiclePageModel.getPageNum();
                        // Subscribers get only a success flag with type 200 and read the data
                        // through getUserVehiclePageList.
                        sendVehicleListMessage(true);
                    }

                } else {
                    sendVehicleListMessage(false);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                // The paging state is left as it was on failure, so a failed load-more is asked for
                // again by the next one.
                sendVehicleListMessage(false);
            }
        });
    }

    /**
     * 刷新用户车辆列表
     *
     * @param isLoadMore true 加载下一页，false 从第一页重新加载
     */
    public void refreshUserVehiclePageList(boolean isLoadMore) {
        // Trace: after page 2 has loaded, mCurrentPageNum is 2, so a load-more asks for page 3. A
        // refresh clears the list, resets to 1 and asks for page 1.
        int pageNum = 1;
        if (isLoadMore) {
            pageNum = mCurrentPageNum + 1;
        } else {
            userVehiclePageList.clear();
            mCurrentPageNum = 1;
        }
        // isLastPage stays false while the request is pending, so isLastPage() reports false until
        // a page arrives.
        isLastPage = false;
        requestUserVehiclePageList(pageNum);
    }


    /**
     * 请求用户认证车辆列表
     */
    public void requestUserAuthVehicleList(@NonNull final ZHVehicleAuditingResultListener listener) {

        // Unlike the page request, this call returns its result through the listener, not through
        // EventBus, and sets no event type.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String userId = ZHLoginManager.getInstance().getUserId();

        // Status 0 is passed to the server as is.
        int auditStatus = 0;
        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();
        zhVehiclePresenter.queryUserAuthVehicleList(accessToken, userId, auditStatus, new ZHCommonResultCallback<ZHHttpResponseArrayBean>() {

            @Override
            public void onComplete(ZHHttpResponseArrayBean response) {

                ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();

                // A raw list is used because the response result is added without its element type
                // being known here.
                ArrayList resultData = new ArrayList<>();
                // Success requires a non-null response and result. Otherwise the listener still
                // gets a call, with success left at its default and an empty list.
                if (response != null && response.getResult() != null) {
                    resultData.addAll(response.getResult());

                    vehicleManagerEvent.setSuccess(true);
                }
                listener.onVehicleAuditingResult(vehicleManagerEvent, resultData);
            }

            @Override
            public void onFail(ZHHttpResponseArrayBean response) {

                ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();
                vehicleManagerEvent.setSuccess(false);

                if (response != null && !ZHStringHelper.isNullOrEmpty(response.getMessage())) {
                    vehicleManagerEvent.setMessage(response.getMessage());
                } else {
                    // Fallback text for a failure that carries no server message.
                    vehicleManagerEvent.setMessage("获取失败");
                }

                // A fresh empty list is passed on failure, so the listener never receives null
                // data.
                listener.onVehicleAuditingResult(vehicleManagerEvent, new ArrayList<>());
            }
        });
    }


    /**
     * 请求车辆详情
     *
     * @param vehId 车辆ID
     */
    public void queryVehicleByVehId(String vehId, final ZHVehicleDetailResultListener listener) {

        // A null or empty id ends here with an unsuccessful event, and no request is sent. The
        // listener is called right away, on the caller's thread.
        if (ZHStringHelper.isNullOrEmpty(vehId)) {
            sendVehicleDetailMessage(null, false, listener);
            return;
        }
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        VehicleByVehIdModel queryVehicleInfoModel = new VehicleByVehIdModel();
        queryVehicleInfoModel.setVehId(vehId);

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();
        zhVehiclePresenter.queryVehicleByVehId(accessToken, queryVehicleInfoModel, new ZHCommonResultCallback<VehicleByVehIdResponseModel>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(VehicleByVehIdResponseModel response) {

                // Success means only that onComplete ran. The response object is handed on for the
                // event to take its result and message from.
                sendVehicleDetailMessage(response, true, listener);
            }

            @Override
            public void onFail(VehicleByVehIdResponseModel response) {
                sendVehicleDetailMessage(response, false, listener);

            }
        });
    }

    /**
     * 查询车牌颜色
     */
    public void queryVehiclePlateColorItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        // The value type string picks which dictionary the server returns. The other query methods
        // differ only in this string and in the list and cache file they update.
        dictionaryItemEntityModel.setValueType("licensePlateColor");
        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemBeanList) {


                // The old items are cleared only when the reply has at least one entry. For
                // example, an empty reply keeps the cached colours and skips the file write, while
                // a three-entry reply replaces them with exactly three.
                if (typeDictItemBeanList != null) {
                    if (typeDictItemBeanList.size() > 0) {
                        mVehiclePlateColorList.clear();
                    }
                    for (int i = 0; i < typeDictItemBeanList.size(); i++) {
                        TypeDictItemBean bean = typeDictItemBeanList.get(i);
                        // Each server bean is copied into the local model type. Only id, name and
                        // value are kept.
                        mVehiclePlateColorList.add(getVehicleDictItemModel(bean));
                    }

                    // The cache is rewritten only when non-empty, so an empty reply can never wipe
                    // the cached file.
                    if (mVehiclePlateColorList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehiclePlateColorList, jsonVehiclePlateColor);
                    }
                }
            }

            // On failure the in-memory list and the cache file are left as they were.
            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemBeanList) {

            }

        });
    }

    /**
     * 查询车辆能源类型
     */
    public void queryVehicleEnergySourcesItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("energySources");
        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemBeanList) {


                // Same rule as plate colours: clear only on a non-empty reply, and write the cache
                // only when the list is non-empty.
                if (typeDictItemBeanList != null) {
                    if (typeDictItemBeanList.size() > 0) {
                        mVehicleEnergySourcesList.clear();
                    }
                    for (int i = 0; i < typeDictItemBeanList.size(); i++) {
                        TypeDictItemBean bean = typeDictItemBeanList.get(i);
                        mVehicleEnergySourcesList.add(getVehicleDictItemModel(bean));
                    }
                    if (mVehicleEnergySourcesList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleEnergySourcesList, jsonVehicleEnergySources);
                    }
                }
            }

            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemBeanList) {

            }

        });
    }

    /**
     * 查询车辆排放标准
     */
    public void queryVehicleEmissionStandardItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();


        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("emissionStandard");

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemBeanList) {


                // Same rule as plate colours: clear only on a non-empty reply, and write the cache
                // only when the list is non-empty.
                if (typeDictItemBeanList != null) {
                    if (typeDictItemBeanList.size() > 0) {
                        mVehicleEmissionStandardList.clear();
                    }
                    for (int i = 0; i < typeDictItemBeanList.size(); i++) {
                        TypeDictItemBean bean = typeDictItemBeanList.get(i);
                        mVehicleEmissionStandardList.add(getVehicleDictItemModel(bean));
                    }
                    if (mVehicleEmissionStandardList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleEmissionStandardList, jsonVehicleEmissionStandard);
                    }
                }
            }

            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemBeanList) {

            }

        });
    }

    /**
     * 查询车辆类型
     */
    public void queryVehicleTypeItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("vehType");

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();
        zhVehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemBeanList) {


                // Same rule as plate colours: clear only on a non-empty reply, and write the cache
                // only when the list is non-empty.
                if (typeDictItemBeanList != null) {
                    if (typeDictItemBeanList.size() > 0) {
                        mVehicleTypeList.clear();
                    }
                    for (int i = 0; i < typeDictItemBeanList.size(); i++) {
                        TypeDictItemBean bean = typeDictItemBeanList.get(i);
                        mVehicleTypeList.add(getVehicleDictItemModel(bean));
                    }
                    if (mVehicleTypeList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleTypeList, jsonVehicleType);
                    }
                }
            }

            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemBeanList) {

            }

        });

    }

    /**
     * Builds a new model field by field, so later changes to the server bean do not reach the
     * stored dictionary.
     */
    private VehicleDictItemModel getVehicleDictItemModel(TypeDictItemBean dictItem) {
        VehicleDictItemModel vehDictItem = new VehicleDictItemModel();

        vehDictItem.setId(dictItem.getId());
        vehDictItem.setName(dictItem.getName());
        vehDictItem.setValue(dictItem.getValue());

        return vehDictItem;
    }

    /**
     * 用户认证车辆添加
     *
     * @param insertVehicleModel 添加的车辆信息
     */
    public void insertVehicleAndCertificate(AddVehicleModel insertVehicleModel) {
        // The add result is posted as a type 203 event. Nothing is returned to the caller.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();
        zhVehiclePresenter.insertVehicleAndCertificate(accessToken, insertVehicleModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {

                if (response != null) {
                    // Reaching onComplete is not enough: the response's own success flag is passed
                    // on, so a reply the server marks as failed is still posted as a failure with
                    // its message.
                    sendInsertVehicleAndCertificate(response.isSuccess(), response.getMessage());
                } else {
                    // A null response is reported as a failure with fallback text, since there is
                    // no message to pass on.
                    sendInsertVehicleAndCertificate(false, "添加失败");
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {

                if (response != null) {
                    // The server's message is used even when it is empty or null here. Unlike the
                    // unbind event, no default text is filled in for this event.
                    sendInsertVehicleAndCertificate(false, response.getMessage());
                } else {
                    sendInsertVehicleAndCertificate(false, "添加失败");
                }
            }
        });

    }

    /**
     * 用户认证车辆编辑操作
     */
    public void updateVehicle() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        UpdateVehicleModel updateVehicleModel = new UpdateVehicleModel();
        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.updateVehicle(accessToken, updateVehicleModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {

            }

            @Override
            public void onFail(ZHHttpResponseBean response) {

            }
        });
    }

    /**
     * 用户认证车辆图片编辑操作
     */
    public void updateVehiclePic() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        UpdateVehiclePicModel updateVehiclePicModel = new UpdateVehiclePicModel();
        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.updateVehiclePic(accessToken, updateVehiclePicModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {

            }

            @Override
            public void onFail(ZHHttpResponseBean response) {

            }
        });

    }


    /**
     * 用户认证车辆解绑操作
     */
    public void delVehUserInfo(String vehId) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        // The current user id is sent as the creator id alongside the vehicle id for the unbind
        // request.
        String userId = ZHLoginManager.getInstance().getUserId();

        DelVehicleInfoModel delVehicleInfoModel = new DelVehicleInfoModel();

        delVehicleInfoModel.setVehId(vehId);
        delVehicleInfoModel.setCreateUserId(userId);

        ZHVehiclePresenter zhVehiclePresenter = new ZHVehiclePresenter();

        zhVehiclePresenter.delVehUserInfo(accessToken, delVehicleInfoModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean response) {

                // The success flag comes from the response itself. A null response becomes a
                // failure, and the default text is then filled in by sendVehicleUnbindMessage.
                if (response != null) {
                    sendVehicleUnbindMessage(response.isSuccess(), response.getMessage());
                } else {
                    sendVehicleUnbindMessage(false, null);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean response) {
                // The message stays null when there is no response, leaving the default text to
                // sendVehicleUnbindMessage.
                String message = null;
                if (response != null) {
                    message = response.getMessage();
                }
                sendVehicleUnbindMessage(false, message);
            }
        });

    }

    /**
     * 发送通知 将车辆列表请求结果发送给接收方
     */
    private void sendVehicleListMessage(boolean isSuccess) {
        // A new event object is posted for each result. Subscribers tell the results apart by the
        // type code.
        ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();
        vehicleManagerEvent.setType(200); // 车辆列表请求
        vehicleManagerEvent.setSuccess(isSuccess);

        EventBus.getDefault().post(vehicleManagerEvent);
    }

    /**
     * 发送通知 将用户认证车辆添加的结果发送给接收方
     */
    private void sendInsertVehicleAndCertificate(boolean isSuccess, String message) {
        // The message is passed on as given, even when null.
        ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();
        vehicleManagerEvent.setType(203); // 车辆添加请求
        vehicleManagerEvent.setSuccess(isSuccess);
        vehicleManagerEvent.setMessage(message);

        EventBus.getDefault().post(vehicleManagerEvent);
    }

    /**
     * 通过回调将车辆详情发送给接收方
     */
    private void sendVehicleDetailMessage(VehicleByVehIdResponseModel responseModel, boolean isSuccess, ZHVehicleDetailResultListener listener) {

        ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();

        // No type code is set here, because this event goes straight to one listener and not
        // through EventBus.
        vehicleManagerEvent.setSuccess(isSuccess);

        if (responseModel != null) {
            // The vehicle data is attached only on success. The server message is copied either
            // way, so a failure can still show its reason.
            if (isSuccess) {
                vehicleManagerEvent.setObject(responseModel.getResult());
            }
            vehicleManagerEvent.setMessage(responseModel.getMessage());
        }
        // A null listener is allowed: the event is built and then dropped.
        if (listener != null) {
            listener.onVehicleDetailResult(vehicleManagerEvent);
        }
    }

    /**
     * 发送通知 将车辆解绑信息发送给接收方
     */
    private void sendVehicleUnbindMessage(boolean isSuccess, String message) {
        ZHVehicleManagerEvent vehicleManagerEvent = new ZHVehicleManagerEvent();
        vehicleManagerEvent.setType(204); // 车辆解绑请求
        vehicleManagerEvent.setSuccess(isSuccess);
        // A null or empty server message is replaced by default text chosen by the success flag,
        // so subscribers always get something to show.
        if (ZHStringHelper.isNullOrEmpty(message)) {
            if (isSuccess) {
                message = "解绑成功";
            } else {
                message = "解绑失败";
            }
        }
        vehicleManagerEvent.setMessage(message);

        EventBus.getDefault().post(vehicleManagerEvent);
    }

    /**
     * 从车辆参数数据中，获取车辆参数ID
     * 车辆参数（牌头，车辆类型，排放标准，能源类型）
     *
     * @param vehicleList 数据
     * @param name        车辆参数值
     */
    private String getVehicleDicItemID(ArrayList<VehicleDictItemModel> vehicleList, String name) {

        // Both an empty list and an empty name give null. Callers must treat null as "not found".
        if (vehicleList == null || vehicleList.size() == 0) {
            return null;
        }

        if (ZHStringHelper.isNullOrEmpty(name)) {
            return null;
        }

        // A linear scan that returns the first match. With duplicate names, the earliest entry's
        // id wins. Matching uses equals, so it is exact and case-sensitive.
        for (int i = 0; i < vehicleList.size(); i++) {
            VehicleDictItemModel vehicleDictItemModel = vehicleList.get(i);
            // Items with a null name are skipped rather than compared.
            if (vehicleDictItemModel.getName() != null) {
                if (vehicleDictItemModel.getName().equals(name)) {
                    return vehicleDictItemModel.getId();
                }
            }
        }
        return null;
    }

    /**
     * 从数据中，获取车辆参数名字
     * 车辆参数（牌头，车辆类型，排放标准，能源类型）
     *
     * @param vehicleList 数据
     * @param id          车辆参数ID
     */
    private String getVehicleDicItemName(ArrayList<VehicleDictItemModel> vehicleList, String id) {

        if (vehicleList == null || vehicleList.size() == 0) {
            return null;
        }

        // An empty id gives null before the scan starts.
        if (ZHStringHelper.isNullOrEmpty(id)) {
            return null;
        }

        for (int i = 0; i < vehicleList.size(); i++) {
            VehicleDictItemModel vehicleDictItemModel = vehicleList.get(i);

            // The first entry whose id equals the argument wins. Unlike the name lookup, there is
            // no null check on the item's id.
            if (vehicleDictItemModel.getId().equals(id)) {
                return vehicleDictItemModel.getName();
            }
        }
        return null;
    }

    /**
     * 获取车牌颜色名字
     * @param id 车牌颜色ID
     * @return 车牌颜色名字
     */
    public String getVehiclePlateColorName(String id) {
        // Loads the dictionary first if it is empty, so a lookup made before any load still
        // searches the cache or the asset.
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }
        return getVehicleDicItemName(mVehiclePlateColorList, id);
    }

    /**
     * 获取车牌颜色ID
     * @param name 车牌颜色名字
     * @return 车牌颜色ID
     */
    public String getVehiclePlateColorID(String name) {
        // Same lazy load as the name lookup. If every source yields nothing, the result is null.
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }

        return getVehicleDicItemID(mVehiclePlateColorList, name);
    }

    /**
     * 获取车辆能源类型名字
     * @param id 车辆能源类型ID
     * @return 车辆能源类型名字
     */
    public String getVehicleEnergySourcesName(String id) {
        // Loads the dictionary first if it is empty, so the id lookup does not just fail against
        // an empty list.
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }
        return getVehicleDicItemName(mVehicleEnergySourcesList, id);
    }

    /**
     * 获取车辆能源类型ID
     * @param name 车辆能源类型名字
     * @return 车辆能源类型ID
     */
    public String getVehicleEnergySourcesID(String name) {
        // Name to id for energy sources. It returns null if the name is empty or no entry has
        // exactly that name.
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }

        return getVehicleDicItemID(mVehicleEnergySourcesList, name);
    }

    /**
     * 获取车辆排放标准名字
     * @param id 车辆排放标准ID
     * @return 车辆排放标准名字
     */
    public String getVehicleEmissionStandardName(String id) {
        // Lazy load, then an id to name lookup. An unknown id gives null.
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }
        return getVehicleDicItemName(mVehicleEmissionStandardList, id);
    }

    /**
     * 获取车辆排放标准ID
     * @param name 车辆排放标准名字
     * @return 车辆排放标准ID
     */
    public String getVehicleEmissionStandardID(String name) {
        // Lazy load, then a name to id lookup. The first entry with that name decides the result.
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }

        return getVehicleDicItemID(mVehicleEmissionStandardList, name);
    }

    /**
     * 获取车辆类型名字
     * @param id 车辆类型ID
     * @return 车辆类型名字
     */
    public String getVehicleTypeName(String id) {
        // Lazy load, then an id to name lookup in the vehicle type dictionary.
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }

        return getVehicleDicItemName(mVehicleTypeList, id);
    }

    /**
     * 获取车辆类型ID
     * @param name 车辆类型名字
     * @return 车辆类型ID
     */
    public String getVehicleTypeID(String name) {
        // Lazy load, then a name to id lookup in the vehicle type dictionary. It returns null if
        // there is no match.
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }

        return getVehicleDicItemID(mVehicleTypeList, name);
    }

}
