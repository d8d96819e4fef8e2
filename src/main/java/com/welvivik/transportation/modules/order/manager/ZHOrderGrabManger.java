/*
 * Caches grab-order data for the order screens in one shared instance and loads it from the
 * server, passing the access token from the login manager on every request. Each request method
 * starts an asynchronous presenter call and returns at once. Both its success and failure
 * callbacks update the cached fields first and then post a typed event on the default EventBus.
 * Screens should read the getters after that event arrives, not right after calling the method.
 * The all-orders list and the favorite-route list are cached separately, and the isLine flag
 * chooses which one getCurrentList copies.
 */
package com.welvivik.transportation.modules.order.manager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHOrderDetailMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabListMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.model.dictItem.DictionaryItemEntityModel;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.order.data.ZHGrabOrderPresenter;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.modules.order.model.GrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderResult;
import com.welvivik.transportation.modules.order.model.RouteLineRequestModel;
import com.welvivik.transportation.modules.vehicle.data.ZHVehiclePresenter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZHOrderGrabManger {
    private String TAG = "ZHOrderGrabManger";

    public static final int LIST_IS_LINE = 1;//收藏列表
    public static final int LIST_NO_LINE = 0;//所有列表
    public static final int TYPE_GRAB = 1; //抢单
    public static final int TYPE_PRICE = 2; //议价
    public static final int LIST_PAGE_SIZE = 10;

    public static final int PAY_TYPE_DRIVER = 1;//司机支付
    public static final int PAY_TYPE_CARRIER = 2;//承运商支付


    /**
     * True only while a goods-type request is pending. It stays false when queryTypeDictItemList
     * returns early because there is no token.
     */
    private boolean isQueryFilter = false;
    private boolean isLine;
    /**
     * Written only by a successful getOrderListData call. A failed load empties grabOrderList but
     * leaves this value from the previous response.
     */
    private boolean isLastPage;
    /**
     * Null until the first successful queryGrabOrderInfo. It then holds the last order that loaded
     * successfully.
     */
    private GrabOrderListInfo grabOrderListInfo;
    /**
     * The getters return these lists themselves, not copies. A holder of a list therefore sees
     * every later clear and addAll made by the callbacks below.
     */
    private ArrayList<GrabOrderListInfo> grabOrderList = new ArrayList<>();
    private ArrayList<GrabOrderListInfo> collectList = new ArrayList<>();
    private ArrayList<TypeDictItemBean> goodTypeList = new ArrayList<>();
    /**
     * One presenter serves every order request from this instance, while goods types go through a
     * separate vehicle presenter.
     */
    private ZHGrabOrderPresenter grabOrderPresenter = new ZHGrabOrderPresenter();


    public ArrayList<TypeDictItemBean> getGoodTypeList() {
        return goodTypeList;
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * the JVM's class-initialization rules make that creation thread-safe.
     */
    public static ZHOrderGrabManger getInstance() {
        return ZHOrderGrabManger.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHOrderGrabManger INSTANCE = new ZHOrderGrabManger();
    }

    public String getTAG() {
        return TAG;
    }

    public ArrayList<GrabOrderListInfo> getGrabOrderList() {
        return grabOrderList;
    }

    public ArrayList<GrabOrderListInfo> getCollectList() {
        return collectList;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public GrabOrderListInfo getGrabOrderListInfo() {
        return grabOrderListInfo;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public boolean isQueryFilter() {
        return isQueryFilter;
    }

    /**
     * Replaces the cached list with the page the server returns for this request model; it never
     * appends. Completion is signalled by a ZH_MESSAGE_TYPE_GET_UPDATE_LIST event.
     */
    public void getOrderListData(GrabOrderRequestModel model) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        //全部数据
        grabOrderPresenter.getGrabOrderList(token, model, new ZHHttpResultListener<GrabOrderResult>() {
            @Override
            public void onSuccess(String message, GrabOrderResult grabOrderResult) {
                // Clearing before addAll means the list holds only the latest response. Loading
                // page 2 after page 1 leaves just page 2 here.
                grabOrderList.clear();
                isLastPage = grabOrderResult.isLastPage();
                grabOrderList.addAll(grabOrderResult.getList());
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_UPDATE_LIST);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                // On failure the cache is emptied so screens show no stale orders, while
                // isLastPage keeps its old value.
                grabOrderList.clear();
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_UPDATE_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });

    }

    //获取找货收藏列表
    public void getFavoriteRouteListData(GrabOrderRequestModel model) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        grabOrderPresenter.getGrabOrderList(token, model, new ZHHttpResultListener<GrabOrderResult>() {
            @Override
            public void onSuccess(String message, GrabOrderResult grabOrderResult) {
                // Same replace-not-append rule as the all-orders list: only the latest response's
                // items remain.
                collectList.clear();
                collectList.addAll(grabOrderResult.getList());
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COLLECT_LINE_LIST);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                collectList.clear();
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COLLECT_LINE_LIST);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            }
        });
    }


    //获取数据
    public ArrayList<GrabOrderListInfo> getCurrentList() {
        ArrayList<GrabOrderListInfo> currentList = new ArrayList<GrabOrderListInfo>();
        if (!isLine && grabOrderList != null) {
            currentList.addAll(grabOrderList);
        } else if (isLine && collectList != null) {
            currentList.addAll(collectList);
        }
        return currentList;
    }

    //新增收藏路线
    public void saveRouteLine(String lineCode) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        RouteLineRequestModel model = new RouteLineRequestModel(lineCode, ZHLoginManager.getInstance().getUserId());
        grabOrderPresenter.saveUserLine(token, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object result) {
                // Uses the list event class, so subscribers of the list events receive this result
                // together with list updates.
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SAVE_LINE);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_save_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SAVE_LINE);
                event.setSuccess(false);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_save_fail));
                EventBus.getDefault().post(event);
            }
        });
    }

    //删除收藏路线
    public void deleteRouteLine(String lineCode) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        RouteLineRequestModel model = new RouteLineRequestModel(lineCode, ZHLoginManager.getInstance().getUserId());
        grabOrderPresenter.deleteUserLine(token, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object result) {
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DELETE_LINE);
                event.setSuccess(true);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_success));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DELETE_LINE);
                event.setSuccess(false);
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_fail));
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 车主抢单
     */
    public void driverGrabOrder(DriverGrabOrderRequestModel model) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        grabOrderPresenter.driverGrabOrder(token, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER);
                event.setSuccess(true);
                // The returned data object is ignored; only the message and the success flag reach
                // subscribers.
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER);
                event.setSuccess(false);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 车主议价
     */
    public void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel model) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        grabOrderPresenter.createDriverBargain(token, model, new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object data) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER_PRICE);
                event.setSuccess(true);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message) {
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER_PRICE);
                event.setSuccess(false);
                // Unlike driverGrabOrder, the failure text here is a fixed local string and the
                // server message is dropped.
                event.setMessage(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail));
                EventBus.getDefault().post(event);
            }
        });
    }

    //查询找货详情
    public void queryGrabOrderInfo(String orderCode) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        grabOrderPresenter.queryGrabOrderInfo(token, orderCode, new ZHHttpResultListener<GrabOrderListInfo>() {
            @Override
            public void onSuccess(String message, GrabOrderListInfo orderCardBean) {
                // The cache is set before either event is posted. Subscribers that call
                // getGrabOrderListInfo from their handler therefore see the new order.
                grabOrderListInfo = orderCardBean;
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                // A second event class is needed because the detail screen subscribes to
                // ZHOrderDetailMessageEvent rather than the grab event.
                ZHOrderDetailMessageEvent event1 = new ZHOrderDetailMessageEvent();
                event1.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO);
                event1.setSuccess(true);
                EventBus.getDefault().post(event1);

            }

            @Override
            public void onFailure(String message) {
                // On failure grabOrderListInfo keeps the previous order's data. Both events carry
                // the server message, so the grab page shows it and goes back.
                ZHOrderGrabMessageEvent event = new ZHOrderGrabMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO);
                event.setSuccess(false);
                event.setMessage(message);
                EventBus.getDefault().post(event);
                ZHOrderDetailMessageEvent event1 = new ZHOrderDetailMessageEvent();
                event1.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO);
                event1.setSuccess(false);
                event1.setMessage(message);
                EventBus.getDefault().post(event1);
            }
        });
    }

    //查询货物类型列表
    public void queryTypeDictItemList() {
        String token = ZHLoginManager.getInstance().getAccessToken();
        DictionaryItemEntityModel requestModel = new DictionaryItemEntityModel();
        if (ZHStringHelper.isNullOrEmpty(token)) {
            return;
        } else {
            // The dictionary is filtered to the goods_type value type, so only goods categories
            // are loaded.
            requestModel.setValueType("goods_type");
            // Set before the request starts, so a caller that checks isQueryFilter can avoid
            // sending a second query while this one is pending.
            isQueryFilter = true;
            // A new vehicle presenter is created for each call, because the shared
            // grabOrderPresenter does not serve dictionary queries.
            ZHVehiclePresenter vehiclePresenter = new ZHVehiclePresenter();
            vehiclePresenter.queryTypeDictItemList(token, requestModel, new ZHHttpResultListener<List<TypeDictItemBean>>() {
                @Override
                public void onSuccess(String message, List<TypeDictItemBean> typeDictItemBeans) {
                    // The busy flag is cleared on both outcomes, before the event is posted. A
                    // subscriber that reads isQueryFilter in its handler therefore sees false.
                    isQueryFilter = false;
                    goodTypeList.clear();
                    goodTypeList.addAll(typeDictItemBeans);
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GOODS_TYPE);
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailure(String message) {
                    // On failure the goods-type list is emptied rather than kept, so a filter
                    // built from it shows no categories.
                    goodTypeList.clear();
                    isQueryFilter = false;
                    ZHOrderGrabListMessageEvent event = new ZHOrderGrabListMessageEvent();
                    event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GOODS_TYPE);
                    event.setSuccess(false);
                    EventBus.getDefault().post(event);
                }
            });
        }


    }
}
