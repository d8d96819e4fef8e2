/*
 * Declares the typed view holder for the order detail layout: one final field per view the code
 * needs, four nested row bindings and one bindable presenter slot. The constructor only stores
 * what a concrete subclass passes in, and setOrderDetailPresenter is abstract so the subclass can
 * mark the value dirty and schedule a rebind. The static inflate and bind methods are the ways to
 * get an instance: they go through DataBindingUtil with R.layout.fragment_order_detail, which
 * produces the concrete class, and cast the result back to this type. Overloads without a
 * component use the default one.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.OrderDetailFragment;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnIncrease;
    @NonNull
    public final Button btnWaybillRob;
    @NonNull
    public final ImageView imgExptend;
    @NonNull
    public final LinearLayout layMoreInfo;
    @NonNull
    public final LinearLayout layMoreInfoExpend;
    @NonNull
    public final RelativeLayout layPickupRoute;
    @NonNull
    public final LinearLayout layPriceAll;
    @NonNull
    public final RelativeLayout layRoute;
    @NonNull
    public final RelativeLayout layShippingRoute;
    @NonNull
    public final View linePrice;
    @NonNull
    public final RelativeLayout relPrice;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView txtGoodsName;
    @NonNull
    public final TextView txtGoodsWasteName;
    @NonNull
    public final TextView txtLineName;
    @NonNull
    public final TextView txtOrderDriverPriceAll;
    @NonNull
    public final TextView txtOrderPrice;
    @NonNull
    public final TextView txtOrderSn;
    @NonNull
    public final TextView txtPickupAddr;
    @NonNull
    public final TextView txtPickupAreaName;
    @NonNull
    public final TextView txtPickupEnterpriseName;
    @NonNull
    public final TextView txtPickupLinkman;
    @NonNull
    public final TextView txtShippingAddr;
    @NonNull
    public final TextView txtShippingAreaName;
    @NonNull
    public final TextView txtShippingEnterpriseName;
    @NonNull
    public final TextView txtShippingLinkman;
    @NonNull
    public final TextView txtTitlePrice;
    @NonNull
    public final TextView txtUnitName;
    @NonNull
    public final TextView txtUnitYuan;
    @NonNull
    public final TextView txtWaste;
    /**
     * These four hold bindings of included rows rather than views; each row keeps its own views
     * and pending state.
     */
    @NonNull
    public final LayoutWaybillDetailItemBinding viewCargoCarrier;
    @NonNull
    public final LayoutWaybillDetailItemBinding viewCargoContact;
    @NonNull
    public final LayoutWaybillDetailItemBinding viewCargoOwnerName;
    @NonNull
    public final LayoutWaybillDetailItemBinding viewWaybillPayment;
    @Bindable
    protected OrderDetailFragment.OrderDetailPresenter mOrderDetailPresenter;

    /**
     * _localFieldCount sizes the base class's table of observed objects. Many parameters share a
     * type, so only the subclass's argument order ties each slot to the right field.
     */
    protected FragmentOrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button btnIncrease, Button btnWaybillRob, ImageView imgExptend, LinearLayout layMoreInfo,
        LinearLayout layMoreInfoExpend, RelativeLayout layPickupRoute, LinearLayout layPriceAll,
        RelativeLayout layRoute, RelativeLayout layShippingRoute, View linePrice, RelativeLayout relPrice,
        TitleBar titleBar, TextView txtGoodsName, TextView txtGoodsWasteName, TextView txtLineName,
        TextView txtOrderDriverPriceAll, TextView txtOrderPrice, TextView txtOrderSn, TextView txtPickupAddr,
        TextView txtPickupAreaName, TextView txtPickupEnterpriseName, TextView txtPickupLinkman,
        TextView txtShippingAddr, TextView txtShippingAreaName, TextView txtShippingEnterpriseName,
        TextView txtShippingLinkman, TextView txtTitlePrice, TextView txtUnitName, TextView txtUnitYuan,
        TextView txtWaste, LayoutWaybillDetailItemBinding viewCargoCarrier,
        LayoutWaybillDetailItemBinding viewCargoContact, LayoutWaybillDetailItemBinding viewCargoOwnerName,
        LayoutWaybillDetailItemBinding viewWaybillPayment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnIncrease = btnIncrease;
        this.btnWaybillRob = btnWaybillRob;
        this.imgExptend = imgExptend;
        this.layMoreInfo = layMoreInfo;
        this.layMoreInfoExpend = layMoreInfoExpend;
        this.layPickupRoute = layPickupRoute;
        this.layPriceAll = layPriceAll;
        this.layRoute = layRoute;
        this.layShippingRoute = layShippingRoute;
        this.linePrice = linePrice;
        this.relPrice = relPrice;
        this.titleBar = titleBar;
        this.txtGoodsName = txtGoodsName;
        this.txtGoodsWasteName = txtGoodsWasteName;
        this.txtLineName = txtLineName;
        this.txtOrderDriverPriceAll = txtOrderDriverPriceAll;
        this.txtOrderPrice = txtOrderPrice;
        this.txtOrderSn = txtOrderSn;
        this.txtPickupAddr = txtPickupAddr;
        this.txtPickupAreaName = txtPickupAreaName;
        this.txtPickupEnterpriseName = txtPickupEnterpriseName;
        this.txtPickupLinkman = txtPickupLinkman;
        this.txtShippingAddr = txtShippingAddr;
        this.txtShippingAreaName = txtShippingAreaName;
        this.txtShippingEnterpriseName = txtShippingEnterpriseName;
        this.txtShippingLinkman = txtShippingLinkman;
        this.txtTitlePrice = txtTitlePrice;
        this.txtUnitName = txtUnitName;
        this.txtUnitYuan = txtUnitYuan;
        this.txtWaste = txtWaste;
        this.viewCargoCarrier = viewCargoCarrier;
        // Marks the row as contained in this binding, so a rebind request from the row is routed
        // through this one and both are bound in the same pass.
        setContainedBinding(this.viewCargoCarrier);
        this.viewCargoContact = viewCargoContact;
        setContainedBinding(this.viewCargoContact);
        this.viewCargoOwnerName = viewCargoOwnerName;
        setContainedBinding(this.viewCargoOwnerName);
        this.viewWaybillPayment = viewWaybillPayment;
        setContainedBinding(this.viewWaybillPayment);
    }
    /**
     * Left abstract so the concrete class can record the change in its own dirty flags and request
     * a rebind.
     */
    public abstract void setOrderDetailPresenter(@Nullable OrderDetailFragment.OrderDetailPresenter orderDetailPresenter);
    @Nullable
    public OrderDetailFragment.OrderDetailPresenter getOrderDetailPresenter() {
        return mOrderDetailPresenter;
    }
    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root and attachToRoot follow LayoutInflater: with
        // attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return (FragmentOrderDetailBinding)androidx.databinding.DataBindingUtil.<FragmentOrderDetailBinding>inflate(inflater, R.layout.fragment_order_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the new root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (FragmentOrderDetailBinding)androidx.databinding.DataBindingUtil.<FragmentOrderDetailBinding>inflate(inflater, R.layout.fragment_order_detail, null, false, component);
    }
    /**
     * The view must be the root of an already inflated fragment_order_detail layout; the default
     * component is used.
     */
    public static FragmentOrderDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrderDetailBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // Resolves through the base class's static bind with this layout id and casts the result
        // to this type.
        return (FragmentOrderDetailBinding)bind(component, view, R.layout.fragment_order_detail);
    }
}
