/*
 * Gives typed access to the three views of the fragment_vehicle_captain_search layout: a
 * ZHSearchBar, a TabLayout and a ViewPager. Callers get an instance in one of two ways: inflate a
 * new tree with one of the static inflate overloads, or wrap a tree that is already inflated with
 * bind. Both routes go through DataBindingUtil or ViewDataBinding and cast the result to this
 * type. The view fields are set once in the constructor and never reassigned.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.ZHSearchBar;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentVehicleCaptainSearchBinding extends ViewDataBinding {
  @NonNull
  public final ZHSearchBar searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The subclass calls this with views it has already found in the inflated tree; _localFieldCount
   * is handed straight to ViewDataBinding.
   */
  protected FragmentVehicleCaptainSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ZHSearchBar searchBar, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Uses the process-wide default DataBindingComponent and delegates to the four-argument
   * overload; attachToRoot decides whether the new tree is added to root.
   */
  @NonNull
  public static FragmentVehicleCaptainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentVehicleCaptainSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached and root-level layout attributes that
   * need a parent are ignored.
   */
  @NonNull
  public static FragmentVehicleCaptainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentVehicleCaptainSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_search, null, false, component);
  }

  /**
   * Wraps an existing view tree that was inflated from fragment_vehicle_captain_search instead of
   * inflating a new one.
   */
  public static FragmentVehicleCaptainSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentVehicleCaptainSearchBinding)bind(component, view, R.layout.fragment_vehicle_captain_search);
  }
}
