/*
 * Holds typed references to the views of the vehicle captain auth layout. These are a title bar, a
 * scroll view, and front and back ID card rows, each with an image view and a take-photo button.
 * There are also a tips panel with its text and a bottom area with a submit button. One bindable
 * slot, mOnClickListener, holds a single View.OnClickListener supplied through the abstract
 * setOnClickListener and read back by getOnClickListener. Instances come from inflate, which
 * inflates R.layout.fragment_vehicle_captain_auth through DataBindingUtil, or from bind, which
 * wraps a view already inflated from that layout.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHRadiusImageView;

public abstract class FragmentVehicleCaptainAuthBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnTakePhotoIdentifyIdcardBack;

  @NonNull
  public final Button btnTakePhotoIdentifyIdcardFront;

  @NonNull
  public final ZHRadiusImageView imageIdentifyIdcardBack;

  @NonNull
  public final ZHRadiusImageView imageIdentifyIdcardFront;

  @NonNull
  public final ScrollView listVehicleCaptain;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCaptainTips;

  @NonNull
  public final RelativeLayout relIdentifyIdcardBack;

  @NonNull
  public final RelativeLayout relIdentifyIdcardFront;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtCaptainTips;

  /**
   * Protected so the subclass setter can write it. It stays null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Only subclasses call this. Each of the twelve views is stored unchanged in the field of the
   * same name, so argument order must match the declared parameters.
   */
  protected FragmentVehicleCaptainAuthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, Button btnTakePhotoIdentifyIdcardBack,
      Button btnTakePhotoIdentifyIdcardFront, ZHRadiusImageView imageIdentifyIdcardBack,
      ZHRadiusImageView imageIdentifyIdcardFront, ScrollView listVehicleCaptain,
      LinearLayout llBottom, LinearLayout llCaptainTips, RelativeLayout relIdentifyIdcardBack,
      RelativeLayout relIdentifyIdcardFront, TitleBar titleBar, TextView txtCaptainTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.btnTakePhotoIdentifyIdcardBack = btnTakePhotoIdentifyIdcardBack;
    this.btnTakePhotoIdentifyIdcardFront = btnTakePhotoIdentifyIdcardFront;
    this.imageIdentifyIdcardBack = imageIdentifyIdcardBack;
    this.imageIdentifyIdcardFront = imageIdentifyIdcardFront;
    this.listVehicleCaptain = listVehicleCaptain;
    this.llBottom = llBottom;
    this.llCaptainTips = llCaptainTips;
    this.relIdentifyIdcardBack = relIdentifyIdcardBack;
    this.relIdentifyIdcardFront = relIdentifyIdcardFront;
    this.titleBar = titleBar;
    this.txtCaptainTips = txtCaptainTips;
  }

  /**
   * The concrete subclass defines how the listener is stored. getOnClickListener reads
   * mOnClickListener, so an implementation must write that field for the getter to see the value.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns null before any listener is set, or after null is set.
    return mOnClickListener;
  }

  @NonNull
  public static FragmentVehicleCaptainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root supplies layout parameters. When attachToRoot is true, root also becomes the parent of
    // the inflated tree.
    return DataBindingUtil.<FragmentVehicleCaptainAuthBinding>inflate(inflater, R.layout.fragment_vehicle_captain_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleCaptainAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleCaptainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add getRoot() to a container.
    return DataBindingUtil.<FragmentVehicleCaptainAuthBinding>inflate(inflater, R.layout.fragment_vehicle_captain_auth, null, false, component);
  }

  public static FragmentVehicleCaptainAuthBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVehicleCaptainAuthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from fragment_vehicle_captain_auth.
    return (FragmentVehicleCaptainAuthBinding)bind(component, view, R.layout.fragment_vehicle_captain_auth);
  }
}
