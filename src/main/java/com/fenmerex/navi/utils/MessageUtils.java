/*
 * Builds message records and routes every read and write through MessageProvideUtil, exposed
 * through one lazily created instance. Update, weather and trip messages differ in their
 * de-duplication rule: one update message per type, any number of weather warnings, and one trip
 * reminder per trip key. After changes that affect the message list, it sends
 * fdnavi_event_system_message through EventManager so listeners can refresh. initTripMessage
 * rebuilds all trip reminders from the trip plan store for a time window around the current time.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.weather.SWarnningInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.MessageProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanType;

import java.util.ArrayList;

/**
*   消息通知组件
 */

public class MessageUtils {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, with the
     * JVM's class-initialisation locking.
     */
    public static final class InstanceHolder {
        public static final MessageUtils messageUtils = new MessageUtils();
    }

    public static MessageUtils getInstance() {
        return InstanceHolder.messageUtils;
    }


    /**
     * 添加升级数据
     * 已有同类型消息则不添加
     */
    public void addUpdateMessage() {

        // The event below is sent even when an update message already exists and nothing was
        // inserted.
        if (queryMessageCountByType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE) == 0) {
            MessageModel messageModel = new MessageModel();
            messageModel.setCreateTime(System.currentTimeMillis());
            messageModel.setUpdateTime(System.currentTimeMillis());
            messageModel.setType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
            messageModel.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_soft_update_content));
            MessageProvideUtil.insertMessage(messageModel);
        }
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    /**
     * 添加气象预警
     */
    public void addWeatherMessage(SWarnningInfo info) {
        //不去重，可以添加多条
        MessageModel messageModel = new MessageModel();
        messageModel.setCreateTime(System.currentTimeMillis());
        messageModel.setUpdateTime(System.currentTimeMillis());
        messageModel.setType(MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING);
        // The warning title becomes the list content and the full text goes to a separate weather
        // field.
        messageModel.setContent(info.title);
        messageModel.setWeatherContent(info.content);
        MessageProvideUtil.insertMessage(messageModel);
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }

    /**
     * 添加行程提醒
     * 有相同key值，不添加
     */
    public void addTripMessage(int key) {
        // Trip reminders are stored already marked as read and, unlike the other add methods, send
        // no system-message event.
        if (MessageProvideUtil.queryMessageByKey(key) == null) {
            MessageModel messageModel = new MessageModel();
            messageModel.setCreateTime(System.currentTimeMillis());
            messageModel.setUpdateTime(System.currentTimeMillis());
            messageModel.setType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
            messageModel.setRead(true);
            messageModel.setTripKey(key);
            messageModel.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_trip));
            MessageProvideUtil.insertMessage(messageModel);
        }
    }


    /**
     * 根据类型删除 某一类数据
     */
    public void deleteMessageByType(int type) {
        // Also used by initTripMessage, so rebuilding trip reminders always sends one refresh
        // event before inserting the new rows.
        MessageProvideUtil.deleteMessageByType(GlobalUtil.getContext(), type);
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_system_message);
    }


    /**
     * 删除单条数据
     */
    public void deleteMessage(MessageModel messageModel) {
        // This and deleteMessageByKey send no event, so callers refresh the list themselves if
        // needed.
        MessageProvideUtil.deleteMessage(messageModel);
    }

    public void deleteMessageByKey(int key) {
        MessageProvideUtil.deleteMessageByKey(GlobalUtil.getContext(), key);
    }


    /**
     * 查询未读消息数量
     */
    public int queryUnreadMessageCount() {
        return MessageProvideUtil.queryUnreadMessageCount();
    }

    /**
     * 查询同类消息
     */
    public int queryMessageCountByType(int type) {
        return MessageProvideUtil.queryMessageCountByType(type);
    }


    /**
     * 查询所有数据
     */
    public ArrayList<MessageModel> queryMessageList() {
        return MessageProvideUtil.queryMessage();
    }

    /**
     * 设置数据已读
     */
    public void setMessageRead(MessageModel message) {
        MessageProvideUtil.SetMessageRead(message);
    }


    /**
     * 设置所有数据已读
     */
    public void setAllMessageRead() {
        MessageProvideUtil.SetAllMessageRead();
    }


    /**
     * 扫描本地行程数据（一小时前至十五分钟后），重建行程提醒
     */
    public synchronized void initTripMessage() {
        // Old reminders are removed first, so the rows inserted below form the complete set of
        // trip reminders and repeated calls create no duplicates; synchronized keeps two rebuilds
        // from interleaving their delete and insert steps.
        deleteMessageByType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
        // Both bounds are in epoch seconds: with the current time at T seconds, the query covers
        // T-3600 to T+900, that is, one hour back and fifteen minutes ahead, narrowed to int for
        // the native call.
        ArrayList<TripPageInfo> tripPageInfos = TripPlanManage.nativeGetTripPlanListAndTrailByTime(new Long((System.currentTimeMillis() / 1000) - 3600).intValue(), new Long((System.currentTimeMillis() / 1000) + 900).intValue());
        for (int i = 0; i < tripPageInfos.size(); i++) {

            TripPageInfo tripPageInfo = tripPageInfos.get(i);
            // Only overdue or still-valid trips produce reminders; null entries and any other trip
            // type are skipped.
            if (tripPageInfo!=null&&(tripPageInfo.getType()== TripPlanType.emOverdue||tripPageInfo.getType()==TripPlanType.emValid)) {
                MessageModel messageModel = new MessageModel();
                // getDate is in seconds and is multiplied by the long 1000L, so the millisecond
                // value is computed in long arithmetic and cannot overflow an int.
                messageModel.setCreateTime(tripPageInfo.getDate()*1000L);
                messageModel.setUpdateTime(tripPageInfo.getDate()*1000L);
                messageModel.setType(MessageModel.MessageType.TYPE_SYSTEM_TRIP);
                messageModel.setTripKey(tripPageInfo.getKey());
                messageModel.setRead(true);
                messageModel.setContent(GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_trip));
                MessageProvideUtil.insertMessage(messageModel);

            }

        }
    }

    
    public void setTableName(){
        // The user id is read at call time, so this has to run again after the logged-in user
        // changes for the message store to be given the new id.
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        MessageProvideUtil.querySetTableName(GlobalUtil.getContext(),fdUserId);
    }


}
