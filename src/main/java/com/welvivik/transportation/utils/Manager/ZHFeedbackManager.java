/*
 * Singleton that sends feedback requests through ZHFeedbackPresenter, caches what comes back in
 * its fields, and reports each outcome by posting a ZHFeedbackMessageEvent on the default
 * EventBus. Each kind of request has its own type code: 6000 for the list, 6001 for create, 6002
 * for detail, 6003 for reply and 6005 for mark-as-read. A caller starts a request, waits for the
 * event with the matching type, and only then reads getFeedbackListItemList, isLastPage or
 * getDetailInfo. The feedback-type list is filled from the server dictionary, or from five
 * built-in defaults when it is empty. The same instance also holds at most one loading dialog
 * between show and dismiss.
 */
package com.welvivik.transportation.utils.Manager;

import android.content.Context;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHFeedbackPresenter;
import com.welvivik.transportation.utils.Presenter.ZHVehiclePresenter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.feedback.CreateFeedbackRequestModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackDetailReturnModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackListInfo;
import com.welvivik.transportation.utils.model.feedback.FeedbackReplyList;
import com.welvivik.transportation.utils.model.feedback.FeedbackRequestModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackReturnModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackTypeDictItemModel;
import com.welvivik.transportation.utils.model.feedback.SetIsReadEntityModel;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 反馈
 */
public class ZHFeedbackManager {

    private String TAG = "ZHFeedbackManager";
    /**
     * Holds only the page from the latest list response, because each response clears it rather
     * than appending. A caller that needs several pages must copy the items after each 6000 event.
     */
    private ArrayList<FeedbackListInfo> feedbackListItemList = new ArrayList<>();
    /**
     * Replaced only by a successful detail response, so a failed detail query leaves the previous
     * feedback's detail in place.
     */
    private FeedbackDetailReturnModel.FeedbackDetailInfo detailInfo;
    /**
     * Shared by the dictionary query and the default filler: whichever fills it while it is empty
     * decides its contents.
     */
    private ArrayList<FeedbackTypeDictItemModel> feedbackTypeItemList = new ArrayList<>();//反馈类型
    /**
     * Paired by index with feedbackType, so both arrays must keep the same length and order. The
     * strings are resolved once, when the singleton is constructed.
     */
    private String[] feedbackTypeName = {ZHGlobalUtil.getString(R.string.txt_feedback_type_one), ZHGlobalUtil.getString(R.string.txt_feedback_type_two), ZHGlobalUtil.getString(R.string.txt_feedback_type_three), ZHGlobalUtil.getString(R.string.txt_feedback_type_four), ZHGlobalUtil.getString(R.string.txt_feedback_type_five)};
    /**
     * Index i maps name i to value i; for example, entry 0 becomes the item with the first name
     * and value 1.
     */
    private int[] feedbackType = {1, 2, 3, 4, 5};//反馈值
    public static final int PAGE_SIZE = 10;
    /**
     * Taken from the server only when a non-empty page arrives. An empty or unsuccessful response
     * resets it to false, and onFail leaves it unchanged.
     */
    private boolean isLastPage;
    private ZHFeedbackPresenter mFeedbackPresenter = new ZHFeedbackPresenter();
    private QMUITipDialog tipsDialog;

    public ArrayList<FeedbackListInfo> getFeedbackListItemList() {
        return feedbackListItemList;
    }

    public FeedbackDetailReturnModel.FeedbackDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * The holder class is initialized only on the first call, and JVM class initialization creates
     * INSTANCE exactly once.
     */
    public static ZHFeedbackManager getInstance() {
        return ZHFeedbackManager.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHFeedbackManager INSTANCE = new ZHFeedbackManager();
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Never returns an empty list, because the defaults are inserted first if it is empty. It
     * returns the live field, so later server results change what the caller holds.
     */
    public ArrayList<FeedbackTypeDictItemModel> getFeedbackTypeItemList() {
        setFeedbackTypeListDefault();
        return feedbackTypeItemList;
    }

    /**
     * Runs only when the list is empty, so server-supplied types are never mixed with defaults.
     * Calling it while a dictionary query is pending inserts the defaults, and the response then
     * clears and replaces them.
     */
    private void setFeedbackTypeListDefault() {
        if (feedbackTypeItemList == null) {
            feedbackTypeItemList = new ArrayList<>();
        }
        if (feedbackTypeItemList.size() == 0) {
            for (int i = 0; i < feedbackType.length; i++) {
                FeedbackTypeDictItemModel dictItemModel = new FeedbackTypeDictItemModel();
                dictItemModel.setName(feedbackTypeName[i]);
                dictItemModel.setValue(feedbackType[i]);
                feedbackTypeItemList.add(dictItemModel);
            }
        }
    }

    /**
     * 请求列表信息
     */
    public void queryPagePlatformFeedbackList(FeedbackRequestModel itemModel) {
        // The result arrives only through the 6000 event; this method returns nothing. The access
        // token is read at call time from ZHLoginManager.
        mFeedbackPresenter.queryPagePlatformFeedbackList(ZHLoginManager.getInstance().getAccessToken(), itemModel, new ZHCommonResultCallback<FeedbackReturnModel>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(FeedbackReturnModel data) {
                // Cleared before success is checked, so any response that is not a usable page
                // leaves the cached list empty.
                feedbackListItemList.clear();
                if (data.isSuccess()) {
                    FeedbackReturnModel.FeedbackResultInfo result = data.getResult();
                    // A successful response with a null result or no items is reported like a
                    // failure, so subscribers cannot tell "no feedback yet" apart from an error.
                    if (result != null && result.getList().size() > 0) {
                        // The flag is set before the event is posted so that subscribers reading
                        // isLastPage in their handler see the new value.
                        isLastPage = result.isLastPage();
                        feedbackListItemList.addAll(result.getList());
                        ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                        eventModel.setType(6000);
                        eventModel.setSuccess(true);
                        EventBus.getDefault().post(eventModel);
                    } else {
                        // An empty page reports success=false and clears the last-page flag as
                        // well.
                        isLastPage = false;
                        ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                        eventModel.setType(6000);
                        eventModel.setSuccess(false);
                        EventBus.getDefault().post(eventModel);
                    }

                } else {
                    isLastPage = false;
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6000);
                    eventModel.setSuccess(false);
                    EventBus.getDefault().post(eventModel);
                }
            }

            @Override
            public void onFail(FeedbackReturnModel data) {
                // A transport-level failure clears the list but, unlike onComplete, keeps the
                // previous isLastPage value.
                feedbackListItemList.clear();
                ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                eventModel.setType(6000);
                eventModel.setSuccess(false);
                EventBus.getDefault().post(eventModel);
            }

        });
    }

    /**
     * 创建平台反馈
     */
    public void createPlatformFeedback(CreateFeedbackRequestModel itemModel) {
        // The outcome is reported only as a 6001 event whose message is either the server's text
        // or a local fallback.
        mFeedbackPresenter.createPlatformFeedback(ZHLoginManager.getInstance().getAccessToken(), itemModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                if (data.isSuccess()) {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6001);
                    eventModel.setSuccess(true);
                    // On success the server message is forwarded as it is, even when it is empty.
                    eventModel.setMessage(data.getMessage());
                    EventBus.getDefault().post(eventModel);
                } else {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6001);
                    eventModel.setSuccess(false);
                    // A failure with no server text uses txt_tip_create_fail, so subscribers
                    // always have a non-empty message to show on failure.
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_create_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(eventModel);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                eventModel.setType(6001);
                eventModel.setSuccess(false);
                // Unlike onComplete, this path allows a null response and falls back to the local
                // message.
                if (data != null) {
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_create_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }


                } else {
                    eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_create_fail));
                }
                EventBus.getDefault().post(eventModel);
            }
        });
    }

    /**
     * 查询反馈类型字典项集合
     */
    public void queryTypeFeedbackItemList() {
        // Cleared before the request, so until the response arrives, getFeedbackTypeItemList falls
        // back to the defaults.
        feedbackTypeItemList.clear();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel entityModel = new DictionaryItemEntityModel();
        // Selects the "feedback_type" dictionary among the server's dictionary items.
        entityModel.setValueType("feedback_type");
        // The dictionary query goes through a separately created ZHVehiclePresenter, not the
        // shared mFeedbackPresenter.
        ZHVehiclePresenter mGeofencePresenter = new ZHVehiclePresenter();
        // No event is posted for this query. Callers pick up the result the next time they call
        // getFeedbackTypeItemList.
        mGeofencePresenter.queryTypeDictItemList(accessToken, entityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> data) {
                // With a null response the list stays empty, so the next getFeedbackTypeItemList
                // returns the defaults.
                if (data != null) {
                    // Cleared a second time to drop any defaults that getFeedbackTypeItemList
                    // inserted while the request was pending.
                    feedbackTypeItemList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        TypeDictItemBean dataBean = data.get(i);
                        FeedbackTypeDictItemModel model = new FeedbackTypeDictItemModel();
                        model.setName(dataBean.getName());
                        // Integer.valueOf turns the dictionary item's value into the int code
                        // stored in the model.
                        model.setValue(Integer.valueOf(dataBean.getValue()));
                        feedbackTypeItemList.add(model);
                    }
                }
            }

            // On failure the list stays empty, so the built-in defaults are used.
            @Override
            public void onFail(ArrayList<TypeDictItemBean> data) {
            }

        });
    }

    /**
     * 平台反馈详情
     */
    public void queryPlatformFeedbackDetail(String feedbackId) {
        // The result arrives as a 6002 event. On success the detail is cached for getDetailInfo.
        mFeedbackPresenter.queryPlatformFeedbackDetail(ZHLoginManager.getInstance().getAccessToken(), feedbackId, new ZHCommonResultCallback<FeedbackDetailReturnModel>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(FeedbackDetailReturnModel data) {
                if (data.isSuccess()) {
                    // The detail is stored before the event is posted, so a handler calling
                    // getDetailInfo sees this feedback's detail.
                    detailInfo = data.getResult();
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6002);
                    eventModel.setSuccess(true);
                    eventModel.setMessage(data.getMessage());
                    EventBus.getDefault().post(eventModel);
                } else {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6002);
                    eventModel.setSuccess(false);
                    // Failures without server text fall back to txt_tip_detail_fail.
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_detail_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(eventModel);
                }
            }

            @Override
            public void onFail(FeedbackDetailReturnModel data) {
                ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                eventModel.setType(6002);
                eventModel.setSuccess(false);
                // A null failure response also gets the detail fallback message.
                if (data != null) {
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_detail_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                } else {
                    eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_detail_fail));
                }
                EventBus.getDefault().post(eventModel);
            }

        });
    }

    /**
     * 平台反馈回复
     */
    public void createPlatformFeedbackReply(FeedbackReplyList itemModel) {
        // The result arrives as a 6003 event. Nothing is cached, so a subscriber that wants the
        // new reply shown must query the detail again.
        mFeedbackPresenter.createPlatformFeedbackReply(ZHLoginManager.getInstance().getAccessToken(), itemModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                if (data.isSuccess()) {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6003);
                    eventModel.setSuccess(true);
                    eventModel.setMessage(data.getMessage());
                    EventBus.getDefault().post(eventModel);
                } else {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6003);
                    eventModel.setSuccess(false);
                    // Failures without server text fall back to txt_tip_reply_fail.
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_reply_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(eventModel);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                eventModel.setType(6003);
                eventModel.setSuccess(false);
                if (data != null) {
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_reply_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                } else {
                    eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_reply_fail));
                }
                EventBus.getDefault().post(eventModel);

            }

        });
    }

    /**
     * 设置已读
     */
    public void setIsRead(SetIsReadEntityModel itemModel) {
        // The result arrives as a 6005 event, using the same success and fallback-message pattern
        // as create and reply.
        mFeedbackPresenter.setIsRead(ZHLoginManager.getInstance().getAccessToken(), itemModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                if (data.isSuccess()) {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6005);
                    eventModel.setSuccess(true);
                    eventModel.setMessage(data.getMessage());
                    EventBus.getDefault().post(eventModel);
                } else {
                    ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                    eventModel.setType(6005);
                    eventModel.setSuccess(false);
                    // Failures without server text fall back to txt_tip_set_read_fail.
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_set_read_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                    EventBus.getDefault().post(eventModel);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                ZHFeedbackMessageEvent eventModel = new ZHFeedbackMessageEvent();
                eventModel.setType(6005);
                eventModel.setSuccess(false);
                if (data != null) {
                    if (ZHStringHelper.isNullOrEmpty(data.getMessage())) {
                        eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_set_read_fail));
                    } else {
                        eventModel.setMessage(data.getMessage());
                    }
                } else {
                    eventModel.setMessage(ZHGlobalUtil.getString(R.string.txt_tip_set_read_fail));
                }
                EventBus.getDefault().post(eventModel);
            }

        });
    }

    /**
     * 加载弹框
     */
    public void showLoadingDialog(Context context, CharSequence msg) {
        // Any dialog already shown is dismissed first, so repeated calls never leave an earlier
        // dialog on screen without a reference to close it.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        // The dialog is built on the given context and kept in this singleton until it is
        // dismissed or the next show call.
        tipsDialog = ZHTipsDialog.newTipsDialog(context, msg);
        tipsDialog.show();
    }

    /**
     * 隐藏弹框
     */
    public void dismissLoadingDialog() {
        // The field is cleared, so calling this again does nothing.
        if (tipsDialog != null) {
            // The reference is dropped after dismissal, so the singleton stops holding the dialog
            // and its context.
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }


}
