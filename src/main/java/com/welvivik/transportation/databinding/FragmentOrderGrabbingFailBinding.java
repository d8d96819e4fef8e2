/*
 * Exposes the three views of fragment_order_grabbing_fail, a return button, a title bar and a
 * message text, together with a bindable OrderTakingFailFragment.OrderTakingFailPresenter.
 * Instances come from the static inflate methods, which inflate that layout, or from bind on a
 * view already inflated from it, each using a given DataBindingComponent or the default one.
 * Storing the presenter is left to a subclass, and the getter returns whatever was last stored.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.OrderTakingFailFragment;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentOrderGrabbingFailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReturnOrder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtGrabMessage;

  /**
   * Stays null until a subclass setter stores a presenter.
   */
  @Bindable
  protected OrderTakingFailFragment.OrderTakingFailPresenter mOrderTakingFailPresenter;

  /**
   * The views arrive already resolved from the hierarchy, and each of the three fields is final
   * and assigned once here.
   */
  protected FragmentOrderGrabbingFailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnReturnOrder, TitleBar titleBar, TextView txtGrabMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReturnOrder = btnReturnOrder;
    this.titleBar = titleBar;
    this.txtGrabMessage = txtGrabMessage;
  }

  /**
   * A subclass implements this; getOrderTakingFailPresenter only reads the stored field.
   */
  public abstract void setOrderTakingFailPresenter(
      @Nullable OrderTakingFailFragment.OrderTakingFailPresenter orderTakingFailPresenter);

  @Nullable
  public OrderTakingFailFragment.OrderTakingFailPresenter getOrderTakingFailPresenter() {
    return mOrderTakingFailPresenter;
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates R.layout.fragment_order_grabbing_fail; with attachToRoot true and a non-null root,
    // the view is added to root.
    return DataBindingUtil.<FragmentOrderGrabbingFailBinding>inflate(inflater, R.layout.fragment_order_grabbing_fail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return DataBindingUtil.<FragmentOrderGrabbingFailBinding>inflate(inflater, R.layout.fragment_order_grabbing_fail, null, false, component);
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderGrabbingFailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from fragment_order_grabbing_fail, since the layout
    // id decides which binding class is produced.
    return (FragmentOrderGrabbingFailBinding)bind(component, view, R.layout.fragment_order_grabbing_fail);
  }
}
