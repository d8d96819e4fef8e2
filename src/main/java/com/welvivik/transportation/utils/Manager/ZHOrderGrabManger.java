/*
 * Singleton that drives the driver-side order flow. It sends requests for the order list, the
 * favorite-route list, saving and deleting a route, grabbing an order, bargaining, order detail
 * and the goods-type dictionary. It caches each result in its own fields and reports the outcome
 * by posting an event on the default EventBus, with a type code from 2001 to 2008 and a success
 * flag. Callers start a request, then read the cached field through its getter when the matching
 * event arrives. Each request reads the access token from ZHLoginManager at the moment it is sent.
 */
package com.welvivik.transportation.utils.Manager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHOrderDetailMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabListMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHGrabOrderPresenter;
import com.welvivik.transportation.utils.Presenter.ZHVehiclePresenter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.GrabOrderInfoModel;
import com.welvivik.transportation.utils.model.order.GrabOrderListInfo;
import com.welvivik.transportation.utils.model.order.GrabOrderModel;
import com.welvivik.transportation.utils.model.order.GrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.GrabOrderResult;
import com.welvivik.transportation.utils.model.order.RouteLineRequestModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单 司机端
 */

public class ZHOrderGrabManger {

    /**
     * Not a constant; it is exposed only through getTAG.
     */
    private String TAG = "ZHOrderGrabManger";

    /**
     * Shared by every request method except queryTypeDictItemList, which builds a new
     * ZHVehiclePresenter for each call.
     */
    private ZHGrabOrderPresenter grabOrderPresenter = new ZHGrabOrderPresenter();


    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first initialized, which
     * happens on the first getInstance call, so construction is lazy and runs once without
     * explicit locking.
     */
    public static class InstanceHolder {
        private final static ZHOrderGrabManger INSTANCE = new ZHOrderGrabManger();
    }

    public static ZHOrderGrabManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getTAG() {
        return TAG;
    }

    public static final int TYPE_GRAB = 1;//抢单


    public static final int TYPE_PRICE = 2;//议价

    public static final int LIST_IS_LINE = 1;
    public static final int LIST_NO_LINE = 0;
    public static final int LIST_PAGE_SIZE = 10;

    public static final int PAY_TYPE_DRIVER = 1;//1：司机运费
    public static final int PAY_TYPE_CARRIER = 2;//2：承运商运费


    /**
     * Holds only the latest page of the order list. Each 2001 response clears it before refilling,
     * so a caller that pages through results must keep its own accumulated list.
     */
    private ArrayList<GrabOrderListInfo> grabOrderList = new ArrayList<>();

    /**
     * Returns the field itself, not a copy, so its contents change when the next 2001 response
     * arrives.
     */
    public ArrayList<GrabOrderListInfo> getGrabOrderList() {
        return grabOrderList;
    }

    public ArrayList<GrabOrderListInfo> getCollectList() {
        return collectList;
    }

    /**
     * Filled by getFavoriteRouteListData and reported with type 2002; it is cleared on every
     * completion and failure, just like grabOrderList.
     */
    private ArrayList<GrabOrderListInfo> collectList = new ArrayList<GrabOrderListInfo>();
    /**
     * Set only through setLine, never by a response. It decides which cached list getCurrentList
     * copies.
     */
    private boolean isLine;

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    /**
     * Replaced only by a successful queryGrabOrderInfo. A later failed query leaves the previous
     * order's detail in place.
     */
    private GrabOrderListInfo grabOrderListInfo;

    public GrabOrderListInfo getGrabOrderListInfo() {
        return grabOrderListInfo;
    }

    /**
     * Taken from the server result on success. It is forced to true when the response is
     * unsuccessful or has no result, so a pager stops asking. onFail leaves it unchanged.
     */
    private boolean isLastPage;

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * True from the moment queryTypeDictItemList sends its request until either callback runs. It
     * stays false if that method returns early for lack of a token.
     */
    private boolean isQueryFilter = false;

    public boolean isQueryFilter() {
        return isQueryFilter;
    }

    /**
     * 获取货源列表信息
     *
     * @param requestModel
     */
    public void getOrderListData(GrabOrderRequestModel requestModel) {
        // The list comes back asynchronously. Subscribers learn of it through a
        // ZHOrderGrabListMessageEvent of type 2001, then read getGrabOrderList and isLastPage.
        grabOrderPresenter.getGrabOrderList(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<GrabOrderModel>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(GrabOrderModel grabOrderModel) {
                // Cleared before the success check, so rows from an earlier page never survive any
                // completion, even a failed one.
                grabOrderList.clear();
                if (grabOrderModel.isSuccess()) {
                    GrabOrderResult orderResult = grabOrderModel.getResult();
                    if (orderResult != null) {
                        isLastPage = orderResult.isLastPage();
                        grabOrderList.addAll(orderResult.getList());
                        ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                        // Type 2001 lets subscribers of ZHOrderGrabListMessageEvent tell an
                        // order-list result apart from favorite-route (2002), save (2003), delete
                        // (2004) and dictionary (2008) results, which share this event class.
                        event.setType(2001);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    } else {
                        // A successful response with no result is treated as an empty final page.
                        isLastPage = true;
                        ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                        event.setType(2001);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    isLastPage = true;
                    grabOrderList.clear();
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2001);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(GrabOrderModel grabOrderModel) {
                // Unlike the onComplete failure branches, onFail does not touch isLastPage, so it
                // keeps whatever the previous response set.
                grabOrderList.clear();
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(2001);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 获取我的路线收藏信息
     *
     * @param requestModel
     */
    public void getFavoriteRouteListData(GrabOrderRequestModel requestModel) {
        // Uses the same presenter call as getOrderListData. Only the contents of requestModel
        // differ, and the result goes to collectList with type 2002 instead of grabOrderList with
        // 2001. isLastPage is not updated here.
        grabOrderPresenter.getGrabOrderList(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<GrabOrderModel>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(GrabOrderModel grabOrderModel) {
                collectList.clear();
                if (grabOrderModel.isSuccess()) {
                    GrabOrderResult orderResult = grabOrderModel.getResult();
                    if (orderResult != null) {
                        collectList.addAll(orderResult.getList());
                        ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                        event.setType(2002);
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);

                    } else {
                        ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                        event.setType(2002);
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2002);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(GrabOrderModel grabOrderModel) {
                collectList.clear();
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(2002);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Returns a fresh ArrayList, so callers can add or remove entries without altering the cache,
     * although the elements themselves are shared. For example, with isLine false and three cached
     * orders, it returns a new three-element copy of grabOrderList. With isLine true, it copies
     * collectList instead.
     */
    public ArrayList<GrabOrderListInfo> getCurrentList() {
        ArrayList<GrabOrderListInfo> currentList = new ArrayList<>();
        if (!isLine && grabOrderList != null) {
            currentList.addAll(grabOrderList);
        } else if (isLine && collectList != null) {
            currentList.addAll(collectList);
        }
        return currentList;
    }


    /**
     * 保存收藏线路
     */
    public void saveRouteLine(String goodsRequestId) {
        // The request pairs the given goods request id with the logged-in user's id.
        RouteLineRequestModel requestModel = new RouteLineRequestModel(goodsRequestId, ZHLoginManager.getInstance().getUserId());
        grabOrderPresenter.saveUserLine(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2003);
                    event.setSuccess(true);
                    // The result text is resolved from string resources here, so subscribers of
                    // type 2003 can show event.getMessage() directly.
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_save_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2003);
                    event.setSuccess(false);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_save_fail));
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean responseBean) {
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(2003);
                event.setSuccess(false);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_save_fail));
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 删除路线
     */
    public void deleteRouteLine(String requestId) {
        // Built the same way as in saveRouteLine. The outcome is reported as type 2004 with a
        // resolved delete success or failure message.
        RouteLineRequestModel requestModel = new RouteLineRequestModel(requestId, ZHLoginManager.getInstance().getUserId());
        grabOrderPresenter.deleteUserLine(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2004);
                    event.setSuccess(true);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_success));
                    EventBus.getDefault().post(event);
                } else {
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2004);
                    event.setSuccess(false);
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_fail));
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean responseBean) {
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(2004);
                event.setSuccess(false);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_fail));
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The result is posted as a ZHOrderGrabMessageEvent of type 2005. A non-empty server message
     * is forwarded in every branch. When an unsuccessful onComplete has no message, the event
     * carries none. onFail falls back to the txt_order_grabbing_fail string.
     */
    public void driverGrabOrder(DriverGrabOrderRequestModel requestModel) {
        grabOrderPresenter.driverGrabOrder(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2005);
                    event.setSuccess(true);
                    if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                        // The server's own text, such as a reason the grab was refused, takes
                        // priority over any local message.
                        event.setMessage(responseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                } else {
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2005);
                    event.setSuccess(false);
                    if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                        event.setMessage(responseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean responseBean) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(2005);
                event.setSuccess(false);
                if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                    event.setMessage(responseBean.getMessage());
                } else {
                    // Only the network-failure path supplies a local default, so subscribers must
                    // handle a null message for an unsuccessful type 2005 completion.
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Same reporting pattern as driverGrabOrder, but it calls createDriverBargain and posts type
     * 2006. Its failure fallback reuses the grabbing-fail string.
     */
    public void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel requestModel) {
        grabOrderPresenter.createDriverBargain(ZHLoginManager.getInstance().getAccessToken(), requestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(ZHHttpResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2006);
                    event.setSuccess(true);
                    if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                        event.setMessage(responseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                } else {
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2006);
                    event.setSuccess(false);
                    if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                        event.setMessage(responseBean.getMessage());
                    }
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ZHHttpResponseBean responseBean) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(2006);
                event.setSuccess(false);
                if (responseBean != null && !ZHStringHelper.isNullOrEmpty(responseBean.getMessage())) {
                    event.setMessage(responseBean.getMessage());
                } else {
                    // The same string as the grab failure, so the message alone does not tell a
                    // failed bargain from a failed grab; the type code 2006 does.
                    event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail));
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Each outcome posts two events with type 2007: a ZHOrderGrabMessageEvent and a
     * ZHOrderDetailMessageEvent. This way, subscribers to either class are notified, and both read
     * the detail from getGrabOrderListInfo.
     */
    public void queryGrabOrderInfo(String goodsId) {
        grabOrderPresenter.queryGrabOrderInfo(ZHLoginManager.getInstance().getAccessToken(), goodsId, new ZHCommonResultCallback<GrabOrderInfoModel>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onComplete(GrabOrderInfoModel grabOrderInfoModel) {
                if (grabOrderInfoModel.isSuccess()) {
                    // Stored before the events are posted, so a subscriber that reads
                    // getGrabOrderListInfo while handling the event sees the new order.
                    grabOrderListInfo = grabOrderInfoModel.getResult();
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2007);
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    ZHOrderDetailMessageEvent detailEvent = new ZHOrderDetailMessageEvent();
                    detailEvent.setType(2007);
                    detailEvent.setSuccess(true);
                    EventBus.getDefault().post(detailEvent);
                } else {
                    ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                    event.setType(2007);
                    event.setSuccess(false);
                    if (grabOrderInfoModel != null && !ZHStringHelper.isNullOrEmpty(grabOrderInfoModel.getMessage())) {
                        event.setMessage(grabOrderInfoModel.getMessage());
                    }
                    EventBus.getDefault().post(event);

                    ZHOrderDetailMessageEvent detailEvent = new ZHOrderDetailMessageEvent();
                    detailEvent.setType(2007);
                    detailEvent.setSuccess(false);
                    if (grabOrderInfoModel != null && !ZHStringHelper.isNullOrEmpty(grabOrderInfoModel.getMessage())) {
                        detailEvent.setMessage(grabOrderInfoModel.getMessage());
                    }
                    EventBus.getDefault().post(detailEvent);
                }
            }

            @Override
            public void onFail(GrabOrderInfoModel grabOrderInfoModel) {
                // Here the grab event carries no message, while the detail event below forwards
                // the server message when one is present. The two subscribers can therefore see
                // different texts for the same failure.
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(2007);
                event.setSuccess(false);
                EventBus.getDefault().post(event);

                ZHOrderDetailMessageEvent detailEvent = new ZHOrderDetailMessageEvent();
                detailEvent.setType(2007);
                detailEvent.setSuccess(false);
                if (grabOrderInfoModel != null && !ZHStringHelper.isNullOrEmpty(grabOrderInfoModel.getMessage())) {
                    detailEvent.setMessage(grabOrderInfoModel.getMessage());
                }
                EventBus.getDefault().post(detailEvent);
            }
        });
    }

    /**
     * Goods-type dictionary entries filled by queryTypeDictItemList and reported with type 2008.
     * The getter returns this live list.
     */
    private ArrayList<TypeDictItemBean> goodTypeList = new ArrayList<>();

    public ArrayList<TypeDictItemBean> getGoodTypeList() {
        return goodTypeList;
    }

    /**
     * Returns without sending anything when the access token is null or empty. In that case no
     * 2008 event is posted and goodTypeList keeps its previous contents.
     */
    public void queryTypeDictItemList() {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel dictionaryItemEntityModel = new DictionaryItemEntityModel();
        if (ZHStringHelper.isNullOrEmpty(accessToken)) return;
        // The value type "goods_type" selects which dictionary the vehicle presenter queries.
        dictionaryItemEntityModel.setValueType("goods_type");
        // Set before the request is sent, so the UI can check isQueryFilter to avoid starting a
        // second dictionary query while one is pending.
        isQueryFilter = true;
        new ZHVehiclePresenter().queryTypeDictItemList(accessToken, dictionaryItemEntityModel, new ZHCommonResultCallback<ArrayList<TypeDictItemBean>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ArrayList<TypeDictItemBean> typeDictItemBeans) {
                // Reset first, so isQueryFilter is already false when subscribers handle the 2008
                // event.
                isQueryFilter = false;
                // A null or empty list counts as a failure. The cache is cleared and the event
                // reports false, so subscribers never receive a success event with no goods types.
                if (typeDictItemBeans != null && typeDictItemBeans.size() > 0) {
                    goodTypeList.clear();
                    goodTypeList.addAll(typeDictItemBeans);
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2008);
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                } else {
                    goodTypeList.clear();
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(2008);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(ArrayList<TypeDictItemBean> typeDictItemBeans) {
                // On a network failure, the cached types are dropped as well, which leaves
                // getGoodTypeList empty until a later query succeeds.
                goodTypeList.clear();
                isQueryFilter = false;
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(2008);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }
}
