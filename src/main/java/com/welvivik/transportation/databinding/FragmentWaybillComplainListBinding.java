/*
 * Typed handle for the fragment_waybill_complain_list layout, plus one bindable presenter of type
 * WaybillComplainListFragment.WayBillComplainListPresenter. It exposes two complaint buttons, a
 * SmartRefreshLayout around a RecyclerView, an empty-state LinearLayout with its TextView, and a
 * TitleBar. Callers create it through the static inflate overloads or bind, each of which resolves
 * the layout by resource id and casts the result. The subclass implements the presenter setter,
 * storing the value and scheduling a rebind. The getter returns whatever was last stored, which is
 * null before the first set.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.waybill.WaybillComplainListFragment;
import com.welvivik.transportation.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWaybillComplainListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnComplainLoginer;

  @NonNull
  public final Button btnComplainOther;

  /**
   * No bound expression touches this container; showing or hiding it is left to whoever holds the
   * binding.
   */
  @NonNull
  public final LinearLayout layNoResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtNoResult;

  /**
   * The subclass reads this field at click time to dispatch the two button callbacks.
   */
  @Bindable
  protected WaybillComplainListFragment.WayBillComplainListPresenter mWaybillListPresenter;

  /**
   * Receives views the subclass has already located; the fields are final and never change after
   * construction.
   */
  protected FragmentWaybillComplainListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnComplainLoginer, Button btnComplainOther,
      LinearLayout layNoResult, SmartRefreshLayout refreshLayout, RecyclerView rvList,
      TitleBar titleBar, TextView txtNoResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplainLoginer = btnComplainLoginer;
    this.btnComplainOther = btnComplainOther;
    this.layNoResult = layNoResult;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.txtNoResult = txtNoResult;
  }

  /**
   * The subclass stores the presenter and requests a rebind; with a null presenter, clicks on both
   * buttons do nothing.
   */
  public abstract void setWaybillListPresenter(
      @Nullable WaybillComplainListFragment.WayBillComplainListPresenter waybillListPresenter);

  @Nullable
  public WaybillComplainListFragment.WayBillComplainListPresenter getWaybillListPresenter() {
    return mWaybillListPresenter;
  }

  @NonNull
  public static FragmentWaybillComplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing root with attachToRoot false still lets root supply layout params without adding the
   * new view to it.
   */
  @NonNull
  public static FragmentWaybillComplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaybillComplainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Root-less variant: the returned tree is detached, so the caller must add it to a parent.
   */
  @NonNull
  public static FragmentWaybillComplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentWaybillComplainListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaybillComplainListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainListBinding)bind(component, view, R.layout.fragment_waybill_complain_list);
  }
}
