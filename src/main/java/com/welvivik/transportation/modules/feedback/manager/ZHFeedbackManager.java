/*
 * Singleton that sits between feedback screens and the feedback presenter. Each request method
 * reads the current access token from ZHLoginManager, calls the presenter and stores any returned
 * data in its own fields. It then posts a ZHFeedbackMessageEvent on the default EventBus, carrying
 * a type constant and a success flag. Subscribers read the stored page, last-page flag or detail
 * through getters after the event, so every handler that stores data does so before posting.
 * Feedback types come either from five built-in name/value pairs or from a dictionary query, and
 * both write into one shared list. The class also keeps a single loading-dialog reference.
 */
package com.welvivik.transportation.modules.feedback.manager;

import android.content.Context;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.feedback.data.ZHFeedbackPresenter;
import com.welvivik.transportation.modules.feedback.model.CreateFeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackDetailInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackListInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackReplyList;
import com.welvivik.transportation.modules.feedback.model.FeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackResultInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackTypeDictItemModel;
import com.welvivik.transportation.modules.feedback.model.SetIsReadEntityModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.data.ZHVehiclePresenter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZHFeedbackManager {
    public static final int PAGE_SIZE = 10;

    private String TAG = "ZHFeedbackManager";

    /**
     * Created in the constructor; every request method goes through this one presenter.
     */
    private ZHFeedbackPresenter mFeedbackPresenter;

    /**
     * feedbackManager单例模式
     */
    public static class InstanceHolder{
        /**
         * Holder-class idiom: INSTANCE is built when InstanceHolder is first initialized, which
         * happens on the first getInstance call, and class initialization runs only once.
         */
        private static final ZHFeedbackManager INSTANCE = new ZHFeedbackManager();
    }

    /**
     * 获取ZHFeedbackManager单例
     * @return ZHFeedbackManager 单例
     */
    public static ZHFeedbackManager getInstance(){
        return ZHFeedbackManager.InstanceHolder.INSTANCE;
    }

//***************************************分共反馈listdata********************************************
    private ArrayList<FeedbackListInfo> feedbackListItemList = new ArrayList<>();

    /**
     * Returns the live list, not a copy. Each list query clears and refills it in place, so an
     * adapter holding this reference sees the new page once the query event arrives.
     */
    public ArrayList<FeedbackListInfo> getFeedbackListItemList() {
        return feedbackListItemList;
    }

//***************************************反馈类型list data******************************************
    private ArrayList<FeedbackTypeDictItemModel> feedbackTypeItemList = new ArrayList<>();
    /**
     * These names are resolved from string resources when the singleton is constructed, so
     * ZHGlobalUtil must be able to resolve strings before the first getInstance call.
     */
    private final String[] feedbackTypeName = {
            ZHGlobalUtil.getString(R.string.txt_feedback_type_one),
            ZHGlobalUtil.getString(R.string.txt_feedback_type_two),
            ZHGlobalUtil.getString(R.string.txt_feedback_type_three),
            ZHGlobalUtil.getString(R.string.txt_feedback_type_four),
            ZHGlobalUtil.getString(R.string.txt_feedback_type_five),
    };
    /**
     * Parallel to feedbackTypeName: entry i pairs name i with value i+1, so both arrays must keep
     * the same length, currently five.
     */
    private final int[] feedbackType = {1, 2, 3, 4, 5};

//***************************************反馈详情data****************************************************
    private FeedbackDetailInfo detailInfo;

    public FeedbackDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * Written only by a successful list query. A failed query empties the list but leaves this
     * flag at its previous value.
     */
    private boolean isLastPage;

    public boolean isLastPage() {
        return isLastPage;
    }

//*********************************创建反馈**************************************************************
    /**
     * 反馈类型list
     */
    public ArrayList<FeedbackTypeDictItemModel> getFeedbackTypeItemList() {
        // Fills in defaults before returning, so the result is never empty. When the dictionary
        // query has not filled the list, or has just cleared it, the five built-in types are
        // returned.
        setFeedbackTypeListDefault();
        return feedbackTypeItemList;
    }

    private void setFeedbackTypeListDefault(){
        if (feedbackTypeItemList == null) {
            feedbackTypeItemList = new ArrayList<FeedbackTypeDictItemModel>();
        }
        // Defaults are added only when the list is empty, so a list already filled from the
        // dictionary is kept. For example, after a response with 3 items the size stays 3; after a
        // clear, five entries with values 1 to 5 are added.
        if (feedbackTypeItemList.size() == 0) {
            for(int i = 0; i < feedbackTypeName.length; i++){
                FeedbackTypeDictItemModel mFeedbackTypeModel = new FeedbackTypeDictItemModel();
                mFeedbackTypeModel.setName(feedbackTypeName[i]);
                mFeedbackTypeModel.setValue(feedbackType[i]);
                feedbackTypeItemList.add(mFeedbackTypeModel);
            }
        }
    }


    /**
     * 根据查询条件获取反馈信息列表
     */
    public void queryPagePlatformFeedbackList(FeedbackRequestModel body) {
        // The token is read at call time. If it is empty, the presenter fails immediately and the
        // failure event is posted before this method returns.
        final String token = ZHLoginManager.getInstance().getAccessToken();
        mFeedbackPresenter.queryPagePlatformFeedbackList(token, body,
                new ZHHttpResultListener<FeedbackResultInfo>() {
                    @Override
                    public void onSuccess(String success, FeedbackResultInfo info) {
                        // The list holds a single page: each result replaces the previous one
                        // rather than being appended, so page 2 overwrites page 1.
                        feedbackListItemList.clear();
                        // Captured before posting, so subscribers reading isLastPage() in their
                        // event handler see this page's value.
                        isLastPage = info.isLastPage();
                        feedbackListItemList.addAll(info.getList());
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_QUERY);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Clearing on failure means subscribers find an empty list instead of the
                        // previous page.
                        feedbackListItemList.clear();
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_QUERY);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 创建反馈
     * @param body
     */
    public void createPlatformFeedback(CreateFeedbackRequestModel body) {
        final String token = ZHLoginManager.getInstance().getAccessToken();
        mFeedbackPresenter.createPlatformFeedback(token, body,
                new ZHHttpResultListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // Nothing is stored on create; only the server's message is carried in the
                        // event for display.
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_CREATE);
                        event.setSuccess(true);
                        event.setMessage(message);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_CREATE);
                        event.setSuccess(false);
                        event.setMessage(errorMsg);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 反馈类型
     */
    public void queryTypeFeedbackItemList() {
        // Cleared up front, so until the response arrives the list is empty, and
        // getFeedbackTypeItemList would fill it with defaults in the meantime.
        feedbackTypeItemList.clear();
        final String token = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel data = new DictionaryItemEntityModel();
        // Selects the feedback-type category in the generic dictionary query, which is sent
        // through the vehicle presenter.
        data.setValueType("feedback_type");

        new ZHVehiclePresenter().queryTypeDictItemList(token, data, new ZHHttpResultListener<List<TypeDictItemBean>>() {
            @Override
            public void onSuccess(String message, List<TypeDictItemBean> powerConsumptions) {
                feedbackTypeItemList.clear();
                for(int i = 0; i < powerConsumptions.size(); i++){
                    TypeDictItemBean mDictItemBean = powerConsumptions.get(i);
                    FeedbackTypeDictItemModel mFeedbackTypeModel = new FeedbackTypeDictItemModel();
                    mFeedbackTypeModel.setName(mDictItemBean.getName());
                    // Integer.valueOf parses the dictionary's value string. A non-numeric value
                    // throws NumberFormatException inside the callback, and only the items before
                    // it remain in the list.
                    mFeedbackTypeModel.setValue(Integer.valueOf(mDictItemBean.getValue()));
                    // The list is cleared again when the response arrives, so any defaults added
                    // while the request was pending are replaced.
                    feedbackTypeItemList.add(mFeedbackTypeModel);
                }
            }

            // Failure is silent: no event is posted, and the list stays as it was, empty unless
            // defaults were filled while the request was pending.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * 根据反馈Id查询详情
     */
    public void queryPlatformFeedbackDetail(String  body) {
        final String token = ZHLoginManager.getInstance().getAccessToken();
        mFeedbackPresenter.queryPlatformFeedbackDetail(token, body,
                new ZHHttpResultListener<FeedbackDetailInfo>() {
                    @Override
                    public void onSuccess(String success, FeedbackDetailInfo info) {
                        // Stored before the event is posted so subscribers can read it through
                        // getDetailInfo.
                        detailInfo = info;
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_DETAIL);
                        event.setSuccess(true);
                        event.setMessage(success);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Reset to null on failure so getDetailInfo cannot return an earlier
                        // feedback's detail; readers must handle null.
                        detailInfo = null;
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_DETAIL);
                        event.setSuccess(false);
                        event.setMessage(errorMsg);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 评价反馈
     * @param body
     */
    public void createPlatformFeedbackReply(FeedbackReplyList body) {
        final String token = ZHLoginManager.getInstance().getAccessToken();
        mFeedbackPresenter.createPlatformFeedbackReply(token, body,
                new ZHHttpResultListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        // Same event shape as create; the two are told apart only by the type
                        // constant.
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_REPLY);
                        event.setSuccess(true);
                        event.setMessage(message);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_REPLY);
                        event.setSuccess(false);
                        event.setMessage(errorMsg);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 标记已读接口
     * @param body
     */
    public void setIsRead(SetIsReadEntityModel body) {
        final String token = ZHLoginManager.getInstance().getAccessToken();
        mFeedbackPresenter.setIsRead(token, body,
                new ZHHttpResultListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        // Subscribers tell read-marking results from the other feedback events by
                        // this type; no state in the manager changes.
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SET_IS_READ);
                        event.setSuccess(true);
                        event.setMessage(message);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ZHFeedbackMessageEvent event = new ZHFeedbackMessageEvent();
                        event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SET_IS_READ);
                        event.setSuccess(false);
                        event.setMessage(errorMsg);
                        EventBus.getDefault().post(event);
                    }
                });
    }



    private QMUITipDialog tipsDialog;

    public void showLoadingDialog(Context mContext,CharSequence msg) {
        // Any dialog still held is dismissed before being replaced, so at most one loading dialog
        // is referenced at a time. Without this, the earlier dialog would stay on screen with no
        // reference left to dismiss it.
        if(tipsDialog!=null) {
            tipsDialog.dismiss();
        }
        // The new dialog is bound to mContext and stays referenced until dismissLoadingDialog or
        // the next showLoadingDialog call.
        tipsDialog = ZHTipsDialog.newTipsDialog(mContext, msg);
        tipsDialog.show();
    }

    public void dismissLoadingDialog() {
        // The reference is released after dismissing, so the dialog's context is not retained.
        if(tipsDialog!=null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    /**
     * The field initializers above, including the string-resource lookups, run before this body
     * assigns the presenter.
     */
    public ZHFeedbackManager() {
        mFeedbackPresenter = new ZHFeedbackPresenter();
    }

}
