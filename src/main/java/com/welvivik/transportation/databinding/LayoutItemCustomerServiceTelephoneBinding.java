/*
 * Holds typed references to the title and telephone text views of one customer service telephone
 * row. Static factories inflate the row layout or bind an existing view of it. The overloads
 * without a component use DataBindingUtil.getDefaultComponent() and delegate to the ones that take
 * a component, which cast what DataBindingUtil returns.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

/**
 * Typed holder for layout_item_customer_service_telephone, one region and its service telephone.
 * It is included three times by fragment_customer_service_telephone. No variables.
 */
public abstract class LayoutItemCustomerServiceTelephoneBinding extends ViewDataBinding {
  /**
   * The binding writes nothing into these views; their text comes from whoever holds the binding.
   */
  @NonNull
  public final TextView txtTelephone;

  @NonNull
  public final TextView txtTitle;

  protected LayoutItemCustomerServiceTelephoneBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView txtTelephone,
      TextView txtTitle) {
    // _localFieldCount is the number of observed fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTelephone = txtTelephone;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static LayoutItemCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters, and when attachToRoot is true the row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (LayoutItemCustomerServiceTelephoneBinding)DataBindingUtil.inflate(inflater, R.layout.layout_item_customer_service_telephone, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates the row detached, leaving the caller to add getRoot() to a parent.
    return (LayoutItemCustomerServiceTelephoneBinding)DataBindingUtil.inflate(inflater, R.layout.layout_item_customer_service_telephone, null, false, component);
  }

  public static LayoutItemCustomerServiceTelephoneBinding bind(@NonNull View view) {
    // Wraps a row view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemCustomerServiceTelephoneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of layout_item_customer_service_telephone, or the cast fails.
    return (LayoutItemCustomerServiceTelephoneBinding)bind(component, view, R.layout.layout_item_customer_service_telephone);
  }
}
