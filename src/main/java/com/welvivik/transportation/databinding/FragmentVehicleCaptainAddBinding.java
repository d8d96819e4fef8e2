/*
 * Holds typed references to the views of the captain-add layout: a search bar, a search result
 * container, a refresh layout, a captain RecyclerView and a no-result panel. No bindable variables
 * are declared, so the class serves only as a view lookup. Callers get an instance from inflate,
 * which inflates R.layout.fragment_vehicle_captain_add through DataBindingUtil, or from bind,
 * which wraps a view already inflated from that layout. The overloads differ only in whether a
 * parent is given and which DataBindingComponent is used.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.ZHSearchBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentVehicleCaptainAddBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAddCaptain;

  @NonNull
  public final ZHSearchBar searchBar;

  @NonNull
  public final LinearLayout viewSearchResult;

  /**
   * Only subclasses call this. Each view is stored unchanged in the field of the same name, so
   * argument order must match the declared parameters.
   */
  protected FragmentVehicleCaptainAddBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNoResult, SmartRefreshLayout refreshLayout,
      RecyclerView rvAddCaptain, ZHSearchBar searchBar, LinearLayout viewSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoResult = llNoResult;
    this.refreshLayout = refreshLayout;
    this.rvAddCaptain = rvAddCaptain;
    this.searchBar = searchBar;
    this.viewSearchResult = viewSearchResult;
  }

  @NonNull
  public static FragmentVehicleCaptainAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root supplies layout parameters. When attachToRoot is true, root also becomes the parent of
    // the inflated tree.
    return DataBindingUtil.<FragmentVehicleCaptainAddBinding>inflate(inflater, R.layout.fragment_vehicle_captain_add, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleCaptainAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must place getRoot() in a container.
    return DataBindingUtil.<FragmentVehicleCaptainAddBinding>inflate(inflater, R.layout.fragment_vehicle_captain_add, null, false, component);
  }

  public static FragmentVehicleCaptainAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainAddBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from fragment_vehicle_captain_add.
    return (FragmentVehicleCaptainAddBinding)bind(component, view, R.layout.fragment_vehicle_captain_add);
  }
}
