/*
 * Declares the typed handles of one transport record list row and the static ways to obtain them:
 * inflating a new row or binding an existing one. Overloads without a component forward to their
 * twins with DataBindingUtil's default component. ListItemTransportRecordBindingImpl fills the
 * nine view fields from the inflated row.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

/**
 * Typed holder for list_item_transport_record, one trip of a waybill: its number, the edit and
 * delete buttons, and the loading and unloading proof pictures with their weights and units. No
 * variables.
 */
public abstract class ListItemTransportRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageView imageLoad;

  @NonNull
  public final ImageView imageUnload;

  @NonNull
  public final TextView txtInfoIndex;

  @NonNull
  public final TextView txtLoadUnit;

  /**
   * Here the weights show as read-only TextViews, unlike the EditTexts of the add form.
   */
  @NonNull
  public final TextView txtLoadWeight;

  @NonNull
  public final TextView txtUnloadUnit;

  @NonNull
  public final TextView txtUnloadWeight;

  /**
   * Assigns each view once to a final public field, so a holder can reach a row's views directly.
   * The subclass passes 0 for _localFieldCount because nothing observable is watched.
   */
  protected ListItemTransportRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      Button btnDelete,
      Button btnEdit,
      ImageView imageLoad,
      ImageView imageUnload,
      TextView txtInfoIndex,
      TextView txtLoadUnit,
      TextView txtLoadWeight,
      TextView txtUnloadUnit,
      TextView txtUnloadWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.imageLoad = imageLoad;
    this.imageUnload = imageUnload;
    this.txtInfoIndex = txtInfoIndex;
    this.txtLoadUnit = txtLoadUnit;
    this.txtLoadWeight = txtLoadWeight;
    this.txtUnloadUnit = txtUnloadUnit;
    this.txtUnloadWeight = txtUnloadWeight;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the row is also
   * added to root.
   */
  @NonNull
  public static ListItemTransportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTransportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ListItemTransportRecordBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_transport_record, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTransportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the caller adds getRoot() to a container, and the root's layout_
   * attributes are not applied.
   */
  @NonNull
  public static ListItemTransportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ListItemTransportRecordBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_transport_record, null, false, component);
  }

  /**
   * Wraps a row view that already exists instead of inflating a new one.
   */
  public static ListItemTransportRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemTransportRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of list_item_transport_record, or the cast fails.
    return (ListItemTransportRecordBinding)bind(component, view, R.layout.list_item_transport_record);
  }
}
