/*
 * Reconciles the signed-in user's favorites, search suggestions, electronic-eye records and custom
 * car logos between the local stores and the server, then applies the auto-upload preferences to
 * TripPlanManage and starts a native drive synchronisation. Favorites, suggestions, electronic
 * eyes and cars follow one shape. A JourneyPresenter anchor request returns a
 * "count#maxUpdateTime#md5" string, and FDLogic expands it into server AnchorPoints. An HttpUtils
 * comparison then sorts local and server records into two upload lists, a server-delete list, a
 * local-delete list and a download list. Uploads and server deletes become tasks on the
 * SyncTaskManager singleton, local deletes go straight to the store, and downloads fetch full
 * records by a comma-joined hash list. Heavy work runs on the HmiCommondata cached thread pool,
 * and follow-up notifications are posted to the GlobalUtil handler.
 */
package com.ellaza.android.task;

import android.graphics.Point;
import android.text.TextUtils;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.model.JourneyHistoryListModel.DataBean;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.CarLogoDownloadTask;
import com.fenmerex.navi.util.favoritesuggestiontask.CarLogoTask;
import com.fenmerex.navi.util.favoritesuggestiontask.CarTask;
import com.fenmerex.navi.util.favoritesuggestiontask.ElectronEyeTask;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteModel;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteTask;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionModel;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionTask;
import com.fenmerex.navi.util.favoritesuggestiontask.SyncTaskManager;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.AnchorPoint;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.listener.SyncDelegate;
import com.ellaza.android.tripplan.TripPlanManage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A BaseTask whose excute starts one pass of per-category reconciliation. The two flags below are
 * its only state, and both must be set before excute runs to have any effect.
 */
public class UserFavoriteSyncTask extends BaseTask {

    /**
     * When true, the favorite pass only records home and company presence and queues any missing
     * placeholders, then stops before comparing, uploading, deleting or downloading. No other
     * category reads this flag.
     */
    boolean isSecret = false;
    /**
     * When true, excute calls FDLogic.nativeMergedLocalData after it has started every category
     * sync and before it applies the auto-upload preferences.
     */
    boolean isMerge  = false;

    /**
     * Runs the steps in a fixed order inside one try block. An exception thrown while starting an
     * early step skips every later step, including the native upload switches and the drive sync,
     * and the empty catch hides it. The favorite, suggestion and electronic-eye reconciliation
     * runs later on pool threads, so this method does not wait for it to finish.
     */
    @Override
    public void excute() {
        try {
            syncFavorite();
            syncSuggestion();
            syncElectronEye();
            if (!ProductChecker.isSDKKaXingZhe()) {
                ProductChecker.isSDKLvSePeiSong();
            }
            // Car logos are reconciled through CarLogoUtils rather than the anchor request used by
            // the three calls above.
            syncCarLogo();
            if (isMerge) {
                // Runs after the sync calls have been started but not after their results arrive.
                // Pool-thread work from those calls may still be in progress when this executes.
                FDLogic.getInstance().nativeMergedLocalData();
            }
            // Destination data follows the footprint preference, while the trail and trip-plan
            // uploads below both read AUTO_SYNCHRONOUS_TRACK.
            TripPlanManage.nativeSetAutoUpLoadDestData(
                    FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.get());
            TripPlanManage.nativeSetAutoUpLoadTrail(
                    FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
            TripPlanManage.nativeSetAutoUpLoadTripPlanData(
                    FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
            // Issued last, after the three auto-upload switches have been pushed to
            // TripPlanManage.
            FDLogic.getInstance().nativeDriveSynchronize(true);
        } catch (Exception e) {

        }
    }

    /**
     * Reconciles favorites. The anchor result drives initHomeAndCompany, then, unless isSecret is
     * set, the comparison, task queueing, local deletes and finally downloadFavoriteList for the
     * records only the server has.
     */
    private void syncFavorite() {
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        // The trailing 0 is passed unchanged to the presenter. The callback's onFail does nothing,
        // so a failed anchor request leaves local favorites untouched.
        journeyPresenter.historyAnchor(JourneyPresenter.HISTORY_TYPE_FAVORITE, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(final Object object) {
                // The callback hands all database and comparison work to the cached pool, so it
                // does not run on the thread that delivered the presenter result.
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only an FDStringModel with non-null data is handled. Any other
                            // result type is ignored silently.
                            if (object != null && object instanceof FDStringModel) {
                                if (((FDStringModel) object).getData() != null) {
                                    // The anchor string must split into exactly three parts. For
                                    // example, "5#1234#x" gives collectionCount 5, maxUpdateTime
                                    // 1234 and md5 "x". Any other part count leaves list empty, so
                                    // the comparison runs against no server anchors. A non-numeric
                                    // count or time throws NumberFormatException, and the outer
                                    // catch abandons this category without any notice.
                                    String str[] = (((FDStringModel) object).getData()).split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    if (str.length == 3) {
                                        int collectionCount = Integer.valueOf(str[0]);
                                        long maxUpdateTime = Long.valueOf(str[1]);
                                        String md5 = str[2];
                                        list =
                                                FDLogic.getInstance().getVectorAnchor(
                                                        collectionCount, maxUpdateTime, md5);
                                    }
                                    // Runs before the isSecret check, so even secret mode marks
                                    // the user as synced and queues missing home or company
                                    // placeholders.
                                    initHomeAndCompany(list);
                                    if (isSecret) {
                                        return;
                                    }
                                    // Reads the current user's local favorites. The -1 and true
                                    // arguments are passed through to FavoriteProviderUtil
                                    // unchanged.
                                    ArrayList<Poi> localList =
                                            FavoriteProviderUtil.queryOtherTable(GlobalUtil
                                                    .getContext(), UserCommondata
                                                    .getG_instance().getFdUserId(),
                                                    -1, true);
                                    // These five lists start empty and are filled in place by the
                                    // HttpUtils comparison below.
                                    ArrayList<Poi> upload1List = new ArrayList<Poi>();
                                    ArrayList<Poi> upload2List = new ArrayList<Poi>();
                                    ArrayList<Poi> deleteLocalList = new ArrayList<Poi>();
                                    ArrayList<Poi> deleteServerList = new ArrayList<Poi>();
                                    ArrayList<AnchorPoint> downList = new ArrayList<AnchorPoint>();
                                    // The argument order puts deleteServerList before
                                    // deleteLocalList, which is the reverse of their declaration
                                    // above. Keep that order when editing, or server deletes would
                                    // be applied locally and local deletes sent to the server.
                                    HttpUtils.syncFavoriteUser2Server(localList, list, upload1List,
                                            upload2List, deleteServerList, deleteLocalList,
                                            downList);
                                    SyncTaskManager manager = SyncTaskManager.getInstance();
                                    // The first upload list, the second upload list and the server
                                    // deletes are all queued as plain FavoriteTasks with only the
                                    // Poi set. Whatever distinguishes an upload from a delete
                                    // therefore has to travel inside the Poi itself.
                                    for (int i = 0; i < upload1List.size(); i++) {
                                        Poi poi = upload1List.get(i);
                                        if (poi != null) {
                                            FavoriteTask task = new FavoriteTask();
                                            task.setPoi(poi);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < upload2List.size(); i++) {
                                        Poi poi = upload2List.get(i);
                                        if (poi != null) {
                                            FavoriteTask task = new FavoriteTask();
                                            task.setPoi(poi);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < deleteServerList.size(); i++) {
                                        Poi poi = deleteServerList.get(i);
                                        if (poi != null) {
                                            FavoriteTask task = new FavoriteTask();
                                            task.setPoi(poi);
                                            manager.addTask(task);
                                        }
                                    }
                                    // Local deletes are applied immediately on this pool thread,
                                    // with category 1, instead of being queued on the manager like
                                    // the other three lists.
                                    for (int i = 0; i < deleteLocalList.size(); i++) {
                                        Poi poi = deleteLocalList.get(i);
                                        if (poi != null) {
                                            FavoriteProviderUtil.deleteDataByUniquenessAndCategory(
                                                    GlobalUtil.getContext(), poi,
                                                    1);
                                        }
                                    }
                                    // Called last, so records the server alone holds are fetched
                                    // only after local deletions are done.
                                    downloadFavoriteList(downList);

                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onFail(Object object) {

            }
        });

    }

    /**
     * Reconciles search suggestions with the same anchor, compare, queue and download sequence as
     * syncFavorite. It has no home or company handling and ignores isSecret.
     */
    private void syncSuggestion() {
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        journeyPresenter.historyAnchor(JourneyPresenter.HISTORY_TYPE_SUGGESTION, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(final Object object) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Results that are not an FDStringModel, or that carry null data, are
                            // dropped without any notice.
                            if (object != null && object instanceof FDStringModel) {
                                if (((FDStringModel) object).getData() != null) {
                                    String str[] = (((FDStringModel) object).getData()).split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    // The same three-part "count#maxUpdateTime#md5" rule applies
                                    // here. Any other part count leaves the server anchor list
                                    // empty.
                                    if (str.length == 3) {
                                        int collectionCount = Integer.valueOf(str[0]);
                                        long maxUpdateTime = Long.valueOf(str[1]);
                                        String md5 = str[2];
                                        list =
                                                FDLogic.getInstance().getVectorAnchor(
                                                        collectionCount, maxUpdateTime, md5);
                                    }
                                    // Reads the current user's local suggestions, passing -1 and
                                    // true through to SuggestionProviderUtil unchanged.
                                    ArrayList<SearchHistoryBean> localList =
                                            SuggestionProviderUtil.queryOtherTable(GlobalUtil
                                                    .getContext(), UserCommondata
                                                    .getG_instance().getFdUserId(),
                                                    -1, true);
                                    ArrayList<SearchHistoryBean> upload1List =
                                            new ArrayList<SearchHistoryBean>();
                                    ArrayList<SearchHistoryBean> upload2List =
                                            new ArrayList<SearchHistoryBean>();
                                    ArrayList<SearchHistoryBean> deleteLocalList =
                                            new ArrayList<SearchHistoryBean>();
                                    ArrayList<SearchHistoryBean> deleteServerList =
                                            new ArrayList<SearchHistoryBean>();
                                    ArrayList<AnchorPoint> downList = new ArrayList<AnchorPoint>();
                                    // As with favorites, deleteServerList is passed before
                                    // deleteLocalList, and that order decides which list ends up
                                    // on which side.
                                    HttpUtils.syncSuggestionUser2Server(localList, list,
                                            upload1List, upload2List, deleteServerList,
                                            deleteLocalList, downList);
                                    SyncTaskManager manager = SyncTaskManager.getInstance();
                                    // Both upload lists and the server deletes become identical
                                    // SuggestionTasks carrying only the bean.
                                    for (int i = 0; i < upload1List.size(); i++) {
                                        SearchHistoryBean suggestion = upload1List.get(i);
                                        if (suggestion != null) {
                                            SuggestionTask task = new SuggestionTask();
                                            task.setSearchHistoryBean(suggestion);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < upload2List.size(); i++) {
                                        SearchHistoryBean suggestion = upload2List.get(i);
                                        if (suggestion != null) {
                                            SuggestionTask task = new SuggestionTask();
                                            task.setSearchHistoryBean(suggestion);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < deleteServerList.size(); i++) {
                                        SearchHistoryBean suggestion = deleteServerList.get(i);
                                        if (suggestion != null) {
                                            SuggestionTask task = new SuggestionTask();
                                            task.setSearchHistoryBean(suggestion);
                                            manager.addTask(task);
                                        }
                                    }
                                    // Local suggestion deletes go through SuggestionUtils at once
                                    // rather than through the task manager.
                                    for (int i = 0; i < deleteLocalList.size(); i++) {
                                        SearchHistoryBean suggestion = deleteLocalList.get(i);
                                        if (suggestion != null) {
                                            SuggestionUtils.getInstance().deleteSuggestion(
                                                    suggestion);
                                        }
                                    }
                                    // Fetches only the suggestions the comparison marked for
                                    // download. Unlike favorites, no completion callback follows.
                                    downloadSuggestionList(downList);

                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onFail(Object object) {

            }
        });

    }

    /**
     * Reconciles electronic-eye records with the same sequence. It differs in one way:
     * ElectronEyeUtils.pushDB2File is called when the anchor request fails, and
     * downloadElectronEyeList calls it again after its own outcomes.
     */
    private void syncElectronEye() {
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        journeyPresenter.historyAnchor(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE, 0,
                new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object object) {
                        HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (object != null && object instanceof FDStringModel) {
                                        if (((FDStringModel) object).getData() != null) {
                                            String str[] =
                                                    (((FDStringModel) object).getData())
                                                            .split("#");
                                            ArrayList<AnchorPoint> list =
                                                    new ArrayList<AnchorPoint>();
                                            // Without exactly three "#" parts, the comparison sees
                                            // no server anchors, as in the other categories.
                                            if (str.length == 3) {
                                                int collectionCount = Integer.valueOf(str[0]);
                                                long maxUpdateTime = Long.valueOf(str[1]);
                                                String md5 = str[2];
                                                list =
                                                        FDLogic.getInstance().getVectorAnchor(
                                                                collectionCount, maxUpdateTime, md5);
                                            }
                                            // This query takes only the user id and true, without
                                            // the -1 argument used for favorites and suggestions.
                                            ArrayList<DBUserCameraData> localList =
                                                    ElectronEyeProvideUtil.queryOtherTable(
                                                            GlobalUtil.getContext(),
                                                            UserCommondata.getG_instance()
                                                                    .getFdUserId(), true);
                                            ArrayList<DBUserCameraData> upload1List =
                                                    new ArrayList<DBUserCameraData>();
                                            ArrayList<DBUserCameraData> upload2List =
                                                    new ArrayList<DBUserCameraData>();
                                            ArrayList<DBUserCameraData> deleteLocalList =
                                                    new ArrayList<DBUserCameraData>();
                                            ArrayList<DBUserCameraData> deleteServerList =
                                                    new ArrayList<DBUserCameraData>();
                                            ArrayList<AnchorPoint> downList =
                                                    new ArrayList<AnchorPoint>();
                                            // deleteServerList comes before deleteLocalList here
                                            // too. The comparison fills all five lists in place.
                                            HttpUtils.syncElectronEyeUser2Server(localList, list,
                                                    upload1List, upload2List, deleteServerList,
                                                    deleteLocalList, downList);
                                            SyncTaskManager manager =
                                                    SyncTaskManager.getInstance();
                                            // The local variable is named suggestion but holds a
                                            // DBUserCameraData. Each non-null entry becomes an
                                            // ElectronEyeTask queued on the manager.
                                            for (int i = 0; i < upload1List.size(); i++) {
                                                DBUserCameraData suggestion = upload1List.get(i);
                                                if (suggestion != null) {
                                                    ElectronEyeTask task = new ElectronEyeTask();
                                                    task.setDbUserCameraData(suggestion);
                                                    manager.addTask(task);
                                                }
                                            }
                                            for (int i = 0; i < upload2List.size(); i++) {
                                                DBUserCameraData suggestion = upload2List.get(i);
                                                if (suggestion != null) {
                                                    ElectronEyeTask task = new ElectronEyeTask();
                                                    task.setDbUserCameraData(suggestion);
                                                    manager.addTask(task);
                                                }
                                            }
                                            for (int i = 0; i < deleteServerList.size(); i++) {
                                                DBUserCameraData suggestion =
                                                        deleteServerList.get(i);
                                                if (suggestion != null) {
                                                    ElectronEyeTask task = new ElectronEyeTask();
                                                    task.setDbUserCameraData(suggestion);
                                                    manager.addTask(task);
                                                }
                                            }
                                            // Local deletes are applied directly through
                                            // ElectronEyeProvideUtil on this pool thread.
                                            for (int i = 0; i < deleteLocalList.size(); i++) {
                                                DBUserCameraData suggestion =
                                                        deleteLocalList.get(i);
                                                if (suggestion != null) {
                                                    ElectronEyeProvideUtil.deleteElectronEye(
                                                            GlobalUtil.getContext(), suggestion);
                                                }
                                            }
                                            // Reached only when the whole body above has completed
                                            // without an exception. The download step then calls
                                            // pushDB2File in each of its paths.
                                            downloadElectronEyeList(downList);

                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Object object) {
                        // When the anchor request fails, the file is still rebuilt from whatever
                        // the local database already holds.
                        ElectronEyeUtils.getInstance().pushDB2File();
                    }
                });
    }

    /**
     * Marks the user as synced, records whether the server anchors contain hash 1 (home) and hash
     * 2 (company), and queues an add task for each one missing. For example, anchors with hashes 1
     * and 7 set hasHome, leave hasCompany untouched, and queue one FavoriteTask for hash 2 with
     * LOCAL_STATUS_ADD and the current system time.
     */
    private void initHomeAndCompany(ArrayList<AnchorPoint> list) {
        try {
            // Set before the scan, so the user counts as synced even if the scan below throws.
            UserCommondata.getG_instance().setSynced(true);
            // hash 1 is the home entry, hash 2 the company entry
            for (int i = 0; i < list.size(); i++) {
                AnchorPoint anchorPoint = list.get(i);
                if (anchorPoint.hash == 1) {
                    UserCommondata.getG_instance().setHasHome(true);
                }
                if (anchorPoint.hash == 2) {
                    UserCommondata.getG_instance().setHasCompany(true);
                }
            }
            // This method only ever sets the flags to true, and the check reads the shared
            // UserCommondata singleton. A flag already true from elsewhere therefore also
            // suppresses the placeholder.
            if (!UserCommondata.getG_instance().isHasHome()) {
                // The placeholder carries only the hash, the update time and the add status. No
                // location or name is set here.
                Poi poi = new Poi();
                poi.setHash(1);
                poi.setUpdateTime(HttpUtils.getSystemTime());
                poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
                FavoriteTask task = new FavoriteTask();
                task.setPoi(poi);
                SyncTaskManager.getInstance().addTask(task);
            }
            if (!UserCommondata.getG_instance().isHasCompany()) {
                Poi poi = new Poi();
                poi.setHash(2);
                poi.setUpdateTime(HttpUtils.getSystemTime());
                poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
                FavoriteTask task = new FavoriteTask();
                task.setPoi(poi);
                SyncTaskManager.getInstance().addTask(task);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Joins the non-null anchor hashes with commas and fetches those favorites from the server. It
     * stores each one locally, then posts SyncDelegate.onFavComplete to the handler.
     */
    private void downloadFavoriteList(ArrayList<AnchorPoint> list) {
        try {
            String hashs = "";
            // Unlike the suggestion and electronic-eye versions, hash 0 is not filtered out.
            // Anchors with hashes 3, 0 and 9 give "3,0,9".
            for (int i = 0; i < list.size(); i++) {
                AnchorPoint anchorPoint = list.get(i);
                if (anchorPoint != null) {
                    if (hashs.equals("")) {
                        hashs += anchorPoint.hash;
                    } else {
                        hashs = hashs + "," + anchorPoint.hash;
                    }
                }
            }
            // With nothing to fetch, the method returns without a request and without calling
            // onFavComplete.
            if (hashs.equals("")) {
                return;
            }
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            // The trailing 0 is passed through unchanged. onFail is empty, so a failed fetch also
            // skips onFavComplete.
            journeyPresenter.getHistoryByIds(JourneyPresenter.HISTORY_TYPE_FAVORITE, hashs, 0,
                    new CommonPresenterListener() {
                        @Override
                        public void onComplete(final Object object) {
                            HmiCommondata.getG_instance().getCachedThreadPool()
                                    .execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (object != null
                                                        && object instanceof JourneyHistoryListModel) {
                                                    List<DataBean> dataBeanList =
                                                            ((JourneyHistoryListModel) object)
                                                                    .getHistoryList();
                                                    // An empty or missing history list also returns
                                                    // before onFavComplete is posted.
                                                    if (dataBeanList == null
                                                            || dataBeanList.size() == 0) {
                                                        return;
                                                    }
                                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                                        DataBean dataBean = dataBeanList.get(i);
                                                        if (dataBean != null
                                                                && dataBean.getData() != null) {
                                                            // Gson turns untyped JSON objects into
                                                            // LinkedTreeMap, so each record's data is serialized
                                                            // back to JSON and parsed again to get a typed
                                                            // FavoriteModel.
                                                            LinkedTreeMap<String, Object> map =
                                                                    (LinkedTreeMap<String, Object>) dataBean
                                                                            .getData();
                                                            Gson gson =
                                                                    new GsonBuilder()
                                                                            .enableComplexMapKeySerialization()
                                                                            .create();
                                                            FavoriteModel model =
                                                                    gson.fromJson(
                                                                            gson.toJson(map),
                                                                            FavoriteModel.class);
                                                            // Downloaded records are stored with the default
                                                            // status rather than the add status that
                                                            // initHomeAndCompany gives its placeholders.
                                                            model
                                                                    .setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                                            FavoriteUtils.getInstance()
                                                                    .insertOrUpdateServerData(
                                                                            model);
                                                        }
                                                    }
                                                    // Posted once, after every record has been stored.
                                                    // An exception in any record skips both the
                                                    // remaining records and this notification.
                                                    GlobalUtil.getHandler().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SyncDelegate.getInstance()
                                                                    .onFavComplete();
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                // The message is read and discarded, so failures
                                                // here leave no trace.
                                                e.getMessage();
                                            }
                                        }
                                    });

                        }

                        @Override
                        public void onFail(Object object) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Joins the anchor hashes, skipping null entries and hash 0, and fetches those suggestions. It
     * inserts each one through SuggestionUtils. For example, hashes 0, 4, 0 and 6 give "4,6".
     */
    private void downloadSuggestionList(ArrayList<AnchorPoint> list) {
        try {
            String hashs = "";
            for (int i = 0; i < list.size(); i++) {
                AnchorPoint anchorPoint = list.get(i);
                if (anchorPoint != null && anchorPoint.hash != 0) {
                    if (hashs.equals("")) {
                        hashs += anchorPoint.hash;
                    } else {
                        hashs = hashs + "," + anchorPoint.hash;
                    }
                }
            }
            // No request is made when every anchor was null or 0.
            if (hashs.equals("")) {
                return;
            }
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            journeyPresenter.getHistoryByIds(JourneyPresenter.HISTORY_TYPE_SUGGESTION, hashs, 0,
                    new CommonPresenterListener() {
                        @Override
                        public void onComplete(final Object object) {
                            HmiCommondata.getG_instance().getCachedThreadPool()
                                    .execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (object != null
                                                        && object instanceof JourneyHistoryListModel) {
                                                    List<DataBean> dataBeanList =
                                                            ((JourneyHistoryListModel) object)
                                                                    .getHistoryList();
                                                    // An empty or missing history list ends the download
                                                    // with nothing inserted.
                                                    if (dataBeanList == null
                                                            || dataBeanList.size() == 0) {
                                                        return;
                                                    }
                                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                                        DataBean dataBean = dataBeanList.get(i);
                                                        if (dataBean != null
                                                                && dataBean.getData() != null) {
                                                            LinkedTreeMap<String, Object> map =
                                                                    (LinkedTreeMap<String, Object>) dataBean
                                                                            .getData();
                                                            Gson gson =
                                                                    new GsonBuilder()
                                                                            .enableComplexMapKeySerialization()
                                                                            .create();
                                                            // The JSON round trip converts the untyped
                                                            // LinkedTreeMap into a SuggestionModel. That model
                                                            // is then converted to a SearchHistoryBean before
                                                            // insertion.
                                                            SuggestionModel model =
                                                                    gson.fromJson(
                                                                            gson.toJson(map),
                                                                            SuggestionModel.class);
                                                            model
                                                                    .setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                                            // The second argument, false, is passed unchanged to
                                                            // insertSuggestion.
                                                            SuggestionUtils
                                                                    .getInstance()
                                                                    .insertSuggestion(
                                                                            SuggestionModel
                                                                                    .Suggestion2SearchHistory(model),
                                                                            false);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });

                        }

                        @Override
                        public void onFail(Object object) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Joins the non-zero, non-null anchor hashes, fetches those electronic-eye records, normalises
     * their fields and inserts them. pushDB2File is triggered after an empty hash list, after a
     * failed request, and through the finally block after each handled response.
     */
    private void downloadElectronEyeList(ArrayList<AnchorPoint> list) {
        try {
            String hashs = "";
            for (int i = 0; i < list.size(); i++) {
                AnchorPoint anchorPoint = list.get(i);
                if (anchorPoint != null && anchorPoint.hash != 0) {
                    if (hashs.equals("")) {
                        hashs += anchorPoint.hash;
                    } else {
                        hashs = hashs + "," + anchorPoint.hash;
                    }
                }
            }
            // Even with nothing to download, pushDB2File is posted so that local deletions made
            // during reconciliation still reach the file.
            if (hashs.equals("")) {
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ElectronEyeUtils.getInstance().pushDB2File();
                    }
                });
                return;
            }
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            journeyPresenter.getHistoryByIds(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE, hashs, 0,
                    new CommonPresenterListener() {
                        @Override
                        public void onComplete(final Object object) {
                            HmiCommondata.getG_instance().getCachedThreadPool()
                                    .execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (object != null
                                                        && object instanceof JourneyHistoryListModel) {
                                                    List<DataBean> dataBeanList =
                                                            ((JourneyHistoryListModel) object)
                                                                    .getHistoryList();
                                                    // This return still runs the finally block below, so
                                                    // pushDB2File is posted even when the server sent no
                                                    // records.
                                                    if (dataBeanList == null
                                                            || dataBeanList.size() == 0) {
                                                        return;
                                                    }
                                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                                        DataBean dataBean = dataBeanList.get(i);
                                                        if (dataBean != null
                                                                && dataBean.getData() != null) {
                                                            LinkedTreeMap<String, Object> map =
                                                                    (LinkedTreeMap<String, Object>) dataBean
                                                                            .getData();
                                                            Gson gson =
                                                                    new GsonBuilder()
                                                                            .enableComplexMapKeySerialization()
                                                                            .create();
                                                            // The JSON round trip turns the untyped map into a
                                                            // DBUserCameraData, so it fills only the fields that
                                                            // DBUserCameraData maps.
                                                            DBUserCameraData model =
                                                                    gson.fromJson(
                                                                            gson.toJson(map),
                                                                            DBUserCameraData.class);
                                                            // The record can carry both updateTime and
                                                            // updatetime. The lower-case value is copied only
                                                            // when the camel-case one is 0. For example,
                                                            // updateTime 0 and updatetime 42 leave updateTime at
                                                            // 42.
                                                            if (model.getUpdateTime() == 0
                                                                    && model.getUpdatetime() != 0) {
                                                                model
                                                                        .setUpdateTime(model
                                                                                .getUpdatetime());
                                                            }
                                                            // The same fallback applies to userData: the
                                                            // lower-case userdata value is used only when
                                                            // userData is empty.
                                                            if (TextUtils
                                                                    .isEmpty(model.userData)
                                                                    && !TextUtils.isEmpty(model
                                                                            .getUserdata())) {
                                                                model.userData =
                                                                        model.getUserdata();
                                                            }
                                                            model
                                                                    .setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                                            // Records without "lat" are skipped. Only lat is
                                                            // checked, so a record with lat but no lon throws
                                                            // below, and the outer catch ends the loop for all
                                                            // remaining records.
                                                            if (map.get("lat") == null) {
                                                                continue;
                                                            }
                                                            // Gson holds JSON numbers in the map as Double,
                                                            // whose toString can be in exponent form. BigDecimal
                                                            // parses that form and toPlainString writes it out
                                                            // in full. For example, 3.9912345E7 becomes
                                                            // "39912345" and then int 39912345. Any fraction is
                                                            // truncated toward zero.
                                                            BigDecimal bigDecimalLat =
                                                                    new BigDecimal(map.get("lat")
                                                                            .toString());
                                                            BigDecimal bigDecimalLon =
                                                                    new BigDecimal(map.get("lon")
                                                                            .toString());
                                                            // Latitude goes into x and longitude into y, so
                                                            // readers of position must use that order.
                                                            model.position = new Point(
                                                                    Double.valueOf(
                                                                            bigDecimalLat
                                                                                    .toPlainString())
                                                                            .intValue(), Double
                                                                            .valueOf(
                                                                                    bigDecimalLon
                                                                                            .toPlainString())
                                                                            .intValue());
                                                            // Inserted one at a time on this pool thread. The
                                                            // file update follows only in the finally block.
                                                            ElectronEyeProvideUtil
                                                                    .insertElectronEye(
                                                                            GlobalUtil.getContext(),
                                                                            model);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                            } finally {
                                                // Runs on every exit from the response handling,
                                                // including an early return and a caught exception,
                                                // so the file is always rebuilt after a response.
                                                GlobalUtil.getHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ElectronEyeUtils.getInstance()
                                                                .pushDB2File();
                                                    }
                                                });
                                            }
                                        }
                                    });

                        }

                        @Override
                        public void onFail(Object object) {
                            // A failed fetch still rebuilds the file from the current local
                            // database.
                            ElectronEyeUtils.getInstance().pushDB2File();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Reconciles vehicle Information records with the same anchor, compare, queue and download
     * sequence, using CarProvideUtil for the local side and CarTask for queued work.
     */
    private void syncCar() {
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        journeyPresenter.historyAnchor(JourneyPresenter.HISTORY_TYPE_CAR, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(final Object object) {
                HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (object != null && object instanceof FDStringModel) {
                                if (((FDStringModel) object).getData() != null) {
                                    String str[] = (((FDStringModel) object).getData()).split("#");
                                    ArrayList<AnchorPoint> list = new ArrayList<AnchorPoint>();
                                    // Without exactly three "#" parts, the server anchor list
                                    // stays empty for the comparison.
                                    if (str.length == 3) {
                                        int collectionCount = Integer.valueOf(str[0]);
                                        long maxUpdateTime = Long.valueOf(str[1]);
                                        String md5 = str[2];
                                        list =
                                                FDLogic.getInstance().getVectorAnchor(
                                                        collectionCount, maxUpdateTime, md5);
                                    }
                                    // Unlike the other local queries, this one takes only the user
                                    // id and no context.
                                    ArrayList<Information> localList =
                                            CarProvideUtil.queryOtherTable(UserCommondata
                                                    .getG_instance().getFdUserId());
                                    ArrayList<Information> upload1List =
                                            new ArrayList<Information>();
                                    ArrayList<Information> upload2List =
                                            new ArrayList<Information>();
                                    ArrayList<Information> deleteLocalList =
                                            new ArrayList<Information>();
                                    ArrayList<Information> deleteServerList =
                                            new ArrayList<Information>();
                                    ArrayList<AnchorPoint> downList = new ArrayList<AnchorPoint>();
                                    // deleteServerList is passed before deleteLocalList, matching
                                    // the other categories' order.
                                    HttpUtils.syncCarUser2Server(localList, list, upload1List,
                                            upload2List, deleteServerList, deleteLocalList,
                                            downList);
                                    SyncTaskManager manager = SyncTaskManager.getInstance();
                                    for (int i = 0; i < upload1List.size(); i++) {
                                        Information information = upload1List.get(i);
                                        if (information != null) {
                                            CarTask task = new CarTask();
                                            task.setInformation(information);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < upload2List.size(); i++) {
                                        Information information = upload2List.get(i);
                                        if (information != null) {
                                            CarTask task = new CarTask();
                                            task.setInformation(information);
                                            manager.addTask(task);
                                        }
                                    }
                                    for (int i = 0; i < deleteServerList.size(); i++) {
                                        Information information = deleteServerList.get(i);
                                        if (information != null) {
                                            CarTask task = new CarTask();
                                            task.setInformation(information);
                                            manager.addTask(task);
                                        }
                                    }
                                    // Local car deletes are applied directly through
                                    // CarProvideUtil.
                                    for (int i = 0; i < deleteLocalList.size(); i++) {
                                        Information information = deleteLocalList.get(i);
                                        if (information != null) {
                                            CarProvideUtil.deleteCar(information);
                                        }
                                    }
                                    downloadCarList(downList);

                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    /**
     * Joins the anchor hashes with commas, skipping null entries and negative hashes but keeping
     * 0, and fetches those vehicles. For example, hashes -1, 0 and 5 give "0,5". It has no outer
     * try, so an exception here reaches the caller, syncCar's catch.
     */
    private void downloadCarList(ArrayList<AnchorPoint> list) {
        String hashs = "";
        for (int i = 0; i < list.size(); i++) {
            AnchorPoint anchorPoint = list.get(i);
            if (anchorPoint != null && anchorPoint.hash >= 0) {
                if (hashs.equals("")) {
                    hashs += anchorPoint.hash;
                } else {
                    hashs = hashs + "," + anchorPoint.hash;
                }
            }
        }
        // With nothing to fetch, the default-vehicle commit and the download listener still run on
        // the handler, so waiting UI is released.
        if (hashs.equals("")) {
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A non-zero pending default hash is saved to TRUCK_DEFAULT, reset to 0 so it
                    // is applied only once, and then pushed to the truck settings controller.
                    if (CarsUtils.getInstance().getDefaultHash() != 0) {
                        FDUserPreference.TRUCK_DEFAULT.set(CarsUtils.getInstance().getDefaultHash());
                        CarsUtils.getInstance().setDefaultHash(0);
                        TruckInformationSettingController.getInstance().changeVehicleInfo();
                    }
                    // The listener is optional. When no listener is registered, completion is
                    // simply not reported.
                    if (CarsUtils.getInstance().getOnCarDownloadListener() != null) {
                        CarsUtils.getInstance().getOnCarDownloadListener().onCarDownloadComplete();
                    }
                }
            });
            return;
        }
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        journeyPresenter.getHistoryByIds(JourneyPresenter.HISTORY_TYPE_CAR, hashs, 0,
                new CommonPresenterListener() {
                    @Override
                    public void onComplete(final Object object) {
                        HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (object != null
                                            && object instanceof JourneyHistoryListModel) {
                                        List<DataBean> dataBeanList =
                                                ((JourneyHistoryListModel) object)
                                                        .getHistoryList();
                                        // An empty or missing history list returns before the
                                        // commit-and-notify post below, so the listener is not
                                        // called in that case.
                                        if (dataBeanList == null || dataBeanList.size() == 0) {
                                            return;
                                        }
                                        for (int i = 0; i < dataBeanList.size(); i++) {
                                            // Each record has its own try, so one malformed
                                            // vehicle is skipped while the rest are still
                                            // processed.
                                            try {
                                                DataBean dataBean = dataBeanList.get(i);
                                                if (dataBean != null && dataBean.getData() != null) {
                                                    LinkedTreeMap<String, Object> map =
                                                            (LinkedTreeMap<String, Object>) dataBean
                                                                    .getData();
                                                    Gson gson =
                                                            new GsonBuilder()
                                                                    .enableComplexMapKeySerialization()
                                                                    .create();
                                                    CarModel model =
                                                            gson.fromJson(gson.toJson(map),
                                                                    CarModel.class);
                                                    // CarModel.toInformation converts the parsed model.
                                                    // A null result is routed to deleteErrorCar like any
                                                    // other rejected record.
                                                    Information information =
                                                            CarModel.toInformation(model);
                                                    // A vehicle is accepted only when its converted hash
                                                    // is non-zero, isAvailableAll passes, and the hash
                                                    // matches the one the server filed it under. For
                                                    // example, a record filed under hash 8 that converts
                                                    // to hash 0 is rejected, and deleteErrorCar(8) is
                                                    // called.
                                                    if (information != null
                                                            && information.hash != 0
                                                            && information.isAvailableAll()
                                                            && dataBean.getHash() == information.hash) {
                                                        information
                                                                .setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                                        CarsUtils.getInstance()
                                                                .addDownloadCar(information);
                                                    } else {
                                                        CarsUtils.getInstance().deleteErrorCar(
                                                                dataBean.getHash());
                                                    }

                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                        // Posted after the whole list has been processed, so the
                                        // pending default and the listener see every added car.
                                        GlobalUtil.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (CarsUtils.getInstance().getDefaultHash() != 0) {
                                                    FDUserPreference.TRUCK_DEFAULT
                                                            .set(CarsUtils.getInstance()
                                                                    .getDefaultHash());
                                                    CarsUtils.getInstance().setDefaultHash(0);
                                                    TruckInformationSettingController.getInstance()
                                                            .changeVehicleInfo();
                                                }
                                                if (CarsUtils.getInstance()
                                                        .getOnCarDownloadListener() != null) {
                                                    CarsUtils.getInstance()
                                                            .getOnCarDownloadListener()
                                                            .onCarDownloadComplete();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFail(Object object) {
                    }
                });
    }

    /**
     * Reconciles custom car logos. It fetches the server's custom list through CarLogoUtils,
     * compares it with the local list, queues CarLogoTasks for uploads and server deletes, deletes
     * local-only removals directly, and queues CarLogoDownloadTasks for icons only the server has.
     */
    private void syncCarLogo() {
        CarLogoUtils.getInstance().getServerCustomList(new CommonPresenterListener<CarLogoModel>() {
            @Override
            public void onComplete(CarLogoModel carLogoModel) {
                // This callback does its work directly on whatever thread delivers it, without the
                // pool hop used by the other categories. A null carLogoModel throws, and the catch
                // silently abandons the pass.
                try {
                    ArrayList<CarLogoBean> localList =
                            CarLogoUtils.getInstance().getCustomList(true);
                    ArrayList<CarLogoBean> upload1List = new ArrayList<CarLogoBean>();
                    ArrayList<CarLogoBean> upload2List = new ArrayList<CarLogoBean>();
                    ArrayList<CarLogoBean> deleteLocalList = new ArrayList<CarLogoBean>();
                    ArrayList<CarLogoBean> deleteServerList = new ArrayList<CarLogoBean>();
                    ArrayList<CarLogoModel.CustomCarIconBean> downList =
                            new ArrayList<CarLogoModel.CustomCarIconBean>();
                    // compareList fills the five lists in place, taking deleteServerList before
                    // deleteLocalList in the same order as the HttpUtils comparisons.
                    CarLogoUtils.getInstance().compareList(localList,
                            carLogoModel.getCustomCarIcons(), upload1List, upload2List,
                            deleteServerList, deleteLocalList, downList);
                    SyncTaskManager manager = SyncTaskManager.getInstance();
                    for (int i = 0; i < upload1List.size(); i++) {
                        CarLogoBean carLogoBean = upload1List.get(i);
                        if (carLogoBean != null) {
                            CarLogoTask task = new CarLogoTask();
                            task.setCarLogoBean(carLogoBean);
                            manager.addTask(task);
                        }
                    }
                    for (int i = 0; i < upload2List.size(); i++) {
                        CarLogoBean carLogoBean = upload2List.get(i);
                        if (carLogoBean != null) {
                            CarLogoTask task = new CarLogoTask();
                            task.setCarLogoBean(carLogoBean);
                            manager.addTask(task);
                        }
                    }
                    for (int i = 0; i < deleteServerList.size(); i++) {
                        CarLogoBean carLogoBean = deleteServerList.get(i);
                        if (carLogoBean != null) {
                            CarLogoTask task = new CarLogoTask();
                            task.setCarLogoBean(carLogoBean);
                            manager.addTask(task);
                        }
                    }
                    // Local car-logo deletes run immediately through CarLogoEyeProvideUtil.
                    for (int i = 0; i < deleteLocalList.size(); i++) {
                        CarLogoBean carLogoBean = deleteLocalList.get(i);

                        if (carLogoBean != null) {
                            CarLogoEyeProvideUtil.deleteCarLogo(carLogoBean);
                        }
                    }
                    // Downloads are not fetched inline. Each icon becomes a queued
                    // CarLogoDownloadTask with addLocal set, so the manager stores the icon
                    // locally after downloading.
                    for (int i = 0; i < downList.size(); i++) {
                        CarLogoModel.CustomCarIconBean customCarIconBean = downList.get(i);
                        if (customCarIconBean != null) {
                            CarLogoDownloadTask task = new CarLogoDownloadTask();
                            task.setCustomCarIconBean(customCarIconBean);
                            task.setAddLocal(true);
                            manager.addTask(task);
                        }
                    }

                } catch (Exception e) {

                }
            }

            // A failed fetch leaves the local car logos untouched.
            @Override
            public void onFail(CarLogoModel carLogoModel) {

            }
        });
    }

    public boolean isSecret() {
        return isSecret;
    }

    /**
     * Returns this so the flag can be chained onto construction, for example new
     * UserFavoriteSyncTask().setSecret(true).
     */
    public UserFavoriteSyncTask setSecret(boolean isSecret) {
        this.isSecret = isSecret;
        return this;
    }

    public boolean isMerge() {
        return isMerge;
    }

    /**
     * Unlike setSecret, this setter returns nothing, so it cannot be chained.
     */
    public void setMerge(boolean merge) {
        isMerge = merge;
    }
}
