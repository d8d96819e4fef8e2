/*
 * Declares the binding for the order-taking layout: twenty public view references and a bindable
 * OrderListFragment.OrderListPresenter. Instances come from the static inflate and bind factories,
 * which delegate to DataBindingUtil with R.layout.fragment_order_taking and cast the result. A
 * concrete subclass supplies the views through the protected constructor and implements
 * setOrderListPresenter.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.OrderListFragment;
import com.welvivik.transportation.view.RegionBar;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHNoLoginView;
import com.welvivik.transportation.view.ZHOrderGrabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentOrderTakingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEndCity;

  @NonNull
  public final Button btnFavoriteRoute;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnOrderTaking;

  @NonNull
  public final Button btnStartCity;

  @NonNull
  public final LinearLayout groupEndCity;

  @NonNull
  public final LinearLayout groupFilter;

  @NonNull
  public final LinearLayout groupStartCity;

  @NonNull
  public final ImageView imgEndCity;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgStartCity;

  @NonNull
  public final LinearLayout layNoResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RegionBar regionBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtNoResult;

  @NonNull
  public final LinearLayout viewFilter;

  @NonNull
  public final ZHNoLoginView viewNoLogin;

  @NonNull
  public final ZHOrderGrabView viewOrderGrab;

  @Bindable
  protected OrderListFragment.OrderListPresenter mOrderListPresenter;

  /**
   * Twenty view parameters in a fixed order, many sharing a type (five Buttons, five
   * LinearLayouts, three ImageViews), so arguments passed in the wrong order still compile but
   * bind the wrong views.
   */
  protected FragmentOrderTakingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnEndCity, Button btnFavoriteRoute, Button btnFilter,
      Button btnOrderTaking, Button btnStartCity, LinearLayout groupEndCity,
      LinearLayout groupFilter, LinearLayout groupStartCity, ImageView imgEndCity,
      ImageView imgFilter, ImageView imgStartCity, LinearLayout layNoResult,
      SmartRefreshLayout refreshLayout, RegionBar regionBar, RecyclerView rvList,
      TitleBar titleBar, TextView txtNoResult, LinearLayout viewFilter, ZHNoLoginView viewNoLogin,
      ZHOrderGrabView viewOrderGrab) {
    // _localFieldCount sizes the base class's table of observed local fields; the views are stored
    // after the base has taken the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndCity = btnEndCity;
    this.btnFavoriteRoute = btnFavoriteRoute;
    this.btnFilter = btnFilter;
    this.btnOrderTaking = btnOrderTaking;
    this.btnStartCity = btnStartCity;
    this.groupEndCity = groupEndCity;
    this.groupFilter = groupFilter;
    this.groupStartCity = groupStartCity;
    this.imgEndCity = imgEndCity;
    this.imgFilter = imgFilter;
    this.imgStartCity = imgStartCity;
    this.layNoResult = layNoResult;
    this.refreshLayout = refreshLayout;
    this.regionBar = regionBar;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.txtNoResult = txtNoResult;
    this.viewFilter = viewFilter;
    this.viewNoLogin = viewNoLogin;
    this.viewOrderGrab = viewOrderGrab;
  }

  public abstract void setOrderListPresenter(@Nullable OrderListFragment.OrderListPresenter orderListPresenter);

  @Nullable
  public OrderListFragment.OrderListPresenter getOrderListPresenter() {
    return mOrderListPresenter;
  }

  @NonNull
  public static FragmentOrderTakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderTakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the binding built for fragment_order_taking extending this type.
    return (FragmentOrderTakingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_order_taking, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentOrderTakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderTakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with a null root and attachToRoot false, so the caller must add the
    // returned root view to a parent.
    return (FragmentOrderTakingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_order_taking, null, false, bindingComponent);
  }

  public static FragmentOrderTakingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOrderTakingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view is expected to be the root of an inflated fragment_order_taking layout; the layout id
    // picks the binding to build.
    return (FragmentOrderTakingBinding)bind(bindingComponent, view, R.layout.fragment_order_taking);
  }
}
