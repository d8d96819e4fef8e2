/*
 * Keeps user-added speed cameras consistent across three stores: the camera list held by
 * ElectronEyeController and saved to a file, a local database table reached through
 * ElectronEyeProvideUtil, and a remote history service reached through JourneyPresenter. Each
 * camera is keyed by an integer hash, which is stored in its database row and also put in front of
 * its userData as "hash,rest". Add, update and delete work on the controller first, then the
 * database, then the remote side. When isG_user is false or the network is down, rows only get a
 * local status (add, edit or delete) and no remote call is made. setTableName picks the current
 * user's table and then rebuilds the controller list from it through pushDB2File.
 */
package com.fenmerex.navi.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.ElectronEyeModel;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子眼业务层
 */

public class ElectronEyeUtils {

    /**
     * The JVM initializes this holder class on first access, so the single instance is created
     * lazily and only once.
     */
    public static final class InstanceHolder {
        public static final ElectronEyeUtils electronEyeUtils = new ElectronEyeUtils();
    }

    public static ElectronEyeUtils getInstance() {
        return InstanceHolder.electronEyeUtils;
    }

    /**
     * 添加电子眼
     *
     * @param userCameraData
     * @return
     */
    public int addElectronEye(UserCameraData userCameraData) {
        // The count is read before adding and is used again below as the index for reading the new
        // camera back; at 99 or more cameras the method returns 3 and changes nothing.
        int userCameraNum = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum();
        if(userCameraNum >= 99) return 3;

        int hash = HttpUtils.getHash();
        // The hash is put in front of the caller's own userData, so "Home" with hash 12345 becomes
        // "12345,Home"; pushDB2File and pushVersion100 parse this prefix back out.
        userCameraData.userData = hash + "," + userCameraData.userData;
        // Only 0 counts as success; any other controller result skips the database and remote
        // steps and is returned unchanged after the file save at the end.
        int result = ElectronEyeController.InstanceHolder.electronController.addUserCamera(userCameraData);
        if (result == 0) {
            userCameraData = ElectronEyeController.InstanceHolder.electronController.getUserCameraData(userCameraNum);
            if (userCameraData != null) {
                // addElectronEyeToHttp returns -1 only for a null row or a failed database insert;
                // a remote upload that fails later still gives 0 here.
                int ints = addElectronEyeToHttp(toDBUserCameraData(userCameraData), hash);
                if(ints != -1 ){
                    ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
                    return 0;
                }else {
                    // 添加电子眼失败 则删除此次这一条电子眼数据
                    ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData.id);
                    result = ints;
                }
            }
        }
        // Reached after a controller failure, a null read-back or a database failure, so any
        // removal done above is also written to the file.
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        return result;
    }

    /**
     * 修改电子眼信息
     *
     * @param id
     * @param userCameraData
     * @return
     */
    public int updateElectronEye(int id, UserCameraData userCameraData) {
        // The row is looked up with the new camera data; when no row matches, 4 is returned before
        // the controller is touched.
        DBUserCameraData data = queryDBUserCameraData(userCameraData);
        // 没查找到电子眼
        if (data == null) {
            return 4;
        }
        // The previous camera is kept so it can be restored if the database update fails.
        UserCameraData oldCameraData = ElectronEyeController.InstanceHolder.electronController.getUserCameraData(id);
        int result = ElectronEyeController.InstanceHolder.electronController.replaceUserCamera(id, userCameraData);
        if (result == 0) {
            // Only name, userData, type and speedLimit are copied into the row; position and the
            // other fields keep their stored values.
            data.name = userCameraData.name;
            data.userData = userCameraData.userData;
            data.type = userCameraData.type;
            data.speedLimit = userCameraData.speedLimit;
            // updateElectronEyeToHttp returns -1 for a null row, a row with hash 0, or a failed
            // online database update.
            if(updateElectronEyeToHttp(data) != -1){
                ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
                return 0;
            }
            // The database update failed, so the controller gets its previous camera back.
            if (oldCameraData != null) {
                ElectronEyeController.InstanceHolder.electronController.replaceUserCamera(id, oldCameraData);
            }
        }

        // 4 is returned both when the controller replace fails and when the database step fails.
        return 4;
    }

    /**
     * 删除电子眼信息
     *
     * @param id 电子眼id
     * @return
     */
    public boolean deleteElectronEye(int id) {
        // The result of the database step is not checked here, so the camera leaves the controller
        // even when no matching row with a hash is found.
        UserCameraData userCameraData = ElectronEyeController.InstanceHolder.electronController.getUserCameraData(id);
        if (userCameraData == null) return false;
        deleteElectronTpHttp(queryDBUserCameraData(userCameraData));
        boolean flag = ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData.id);
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        return flag;
    }

    /**
     * Unlike the id overload, the controller removal happens only when deleteElectronTpHttp did
     * not return -1, that is, when a row with a nonzero hash was found.
     */
    public boolean deleteElectronEye(UserCameraData userCameraData) {
        DBUserCameraData data = queryDBUserCameraData(userCameraData);
        int result = deleteElectronTpHttp(data);
        if (result != -1) {
            boolean flag = ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(userCameraData.id);
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
            return flag;
        }
        return false;
    }

    /**
     * 添加上传
     *
     * @param userCameraData
     * @param itemId 电子眼哈希值
     * @return
     */
    public int addElectronEyeToHttp(DBUserCameraData userCameraData, int itemId) {
        if (userCameraData == null) return -1;
        // isP is true when isG_user is false or NetStatusManager reports no connection; in that
        // case only the local database is written.
        boolean isP = !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        if (isP) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            // The merge-dialog flag is set and the row is marked LOCAL_STATUS_ADD, so it still
            // counts as not uploaded.
            userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
        }
        // This hash is the same value that addElectronEye put in front of userData, which links
        // the row to the controller camera.
        userCameraData.setHash(itemId);
        userCameraData.setUpdateTime(HttpUtils.getSystemTime());
        int result = ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), userCameraData);
        if (result == 2) {    // 插入数据库失败
            return -1;
        }
        // In offline mode the method stops after the local insert and reports success.
        if (isP) {
            return 0;
        }
        try{
            JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
            dataBeanX.setHistoryType(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE);
            dataBeanX.setHash(userCameraData.getHash());
            dataBeanX.setDatetime(userCameraData.getUpdateTime());
            dataBeanX.setData(ElectronEyeModel.toElectronEyeModel(userCameraData));
            // The upload is asynchronous, so 0 is returned before its outcome is known; onComplete
            // leaves the row as it is.
            new JourneyPresenter().addHistory(dataBeanX,0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    // 不影响上层逻辑
                }

                @Override
                public void onFail(Object errorMsg) {
                    // A failed upload marks the row LOCAL_STATUS_ADD and writes it back by hash,
                    // so it remains marked as not uploaded.
                    userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
                    ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
                }
            });
        }catch (Exception e){
            // An exception while building or sending the request is handled the same way as a
            // failed upload.
            userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
            ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
        }

        return 0;
    }

    /**
     * 修改上传当前电子眼状态
     *
     * @param userCameraData
     * @return
     */
    public int updateElectronEyeToHttp(DBUserCameraData userCameraData) {
        // A hash of 0 means the row cannot be matched remotely or by hash, so -1 is returned
        // without any change.
        if (userCameraData == null || userCameraData.getHash() == 0) {
            return -1;
        }
        boolean isP = !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        if (isP) {
            HttpUtils.setAllIsNeedShowMergeDialog();
            userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
        }
        userCameraData.setUpdateTime(HttpUtils.getSystemTime());
        int result = ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData);
        // In offline mode 0 is returned whatever updateElectronEye returned; the database result
        // is checked only on the online path.
        if (isP) {
            return 0;
        }

        if (result == 2) {    // 更新数据库失败
            return -1;
        }
        try {
            JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
            dataBeanX.setHistoryType(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE);
            dataBeanX.setHash(userCameraData.getHash());
            dataBeanX.setDatetime(userCameraData.getUpdateTime());
            dataBeanX.setData(ElectronEyeModel.toElectronEyeModel(userCameraData));
            new JourneyPresenter().updateHistory(dataBeanX,0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {

                }

                @Override
                public void onFail(Object errorMsg) {
                    // A failed remote update marks the row LOCAL_STATUS_EDIT and writes it back by
                    // hash.
                    userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
                    ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
                }
            });
        }catch (Exception e){
            userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
            ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
        }
        return 0;
    }

    /**
     * 删除电子眼
     *
     * @param userCameraData
     * @return
     */
    public int deleteElectronTpHttp(DBUserCameraData userCameraData) {
        if (userCameraData == null || userCameraData.getHash() == 0) {
            return -1;
        }
        boolean isP = !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        // The row is first marked LOCAL_STATUS_DELETE in both modes; it is removed from the
        // database only after the remote deletion succeeds, and in offline mode it stays marked.
        userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
        userCameraData.setUpdateTime(HttpUtils.getSystemTime());
        ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), userCameraData);
        if (!isP) {
            try{
                // The remote call takes a list of hash strings, so the single hash is sent as a
                // one-element list.
                int hash = userCameraData.getHash();
                List<String> list = new ArrayList<>();
                list.add(hash + "");
                //批量删除
                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE,list,0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        // The database row is deleted only on remote success; on failure it keeps
                        // the delete mark.
                        ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), userCameraData);
                    }

                    @Override
                    public void onFail(Object errorMsg) {

                    }
                });
            }catch (Exception e){
            }

        }
        // 0 is returned for any row with a nonzero hash, before the remote result is known.
        return 0;
    }

    /**
     * Removes the given cameras from the controller and then deletes them locally and remotely;
     * when flag is true, the whole remote history of this type and every local row are cleared
     * instead of just the listed hashes. The listener, when not null, gets onComplete(null) on
     * success, on failure and in offline mode.
     */
    public void delElectronEyeToHttpByMultiUserCameraData(List<MultiUserCameraData> list, boolean flag, CommonPresenterListener listener) {

        final List<DBUserCameraData> userCameraDataList = new ArrayList<>();
        // Null entries are skipped; a lookup that finds no row adds null, which the loop below
        // skips.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                userCameraDataList.add(queryDBUserCameraData(list.get(i).getUserCameraData()));
                // Controller removal happens before and apart from the database and remote steps,
                // so these cameras are gone from the controller even if those steps fail.
                ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(list.get(i).getUserCameraData().id);
            }
        }
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        List<String> hashList = new ArrayList<>();
        final boolean isP = !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        // Every found row with a nonzero hash is marked deleted and its hash is collected; in
        // offline mode these marks are the only database change.
        for (int i = 0; i < userCameraDataList.size(); i++) {
            if (userCameraDataList.get(i) == null || userCameraDataList.get(i).getHash() == 0) {
                continue;
            }
            DBUserCameraData dbUserCameraData = userCameraDataList.get(i);
            dbUserCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
            dbUserCameraData.setUpdateTime(HttpUtils.getSystemTime());
            ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), dbUserCameraData);
            hashList.add(dbUserCameraData.getHash() + "");
        }
        if(!isP){
            if (flag) {
                new JourneyPresenter().removeHistory(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE,0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        // deleteAllElectronEye clears every row in the current table, not only the
                        // rows from the given list.
                        ElectronEyeProvideUtil.deleteAllElectronEye(GlobalUtil.getContext());
                        if (listener != null) {
                            listener.onComplete(null);
                        }
                    }

                    @Override
                    public void onFail(Object errorMsg) {

                        // Failure is also reported through onComplete(null), so the caller cannot
                        // tell it apart from success; the rows keep their delete marks.
                        if (listener != null) {
                            listener.onComplete(null);
                        }
                    }
                });
            } else {

                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE,hashList,0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        // The same null and zero-hash filter as above is used, so only rows whose
                        // hashes were sent get deleted.
                        for (int i = 0; i < userCameraDataList.size(); i++) {
                            if (userCameraDataList.get(i) == null || userCameraDataList.get(i).getHash() == 0) {
                                continue;
                            }
                            DBUserCameraData data1= userCameraDataList.get(i);
                            ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(),data1);
                        }
                        if (listener != null) {
                            listener.onComplete(null);
                        }
                    }

                    @Override
                    public void onFail(Object errorMsg) {

                        if (listener != null) {
                            listener.onComplete(null);
                        }
                    }
                });
            }
        }else{
            // In offline mode the listener is called later through the handler, like in the online
            // paths, and not before this method returns.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(null);
                    }
                }
            });
        }

    }

    /**
     * 删除
     * @param list
     */
    public void delElectronEyeToHttp(List<UserCameraData> list) {

        // Works like the non-flag path of delElectronEyeToHttpByMultiUserCameraData but has no
        // listener; in offline mode nothing further happens after the delete marks.
        final List<DBUserCameraData> userCameraDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                userCameraDataList.add(queryDBUserCameraData(list.get(i)));
                ElectronEyeController.InstanceHolder.electronController.removeUserCameraById(list.get(i).id);
            }
        }
        ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        List<String> hashList = new ArrayList<>();
        final boolean isP = !(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
        for (int i = 0; i < userCameraDataList.size(); i++) {
            if (userCameraDataList.get(i) == null || userCameraDataList.get(i).getHash() == 0) {
                continue;
            }
            DBUserCameraData dbUserCameraData = userCameraDataList.get(i);
            dbUserCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
            dbUserCameraData.setUpdateTime(HttpUtils.getSystemTime());
            ElectronEyeProvideUtil.updateElectronEye(GlobalUtil.getContext(), dbUserCameraData);
            hashList.add(dbUserCameraData.getHash() + "");
        }
        if(!isP){
            new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE,hashList,0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    for (int i = 0; i < userCameraDataList.size(); i++) {
                        if (userCameraDataList.get(i) == null || userCameraDataList.get(i).getHash() == 0) {
                            continue;
                        }
                        DBUserCameraData data1= userCameraDataList.get(i);
                        ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(),data1);
                    }
                }

                @Override
                public void onFail(Object errorMsg) {

                }
            });
        }

    }

    /**
     * The hash is not set here; addElectronEyeToHttp and pushVersion100 set it on the returned
     * row.
     */
    public DBUserCameraData toDBUserCameraData(UserCameraData userCameraData) {
        DBUserCameraData data = new DBUserCameraData(
                userCameraData.position,
                userCameraData.type,
                userCameraData.speedLimit,
                userCameraData.name,
                userCameraData.userData);
        data.absDistance = userCameraData.absDistance;
        data.angle = userCameraData.angle;
        data.id = userCameraData.id;
        data.isUserCamera = userCameraData.isUserCamera;
        data.reportDistance = userCameraData.reportDistance;
        return data;
    }

    /**
     * 查找数据库有无该条数据
     */
    public DBUserCameraData queryDBUserCameraData(UserCameraData userCameraData) {
        // The lookup is made by the camera's hash; callers treat a null result as no matching row.
        return ElectronEyeProvideUtil.queryElectronEyeByHash(GlobalUtil.getContext(), userCameraData);
    }

    /**
     * 设置当前表
     */
    public void setTableName() {
        // Selects the table for the current user id; pushDB2File then reloads the controller from
        // that table.
        int user_id = UserCommondata.getG_instance().getFdUserId();
        ElectronEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), user_id, true);
        // pushDB2File changes the controller, so it runs directly on the main thread and is posted
        // to the handler from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pushDB2File();
        } else {
            // 切换到主线程执行
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    pushDB2File();
                }
            });
        }
    }

    public boolean isFull() {
        // The limit of 99 is the same as in addElectronEye, here counted from database rows
        // instead of controller cameras.
        if (ElectronEyeProvideUtil.queryElectronEyeCount(GlobalUtil.getContext(),   false) >= 99) {
            return true;
        }
        return false;
    }

    public void pushDB2File() {
        try {
            // The rows are read before the controller is cleared, so a failed query throws before
            // any camera is removed.
            List<DBUserCameraData> list = ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);
            ElectronEyeController.InstanceHolder.electronController.clearAllUser();
            // After clearAllUser, cameras are removed from index 0 until the count is zero, and
            // the empty list is saved to the file.
            while (ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() > 0) {
                ElectronEyeController.InstanceHolder.electronController.removeUserCamera(0);
            }
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
            for (int i = 0; i < list.size(); i++) {
                DBUserCameraData userCameraData = list.get(i);
                // A row can carry its time and user data in either of two fields; the empty one is
                // filled from the other before use.
                if (userCameraData.getUpdateTime() == 0 && userCameraData.getUpdatetime() != 0) {
                    userCameraData.setUpdateTime(userCameraData.getUpdatetime());
                }
                if (TextUtils.isEmpty(userCameraData.userData) && !TextUtils.isEmpty(userCameraData.getUserdata())){
                    userCameraData.userData = userCameraData.getUserdata();
                }
                // Rows with empty userData are not loaded into the controller.
                if (userCameraData != null && !TextUtils.isEmpty(userCameraData.userData)) {
                    String[] strs = userCameraData.userData.split(",");
                    // With no comma, the hash is put in front: hash 777 and "Home" give
                    // "777,Home".
                    if (strs.length < 2) {
                        userCameraData.userData = userCameraData.getHash() + "," + userCameraData.userData;
                    } else if(!strs[0].equals(userCameraData.getHash() + "")) {
                        userCameraData.userData = userCameraData.getHash() + "," + strs[1];
                        userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
                    }
                    int result = ElectronEyeController.InstanceHolder.electronController.addUserCamera(userCameraData);
                    // A camera the controller rejects is marked LOCAL_STATUS_DELETE in the
                    // database instead of being loaded.
                    if(result != 0) {
                        userCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
                        ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(),userCameraData);
                    }
                }

            }
            // An exception anywhere above skips this save and leaves the controller with only the
            // cameras added up to that point.
            ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
        }catch (Exception e){

        }

    }

    public void pushVersion100() {
        int user_id = UserCommondata.getG_instance().getFdUserId();
        // querySetTableName also returns the rows of the selected user table, which are used below
        // to check whether it is empty.
        List<DBUserCameraData> list = ElectronEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), user_id,  true);
        UserCameraData[] dataList = ElectronEyeController.InstanceHolder.electronController.getUserCameras(0, ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() - 1);
        // Runs only when the controller holds cameras and the user's table is still empty, which
        // moves the file-based cameras into the database.
        if (dataList.length > 0 && list.size() == 0) {
            int hash = HttpUtils.getHash();
            for (int i = 0; i < dataList.length; i++) {
                UserCameraData userCameraData1 = dataList[i];
                // Hashes count down from one fresh value so each camera gets a different one: base
                // 1000 gives 1000, 999, 998.
                int hashi = hash - i;
                if (!userCameraData1.userData.contains(",")) {
                    userCameraData1.userData = hashi + "," + userCameraData1.userData;
                    // The camera at index i is replaced so that the controller also carries the
                    // new hash prefix.
                    ElectronEyeController.InstanceHolder.electronController.replaceUserCamera(i, userCameraData1);
                } else {
                    // A camera that already carries its hash keeps it.
                    try {
                        // For "321,Home" the hash 321 is kept, so the row matches the camera's
                        // existing prefix.
                        hashi = Integer.parseInt(userCameraData1.userData.substring(0, userCameraData1.userData.indexOf(',')));
                    } catch (NumberFormatException e) {
                        // not a number: the counted hash stays
                    }
                }
                DBUserCameraData data = toDBUserCameraData(userCameraData1);
                data.setHash(hashi);
                data.setUpdateTime(HttpUtils.getSystemTime());
                // The row's hash is either the counted value or the parsed prefix, whichever the
                // branch above left in hashi.
                ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), data);
            }
        }

    }
}
