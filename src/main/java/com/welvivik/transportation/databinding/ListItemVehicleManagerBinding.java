/*
 * Gives typed, non-null access to the ten views of the vehicle-manager list item, plus the static
 * entry points that create or attach such a binding. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.list_item_vehicle_manager. That call returns the concrete
 * subclass, which fills these final fields through the protected constructor. bind instead wraps a
 * view tree already inflated from that layout. Overloads that take no DataBindingComponent
 * substitute DataBindingUtil.getDefaultComponent() and delegate to the full overload, so both
 * paths yield the same kind of object.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

/**
 * Abstract because instances only come from the library, which builds the concrete subclass; every
 * field is final and set once in the constructor.
 */
public abstract class ListItemVehicleManagerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnVehicleAuthentication;

    @NonNull
    public final Button btnVehicleUnbind;

    @NonNull
    public final ImageView imageVehicle;

    @NonNull
    public final ImageView imageVehicleState;

    @NonNull
    public final TextView txtTransportCertificateNo;

    @NonNull
    public final TextView txtVehicleOwner;

    @NonNull
    public final TextView txtVehiclePlateNum;

    @NonNull
    public final TextView txtVehicleRegisterDate;

    @NonNull
    public final TextView txtVehicleTowing;

    @NonNull
    public final TextView txtVehicleType;

    /**
     * Parameter order is the contract with the subclass, which passes views by position. Two views
     * of the same type given in swapped order would still compile and would silently wire the
     * wrong widget. localFieldCount goes to ViewDataBinding, which sizes its observable-field
     * tracking from it.
     */
    protected ListItemVehicleManagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , Button btnVehicleAuthentication, Button btnVehicleUnbind, ImageView imageVehicle, ImageView imageVehicleState, TextView txtTransportCertificateNo, TextView txtVehicleOwner, TextView txtVehiclePlateNum, TextView txtVehicleRegisterDate, TextView txtVehicleTowing, TextView txtVehicleType) {
        super(bindingComponent, root, localFieldCount);
        this.btnVehicleAuthentication = btnVehicleAuthentication;
        this.btnVehicleUnbind = btnVehicleUnbind;
        this.imageVehicle = imageVehicle;
        this.imageVehicleState = imageVehicleState;
        this.txtTransportCertificateNo = txtTransportCertificateNo;
        this.txtVehicleOwner = txtVehicleOwner;
        this.txtVehiclePlateNum = txtVehiclePlateNum;
        this.txtVehicleRegisterDate = txtVehicleRegisterDate;
        this.txtVehicleTowing = txtVehicleTowing;
        this.txtVehicleType = txtVehicleType;
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot false lets the item's layout params be resolved against a
        // parent such as a list without adding the view to it yet.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<com.welvivik.transportation.databinding.ListItemVehicleManagerBinding>inflate(inflater, R.layout.list_item_vehicle_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the layout_ attributes on the XML root have
        // no parent to build layout params from.
        return DataBindingUtil.<com.welvivik.transportation.databinding.ListItemVehicleManagerBinding>inflate(inflater, R.layout.list_item_vehicle_manager, null, false, bindingComponent);
    }

    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding bind(
            @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static com.welvivik.transportation.databinding.ListItemVehicleManagerBinding bind(
            @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The library's bind returns the base ViewDataBinding, hence the cast; view is expected to
        // be the root of a tree inflated from this same layout.
        return (com.welvivik.transportation.databinding.ListItemVehicleManagerBinding)bind(bindingComponent, view, R.layout.list_item_vehicle_manager);
    }

}
