/*
 * Gives typed access to the views of the dialog_waybill_detail layout: a close button and six text
 * views holding the pick-up and shipping name, address and contacts. Every inflate overload ends
 * in DataBindingUtil.inflate with that layout id. The bind overloads wrap a view tree that has
 * already been inflated. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(), and DialogWaybillDetailBindingImpl supplies the located
 * views to the protected constructor.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public abstract class DialogWaybillDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView txtPickUpAddress;

  @NonNull
  public final TextView txtPickUpContacts;

  @NonNull
  public final TextView txtPickUpName;

  @NonNull
  public final TextView txtShippingAddress;

  @NonNull
  public final TextView txtShippingContacts;

  @NonNull
  public final TextView txtShippingName;

  /**
   * Receives views the subclass has already found and keeps them in final fields. The parameters
   * run in alphabetical order, not layout order, so callers must match them by name.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected DialogWaybillDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnClose, TextView txtPickUpAddress,
      TextView txtPickUpContacts, TextView txtPickUpName, TextView txtShippingAddress,
      TextView txtShippingContacts, TextView txtShippingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.txtPickUpAddress = txtPickUpAddress;
    this.txtPickUpContacts = txtPickUpContacts;
    this.txtPickUpName = txtPickUpName;
    this.txtShippingAddress = txtShippingAddress;
    this.txtShippingContacts = txtShippingContacts;
    this.txtShippingName = txtShippingName;
  }

  @NonNull
  public static DialogWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call behaves exactly like the four-argument form given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast narrows the library's generic result. With attachToRoot true, the inflated tree is
    // added to root; with false, root only supplies layout parameters.
    return (DialogWaybillDetailBinding)DataBindingUtil.<DialogWaybillDetailBinding>inflate(inflater, R.layout.dialog_waybill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWaybillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root is not attached to anything and its XML
    // layout parameters are not resolved against a container.
    return (DialogWaybillDetailBinding)DataBindingUtil.<DialogWaybillDetailBinding>inflate(inflater, R.layout.dialog_waybill_detail, null, false, component);
  }

  public static DialogWaybillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogWaybillDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the layout id so the library can pick the binding class that matches a view already
    // inflated from dialog_waybill_detail.
    return (DialogWaybillDetailBinding)bind(component, view, R.layout.dialog_waybill_detail);
  }
}
