/*
 * Holds typed references to the views of the vehicle captain manager layout and to the click
 * presenter variable, and offers static factories that inflate that layout or bind an existing
 * view. The implementation's setPresenter stores the presenter in mPresenter, and getPresenter
 * reads it back. The implementation also reads mPresenter on each click, so replacing the
 * presenter changes what later clicks call. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment;
import com.welvivik.transportation.view.AuthenticateItemView;
import com.welvivik.transportation.view.CaptainServicePlatformView;
import com.welvivik.transportation.view.TitleBar;

/**
 * Binding for fragment_vehicle_captain_manager: the search and add segment buttons, the service
 * platform row and picker, and the container of the two child pages. The click presenter is the only
 * bindable variable.
 */
public abstract class FragmentVehicleCaptainManagerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddCaptain;

  @NonNull
  public final Button btnSearchCaptain;

  /**
   * The binding exposes this container but adds nothing to it and swaps nothing inside it.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CaptainServicePlatformView viewServicePlatform;

  @NonNull
  public final AuthenticateItemView viewServicePlatformName;

  @Bindable
  protected VehicleCaptainManagerFragment.ClickPresenter mPresenter;

  protected FragmentVehicleCaptainManagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      Button btnAddCaptain,
      Button btnSearchCaptain,
      FrameLayout flContainer,
      TitleBar titleBar,
      CaptainServicePlatformView viewServicePlatform,
      AuthenticateItemView viewServicePlatformName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddCaptain = btnAddCaptain;
    this.btnSearchCaptain = btnSearchCaptain;
    this.flContainer = flContainer;
    this.titleBar = titleBar;
    this.viewServicePlatform = viewServicePlatform;
    this.viewServicePlatformName = viewServicePlatformName;
  }

  /**
   * Implemented by the binding class for this layout, which stores the presenter and requests a
   * rebind.
   */
  public abstract void setPresenter(@Nullable VehicleCaptainManagerFragment.ClickPresenter presenter);

  @Nullable
  public VehicleCaptainManagerFragment.ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentVehicleCaptainManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root provides layout parameters, and attachToRoot decides whether the layout is also added
    // to root.
    return (FragmentVehicleCaptainManagerBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleCaptainManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return (FragmentVehicleCaptainManagerBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_manager, null, false, component);
  }

  public static FragmentVehicleCaptainManagerBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainManagerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_vehicle_captain_manager, or the cast fails.
    return (FragmentVehicleCaptainManagerBinding)bind(component, view, R.layout.fragment_vehicle_captain_manager);
  }
}
