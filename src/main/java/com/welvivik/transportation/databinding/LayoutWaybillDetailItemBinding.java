/*
 * Declares the typed title and content TextViews of one order detail row and the static ways to
 * obtain them: inflating a new row or binding an existing one. Overloads without a component
 * forward to their twins with DataBindingUtil's default component.
 * LayoutWaybillDetailItemBindingImpl supplies the views.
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
 * Typed holder for layout_waybill_detail_item, one title and value row of the order detail page.
 * No variables.
 */
public abstract class LayoutWaybillDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores each TextView once in a final public field. The subclass passes 0 for _localFieldCount
   * because nothing observable is watched.
   */
  protected LayoutWaybillDetailItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView txtContent,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the row is also
   * added to root.
   */
  @NonNull
  public static LayoutWaybillDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWaybillDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (LayoutWaybillDetailItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_waybill_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWaybillDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the caller adds getRoot() to a container, and the root's layout_
   * attributes are not applied.
   */
  @NonNull
  public static LayoutWaybillDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutWaybillDetailItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_waybill_detail_item, null, false, component);
  }

  /**
   * Wraps an existing row view instead of creating one.
   */
  public static LayoutWaybillDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutWaybillDetailItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of layout_waybill_detail_item, or the cast fails.
    return (LayoutWaybillDetailItemBinding)bind(component, view, R.layout.layout_waybill_detail_item);
  }
}
