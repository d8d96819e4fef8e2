/*
 * Declares the view fields and presenter holder for the order-grab success layout, plus static
 * factories that inflate or bind R.layout.fragment_order_grabbing_success and cast the result to
 * this type. Listener wiring and setOrderTakingSuccessPresenter are implemented in
 * FragmentOrderGrabbingSuccessBindingImpl, which passes its mapped views into the protected
 * constructor.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.OrderTakingSuccessFragment;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentOrderGrabbingSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckWaybill;

  @NonNull
  public final Button btnDispatchVehicle;

  @NonNull
  public final Button btnReturnOrder;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected OrderTakingSuccessFragment.OrderTakingSuccessPresenter mOrderTakingSuccessPresenter;

  /**
   * Parameter order matters: three of the views are Buttons, and the subclass passes them
   * positionally from its slots, so a swapped argument would still compile but put the wrong
   * button in a field.
   */
  protected FragmentOrderGrabbingSuccessBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnCheckWaybill, Button btnDispatchVehicle, Button btnReturnOrder,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckWaybill = btnCheckWaybill;
    this.btnDispatchVehicle = btnDispatchVehicle;
    this.btnReturnOrder = btnReturnOrder;
    this.titleBar = titleBar;
  }

  public abstract void setOrderTakingSuccessPresenter(
      @Nullable OrderTakingSuccessFragment.OrderTakingSuccessPresenter orderTakingSuccessPresenter);

  @Nullable
  public OrderTakingSuccessFragment.OrderTakingSuccessPresenter getOrderTakingSuccessPresenter() {
    return mOrderTakingSuccessPresenter;
  }

  @NonNull
  public static FragmentOrderGrabbingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderGrabbingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params for the inflated root view; with
    // true the view is added to root.
    return (FragmentOrderGrabbingSuccessBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_order_grabbing_success, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentOrderGrabbingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderGrabbingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the root view gets no parent-derived layout params and the
    // caller must attach it.
    return (FragmentOrderGrabbingSuccessBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_order_grabbing_success, null, false, bindingComponent);
  }

  public static FragmentOrderGrabbingSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOrderGrabbingSuccessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view should be the root of fragment_order_grabbing_success; the layout id selects which
    // binding is built for it.
    return (FragmentOrderGrabbingSuccessBinding)bind(bindingComponent, view, R.layout.fragment_order_grabbing_success);
  }
}
