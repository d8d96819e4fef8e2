/*
 * Keeps one shared vehicle manager for the signed-in user. It holds a paged list of the user's
 * vehicles and five cached parameter lists: plate color, energy source, header, emission standard
 * and vehicle type. It sends vehicle add, edit, picture, detail, auditing and unbind requests
 * through ZHVehiclePresenter using the current login token. Each parameter list is loaded at
 * construction from a JSON file under the app's external data directory, falling back to a bundled
 * asset of the same name. Results reach callers either as ZHVehicleManagerEvent posts on the
 * default EventBus or directly through a listener passed into the call.
 */
package com.welvivik.transportation.modules.vehicle.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.data.ZHVehiclePresenter;
import com.welvivik.transportation.modules.vehicle.model.AddVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.DelVehicleInfoModel;
import com.welvivik.transportation.modules.vehicle.model.QueryVehiclePageListModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehicleModel;
import com.welvivik.transportation.modules.vehicle.model.UpdateVehiclePicModel;
import com.welvivik.transportation.modules.vehicle.model.UserAuthVehiclePageModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleByVehIdModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleDictItemModel;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZHVehicleManager {

    // 当前用户车辆列表是否达到最大值（6）
    public static final int VEHICLE_SIZE_MAX = 6;
    // 车辆审核状态变化
    public static final int VEHICLE_AUDITING_NONE = 0;
    public static final int VEHICLE_AUDITING_WAITING = 1;
    public static final int VEHICLE_AUDITING_SUCCESS = 2;
    public static final int VEHICLE_AUDITING_FAIL = 3;

    private final String TAG = "ZHUserVehicleManager";

    // 当前用户车辆列表（分页）
    private boolean isLastPage = true;
    /**
     * Page state for the user's vehicle list. The page number is 1-based and is taken from the
     * server's response rather than from the number requested. The last-page flag starts true, so
     * nothing looks pageable before the first load.
     */
    private int mCurrentPageNum = 1;
    /**
     * Ten is larger than VEHICLE_SIZE_MAX (6), so a user at the vehicle cap fits entirely on the
     * first page.
     */
    private static final int LIST_PAGE_SIZE = 10;
    /**
     * Every successful page response is appended to this list. Only a non-pull-up refresh clears
     * it, and the getter hands out this same live list rather than a copy.
     */
    private ArrayList<VehicleInfoModel> userVehiclePageList = new ArrayList<>();

    // 车辆参数项目列表
    private ArrayList<VehicleDictItemModel> mVehicleEnergySourcesList = new ArrayList<>(); // 能源种类
    /**
     * The init methods replace each of these lists with a new object, while server queries clear
     * and refill the existing object. A reference taken from a getter therefore follows later
     * server refreshes but goes stale after any re-init.
     */
    private ArrayList<VehicleDictItemModel> mVehiclePlateColorList = new ArrayList<>(); // 号牌颜色
    private ArrayList<VehicleDictItemModel> mVehicleHeaderList = new ArrayList<>(); // 车头
    private ArrayList<VehicleDictItemModel> mVehicleEmissionStandardList = new ArrayList<>(); // 排放标准
    private ArrayList<VehicleDictItemModel> mVehicleTypeList = new ArrayList<>(); // 车辆类型

    // Json Name
    private static final String jsonVehicleEnergySources = "VehicleEnergySourcesList.json";
    /**
     * Each name is used both as the bundled asset file name and as the cached file name under the
     * userData directory.
     */
    private static final String jsonVehiclePlateColor = "VehiclePlateColorList.json";
    private static final String jsonVehicleHeader = "VehicleHeaderList.json";
    private static final String jsonVehicleEmissionStandard = "VehicleEmissionStandardList.json";
    private static final String jsonVehicleType = "VehicleTypeList.json";


    /**
     * Construction reads up to five files and may parse assets, so the first getInstance call does
     * disk I/O on the calling thread.
     */
    public ZHVehicleManager() {
        initVehicleParameterItemList();
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so every getInstance caller shares the one instance built there.
     */
    public static class InstanceHolder {
        private static final ZHVehicleManager INSTANCE = new ZHVehicleManager();
    }

    public static ZHVehicleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each list loads independently from its own file. Calling this again re-reads disk and swaps
     * in new list objects.
     */
    public void initVehicleParameterItemList() {
        initVehiclePlateColorList();
        initVehicleEnergySourcesList();
        initVehicleHeaderList();
        initVehicleEmissionStandardList();
        initVehicleTypeList();
    }

    /**
     * Fires four asynchronous requests without waiting, and each result updates its own list and
     * file whenever it arrives. The header list is never fetched from the server, so it keeps
     * whatever the local file or asset holds.
     */
    public void requestVehicleParameterItemList() {
        // 号牌颜色
        queryVehiclePlateColorItemList();
        // 能源种类
        queryVehicleEnergySourcesItemList();
        // 排放标准
        queryVehicleEmissionStandardItemList();
        // 车辆类型
        queryVehicleTypeItemList();
    }

    // 号牌颜色
    private void initVehiclePlateColorList() {
        // Example: on first launch no cached file exists, so this returns null. The asset is
        // parsed and then written to userData. On the next launch the file is found and parsed
        // directly.
        String jsonData = readVehicleParameterFileFromLocal(jsonVehiclePlateColor);
        // A missing file (null) and an empty file are both treated as "no cache" and fall back to
        // the asset.
        if (ZHStringHelper.isNullOrEmpty(jsonData)) {
            mVehiclePlateColorList = analyzingVehicleParameterJsonFromAssets(jsonVehiclePlateColor);
            // Writing the asset contents out means later launches skip the asset. A successful
            // server query later overwrites this same file.
            writeVehicleParameterFileToLocal(mVehiclePlateColorList, jsonVehiclePlateColor);
        } else {
            // A file holding malformed JSON parses to an empty list. It is not replaced from
            // assets here, but the getters retry the whole load while the list stays empty.
            mVehiclePlateColorList = analyzingVehicleParameterJson(jsonData);
        }
    }

    // 能源种类
    private void initVehicleEnergySourcesList() {
        // Same local-file-then-asset pattern as the plate color list, using the energy-source file
        // name.
        String jsonData = readVehicleParameterFileFromLocal(jsonVehicleEnergySources);
        if (ZHStringHelper.isNullOrEmpty(jsonData)) {
            mVehicleEnergySourcesList = analyzingVehicleParameterJsonFromAssets(jsonVehicleEnergySources);
            writeVehicleParameterFileToLocal(mVehicleEnergySourcesList, jsonVehicleEnergySources);
        } else {
            mVehicleEnergySourcesList = analyzingVehicleParameterJson(jsonData);
        }
    }

    // 车头
    private void initVehicleHeaderList() {
        // The only write of the header file happens here, from assets, because no server query
        // exists for this list.
        String jsonData = readVehicleParameterFileFromLocal(jsonVehicleHeader);
        if (ZHStringHelper.isNullOrEmpty(jsonData)) {
            mVehicleHeaderList = analyzingVehicleParameterJsonFromAssets(jsonVehicleHeader);
            writeVehicleParameterFileToLocal(mVehicleHeaderList, jsonVehicleHeader);
        } else {
            mVehicleHeaderList = analyzingVehicleParameterJson(jsonData);
        }
    }

    // 排放标准
    private void initVehicleEmissionStandardList() {
        // Same local-file-then-asset pattern, using the emission-standard file name.
        String jsonData = readVehicleParameterFileFromLocal(jsonVehicleEmissionStandard);
        if (ZHStringHelper.isNullOrEmpty(jsonData)) {
            mVehicleEmissionStandardList = analyzingVehicleParameterJsonFromAssets(jsonVehicleEmissionStandard);
            writeVehicleParameterFileToLocal(mVehicleEmissionStandardList, jsonVehicleEmissionStandard);
        } else {
            mVehicleEmissionStandardList = analyzingVehicleParameterJson(jsonData);
        }
    }

    // 车辆类型
    private void initVehicleTypeList() {
        // Same local-file-then-asset pattern, using the vehicle-type file name.
        String jsonData = readVehicleParameterFileFromLocal(jsonVehicleType);
        if (ZHStringHelper.isNullOrEmpty(jsonData)) {
            mVehicleTypeList = analyzingVehicleParameterJsonFromAssets(jsonVehicleType);
            writeVehicleParameterFileToLocal(mVehicleTypeList, jsonVehicleType);
        } else {
            mVehicleTypeList = analyzingVehicleParameterJson(jsonData);
        }
    }

    private void writeVehicleParameterFileToLocal(ArrayList<VehicleDictItemModel> parameterList, String parameterName) {
        // Serializes the whole list, so each write replaces the file's previous contents rather
        // than merging with them.
        String jsonData = GsonUtils.toJson(parameterList);
        // The same directory and name rule is used by readVehicleParameterFileFromLocal; the two
        // must stay in step or cached data will never be found.
        String path = PathUtils.getExternalAppDataPath() + "/userData";
        String fileName = path + "/" + parameterName;
        // The directory is created first because the file write needs its parent to exist. The
        // boolean results of both calls are not checked.
        FileUtils.createOrExistsDir(path);//如果文件不存在，创建目录
        FileIOUtils.writeFileFromString(fileName, jsonData);//写入文件
    }

    private String readVehicleParameterFileFromLocal(String parameterName) {
        String jsonData = null;
        String path = PathUtils.getExternalAppDataPath() + "/userData";
        String fileName = path + "/" + parameterName;
        // When no cached file exists, the method returns null, which the init methods take as the
        // signal to use assets.
        if (FileUtils.isFileExists(fileName)) {
            jsonData = FileIOUtils.readFile2String(fileName);
        }
        return jsonData;
    }

    /**
     * 车辆参数目录（Json） 集合解析
     */
    private ArrayList<VehicleDictItemModel> analyzingVehicleParameterJsonFromAssets(String jsonName) {
        ArrayList<VehicleDictItemModel> jsonList = new ArrayList<>();
        // An empty name returns an empty list without touching assets.
        if (ZHStringHelper.isNullOrEmpty(jsonName)) {
            return jsonList;
        }
        String jsonStr = ZHFileUtils.getJsonFromAssets(jsonName);
        return analyzingVehicleParameterJson(jsonStr);
    }

    /**
     * 车辆参数目录 Json 集合解析
     */
    private ArrayList<VehicleDictItemModel> analyzingVehicleParameterJson(String jsonStr) {
        ArrayList<VehicleDictItemModel> jsonList = new ArrayList<>();
        if (ZHStringHelper.isNullOrEmpty(jsonStr)) {
            return jsonList;
        }
        try {
            Gson gson = new Gson();
            // A TypeToken is needed because List<VehicleDictItemModel>.class cannot express the
            // element type. Without it, Gson would build generic maps instead of models.
            jsonList = gson.fromJson(jsonStr, new TypeToken<List<VehicleDictItemModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // On a syntax error the assignment above never happens, so the empty list created at
            // the start of the method is returned.
            Log.e(TAG, "analyzingVehicleParameterJson e = " + e + ", jsonStr = " + jsonStr);
        }
        return jsonList;
    }

    public ArrayList<VehicleInfoModel> getUserVehiclePageList() {
        return userVehiclePageList;
    }

    /**
     * Counts only vehicles loaded so far. Example: five loaded returns true and six returns false.
     * Because a page holds ten, a full first page already reaches the cap.
     */
    public boolean canAddVehicle() {
        if (null != userVehiclePageList) {
            return userVehiclePageList.size() < VEHICLE_SIZE_MAX;
        }
        return true;
    }

    public ArrayList<VehicleDictItemModel> getVehiclePlateColorList() {
        // An empty list triggers a reload from file or asset on each call, so a list that stays
        // empty re-reads disk every time it is requested.
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }
        return mVehiclePlateColorList;
    }

    public ArrayList<VehicleDictItemModel> getVehicleEnergySourcesList() {
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }
        return mVehicleEnergySourcesList;
    }

    public ArrayList<VehicleDictItemModel> getVehicleHeaderList() {
        if (mVehicleHeaderList.size() == 0) {
            initVehicleHeaderList();
        }
        return mVehicleHeaderList;
    }

    public ArrayList<VehicleDictItemModel> getVehicleEmissionStandardList() {
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }
        return mVehicleEmissionStandardList;
    }

    public ArrayList<VehicleDictItemModel> getVehicleTypeList() {
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }
        return mVehicleTypeList;
    }

    /**
     * The flag is false from the moment a refresh starts until a successful response sets the
     * server's value.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * pageNum,pageSize,第一页 => 1,10;第 2 页 => 2,10
     */
    public void requestUserVehiclePageList(int pageNum) {
        // The token is read at call time, so a request made after logout sends whatever token the
        // login manager then holds.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        QueryVehiclePageListModel queryVehiclePageListModel = new QueryVehiclePageListModel();
        queryVehiclePageListModel.setPageNum(pageNum);
        queryVehiclePageListModel.setPageSize(LIST_PAGE_SIZE);
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryUserAuthVehiclePage(accessToken, queryVehiclePageListModel, new ZHHttpResultListener<UserAuthVehiclePageModel>() {
            @Override
            public void onSuccess(String msg, UserAuthVehiclePageModel userAuthVehiclePageModel) {
                // Appends rather than replaces, so requesting the same page number twice without a
                // clear adds its vehicles twice.
                userVehiclePageList.addAll(userAuthVehiclePageModel.getList());
                isLastPage = userAuthVehiclePageModel.isLastPage();
                // The server's page number becomes the base for the next pull-up, which asks for
                // this number plus one.
                mCurrentPageNum = userAuthVehiclePageModel.getPageNum();
                // The event carries only the success flag; subscribers read the data through
                // getUserVehiclePageList.
                sendVehicleListMessage(true);
            }

            @Override
            public void onFailure(String error) {
                // On failure the list and page number stay as they were. A later pull-up therefore
                // asks for the same page again.
                sendVehicleListMessage(false);
            }
        });
    }

    /**
     * true:上拉加载
     */
    public void refreshUserVehiclePageList(boolean isPullUp) {
        int pageNum;
        // Example: after page 2 has loaded, a pull-up requests page 3. A pull-down resets the list
        // and requests page 1.
        if (isPullUp) {
            pageNum = mCurrentPageNum + 1;
        } else {
            pageNum = 1;
            // The list is cleared before the request is sent, so a reader in between sees an empty
            // list until the response arrives.
            userVehiclePageList.clear();
            mCurrentPageNum = pageNum;
        }
        // Marks more pages as possible so paging stays enabled while the request is outstanding.
        isLastPage = false;
        requestUserVehiclePageList(pageNum);
    }

    /**
     * 获取车辆审核信息
     */
    public void requestUserAuthVehicleList(@NonNull ZHVehicleAuditingResultListener vehicleAuditingResultListener) {
        // The user id is sent as the vehicle owner id for the auditing query.
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String vId = ZHLoginManager.getInstance().getUserId();
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryUserAuthVehicleList(accessToken, vId, 0, new ZHHttpResultListener<List<VehicleInfoModel>>() {
            @Override
            public void onSuccess(String message, List<VehicleInfoModel> vehicleInfoList) {
                ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
                zhUserVehicleManagerEvent.setSuccess(true);
                // The result is copied into a new ArrayList to match the listener's parameter
                // type. The event has no type because it goes only to this listener and never to
                // EventBus.
                vehicleAuditingResultListener.onVehicleAuditingResult(zhUserVehicleManagerEvent, new ArrayList<>(vehicleInfoList));
            }

            @Override
            public void onFailure(String error) {
                ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
                zhUserVehicleManagerEvent.setSuccess(false);
                zhUserVehicleManagerEvent.setMessage(error);
                // On failure the listener still gets a non-null empty list, along with the error
                // text in the event.
                vehicleAuditingResultListener.onVehicleAuditingResult(zhUserVehicleManagerEvent, new ArrayList<>());
            }
        });
    }

    /**
     * 根据vehId查询车辆详情
     */
    public void queryVehicleByVehId(String vehId, ZHVehicleDetailResultListener vehicleDetailResultListener) {
        // An empty id answers the listener at once with failure and an empty message, without any
        // network call.
        if (ZHStringHelper.isNullOrEmpty(vehId)) {
            sendVehicleDetailMessage(null, false, "", vehicleDetailResultListener);
            return;
        }
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        VehicleByVehIdModel vehicleByVehIdModel = new VehicleByVehIdModel();
        vehicleByVehIdModel.setVehId(vehId);
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryVehicleByVehId(accessToken, vehicleByVehIdModel, new ZHHttpResultListener<VehicleInfoModel>() {
            @Override
            public void onSuccess(String message, VehicleInfoModel vehicleInfoModel) {
                // The server message is forwarded on success too, not only on failure.
                sendVehicleDetailMessage(vehicleInfoModel, true, message, vehicleDetailResultListener);
            }

            @Override
            public void onFailure(String error) {
                sendVehicleDetailMessage(null, false, error, vehicleDetailResultListener);
            }
        });
    }

    /**
     * 查询类型字典项列表（车牌颜色 licensePlateColor)
     */
    public void queryVehiclePlateColorItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        // The value type string selects which dictionary the server returns; each query method
        // sends its own key.
        dictionaryItemEntityModel.setValueType("licensePlateColor");
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String msg, List<TypeDictItemBean> typeDictItemList) {
                // The old entries are cleared only when the server sends at least one item.
                // Example: a null or empty response leaves the cached list and file untouched.
                if (typeDictItemList != null) {
                    if (typeDictItemList.size() > 0) {
                        mVehiclePlateColorList.clear();
                    }
                    for (int i = 0; i < typeDictItemList.size(); i++) {
                        TypeDictItemBean typeDictItemBean = typeDictItemList.get(i);
                        mVehiclePlateColorList.add(getVehicleDictItemModel(typeDictItemBean));
                    }
                    if (mVehiclePlateColorList.size() > 0) {
                        // The file is rewritten only when the refreshed list is non-empty, so a
                        // good cache is never overwritten with nothing.
                        writeVehicleParameterFileToLocal(mVehiclePlateColorList, jsonVehiclePlateColor);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // 无需处理
            }
        });
    }

    /**
     * 查询类型字典项列表（能源种类 energySources)
     */
    public void queryVehicleEnergySourcesItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("energySources");
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String msg, List<TypeDictItemBean> typeDictItemList) {
                if (typeDictItemList != null) {
                    // Same clear-only-when-non-empty rule as the plate color query, applied to
                    // energy sources.
                    if (typeDictItemList.size() > 0) {
                        mVehicleEnergySourcesList.clear();
                    }
                    for (int i = 0; i < typeDictItemList.size(); i++) {
                        TypeDictItemBean typeDictItemBean = typeDictItemList.get(i);
                        mVehicleEnergySourcesList.add(getVehicleDictItemModel(typeDictItemBean));
                    }
                    if (mVehicleEnergySourcesList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleEnergySourcesList, jsonVehicleEnergySources);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // 无需处理
            }
        });
    }

    /**
     * 查询类型字典项列表（排放标准 emissionStandard)
     */
    public void queryVehicleEmissionStandardItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("emissionStandard");
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String msg, List<TypeDictItemBean> typeDictItemList) {
                if (typeDictItemList != null) {
                    // Same refresh rule, applied to emission standards.
                    if (typeDictItemList.size() > 0) {
                        mVehicleEmissionStandardList.clear();
                    }
                    for (int i = 0; i < typeDictItemList.size(); i++) {
                        TypeDictItemBean typeDictItemBean = typeDictItemList.get(i);
                        mVehicleEmissionStandardList.add(getVehicleDictItemModel(typeDictItemBean));
                    }
                    if (mVehicleEmissionStandardList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleEmissionStandardList, jsonVehicleEmissionStandard);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // 无需处理
            }
        });
    }

    /**
     * 查询类型字典项列表（车辆类型 vehType)
     */
    public void queryVehicleTypeItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        dictionaryItemEntityModel.setValueType("vehType");
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String msg, List<TypeDictItemBean> typeDictItemList) {
                if (typeDictItemList != null) {
                    // Same refresh rule, applied to vehicle types.
                    if (typeDictItemList.size() > 0) {
                        mVehicleTypeList.clear();
                    }
                    for (int i = 0; i < typeDictItemList.size(); i++) {
                        TypeDictItemBean typeDictItemBean = typeDictItemList.get(i);
                        mVehicleTypeList.add(getVehicleDictItemModel(typeDictItemBean));
                    }
                    if (mVehicleTypeList.size() > 0) {
                        writeVehicleParameterFileToLocal(mVehicleTypeList, jsonVehicleType);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // 无需处理
            }
        });
    }

    /**
     * Only the id, name and value fields are carried over, which is all the cached JSON stores.
     */
    private VehicleDictItemModel getVehicleDictItemModel(TypeDictItemBean typeDictItemBean) {
        VehicleDictItemModel dictItemModel = new VehicleDictItemModel();
        dictItemModel.setId(typeDictItemBean.getId());
        dictItemModel.setName(typeDictItemBean.getName());
        dictItemModel.setValue(typeDictItemBean.getValue());
        return dictItemModel;
    }

    /**
     * 车辆认证(添加车辆、添加凭证)
     */
    public void insertVehicleAndCertificate(AddVehicleModel addVehicleModel) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        // The result body is ignored; only the message and success flag reach subscribers.
        vehiclePresenter.insertVehicleAndCertificate(accessToken, addVehicleModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                sendInsertVehicleAndCertificate(true, msg);
            }

            @Override
            public void onFailure(String error) {
                sendInsertVehicleAndCertificate(false, error);
            }
        });
    }

    /**
     * 用户认证车辆编辑操作
     */
    public void updateVehicle(UpdateVehicleModel updateVehicleModel) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        // The edit screen waits for the same type 203 event as adding, so both outcomes post it.
        vehiclePresenter.updateVehicle(accessToken, updateVehicleModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                // Posts the same event type as insertVehicleAndCertificate, so a subscriber cannot
                // tell an edit from an add by the type alone.
                sendInsertVehicleAndCertificate(true, msg);
            }

            @Override
            public void onFailure(String error) {
                sendInsertVehicleAndCertificate(false, error);
            }
        });
    }

    /**
     * 用户认证车辆图片编辑操作
     */
    public void updateVehiclePic(UpdateVehiclePicModel updateVehiclePicModel) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        // As in the older manager, the picture result is not reported; the edit itself is.
        vehiclePresenter.updateVehiclePic(accessToken, updateVehiclePicModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String msg, Object result) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 解绑车辆
     */
    public void delVehUserInfo(String vehId) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String vId = ZHLoginManager.getInstance().getUserId();
        DelVehicleInfoModel delVehicleInfoModel = new DelVehicleInfoModel();
        delVehicleInfoModel.setVehId(vehId);
        // The current user's id is sent as the creating user, so the unbind targets this user's
        // link to the vehicle.
        delVehicleInfoModel.setCreateUserId(vId);
        ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
        vehiclePresenter.delVehUserInfo(accessToken, delVehicleInfoModel, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                sendVehicleUnbindMessage(true, msg);
            }

            @Override
            public void onFailure(String error) {
                sendVehicleUnbindMessage(false, error);
            }
        });
    }

    /**
     * Uses the page-list event type, with no message and no data attached.
     */
    private void sendVehicleListMessage(boolean success) {
        ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
        zhUserVehicleManagerEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_PAGE_LIST);
        zhUserVehicleManagerEvent.setSuccess(success);
        EventBus.getDefault().post(zhUserVehicleManagerEvent);
    }

    private void sendInsertVehicleAndCertificate(boolean success, String msg) {
        ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
        // Shared by add and edit; the message is the server text on success or the error text on
        // failure.
        zhUserVehicleManagerEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_AUTH);
        zhUserVehicleManagerEvent.setSuccess(success);
        zhUserVehicleManagerEvent.setMessage(msg);
        EventBus.getDefault().post(zhUserVehicleManagerEvent);
    }

    private void sendVehicleDetailMessage(VehicleInfoModel vehicleInfoModel, boolean success, String msg, ZHVehicleDetailResultListener vehicleDetailResultListener) {
        ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
        zhUserVehicleManagerEvent.setSuccess(success);
        zhUserVehicleManagerEvent.setMessage(msg);
        // The vehicle is attached only when the call succeeded and a vehicle came back; otherwise
        // the event's object is left unset.
        if (null != vehicleInfoModel && success) {
            zhUserVehicleManagerEvent.setObject(vehicleInfoModel);
        }
        // With no listener, the result is dropped, since this path posts nothing to EventBus.
        if (null != vehicleDetailResultListener) {
            vehicleDetailResultListener.onVehicleDetailResult(zhUserVehicleManagerEvent);
        }
    }

    private void sendVehicleUnbindMessage(boolean success, String msg) {
        ZHVehicleManagerEvent zhUserVehicleManagerEvent = new ZHVehicleManagerEvent();
        zhUserVehicleManagerEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_UNBIND);
        zhUserVehicleManagerEvent.setSuccess(success);
        // Fills in a default text when the server gives none. Example: a success with an empty
        // message posts "解绑成功" (unbind succeeded), and a failure posts "解绑失败" (unbind failed).
        if (ZHStringHelper.isNullOrEmpty(msg)) {
            msg = success ? "解绑成功" : "解绑失败";
        }
        zhUserVehicleManagerEvent.setMessage(msg);
        EventBus.getDefault().post(zhUserVehicleManagerEvent);
    }


    // 车辆参数列表中，根据name获取id
    private String getVehicleDicItemID(ArrayList<VehicleDictItemModel> dictItemList, String name) {
        // Returns null for an empty list, an empty name or no match, so callers must handle null.
        if (null == dictItemList || dictItemList.size() == 0) {
            return null;
        }
        if (ZHStringHelper.isNullOrEmpty(name)) {
            return null;
        }
        for (int i = 0; i < dictItemList.size(); i++) {
            VehicleDictItemModel dictItemModel = dictItemList.get(i);
            // The name match is exact and case-sensitive. The first matching entry wins, and
            // entries without a name are skipped.
            if (null != dictItemModel.getName() && dictItemModel.getName().equals(name)) {
                return dictItemModel.getId();
            }
        }
        return null;
    }

    // 车辆参数列表中，根据id获取name
    private String getVehicleDicItemName(ArrayList<VehicleDictItemModel> dictItemList, String id) {
        if (null == dictItemList || dictItemList.size() == 0) {
            return null;
        }
        if (ZHStringHelper.isNullOrEmpty(id)) {
            return null;
        }
        for (int i = 0; i < dictItemList.size(); i++) {
            VehicleDictItemModel dictItemModel = dictItemList.get(i);
            // Matches the id exactly and returns the name of the first matching entry.
            if (dictItemModel.getId().equals(id)) {
                return dictItemModel.getName();
            }
        }
        return null;
    }

    /**
     * Reloads the list from file or asset if it is empty, then looks up the name for the given id.
     */
    public String getVehiclePlateColorName(String id) {
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }
        return getVehicleDicItemName(mVehiclePlateColorList, id);
    }

    /**
     * Reverse lookup that returns the id for a displayed name, with the same reload-when-empty
     * step.
     */
    public String getVehiclePlateColorID(String name) {
        if (mVehiclePlateColorList.size() == 0) {
            initVehiclePlateColorList();
        }
        return getVehicleDicItemID(mVehiclePlateColorList, name);
    }

    public String getVehicleEnergySourcesName(String id) {
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }
        return getVehicleDicItemName(mVehicleEnergySourcesList, id);
    }

    public String getVehicleEnergySourcesID(String name) {
        if (mVehicleEnergySourcesList.size() == 0) {
            initVehicleEnergySourcesList();
        }
        return getVehicleDicItemID(mVehicleEnergySourcesList, name);
    }

    public String getVehicleEmissionStandardName(String id) {
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }
        return getVehicleDicItemName(mVehicleEmissionStandardList, id);
    }

    public String getVehicleEmissionStandardID(String name) {
        if (mVehicleEmissionStandardList.size() == 0) {
            initVehicleEmissionStandardList();
        }
        return getVehicleDicItemID(mVehicleEmissionStandardList, name);
    }

    /**
     * Each public lookup pairs one cached list with a reload-when-empty step, so a lookup made
     * before any server refresh uses file or asset data.
     */
    public String getVehicleTypeName(String id) {
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }
        return getVehicleDicItemName(mVehicleTypeList, id);
    }

    public String getVehicleTypeID(String name) {
        if (mVehicleTypeList.size() == 0) {
            initVehicleTypeList();
        }
        return getVehicleDicItemID(mVehicleTypeList, name);
    }


}
