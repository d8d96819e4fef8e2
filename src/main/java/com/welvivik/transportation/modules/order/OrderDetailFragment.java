/*
 * Shows one grab order. The order id comes from the arguments; once the enter animation ends, a
 * loading dialog appears and the ZHOrderGrabManger singleton is asked to query that order. The
 * result arrives as a ZHOrderDetailMessageEvent on the main thread, and the handler reads the
 * order back from the same manager, keeps it in info and fills the bound views. The route, grab
 * and more-info actions are reached through onClick or the data-bound OrderDetailPresenter. The
 * route and grab actions work from the stored info, so they return early until a load succeeds.
 */
package com.welvivik.transportation.modules.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentOrderDetailBinding;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHOrderDetailMessageEvent;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.order.manager.ZHOrderGrabManger;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private FragmentOrderDetailBinding binding;
    /**
     * Order read from the manager after a successful load; it is null until then, and the route
     * and grab handlers return early while it is.
     */
    private GrabOrderListInfo info;
    /**
     * Set only in onBtnGrab, true when the order's type equals TYPE_PRICE, then passed to
     * OrderGrabFragment.
     */
    private boolean isPrice = false; //是否竞价
    /**
     * Read from the "id" argument in initData and sent as the query key.
     */
    private String grabId; //抢单id
    private int index;
    /**
     * Created in initData and dismissed by updateDataView whenever a grab-order-info result
     * arrives.
     */
    private QMUITipDialog tipsDialog;
    /**
     * Starts false, so the extra info section begins collapsed; expandMoreInfo flips it on each
     * call.
     */
    private boolean expandFlag = false;

    public static OrderDetailFragment newInstance() {

        Bundle args = new Bundle();

        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the order id under the "id" key, which initData reads back; the no-argument factory
     * leaves that key absent, so getString returns null there.
     */
    public static OrderDetailFragment newInstance(String id) {

        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before the query in initData is sent, so its result event can
        // reach handOrderDetailMessage.
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, container, false);
        // The presenter is an inner class, so the layout's bindings reach this fragment's private
        // handlers through it.
        binding.setOrderDetailPresenter(new OrderDetailPresenter());
        initTitleBar();
        return binding.getRoot();
    }

    private void initTitleBar() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setBackHidden(false);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_info_title));
        binding.titleBar.setListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading begins only after the enter animation finishes, so the dialog and request start
        // once the page is in place.
        initData();
    }


    private void initData() {
        grabId = getArguments().getString("id");
        String tipsMsg = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipsMsg);
        tipsDialog.show();
        // Returns nothing; the page is filled only when a grab-order-info
        // ZHOrderDetailMessageEvent reaches handOrderDetailMessage.
        getGrabOrderInfo();
    }


    private void getGrabOrderInfo() {
        ZHOrderGrabManger.getInstance().queryGrabOrderInfo(grabId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderDetailMessage(ZHOrderDetailMessageEvent event) {
        // 2007: 抢单详情获取结果
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO) {
            updateDataView(event);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("OrderDetail", "onDestroy");
        super.onDestroy();

    }

    /**
     * 更新抢单信息
     */

    private void updateDataView(ZHOrderDetailMessageEvent event) {
        // Dismissed first on both success and failure; the dialog exists only after initData, so
        // an earlier event finds it null.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        // On failure a toast appears only for a non-null message, and both the views and info keep
        // their previous state.
        if (!event.isSuccess()) {
            if (event.getMessage() != null) {
                ZHToastUtils.show(event.getMessage());
            }
            return;
        }

        // The event carries no order data; the order is read from the manager singleton, which
        // holds the last loaded one.
        info = ZHOrderGrabManger.getInstance().getGrabOrderListInfo();
        if (info == null) {
            return;
        }
        binding.txtLineName.setText(info.getLineName());
        // Goods, payment and price are filled inside this block too, so without a carrier entity
        // only the line name changes.
        if (info.getCarrierOrderEntity() != null) {
            // These five labels are overwritten only with non-empty values; a blank value leaves
            // the text already in the layout.
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getCarrierOrderSn()))
                binding.txtOrderSn.setText(info.getCarrierOrderEntity().getCarrierOrderSn());
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpAreaName()))
                binding.txtPickupAreaName.setText(info.getCarrierOrderEntity().getPickUpAreaName());
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingAreaName()))
                binding.txtShippingAreaName.setText(info.getCarrierOrderEntity().getShippingAreaName());
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpEnterpriseName()))
                binding.txtPickupEnterpriseName.setText(info.getCarrierOrderEntity().getPickUpEnterpriseName());
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingEnterpriseName()))
                binding.txtShippingEnterpriseName.setText(info.getCarrierOrderEntity().getShippingEnterpriseName());

            binding.txtPickupAddr.setText(info.getCarrierOrderEntity().getPickUpAddress());
            // Person and phone are joined by a slash, e.g. person "P" and phone "123" give
            // "P/123".
            binding.txtPickupLinkman.setText(info.getCarrierOrderEntity().getPickUpPerson() + "/" + info.getCarrierOrderEntity().getPickUpPhone());
            binding.txtShippingAddr.setText(info.getCarrierOrderEntity().getShippingAddress());
            binding.txtShippingLinkman.setText(info.getCarrierOrderEntity().getShippingPerson() + "/" + info.getCarrierOrderEntity().getShippingPhone());


            binding.txtGoodsName.setText(info.getGoodsName());
            binding.txtUnitName.setText(info.getOrderUnitName());
            binding.txtWaste.setText(info.getGoodsWaste());
            binding.txtGoodsWasteName.setText(info.getGoodsWasteName());

            binding.viewWaybillPayment.txtTitle.setText(R.string.txt_waybill_payment);
            binding.viewWaybillPayment.txtContent.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
            // Picks the driver or carrier string by pay type; any other value clears the text.
            if (info.getPayType() == ZHOrderGrabManger.PAY_TYPE_DRIVER) {
                binding.viewWaybillPayment.txtContent.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_driver_receive));
            } else if (info.getPayType() == ZHOrderGrabManger.PAY_TYPE_CARRIER) {
                binding.viewWaybillPayment.txtContent.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_carrier));
            } else {
                binding.viewWaybillPayment.txtContent.setText("");
            }

            // When the entity hides the price, both price views are gone; otherwise they are shown
            // and the price is formatted by doubleTrans.
            if (!info.getCarrierOrderEntity().getIsShowPrice()) {
                binding.linePrice.setVisibility(View.GONE);
                binding.relPrice.setVisibility(View.GONE);
            } else {
                binding.linePrice.setVisibility(View.VISIBLE);
                binding.relPrice.setVisibility(View.VISIBLE);
                binding.txtOrderPrice.setText(ZHStringHelper.doubleTrans(info.getOrderPrice()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the presenter methods lead to the same three handlers.
        switch (v.getId()) {
            case R.id.lay_route:
                onBtnLayRoute();
                break;
            case R.id.btn_waybill_rob: //抢单
                onBtnGrab();
                break;
            case R.id.lay_more_info:
                expandMoreInfo();
                break;

        }
    }

    private void onBtnLayRoute() {
        // Without a loaded order and its carrier entity there are no coordinates, so only a log
        // line is written.
        if (info == null || info.getCarrierOrderEntity() == null) {
            Log.e("min", "OrderDetailFragment onBtnLayRoute return");
            return;
        }
        String startLng = info.getCarrierOrderEntity().getPickUpLng();
        String startLat = info.getCarrierOrderEntity().getPickUpLat();
        String endLng = info.getCarrierOrderEntity().getShippingLng();
        String endLat = info.getCarrierOrderEntity().getShippingLat();
        String startName = info.getCarrierOrderEntity().getPickUpAddress();
        String endName = info.getCarrierOrderEntity().getShippingAddress();
        // All four coordinates must be non-null before navigation starts; the two address names
        // are not checked.
        if (startLng == null || startLat == null || endLng == null || endLat == null) {
            Log.e("min", "OrderDetailFragment onBtnLayRoute return1");
            return;
        }
        // Route runs from the pickup point to the shipping point, passing coordinates as the
        // strings the entity holds.
        ZHNaviManger.getInstance().gotoNaviForSingleRoute(_mActivity, startLng, startLat, endLng, endLat, startName, endName);

    }

    private void onBtnGrab() {
        //判断是否认证，认证后才能使用

        if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }

        if (info == null) {
            return;
        }

        // E.g. an order whose type equals TYPE_PRICE opens the grab page with isPrice true; every
        // other type passes false.
        if (info.getType() == ZHOrderGrabManger.TYPE_PRICE) {
            isPrice = true;
        } else isPrice = false;

        // Opens OrderGrabFragment with the loaded order's own id rather than grabId.
        start(OrderGrabFragment.newInstance(isPrice, info.getId()));
    }

    private void expandMoreInfo() {
        // When expanded, hides the section and shows the _n icon; when collapsed, shows it with
        // the _p icon.
        if (expandFlag) {
            binding.layMoreInfoExpend.setVisibility(View.GONE);
            binding.imgExptend.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            expandFlag = false;
        } else {
            binding.layMoreInfoExpend.setVisibility(View.VISIBLE);
            binding.imgExptend.setBackgroundResource(R.drawable.zh_icon_web_extend_p);
            expandFlag = true;
        }
    }


    @Override
    public void onTitleBarClicked(View view, int type) {
        Log.e("OrderDetail", "onTitleBarClicked");
        // 1: 返回按钮
        if (type == 1) {
            pop();
        }
    }


    /**
     * Inner, non-static class bound to the layout in onCreateView; each method forwards to the
     * matching private handler of the enclosing fragment.
     */
    public class OrderDetailPresenter {

        public void onBtnGrabClick() {
            onBtnGrab();
        }

        public void onBtnMoreClick() {
            expandMoreInfo();
        }

        public void onBtnLayRouteClick() {
            onBtnLayRoute();
        }
    }

}
