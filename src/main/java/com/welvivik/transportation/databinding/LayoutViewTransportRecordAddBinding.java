/*
 * Declares the typed handles for the transport record add form and the static ways to obtain them:
 * inflating a new view tree or binding one that already exists. Each overload without a component
 * forwards to its twin, passing DataBindingUtil's default component. The subclass
 * LayoutViewTransportRecordAddBindingImpl fills the fields from the inflated views.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

/**
 * Typed holder for layout_view_transport_record_add, the form of view.TransportRecordAddView:
 * loading and unloading proof pictures, their weights and units, cancel and submit. No variables.
 */
public abstract class LayoutViewTransportRecordAddBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText editLoadWeight;

  @NonNull
  public final EditText editUnloadWeight;

  @NonNull
  public final ImageView imageLoad;

  @NonNull
  public final ImageView imageUnload;

  @NonNull
  public final TextView txtLoadUnit;

  @NonNull
  public final TextView txtUnloadUnit;

  /**
   * Keeps each view in a final public field, so callers reach the views directly with no id
   * lookups. _localFieldCount tells the parent how many observable fields to watch, and the
   * subclass passes 0.
   */
  protected LayoutViewTransportRecordAddBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      Button btnCancel,
      Button btnSubmit,
      EditText editLoadWeight,
      EditText editUnloadWeight,
      ImageView imageLoad,
      ImageView imageUnload,
      TextView txtLoadUnit,
      TextView txtUnloadUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.editLoadWeight = editLoadWeight;
    this.editUnloadWeight = editUnloadWeight;
    this.imageLoad = imageLoad;
    this.imageUnload = imageUnload;
    this.txtLoadUnit = txtLoadUnit;
    this.txtUnloadUnit = txtUnloadUnit;
  }

  /**
   * When attachToRoot is true the new tree is added to root; when it is false, root only supplies
   * the layout parameters and may be null.
   */
  @NonNull
  public static LayoutViewTransportRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutViewTransportRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (LayoutViewTransportRecordAddBinding)DataBindingUtil.inflate(inflater, R.layout.layout_view_transport_record_add, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewTransportRecordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself, and the root's layout_ attributes are not applied.
   */
  @NonNull
  public static LayoutViewTransportRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutViewTransportRecordAddBinding)DataBindingUtil.inflate(inflater, R.layout.layout_view_transport_record_add, null, false, component);
  }

  /**
   * For a view that already exists; no new views are created.
   */
  public static LayoutViewTransportRecordAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutViewTransportRecordAddBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of layout_view_transport_record_add, or the cast fails.
    return (LayoutViewTransportRecordAddBinding)bind(component, view, R.layout.layout_view_transport_record_add);
  }
}
