/*
 * Gives typed, non-null access to the twenty-seven views of the waybill list item: buttons,
 * LinearLayout sections and text fields. Construction runs through DataBindingUtil, which inflates
 * R.layout.list_item_waybill and returns the concrete subclass. That subclass fills the final
 * fields via the protected constructor, while bind wraps a tree already inflated from that layout.
 * Overloads lacking a DataBindingComponent pass DataBindingUtil.getDefaultComponent() on to the
 * full overload.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

/**
 * Abstract since only the library creates instances; all fields are final and assigned once in the
 * constructor, so they are never reassigned.
 */
public abstract class ListItemWaybillBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancelWaybill;

    @NonNull
    public final Button btnDispatchVehicle;

    @NonNull
    public final Button btnLoadingTime;

    @NonNull
    public final Button btnLoadingUpload;

    @NonNull
    public final Button btnNavi;

    @NonNull
    public final Button btnNavi2;

    @NonNull
    public final Button btnShortTransportStart;

    @NonNull
    public final Button btnUnloadTime;

    @NonNull
    public final Button btnUnloadUpload;

    /**
     * Seven LinearLayout containers, including the five lay_status sections, are exposed; setting
     * visibility on a container changes its whole group in one call.
     */
    @NonNull
    public final LinearLayout lay1;

    @NonNull
    public final LinearLayout layStatusCompleted;

    @NonNull
    public final LinearLayout layStatusConfirmed;

    @NonNull
    public final LinearLayout layStatusTransport;

    @NonNull
    public final LinearLayout layStatusTransportRecord;

    @NonNull
    public final LinearLayout layStatusVoided;

    @NonNull
    public final LinearLayout llCargoCarrier;

    @NonNull
    public final TextView txtDisplay;

    @NonNull
    public final TextView txtGoodsName;

    @NonNull
    public final TextView txtOrderPrice;

    @NonNull
    public final TextView txtPickupAreaName;

    @NonNull
    public final TextView txtPickupEnterpriseName;

    @NonNull
    public final TextView txtShippingAreaName;

    @NonNull
    public final TextView txtShippingEnterpriseName;

    @NonNull
    public final TextView txtVehLicence;

    /**
     * Declared as Button despite the txt prefix; Button extends TextView, so text calls still work
     * on it.
     */
    @NonNull
    public final Button txtVoidedRemark;

    @NonNull
    public final Button txtVoidedTime;

    @NonNull
    public final TextView txtWaybillCargoCarrier;

    /**
     * Twenty-seven views arrive by position, and many share a type. A swapped pair would compile
     * and bind the wrong widget, so the order here must match the subclass call exactly.
     */
    protected ListItemWaybillBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , Button btnCancelWaybill, Button btnDispatchVehicle, Button btnLoadingTime, Button btnLoadingUpload, Button btnNavi, Button btnNavi2, Button btnShortTransportStart, Button btnUnloadTime, Button btnUnloadUpload, LinearLayout lay1, LinearLayout layStatusCompleted, LinearLayout layStatusConfirmed, LinearLayout layStatusTransport, LinearLayout layStatusTransportRecord, LinearLayout layStatusVoided, LinearLayout llCargoCarrier, TextView txtDisplay, TextView txtGoodsName, TextView txtOrderPrice, TextView txtPickupAreaName, TextView txtPickupEnterpriseName, TextView txtShippingAreaName, TextView txtShippingEnterpriseName, TextView txtVehLicence, Button txtVoidedRemark, Button txtVoidedTime, TextView txtWaybillCargoCarrier) {
        // localFieldCount reaches ViewDataBinding, which sizes its observable-field tracking from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.btnCancelWaybill = btnCancelWaybill;
        this.btnDispatchVehicle = btnDispatchVehicle;
        this.btnLoadingTime = btnLoadingTime;
        this.btnLoadingUpload = btnLoadingUpload;
        this.btnNavi = btnNavi;
        this.btnNavi2 = btnNavi2;
        this.btnShortTransportStart = btnShortTransportStart;
        this.btnUnloadTime = btnUnloadTime;
        this.btnUnloadUpload = btnUnloadUpload;
        this.lay1 = lay1;
        this.layStatusCompleted = layStatusCompleted;
        this.layStatusConfirmed = layStatusConfirmed;
        this.layStatusTransport = layStatusTransport;
        this.layStatusTransportRecord = layStatusTransportRecord;
        this.layStatusVoided = layStatusVoided;
        this.llCargoCarrier = llCargoCarrier;
        this.txtDisplay = txtDisplay;
        this.txtGoodsName = txtGoodsName;
        this.txtOrderPrice = txtOrderPrice;
        this.txtPickupAreaName = txtPickupAreaName;
        this.txtPickupEnterpriseName = txtPickupEnterpriseName;
        this.txtShippingAreaName = txtShippingAreaName;
        this.txtShippingEnterpriseName = txtShippingEnterpriseName;
        this.txtVehLicence = txtVehLicence;
        this.txtVoidedRemark = txtVoidedRemark;
        this.txtVoidedTime = txtVoidedTime;
        this.txtWaybillCargoCarrier = txtWaybillCargoCarrier;
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemWaybillBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the item gets layout params from that parent
        // without being added to it, which is what a list such as RecyclerView expects.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemWaybillBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<com.welvivik.transportation.databinding.ListItemWaybillBinding>inflate(inflater, R.layout.list_item_waybill, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemWaybillBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemWaybillBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent here, so the layout_ attributes on the XML root have no parent from which to
        // produce layout params.
        return DataBindingUtil.<com.welvivik.transportation.databinding.ListItemWaybillBinding>inflate(inflater, R.layout.list_item_waybill, null, false, bindingComponent);
    }

    public static com.welvivik.transportation.databinding.ListItemWaybillBinding bind(
            @NonNull View view) {
        // Wraps an existing view, which should be the root of a tree inflated from
        // list_item_waybill.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static com.welvivik.transportation.databinding.ListItemWaybillBinding bind(
            @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Cast because the library call returns the base ViewDataBinding type.
        return (com.welvivik.transportation.databinding.ListItemWaybillBinding)bind(bindingComponent, view, R.layout.list_item_waybill);
    }

}
