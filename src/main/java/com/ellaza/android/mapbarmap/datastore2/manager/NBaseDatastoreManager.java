/*
 * Mirrors the engine's datastore items from an NDatastoreWrapper into LogicDatastoreItem objects
 * and keeps three views of them: the full list with key and name lookups, the items that have an
 * update task, and the locally usable items grouped under their parents. The wrapper's listener
 * callbacks drive the caches. onDatastoreListInit rebuilds everything, progress and status
 * callbacks re-parse one item in place, and structure callbacks rebuild the two derived lists and
 * recompute one parent group. Parent items get a download type that sums up their children, worked
 * out from list order, where a parent's children follow it directly. The public actions check the
 * cached type and state before forwarding download requests to the wrapper. start() must run first
 * so that callbacks arrive, and the list getters return null until the first rebuild.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.ExtDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreItemsChangeListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public abstract class NBaseDatastoreManager implements IDatastoreItemsChangeListener {
    /**
     * Source of every engine item and target of every action; the no-argument constructor leaves
     * it null.
     */
    private NDatastoreWrapper mDatastoreManager = null;
    /**
     * Set after the first full rebuild; the list getters return null until then.
     */
    private boolean isInited = false;

    /**
     * Holds items in the wrapper's iteration order. fillParentItemsStatus depends on that order,
     * with each parent directly followed by its children.
     */
    private List<LogicDatastoreItem> mAllEntitiesAll;
    /**
     * Maps each key to the same object held in mAllEntitiesAll, so an in-place re-parse by key
     * also updates the list entry.
     */
    private Map<String, LogicDatastoreItem> mAllEntitiesAllMap;
    /**
     * Maps name to key; if two items share a name, the one put last wins.
     */
    private Map<String, String> mEntitiesNameAndKeyMap;
    /**
     * Filled with fresh objects on each rebuild, not shared with the key map, so single-item
     * progress updates do not reach it until the next rebuild.
     */
    private List<LogicDatastoreItem> mDownloadedEntities;

    /**
     * Reuses objects from the key map where the key is present, so per-item updates show here
     * without a rebuild.
     */
    private List<LogicDatastoreItem> mDownloadingEntities;

    protected NBaseDatastoreManager() {

    }

    /**
     * Only this constructor creates the wrapper that every other method dereferences.
     */
    protected NBaseDatastoreManager(String mapType, String place) {
        mDatastoreManager = new NDatastoreWrapper(mapType, place);
    }

    /**
     * Collects items that are usable locally and puts each one's parent just ahead of its first
     * usable child. For example, usable "a/b/c" and "a/b/d" under parent "a/b" give the list
     * "a/b", "a/b/c", "a/b/d". The parent is added even if it is not usable itself.
     */
    private void makeDownloadedTreeList() {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, " start");
        }
        {
            if (mDatastoreManager.getDatastoreItemsList() == null) {
                return;
            }
            List<DatastoreItem> entities = new ArrayList<DatastoreItem>();
            Set<String> items = new HashSet<String>();
            for (ExtDatastoreItem item : mDatastoreManager.getDatastoreItemsList()) {
                // isLocalDataItemUseful reads mAllEntitiesAllMap, so makeTreeList must already
                // have run; with no map, no item qualifies.
                if (isLocalDataItemUseful(item.datastoreItem.id)) {
                    String parentKey = getParentNode(item.datastoreItem.id);
                    // Only the first usable child of a parent adds that parent; the set stops its
                    // siblings from adding it again.
                    if (parentKey != null && !items.contains(parentKey)) {
                        items.add(parentKey);
                        entities.add(mDatastoreManager.getItem(parentKey).datastoreItem);
                    }
                    items.add(item.datastoreItem.id);
                    entities.add(item.datastoreItem);
                }
            }
            // The list is cleared in place rather than replaced, so callers holding a reference
            // from getDownloadedTreeList see the new contents.
            if (mDownloadedEntities != null) {
                mDownloadedEntities.clear();
            } else {
                mDownloadedEntities = new ArrayList<LogicDatastoreItem>();
            }
            // Each entry is parsed again from the wrapper by key into a new object.
            for (DatastoreItem item : entities) {
                LogicDatastoreItem mapdataEntity = new LogicDatastoreItem();
                parseEngineItem2LogicItem(item.id, mapdataEntity);
                mDownloadedEntities.add(mapdataEntity);
            }
        }
    }

    private void makeTreeList() {
        if (mDatastoreManager.getDatastoreItemsList() == null) {
            return;
        }
        Collection<ExtDatastoreItem> entities = mDatastoreManager.getDatastoreItemsList();
        // All three collections are created together, so a non-null list implies the two maps
        // exist and can be cleared as well.
        if (mAllEntitiesAll != null) {
            mAllEntitiesAll.clear();
            mAllEntitiesAllMap.clear();
            mEntitiesNameAndKeyMap.clear();
        } else {
            // Sizes the new collections with 20% headroom, e.g. 100 engine items give a capacity
            // of 120.
            int capacity = (int) (entities.size() * 1.2f);
            mAllEntitiesAll = new ArrayList<LogicDatastoreItem>(capacity);
            mAllEntitiesAllMap = new HashMap<String, LogicDatastoreItem>(capacity);
            mEntitiesNameAndKeyMap = new HashMap<String, String>(capacity);
        }
        for (ExtDatastoreItem item : entities) {
            LogicDatastoreItem mapdataEntity = new LogicDatastoreItem();
            parseEngineItem2LogicItem(item.datastoreItem.id, mapdataEntity);
            mAllEntitiesAll.add(mapdataEntity);
            mAllEntitiesAllMap.put(mapdataEntity.getKey(), mapdataEntity);
            mEntitiesNameAndKeyMap.put(mapdataEntity.getName(), mapdataEntity
                    .getKey());
        }
        // Parent summaries run only after every item is parsed, because they read the children's
        // download type and state.
        fillParentItemsStatus(mAllEntitiesAll);
    }

    /**
     * Rebuilds the downloading list from every engine item whose wrapper entry has a non-null
     * update task, keeping engine order.
     */
    private void makeSortDownloadingList() {
        {
            if (mDatastoreManager.getDatastoreItemsList() == null) {
                return;
            }

            List<DatastoreItem> itemsDL = new ArrayList<DatastoreItem>();
            List<DatastoreItem> itemsNone = new ArrayList<DatastoreItem>();

            for (ExtDatastoreItem item : mDatastoreManager.getDatastoreItemsList()) {
                // Looks the item up again by id to read its current update task.
                ExtDatastoreItem downloadState = mDatastoreManager.getItem(item.datastoreItem.id);
                if (downloadState.dataUpdateTask != null) {
                    itemsDL.add(item.datastoreItem);
                } else {
                    itemsNone.add(item.datastoreItem);
                }
            }
            if (mDownloadingEntities != null) {
                mDownloadingEntities.clear();
            } else {
                mDownloadingEntities = new ArrayList<LogicDatastoreItem>();
            }
            for (DatastoreItem item : itemsDL) {
                LogicDatastoreItem mapdataEntity = null;
                // Shares the object from the full map when the key is known, so later in-place
                // updates reach both views; unknown keys get a standalone object.
                if (mAllEntitiesAllMap.containsKey(item.id)) {
                    mapdataEntity = mAllEntitiesAllMap.get(item.id);
                } else {
                    mapdataEntity = new LogicDatastoreItem();
                }
                parseEngineItem2LogicItem(item.id, mapdataEntity);
                mDownloadingEntities.add(mapdataEntity);
            }
        }
    }

    /**
     * Walks the list in order, treating an item with children as the head of a group and counting
     * the childless items after it until the next head. Only children whose state is FLAG_NONE
     * count: TYPE_NONE adds to the undownloaded count and TYPE_NEED_UPDATE adds to the update
     * count. For example, head P with C1 (TYPE_NONE, FLAG_NONE) and C2 (TYPE_DOWNLOADED) gives 1
     * undownloaded, so P becomes TYPE_NONE.
     */
    private void fillParentItemsStatus(List<LogicDatastoreItem> allDataList) {
        if (allDataList == null || allDataList.size() <= 0) {
            return;
        }
        LogicDatastoreItem item = null;
        int undownloadedChildCount = 0;
        int needUpdateCount = 0;
        for (LogicDatastoreItem datastoreItem : allDataList) {
            // A new group also starts at a childless item on the same hierarchy level as the
            // current head. That item becomes the head, and because it has no children it is never
            // summarized.
            if (datastoreItem.getChildCount() > 0
                    || (item != null && datastoreItem.getHierarchy() == item.getHierarchy())) {
                // Closes the previous group and resets the counters, but only if its head actually
                // has children.
                if (item != null && item.getChildCount() > 0) {
                    fillOneParentItemStatusInner(item, undownloadedChildCount, needUpdateCount);
                    undownloadedChildCount = 0;
                    needUpdateCount = 0;
                }
                item = datastoreItem;
            } else {
                // Items before the first head are ignored, and children with an active task are
                // not counted at all.
                if (item != null && datastoreItem.getState() == EnumDownloadState.FLAG_NONE) {
                    if (datastoreItem.getDownloadType() == EnumDownloadType.TYPE_NONE) {
                        undownloadedChildCount++;
                    }

                    if (datastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
                        needUpdateCount++;
                    }
                }
            }
        }
        // The last group has no following head to close it, so it is summarized here.
        if (item != null && item.getChildCount() > 0) {
            fillOneParentItemStatusInner(item, undownloadedChildCount, needUpdateCount);
        }
        return;
    }

    /**
     * Sets the parent's type from its counts: none undownloaded and none needing update gives
     * TYPE_ALL_NOT_NONE, none undownloaded but some needing update gives TYPE_NEED_UPDATE, and any
     * undownloaded child gives TYPE_NONE. Children skipped because they have a task do not count,
     * so a group whose only undownloaded child is downloading gets TYPE_ALL_NOT_NONE.
     */
    private void fillOneParentItemStatusInner(LogicDatastoreItem item, int undownloadedChildCount, int needUpdateCount) {
        if (undownloadedChildCount == 0 && needUpdateCount == 0) {
            item.setDownloadType(EnumDownloadType.TYPE_ALL_NOT_NONE);
        } else if (undownloadedChildCount == 0 && needUpdateCount > 0) {
            item.setDownloadType(EnumDownloadType.TYPE_NEED_UPDATE);
        } else {
            item.setDownloadType(EnumDownloadType.TYPE_NONE);
        }
    }

    /**
     * Overwrites the target's fields with the wrapper's current data for the key. The key must be
     * known to the wrapper, because the looked-up entry is dereferenced without a check.
     */
    private void parseEngineItem2LogicItem(String key, @Nonnull LogicDatastoreItem logicDatastoreItem) {
        ExtDatastoreItem extDatastoreItem = mDatastoreManager.getItem(key);
        final DatastoreItem datastoreItem = extDatastoreItem.datastoreItem;
        final DataUpdateTask dataUpdateTask = extDatastoreItem.dataUpdateTask;
        logicDatastoreItem.setKey(datastoreItem.id);
        logicDatastoreItem.setName(datastoreItem.name);
        logicDatastoreItem.setDescription(datastoreItem.description);
        logicDatastoreItem.setTotalSize(datastoreItem.fullUpdateDataSize);
        logicDatastoreItem.setIncrementUpdateDataSize(datastoreItem.incrementUpdateDataSize);
        logicDatastoreItem.setChildCount(extDatastoreItem.childCount);
        logicDatastoreItem.setHierarchy(extDatastoreItem.hierarchy);

        long dataSize = logicDatastoreItem.getTotalSize();

        // Engine states 2, 0 and 1 map to downloaded, none and need-update. Any other value leaves
        // the previous download type in place and only logs.
        if (datastoreItem.state == 2) {
            logicDatastoreItem.setDownloadType(EnumDownloadType.TYPE_DOWNLOADED);
        } else if (datastoreItem.state == 0) {
            logicDatastoreItem.setDownloadType(EnumDownloadType.TYPE_NONE);
        } else if (datastoreItem.state == 1) {
            logicDatastoreItem.setDownloadType(EnumDownloadType.TYPE_NEED_UPDATE);
            // A pending update is measured against the increment size instead of the full size.
            dataSize = logicDatastoreItem.getIncrementUpdateDataSize();
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 4)) {
                Log.w(LogTag.DATA_STORE, " DatastoreItem status parse Error.");
            }
        }

        // Maps the task state onto the display state. Unlisted task states fall back to FLAG_NONE
        // with a log.
        if (dataUpdateTask != null) {
            if (dataUpdateTask.state == 0
                    || dataUpdateTask.state == 9
                    || dataUpdateTask.state == 1) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_WAITING_LOAD);
            } else if (dataUpdateTask.state == 2) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_LOADING);
            } else if (dataUpdateTask.state == 3) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_WAITING_APPLY);
            } else if (dataUpdateTask.state == 4) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_APPLYING);
            } else if (dataUpdateTask.state == 5
                    || dataUpdateTask.state == 6) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_PAUSE);
            } else if (dataUpdateTask.state == 7) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_FAILED);
            } else if (dataUpdateTask.state == 8) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_WAITING_RENAME);
            } else if (dataUpdateTask.state == 10) {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_WAITING_DELETE);
            } else {
                logicDatastoreItem.setState(EnumDownloadState.FLAG_NONE);
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.w(LogTag.DATA_STORE, " DataUpdateTask status parse Error." + dataUpdateTask);
                }
            }
            logicDatastoreItem.setDownloadProgress(dataUpdateTask.downloadProgress);
            logicDatastoreItem.setInstallProgress(dataUpdateTask.installProgress);
            // Scales the chosen size by the progress value and truncates it to int, e.g. a
            // progress of 0.25 on a size of 4000 gives 1000.
            logicDatastoreItem.setDownloadedSize((int) (dataUpdateTask.downloadProgress * dataSize));
        } else {
            // With no task only the state is reset; earlier progress and downloaded-size values
            // stay as they were.
            logicDatastoreItem.setState(EnumDownloadState.FLAG_NONE);
        }
    }

    @Override
    @CallSuper
    public void onDatastoreListInit(boolean hasNewDatastore) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId() + " " + hasNewDatastore + " "
                    + System.currentTimeMillis());
        }
        // The try/finally only ensures the end log is written even if a rebuild throws.
        try {
            // Rebuilds on the first call. After that it rebuilds only when new data is reported.
            if (isInited && !hasNewDatastore) {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.d(LogTag.DATA_STORE, " List No modify ");
                }
            } else {
                // makeTreeList must come first because the other two rebuilds read
                // mAllEntitiesAllMap.
                makeTreeList();
                makeSortDownloadingList();
                makeDownloadedTreeList();
                // After the first rebuild the getters return the lists.
                isInited = true;
            }
        } finally {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.d(LogTag.DATA_STORE, " end " + hasNewDatastore + " " + System.currentTimeMillis());
            }
        }
    }

    /**
     * Re-parses only the changed item in the shared object, which updates the full list and the
     * downloading list but not the downloaded list.
     */
    @Override
    @CallSuper
    public void onDatastoreItemProgressUpdated(String key) {
        syncAllDownloadingItemsStatus(key);
    }

    @Override
    @CallSuper
    public void onDatastoreDownloadingListStatusUpdate(String key) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId());
        }
        syncAllDownloadingItemsStatus(key);

    }

    /**
     * Refreshes the item first so the two list rebuilds read its new state, then recomputes the
     * summary for the item's parent group only.
     */
    @Override
    @CallSuper
    public void onDatastoreDownloadingListStructUpdated(String key) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId());
        }
        syncAllDownloadingItemsStatus(key);
        makeSortDownloadingList();
        makeDownloadedTreeList();
        fillPartParentItemsStatus(key);
    }

    /**
     * For a city-level item with a known parent, takes the slice of mAllEntitiesAll from that
     * parent up to the next item with children and summarizes that slice again. For example, with
     * P1, C1, C2, P2 in order and a key under P1, the slice is P1, C1, C2. Items at other levels
     * and items without a parent are left alone.
     */
    private void fillPartParentItemsStatus(String key) {
        final LogicDatastoreItem changeElement = getLogicDatastoreItem(key);
        if (changeElement == null) {
            return;
        }
        String direactKey = getParentNode(key);
        if (direactKey == null) {
            return;
        }
        if (changeElement.getHierarchy() == EnumHierarchy.City) {
            // Collect the parent item and its children, which follow it in the list
            List<LogicDatastoreItem> list = new ArrayList<>();
            boolean isParentKeyName = false;
            for (LogicDatastoreItem item : mAllEntitiesAll) {
                // Collecting starts at the parent and stops at the next item with children;
                // childless items between them are taken as its children.
                if (item.getChildCount() != 0) {
                    if (direactKey.equals(item.getKey())) {
                        isParentKeyName = true;
                    } else if (isParentKeyName) {
                        break;
                    }
                }
                if (isParentKeyName) {
                    list.add(item);
                }
            }
            fillParentItemsStatus(list);
        }

    }

    /**
     * Failures cause no cache change here; subclasses may react by overriding.
     */
    @Override
    @CallSuper
    public void onDatastoreItemStatusFail(String key) {
    }


    /**
     * Hands this manager to the wrapper's init; the callbacks that follow fill the caches.
     */
    public void start() {
        mDatastoreManager.init(this);
    }

    /**
     * Passes the version to the wrapper's auto-refreshing setter; any resulting list changes
     * arrive through the callbacks.
     */
    public void setDatastoreVersion(int version) {
        mDatastoreManager.setVersionWithAutoRefresh(version);
    }

    public void refresh() {
        mDatastoreManager.refreshDatastore();
    }

    public void destory() {
        mDatastoreManager.destory();
    }

    /**
     * Returns null before the first rebuild. After that it returns the live list instance, which
     * later rebuilds clear and refill in place.
     */
    @NonNull
    public List<LogicDatastoreItem> getDownloadedTreeList() {
        if (!isInited()) {
            return null;
        }
        return mDownloadedEntities;
    }

    public List<LogicDatastoreItem> getDownloadingList() {
        if (!isInited()) {
            return null;
        }
        return mDownloadingEntities;
    }

    public List<LogicDatastoreItem> getMapdataTreeList() {
        if (!isInited()) {
            return null;
        }
        return mAllEntitiesAll;
    }

    /**
     * Returns null before the first rebuild or for an unknown key.
     */
    public LogicDatastoreItem getLogicDatastoreItem(String key) {
        if (mAllEntitiesAllMap != null) {
            return mAllEntitiesAllMap.get(key);
        }
        return null;
    }

    public String getKeyByItemName(String name) {
        if (mEntitiesNameAndKeyMap != null) {
            return mEntitiesNameAndKeyMap.get(name);
        }
        return null;
    }

    /**
     * Takes the part of the key before its last '/' as the parent, e.g. "x/yy/z" gives "x/yy". The
     * result is kept only if the key itself is known, the prefix is a known key longer than one
     * character, and that prefix has children. "a/b" gives null because its separator is at index
     * 1.
     */
    public String getParentNode(String key) {
        String testNode = null;
        if (mAllEntitiesAllMap != null && mAllEntitiesAllMap.containsKey(key)) {
            int keySpliterIndex = key.lastIndexOf("/");
            if (keySpliterIndex > 0) {
                testNode = key.substring(0, keySpliterIndex);
                if (keySpliterIndex <= 1 || !mAllEntitiesAllMap.containsKey(testNode)) {
                    testNode = null;
                }
            }
        }
        // The containsKey check above guarantees the lookup finds an entry. A prefix without
        // children returns null without the error log, which is written only when no prefix was
        // accepted.
        if (testNode != null && mAllEntitiesAllMap.get(testNode).getChildCount() > 0) {
            return testNode;
        }
        if (testNode == null && Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.e(LogTag.DATA_STORE, "no parent key: " + key);
        }
        return null;
    }

    public boolean isInited() {
        return isInited;
    }

    /**
     * Re-parses one key into its shared object; the key must already be in the full map.
     */
    private void syncAllDownloadingItemsStatus(String key) {
        parseEngineItem2LogicItem(key, mAllEntitiesAllMap.get(key));
    }

    /**
     * Forwards only items that are not downloaded and have no task. It returns true whether or not
     * a request was sent, and the key must be in the full map.
     */
    public boolean downloadItem(String key) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        LogicDatastoreItem logicDatastoreItem = mAllEntitiesAllMap.get(key);
        if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NONE) {
            if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE) {
                mDatastoreManager.downloadOrUpgradeItem(key);
            } else {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.i(LogTag.DATA_STORE,
                            " 该条目正在下载或更新 " + key + logicDatastoreItem.getDownloadType() + " "
                                    + logicDatastoreItem.getState());
                }
            }
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " 该条目不可以下载或更新 " + logicDatastoreItem.getDownloadType()
                        + " " + logicDatastoreItem.getState());
            }
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        return true;
    }

    /**
     * Like downloadItem but also accepts TYPE_NEED_UPDATE items; both cases go through the
     * wrapper's single downloadOrUpgradeItem call.
     */
    public boolean downloadOrUpgradeItem(String key) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        LogicDatastoreItem logicDatastoreItem = mAllEntitiesAllMap.get(key);
        if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
                || logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NONE) {
            if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE) {
                mDatastoreManager.downloadOrUpgradeItem(key);
            } else {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.i(LogTag.DATA_STORE,
                            " 该条目正在下载或更新 " + key + logicDatastoreItem.getDownloadType() + " "
                                    + logicDatastoreItem.getState());
                }
            }
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " 该条目不可以下载或更新 " + logicDatastoreItem.getDownloadType()
                        + " " + logicDatastoreItem.getState());
            }
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        return true;
    }

    /**
     * Accepts only TYPE_NEED_UPDATE items with no task, and always returns true.
     */
    public boolean upgradeItem(String key) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        LogicDatastoreItem logicDatastoreItem = mAllEntitiesAllMap.get(key);
        if (logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
            if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE) {
                mDatastoreManager.downloadOrUpgradeItem(key);
            } else {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.i(LogTag.DATA_STORE,
                            " 该条目正在更新 " + key + logicDatastoreItem.getDownloadType() + " "
                                    + logicDatastoreItem.getState());
                }
            }
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " 该条目不可更新 " + logicDatastoreItem.getDownloadType() + " "
                        + logicDatastoreItem.getState());
            }
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key);
        }
        return true;
    }

    /**
     * Forwards straight to the wrapper with no check on the cached type or state, and returns the
     * wrapper's result.
     */
    public boolean deleteItem(String key) {
        return mDatastoreManager.deleteItem(key);
    }

    /**
     * The wrapper's result is only logged; callers get no indication of success.
     */
    public void pauseDownloadingItem(String key) {
        boolean success;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT " + key + " ThreadID:" + Thread.currentThread().getId());
        }
        success = mDatastoreManager.pauseItem(key);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT " + key + " " + success + " ThreadID:" + Thread.currentThread().getId());
        }
    }

    /**
     * Passes all keys to the wrapper in one call; as with the single-key pause, the result is only
     * logged.
     */
    public void pauseDownloadingItems(String... keys) {
        boolean success;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT Length:" + keys.length + " ThreadID:" + Thread.currentThread().getId());
        }
        success = mDatastoreManager.pauseItems(keys);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT Length:" + keys.length + " " + success + " ThreadID:"
                    + Thread.currentThread().getId());
        }
    }

    /**
     * Mirrors pauseDownloadingItem: the resume result is only logged.
     */
    public void resumeDownloadingItem(String key) {
        boolean success;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT " + key + " ThreadID:" + Thread.currentThread().getId());
        }
        success = mDatastoreManager.resumeItem(key);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT " + key + " " + success + " ThreadID:"
                    + Thread.currentThread().getId());
        }
    }

    public void resumeDownloadingItems(String... keys) {
        boolean success;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys.length + " ThreadID:" + Thread.currentThread().getId());
        }
        success = mDatastoreManager.resumeItems(keys);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys.length + " " + success + " ThreadID:"
                    + Thread.currentThread().getId());
        }
    }

    public void retryDownloadingItem(String key) {
        boolean success = mDatastoreManager.retryItem(key);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + key + " " + success);
        }
    }

    /**
     * Retries each key on its own. A null array returns at once, and the count of accepted retries
     * only feeds the final log line.
     */
    public void retryDownloadingItems(String... keys) {
        boolean success = false;
        if (keys == null) {
            return;
        }
        int statedStateIdx = 0;
        for (String key : keys) {
            if (mDatastoreManager.retryItem(key)) {
                statedStateIdx++;
            }

            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " " + key);
            }
        }

        success = (statedStateIdx > 0);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys.length + " " + success + " ThreadID:"
                    + Thread.currentThread().getId());
        }

    }

    /**
     * An item is usable when it is downloaded or needs an update and has no active task, e.g.
     * TYPE_NEED_UPDATE with FLAG_PAUSE is not usable. Unknown keys give false.
     */
    public boolean isLocalDataItemUseful(String key) {
        LogicDatastoreItem dataItem = getLogicDatastoreItem(key);
        if (dataItem != null) {
            return (dataItem.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED || dataItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE)
                    && dataItem.getState() == EnumDownloadState.FLAG_NONE;
        }
        return false;
    }

    /**
     * Keeps only leaf items of the downloaded list, so grouped parents are skipped. Returns null,
     * not an empty list, when nothing needs an update.
     */
    public List<String> getNeedUpdateItems() {
        List<String> needUpdateKeys = null;
        if (mDownloadedEntities != null) {
            needUpdateKeys = new ArrayList<String>(10);
            for (LogicDatastoreItem mapdataEntity : mDownloadedEntities) {
                if (mapdataEntity.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE && mapdataEntity.getChildCount() == 0) {
                    needUpdateKeys.add(mapdataEntity.getKey());
                }
            }
        }

        if (needUpdateKeys == null || needUpdateKeys.isEmpty()) {
            return null;
        }
        return needUpdateKeys;
    }

    /**
     * Reads the downloading list, whose entries are shared with the full map and so reflect the
     * latest per-item updates. Returns null when no item is paused or failed.
     */
    public List<String> getPauseAndFailedItems() {
        List<String> pauseAndFailedKeys = new ArrayList<String>(10);
        if (mDownloadingEntities != null && !mDownloadingEntities.isEmpty()) {
            for (LogicDatastoreItem mapdataEntity : mDownloadingEntities) {
                if (mapdataEntity.getState() == EnumDownloadState.FLAG_PAUSE || mapdataEntity.getState() == EnumDownloadState.FLAG_FAILED) {
                    pauseAndFailedKeys.add(mapdataEntity.getKey());
                }
            }
        }
        if (pauseAndFailedKeys.isEmpty()) {
            return null;
        }
        return pauseAndFailedKeys;
    }

    public boolean hasSomeOneDownloaded() {
        return mDatastoreManager.hasSomeOneDownloaded();
    }

    public void cleanDownloadedStatus() {
        mDatastoreManager.cleanDownloadedStatus();
    }

    public String[] retainLockDescriptions() {
        return mDatastoreManager.retainLockDescriptions();
    }

    /**
     * Unknown keys give 0.
     */
    public int getItemChildCountByKey(String key) {
        LogicDatastoreItem mapdataEntity = mAllEntitiesAllMap.get(key);
        return mapdataEntity != null ? mAllEntitiesAllMap.get(key).getChildCount() : 0;
    }

    /**
     * Unknown keys give Province.
     */
    public EnumHierarchy getItemHierarchyByKey(String key) {
        LogicDatastoreItem mapdataEntity = mAllEntitiesAllMap.get(key);
        return mapdataEntity != null ? mAllEntitiesAllMap.get(key).getHierarchy() : EnumHierarchy.Province;
    }


    private void testOnceDownload() {
    }

}
