/*
 * Holds typed references to the refresh layout, the captain list and the no-result views of the
 * vehicle captain list layout. Static factories inflate that layout or bind an existing view of
 * it. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate, and the overloads with a component cast what DataBindingUtil returns.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for the views of fragment_vehicle_captain_list: the refreshable list and the
 * empty-result hint. No variables.
 */
public abstract class FragmentVehicleCaptainListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listVehicleCaptain;

  /**
   * Container of the empty-result hint. The binding sets no visibility on it, so showing or hiding
   * it is left to the code that owns this binding.
   */
  @NonNull
  public final LinearLayout llNoResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtNoResult;

  protected FragmentVehicleCaptainListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView listVehicleCaptain,
      LinearLayout llNoResult,
      SmartRefreshLayout refreshLayout,
      TextView txtNoResult) {
    // _localFieldCount comes in as 0 from the implementation, because nothing in this layout is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.listVehicleCaptain = listVehicleCaptain;
    this.llNoResult = llNoResult;
    this.refreshLayout = refreshLayout;
    this.txtNoResult = txtNoResult;
  }

  @NonNull
  public static FragmentVehicleCaptainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters, and attachToRoot decides whether the inflated layout is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentVehicleCaptainListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleCaptainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so the caller must add getRoot() to a hierarchy.
    return (FragmentVehicleCaptainListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_list, null, false, component);
  }

  public static FragmentVehicleCaptainListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_vehicle_captain_list, or the cast fails.
    return (FragmentVehicleCaptainListBinding)bind(component, view, R.layout.fragment_vehicle_captain_list);
  }
}
