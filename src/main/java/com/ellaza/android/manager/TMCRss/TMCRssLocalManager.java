/*
 * Keeps the subscription beans as one JSON array string in preferences and edits that string by
 * read-modify-write. Each mutator parses the whole stored string through beanListLocalParser,
 * changes the in-memory list and writes the full list back through saveRssList. Nothing is cached
 * between calls, so the preference string is the only shared state. After saving, delete and
 * update post an event through EventManager, while add and updateOrAdd post none.
 */
package com.ellaza.android.manager.TMCRss;

import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.msg.MsgID;
import com.google.gson.reflect.TypeToken;
import com.ellaza.android.bean.TMCrss.PoiBean;
import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.TMCRssPreferences;
import com.ellaza.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 存储在偏好中的数据
 */
public class TMCRssLocalManager {
    
    private TMCRssLocalManager(){}
    
    /**
     * The JVM initializes this nested class once, on first access, under class-loading locking, so
     * getInstance always returns the same instance without synchronization.
     */
    public static class InstanceHolder {
        public static final TMCRssLocalManager TMC_RSS_LOCAL_MANAGER = new TMCRssLocalManager();
    }

    public static TMCRssLocalManager getInstance() {
        return InstanceHolder.TMC_RSS_LOCAL_MANAGER;
    }

    /**
     * 添加新的 rss 对象
     * @param bean 要添加的对象
     */
    public void add(@NonNull TMCRssBean bean) {
        // When the stored string cannot be parsed as a JSON array, the parser returns null and the
        // list starts empty, so the save below overwrites the stored value with this single bean.
        List<TMCRssBean> rssList = beanListLocalParser(TMCRssPreferences.getBeanListJson());
        if (rssList == null) {
            rssList = new ArrayList<>();
        }
        // There is no duplicate check: adding a bean that is already stored leaves two entries.
        rssList.add(bean);
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "添加订阅到本地>>>" + bean);
        }
        saveRssList(rssList);
    }

    /**
     * 更新或添加：本地已有对应对象时替换，否则添加
     * @param bean
     */
    public void updateOrAdd(@NonNull TMCRssBean bean) {
        List<TMCRssBean> rssList = beanListLocalParser(TMCRssPreferences.getBeanListJson());

        if (rssList == null) {
            rssList = new ArrayList<>();
        }

        // 确定需要更新本地的哪个对象
        int indexToUpdate = rssList.lastIndexOf(bean);

        // lastIndexOf matches through TMCRssBean.equals, so that method defines what counts as the
        // same subscription; with matches at indexes 0 and 2, index 2 is replaced and index 0 is
        // kept unchanged.
        if (indexToUpdate != -1) {
            // 查找到要更新的对象
            rssList.set(indexToUpdate, bean);
        } else {
            // 没有找到，应该添加
            rssList.add(bean);
        }

        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "updateOrAdd >>更新或者添加数据>>>" + bean);
        }

        saveRssList(rssList);
    }

    /**
     * 删除指定 id 的 bean
     * @param id
     */
    public void delete(@NonNull String id) {
        List<TMCRssBean> rssList = beanListLocalParser(TMCRssPreferences.getBeanListJson());
        if (rssList == null) {
            rssList = new ArrayList<>();
        }
        // 遍历所有 list 找到要删除的对象
        for (int i = 0; i < rssList.size(); i++) {
            TMCRssBean bean = rssList.get(i);
            if (bean == null) {
                continue;
            }
            // Only the first bean with this id is removed; the method saves and returns at once,
            // so a later bean with the same id stays stored.
            if (TextUtils.equals(id, bean.getId())) {
                rssList.remove(bean);
                if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                    Log.i(LogTag.TMCRSS, "删除数据成功，将更新后的列表保持到本地");
                }
                // When no id matches, nothing is saved and no event is sent; only a warning is
                // logged.
                saveRssList(rssList);
                // 通知删除完成
                sendEvent(MsgID.fdnavi_delete_rss_info_success);
                return;
            }
        }
        // 没有找到要删除的对象
        if (Log.isLoggable(LogTag.TMCRSS, 4)) {
            Log.w(LogTag.TMCRSS, "删除：未找到对应的订阅信息；id>>>" + id);
        }
    }

    /**
     * 用传入对象中的有效字段更新本地对应的订阅对象
     * @param bean 带有需要更新字段的对象
     */
    public void update(@NonNull TMCRssBean bean) {
        List<TMCRssBean> rssList = beanListLocalParser(TMCRssPreferences.getBeanListJson());
        if (rssList == null) {
            rssList = new ArrayList<>();
        }

        // Cleared only when nothing matches, so saving and the refresh event happen only after an
        // actual merge.
        boolean needSave = true;

        // 确定需要更新本地的哪个对象
        int indexToUpdate = rssList.lastIndexOf(bean);

        if (indexToUpdate != -1) {
            TMCRssBean local = rssList.get(indexToUpdate);
            if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                Log.i(LogTag.TMCRSS, "update 更新之前本地bean为>>>" + local);
            }

            // Merges rather than replaces: the stored bean keeps every field the incoming bean
            // leaves null, so a partial bean carrying just an id and a time changes only the time.
            TMCRssBean rssToUpdate = transferValidValue(local, bean);

            rssList.set(indexToUpdate, rssToUpdate);
            if (Log.isLoggable(LogTag.TMCRSS, 4)) {
                Log.w(LogTag.TMCRSS, "update 需要更新本地对应 bean ,更新完之后为”" + rssToUpdate );
            }
        } else {
            // 没找到要更新的 bean
            if (Log.isLoggable(LogTag.TMCRSS, 4)) {
                Log.w(LogTag.TMCRSS, "更新：未找到对应的订阅信息；bean>>>" + bean);
            }
            // Unlike updateOrAdd, an unmatched bean is not appended.
            needSave = false;
        }

        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "更新本地数据>>> tmc rss local mgr 调用的 update 方法");
        }


        if (needSave) {
            saveRssList(rssList);
            sendEvent(MsgID.fdnavi_update_tmc_rss_list);
            if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                Log.i(LogTag.TMCRSS, "通知更新成功，刷新列表");
            }
        } else {
            if (Log.isLoggable(LogTag.TMCRSS, 3)) {
                Log.i(LogTag.TMCRSS, "不需要覆盖本地数据");
            }
        }
    }

    /**
     * 传入值中不是 beanTarget 的一定是有效值，用于更新的。
     */
    private TMCRssBean transferValidValue(@NonNull TMCRssBean beanTarget, @NonNull TMCRssBean beanSource) {
        // Start and end are copied only as a pair; if either is null on the source, both stored
        // pois stay as they were.
        if (beanSource.getStart() != null && beanSource.getEnd() != null) {
            PoiBean start = beanSource.getStart();
            PoiBean end = beanSource.getEnd();
            // For a stored bean that is not of the normal type, the incoming pois take the stored
            // tagType, so an update can move them but not retype them.
            if (!beanTarget.isNormalType()) {
                // 非普通类型时，以本地的 tagType 为主。
                start.setTagType(beanTarget.getStart().getTagType());
                end.setTagType(beanTarget.getEnd().getTagType());
            }
            beanTarget.setStart(start);
            beanTarget.setEnd(end);

        }

        if(beanSource.getTime() != null){
            if(Log.isLoggable(LogTag.TMCRSS,3)){
                Log.i(LogTag.TMCRSS,"updateTime transferValidValue beanTarget 对象地址>"
                        + Integer.toHexString(System.identityHashCode(beanSource)));
                Log.i(LogTag.TMCRSS,"updateTime transferValidValue beanTarget time 对象地址>"
                        + Integer.toHexString(System.identityHashCode(beanSource.getTime())));
                Log.i(LogTag.TMCRSS,"updateTime transferValidValue beanSource 对象地址>"
                        + Integer.toHexString(System.identityHashCode(beanTarget)));
                Log.i(LogTag.TMCRSS,"updateTime transferValidValue beanSource time 对象地址>"
                        + Integer.toHexString(System.identityHashCode(beanTarget.getTime())));
            }
            // The time object is taken whole from the source; its hour-minute and period parts are
            // not merged separately.
            beanTarget.setTime(beanSource.getTime());
        }

        if (beanSource.getPushable() != null) {
            beanTarget.setPushable(beanSource.getPushable());
        }

        return beanTarget;
    }

    public void generateNullHomeInc(TMCRssBean network, TMCRssBean local) {

    }

    /***
     * 查询本地订阅
     */
    @Nullable
    public TMCRssBean getBeanById(@NonNull String id) {
        // Returns the first bean with a matching id, or null when none matches or the stored
        // string cannot be parsed.
        List<TMCRssBean> rssList = beanListLocalParser(TMCRssPreferences.getBeanListJson());
        if (rssList == null) {
            rssList = new ArrayList<>();
        }
        // 遍历所有 list 找到对应 id 的对象
        for (int i = 0; i < rssList.size(); i++) {
            TMCRssBean bean = rssList.get(i);
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(id, bean.getId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 从本地获取已订阅的列表
     * @return 订阅列表
     */
    @Nullable
    public List<TMCRssBean> getRssList() {
        // Unlike the mutators, this returns the parser's null as is, so callers must handle null.
        final String beanListJson = TMCRssPreferences.getBeanListJson();
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "getRssList 从本地获取的 json 为>>>" + beanListJson);
        }
        return beanListLocalParser(beanListJson);
    }

    /**
     * 保存本地订阅提醒列表
     * @param beanList 要保存的订阅列表
     */
    public void saveRssList(@NonNull List<TMCRssBean> beanList) {
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "要保存到本地的订阅提醒数量为>>>" + beanList.size());
            for (TMCRssBean bean : beanList) {
                Log.i(LogTag.TMCRSS, "bean>>>" + bean);
            }
        }
        // The whole list is serialized and overwrites the previous string, so the list passed in
        // becomes the complete stored state.
        TMCRssPreferences.saveBeanListJson(JsonUtils.toJsonList(beanList));
    }

    @Nullable
    protected List<TMCRssBean> beanListLocalParser(String rssListJson) {
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "beanListLocalParser 获取到的 rssListJson>>>" + rssListJson);
        }
        try {
            // org.json first checks that the text is a JSON array and reprints it, then JsonUtils
            // converts it using the TypeToken's generic type, so the elements come back as
            // TMCRssBean objects rather than untyped maps.
            return JsonUtils.jsonToList(String.valueOf(new JSONArray(rssListJson)),
                                        new TypeToken<List<TMCRssBean>>() {
                                        }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void sendEvent(@IdRes int eventID) {
        EventManager.getInstance().sendToCycle(eventID);
    }
}
