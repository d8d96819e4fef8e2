/*
 * Drives a waybill's cartage record list and the create, update, delete, complete and upload
 * actions on those records. Each action pushes a code 90 event to its own LiveData, calls a fresh
 * ZHWayBillPresenter with the current access token, and then pushes code 91 with a success flag
 * and message. Paging state (mPageNum, hasNextPage, isLoadMore) and the accumulated list are
 * shared across calls to queryWaybillCartageOrderPage. A refresh resets to page 1 and empties the
 * list, while a load-more requests the next page and appends to it. The five actions never reload
 * the list themselves.
 */
package com.welvivik.transportation.modules.waybill.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvivik.transportation.event.ZHQueryEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.data.ZHWayBillPresenter;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderInfoBean;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderModel;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderResultMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运单列表业务处理类
 */
public class TransportRecordListViewModel extends ViewModel {

    // 当前页码
    private int mPageNum = 1;
    // 是否还有下一页
    private boolean hasNextPage = false;
    // 是否是加载更多
    private boolean isLoadMore;
    // 运单列表
    private final MutableLiveData<List<WaybillCartageOrderInfoBean>> mTransportRecordListLiveData = new MutableLiveData<>();
    //运单列表 数据请求状态，用于请求数据的开始、请求成功、提示信息
    private final MutableLiveData<ZHQueryEvent> mQueryListStateLiveData = new MutableLiveData<>();
    // 创建时的数据请求状态
    private final MutableLiveData<ZHQueryEvent> mCreateQueryStateLiveData = new MutableLiveData<>();
    // 完成的时候数据请求状态
    private final MutableLiveData<ZHQueryEvent> mCompleteQueryStateLiveData = new MutableLiveData<>();
    // 更新时的数据请求状态
    private final MutableLiveData<ZHQueryEvent> mUpdateQueryStateLiveData = new MutableLiveData<>();
    // 删除时的数据请求状态
    private final MutableLiveData<ZHQueryEvent> mDeleteQueryStateLiveData = new MutableLiveData<>();
    // 上传时的数据请求状态
    private final MutableLiveData<ZHQueryEvent> mUploadQueryStateLiveData = new MutableLiveData<>();
    // 已加载的运单列表，分页数据在此累加
    private final ArrayList<WaybillCartageOrderInfoBean> mWaybillCartageOrderInfoList = new ArrayList<>();

    /**
     * Emits the same accumulated ArrayList instance every time. Observers therefore see all pages
     * loaded so far, not just the latest page.
     */
    public MutableLiveData<List<WaybillCartageOrderInfoBean>> getTransportRecordListLiveData() {
        return mTransportRecordListLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getQueryListStateLiveData() {
        return mQueryListStateLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getCreateQueryStateLiveData() {
        return mCreateQueryStateLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getUpdateQueryStateLiveData() {
        return mUpdateQueryStateLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getDeleteQueryStateLiveData() {
        return mDeleteQueryStateLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getCompleteQueryStateLiveData() {
        return mCompleteQueryStateLiveData;
    }

    public MutableLiveData<ZHQueryEvent> getUploadQueryStateLiveData() {
        return mUploadQueryStateLiveData;
    }

    /**
     * Changes only when a page arrives with a non-null list. It stays false until then, and a
     * failed request leaves the last value in place.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Reports the kind of the most recent query. It is set as soon as the query is issued, before
     * its result arrives.
     */
    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * 完成订单
     */
    public void completeWaybillOrder(String id) {
        // Each action keeps its own state LiveData, so a screen can tell a complete result apart
        // from an upload, create, update or delete result.
        getCompleteQueryStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new ZHWayBillPresenter().completeWaybillOrder(token, params, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getCompleteQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getCompleteQueryStateLiveData().setValue(event);
            }
        });
    }

    /**
     * 上传运单
     */
    public void driverUploadWaybillOrder(String id) {
        getUploadQueryStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new ZHWayBillPresenter().driverUploadWaybillOrder(token, params, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getUploadQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getUploadQueryStateLiveData().setValue(event);
            }
        });
    }

    /**
     * 创建运单（自己创建）
     */
    public void createWaybillCartageOrder(@NonNull WaybillCartageOrderModel mode) {
        // The model is passed to the presenter as given. Create and update send the whole model,
        // while the other actions send only an id.
        getCreateQueryStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        new ZHWayBillPresenter().createWaybillCartageOrder(token, mode, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getCreateQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getCreateQueryStateLiveData().setValue(event);
            }

        });
    }

    /**
     * 删除运单
     */
    public void deleteWaybillCartageOrder(String id) {
        getDeleteQueryStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        // Unlike complete and upload, the id goes to the presenter directly rather than in a
        // params map.
        new ZHWayBillPresenter().deleteWaybillCartageOrder(token, id, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getDeleteQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getDeleteQueryStateLiveData().setValue(event);
            }

        });
    }

    /**
     * 更新运单
     */
    public void updateWaybillCartageOrder(WaybillCartageOrderModel mode) {
        getUpdateQueryStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        new ZHWayBillPresenter().updateWaybillCartageOrder(token, mode, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getUpdateQueryStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getUpdateQueryStateLiveData().setValue(event);
            }

        });
    }

    /**
     * 分页查询运单的拉运记录
     */
    public void queryWaybillCartageOrderPage(String waybillId, boolean isLoadMore) {
        getQueryListStateLiveData().setValue(new ZHQueryEvent(90));
        String token = ZHLoginManager.getInstance().getAccessToken();
        HashMap<String, Object> params = new HashMap<>();
        // Example: a refresh sets page 1, and two load-mores then request pages 2 and 3. If page 3
        // fails, onFailure steps back to 2, so the next load-more asks for page 3 again.
        mPageNum = isLoadMore ? mPageNum + 1 : 1;
        params.put("pageNum", mPageNum);
        // The page size is fixed at 10 and cannot be changed by callers.
        params.put("pageSize", 10);
        params.put("waybillId", waybillId);
        // Stored before the request is sent, so isLoadMore() already matches the call in flight.
        this.isLoadMore = isLoadMore;
        // 非加载更多时直接清空集合，防止分页情况下数据加载错乱
        if (!isLoadMore) {
            // The list is emptied before the response arrives, so a refresh that then fails posts
            // an empty list.
            mWaybillCartageOrderInfoList.clear();
        }
        new ZHWayBillPresenter().queryWaybillCartageOrderPage(token, params, new ZHHttpResultListener<WaybillCartageOrderResultMode>() {
            @Override
            public void onSuccess(String message, WaybillCartageOrderResultMode mode) {
                // A null result or null list still counts as success. Nothing is appended,
                // hasNextPage keeps its old value, and the unchanged list is posted.
                if (mode != null && mode.getList() != null) {
                    mWaybillCartageOrderInfoList.addAll(mode.getList());
                    hasNextPage = mode.isHasNextPage();
                }
                // The list is posted before the state event, so observers reacting to the 91 event
                // can already read the updated list.
                getTransportRecordListLiveData().setValue(mWaybillCartageOrderInfoList);
                ZHQueryEvent event = new ZHQueryEvent(91, true, message);
                getQueryListStateLiveData().setValue(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                // isLoadMore here is the captured parameter, not the field, so a later call cannot
                // change which branch runs. Only a failed load-more rolls the page number back.
                if (isLoadMore) {
                    mPageNum--;
                }
                // The list is re-posted on failure too, keeping whatever was loaded before. After
                // a failed refresh, that is the empty list.
                getTransportRecordListLiveData().setValue(mWaybillCartageOrderInfoList);
                ZHQueryEvent event = new ZHQueryEvent(91, false, errorMsg);
                getQueryListStateLiveData().setValue(event);
            }
        });
    }


}
