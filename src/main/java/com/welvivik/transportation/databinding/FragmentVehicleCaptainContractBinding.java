/*
 * Holds typed references to the three views of the vehicle captain contract layout and offers
 * static factories that inflate that layout or bind an already inflated view. Each factory returns
 * the same binding type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take a component, which cast
 * the result from DataBindingUtil.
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

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.FileReaderView;
import com.welvivik.transportation.view.TitleBar;

import com.tencent.smtt.sdk.WebView;

/**
 * Typed holder for the views of fragment_vehicle_captain_contract: the title bar, the web view
 * that shows the contract page and the reader for a downloaded contract file. No variables.
 */
public abstract class FragmentVehicleCaptainContractBinding extends ViewDataBinding {
  @NonNull
  public final FileReaderView fileReaderView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the implementation
   * passes 0.
   */
  protected FragmentVehicleCaptainContractBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      FileReaderView fileReaderView,
      TitleBar titleBar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileReaderView = fileReaderView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentVehicleCaptainContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and when attachToRoot is true the inflated layout is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentVehicleCaptainContractBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_contract, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleCaptainContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // view hierarchy itself.
    return (FragmentVehicleCaptainContractBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_contract, null, false, component);
  }

  public static FragmentVehicleCaptainContractBinding bind(@NonNull View view) {
    // Binds to a view that was inflated elsewhere, such as by a fragment's own inflater, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainContractBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_vehicle_captain_contract, or the cast fails.
    return (FragmentVehicleCaptainContractBinding)bind(component, view, R.layout.fragment_vehicle_captain_contract);
  }
}
