/*
 * Gives typed access to the my-center screen: an exit button, thirteen ZHCommonListItemView rows,
 * a scroll view, a title bar, bill and person info views, and a splash ViewPager. Its one bindable
 * value, mOnClickListener, is read through getOnClickListener, while the setter is abstract. The
 * inflate and bind overloads all resolve to the fragment_my_center layout, defaulting the
 * component to DataBindingUtil.getDefaultComponent().
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.MyCenterBillInfoView;
import com.welvivik.transportation.view.MyCenterPersonInfoView;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHCommonListItemView;

public abstract class FragmentMyCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnExit;

  @NonNull
  public final ZHCommonListItemView listItemAccountCancel;

  @NonNull
  public final ZHCommonListItemView listItemComplain;

  @NonNull
  public final ZHCommonListItemView listItemCustomerServiceTelephone;

  @NonNull
  public final ZHCommonListItemView listItemFeedback;

  @NonNull
  public final ZHCommonListItemView listItemHelp;

  @NonNull
  public final ZHCommonListItemView listItemPassword;

  @NonNull
  public final ZHCommonListItemView listItemPrivacyPolicy;

  @NonNull
  public final ZHCommonListItemView listItemQrcode;

  @NonNull
  public final ZHCommonListItemView listItemVehicle;

  @NonNull
  public final ZHCommonListItemView listItemVehicleCaptain;

  @NonNull
  public final ZHCommonListItemView listItemVehicleCaptainManage;

  @NonNull
  public final ZHCommonListItemView listItemVersionNumber;

  @NonNull
  public final ZHCommonListItemView listItemWallet;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MyCenterBillInfoView viewBillInfo;

  @NonNull
  public final MyCenterPersonInfoView viewPersonInfo;

  @NonNull
  public final ViewPager viewSplash;

  /**
   * Holds the value returned by getOnClickListener. This class only reads it, so it stays null
   * until something assigns it.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Takes all nineteen views in the alphabetical order of the parameters, not layout order.
   * Swapping two arguments of the same type, such as two list item rows, would still compile but
   * bind the wrong row to the field.
   */
  protected FragmentMyCenterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnExit, ZHCommonListItemView listItemAccountCancel,
      ZHCommonListItemView listItemComplain, ZHCommonListItemView listItemCustomerServiceTelephone,
      ZHCommonListItemView listItemFeedback, ZHCommonListItemView listItemHelp,
      ZHCommonListItemView listItemPassword, ZHCommonListItemView listItemPrivacyPolicy,
      ZHCommonListItemView listItemQrcode, ZHCommonListItemView listItemVehicle,
      ZHCommonListItemView listItemVehicleCaptain, ZHCommonListItemView listItemVehicleCaptainManage,
      ZHCommonListItemView listItemVersionNumber, ZHCommonListItemView listItemWallet,
      ScrollView scrollview, TitleBar titleBar, MyCenterBillInfoView viewBillInfo,
      MyCenterPersonInfoView viewPersonInfo, ViewPager viewSplash) {
    // The local field count goes to ViewDataBinding unchanged. This class itself observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.listItemAccountCancel = listItemAccountCancel;
    this.listItemComplain = listItemComplain;
    this.listItemCustomerServiceTelephone = listItemCustomerServiceTelephone;
    this.listItemFeedback = listItemFeedback;
    this.listItemHelp = listItemHelp;
    this.listItemPassword = listItemPassword;
    this.listItemPrivacyPolicy = listItemPrivacyPolicy;
    this.listItemQrcode = listItemQrcode;
    this.listItemVehicle = listItemVehicle;
    this.listItemVehicleCaptain = listItemVehicleCaptain;
    this.listItemVehicleCaptainManage = listItemVehicleCaptainManage;
    this.listItemVersionNumber = listItemVersionNumber;
    this.listItemWallet = listItemWallet;
    this.scrollview = scrollview;
    this.titleBar = titleBar;
    this.viewBillInfo = viewBillInfo;
    this.viewPersonInfo = viewPersonInfo;
    this.viewSplash = viewSplash;
  }

  /**
   * Declared abstract, so each implementing binding decides how the listener is stored and applied
   * to the views.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    // Returns whatever listener is currently held, or null if none has been assigned.
    return mOnClickListener;
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call behaves like the four-argument form with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast narrows the library's generic result. With attachToRoot true, the inflated screen
    // is added to root; with false, root only shapes the layout parameters.
    return (FragmentMyCenterBinding)DataBindingUtil.<FragmentMyCenterBinding>inflate(inflater, R.layout.fragment_my_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component and then to the parentless two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the returned root is detached, and its XML layout parameters
    // are not resolved against a container.
    return (FragmentMyCenterBinding)DataBindingUtil.<FragmentMyCenterBinding>inflate(inflater, R.layout.fragment_my_center, null, false, component);
  }

  public static FragmentMyCenterBinding bind(@NonNull View view) {
    // Uses the default component for a view that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyCenterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from fragment_my_center. The layout id lets the library choose this
    // binding class for it.
    return (FragmentMyCenterBinding)bind(component, view, R.layout.fragment_my_center);
  }
}
