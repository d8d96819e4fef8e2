/*
 * Tracks which platform the captain is working under and remembers that choice across launches by
 * storing it as JSON in shared preferences. On construction it restores the saved platform.
 * queryCaptainPlatformList then rebuilds the platform list from the driver's bank card list, and
 * updateCurCaptainPlatformInfo keeps the current selection valid against that list. Every change
 * to the current platform goes through saveCaptainPlatformInfo, so memory and storage stay in
 * step. The status constants are not in order: signed is 1, while signing and signing-failed are 5
 * and 6.
 */
package com.welvivik.transportation.modules.captain.manager;

import android.util.Log;

import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.captain.model.CaptainPlatformInfo;
import com.welvivik.transportation.modules.income.data.ZHMyIncomePresenter;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ZHVehicleCaptainManager {
    private final String TAG = ZHVehicleCaptainManager.class.getSimpleName();
    /**
     * 申请
     */
    public static final int VEHICLE_CAPTAIN_STATUS_APPLY = 0;
    /**
     * 签约中
     */
    public static final int VEHICLE_CAPTAIN_STATUS_SIGNING = 5;
    /**
     * 签约失败
     */
    public static final int VEHICLE_CAPTAIN_STATUS_SIGNED_FAILED = 6;
    /**
     * 已签约
     */
    public static final int VEHICLE_CAPTAIN_STATUS_SIGNED = 1;
    /**
     * 解约
     */
    public static final int VEHICLE_CAPTAIN_STATUS_RESCIND = 2;
    /**
     * 拒签
     */
    public static final int VEHICLE_CAPTAIN_STATUS_REJECTED = 3;
    /**
     * 已撤回
     */
    public static final int VEHICLE_CAPTAIN_STATUS_WITHDRAWN = 4;

    /**
     * Rebuilt in place on each successful query. The getter hands out this same object, so callers
     * see it cleared and refilled.
     */
    private ArrayList<CaptainPlatformInfo> mCaptainPlatformList = new ArrayList<>();
    private CaptainPlatformInfo mCurCaptainPlatformInfo;

    /**
     * The holder class defers creating the shared instance until getInstance is first called. The
     * JVM's class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ZHVehicleCaptainManager INSTANCE = new ZHVehicleCaptainManager();
    }

    public static ZHVehicleCaptainManager getInstance() {
        return ZHVehicleCaptainManager.InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is public, so extra instances can exist. Each one reads the stored platform
     * independently.
     */
    public ZHVehicleCaptainManager() {
        mCurCaptainPlatformInfo = readSavedCaptainPlatformInfo();
    }

    public List<CaptainPlatformInfo> getCaptainPlatformList() {
        return this.mCaptainPlatformList;
    }

    public CaptainPlatformInfo getCurCaptainPlatformInfo() {
        return this.mCurCaptainPlatformInfo;
    }

    public void setCurCaptainPlatformInfo(CaptainPlatformInfo curCaptainPlatformInfo) {
        this.mCurCaptainPlatformInfo = curCaptainPlatformInfo;
        // Persists right away, so a null argument also clears the stored value.
        this.saveCaptainPlatformInfo(this.mCurCaptainPlatformInfo);
    }

    public String getCurCaptainPlatformId() {
        if (mCurCaptainPlatformInfo != null) {
            return mCurCaptainPlatformInfo.getPlatformId();
        }
        return null;
    }

    /**
     * 查询车主平台信息
     */
    public void queryCaptainPlatformList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        // The platform list is derived from the bank card list. Each card contributes only its
        // platform id and name, and two cards on the same platform give two entries.
        new ZHMyIncomePresenter().getDriverBankCardList(accessToken, new ZHHttpResultListener<List<DriverBankCardListInfo>>() {
            @Override
            public void onSuccess(String message, List<DriverBankCardListInfo> result) {
                // Clearing before the loop means the list mirrors only the latest response and
                // never accumulates entries across queries.
                mCaptainPlatformList.clear();
                for (DriverBankCardListInfo info : result) {
                    CaptainPlatformInfo config = new CaptainPlatformInfo();
                    config.setPlatformId(info.getPlatformId());
                    config.setPlatformName(info.getPlatformName());
                    mCaptainPlatformList.add(config);
                }

                updateCurCaptainPlatformInfo(mCaptainPlatformList);
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * 更新当前车主平台信息
     *
     * @param list 车主平台列表
     */
    private void updateCurCaptainPlatformInfo(List<CaptainPlatformInfo> list) {
        // With nothing selected yet, the first platform in the list becomes current and is saved.
        if (mCurCaptainPlatformInfo == null && list.size() > 0) {
            mCurCaptainPlatformInfo = list.get(0);
            this.saveCaptainPlatformInfo(mCurCaptainPlatformInfo);
            return;
        }
        // An empty list never clears an existing selection, so a saved platform survives a
        // response with no cards.
        if (list.size() == 0) {
            return;
        }
        boolean isContain = false;
        // This matches by platform id rather than object identity, because the current entry may
        // have been restored from storage.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPlatformId().equals(mCurCaptainPlatformInfo.getPlatformId())) {
                isContain = true;
            }
        }

        // The saved platform no longer appears, so the first entry replaces it. For example, a
        // saved "B" with a list of [A, C] becomes A.
        if (!isContain) {
            mCurCaptainPlatformInfo = list.get(0);
            this.saveCaptainPlatformInfo(mCurCaptainPlatformInfo);
        }
    }

    /**
     * 读取缓存的平台信息
     */
    private CaptainPlatformInfo readSavedCaptainPlatformInfo() {
        CaptainPlatformInfo savedConfig = null;
        // Malformed stored JSON is logged and yields null, so the manager starts with no current
        // platform instead of crashing.
        try {
            String jsonStr = ZHSPStaticUtils.getString("ZHCaptainPlatformInfo");
            Gson gson = new Gson();
            savedConfig = gson.fromJson(jsonStr, CaptainPlatformInfo.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "readSavedCaptainPlatformInfo e =  " + e);
        }
        return savedConfig;
    }

    /**
     * 保存车主平台信息到sp
     *
     * @param captainPlatformInfo 车主平台信息
     */
    private void saveCaptainPlatformInfo(CaptainPlatformInfo captainPlatformInfo) {
        // A null selection is stored as an empty string under the same key rather than removing
        // the key.
        if (captainPlatformInfo == null) {
            ZHSPStaticUtils.put("ZHCaptainPlatformInfo","");
            return;
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(captainPlatformInfo, CaptainPlatformInfo.class);
        ZHSPStaticUtils.put("ZHCaptainPlatformInfo",jsonStr);
    }

    /**
     * Drops the in-memory selection and overwrites the stored copy. The next successful query will
     * then pick the first platform again.
     */
    public void clearCaptainPlatformInfo(){
        mCurCaptainPlatformInfo = null;
        this.saveCaptainPlatformInfo(mCurCaptainPlatformInfo);
    }
}
