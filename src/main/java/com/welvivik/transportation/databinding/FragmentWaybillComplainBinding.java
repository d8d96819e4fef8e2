/*
 * Typed handle for the fragment_waybill_complain layout. It exposes a confirm Button, the
 * complaint EditText, a TitleBar and a TextView, plus one bindable presenter of type
 * WaybillComplainFragment.WayBillComplainPresenter. Instances come from the static inflate
 * overloads or from bind, all of which resolve the layout by resource id and cast the result. The
 * subclass implements the setter, which stores the presenter in mWayBillComplainPresenter and
 * schedules a rebind. The getter only reads that field, so it returns null until a presenter has
 * been set.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.waybill.WaybillComplainFragment;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentWaybillComplainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etComplainContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtNum;

  /**
   * Written only through the subclass setter; read at bind time to build the text watcher and at
   * click time to dispatch the confirm action.
   */
  @Bindable
  protected WaybillComplainFragment.WayBillComplainPresenter mWayBillComplainPresenter;

  protected FragmentWaybillComplainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, EditText etComplainContent, TitleBar titleBar,
      TextView txtNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etComplainContent = etComplainContent;
    this.titleBar = titleBar;
    this.txtNum = txtNum;
  }

  /**
   * The subclass stores the value and requests a rebind so the text watcher picks up the new
   * presenter; null is accepted.
   */
  public abstract void setWayBillComplainPresenter(
      @Nullable WaybillComplainFragment.WayBillComplainPresenter wayBillComplainPresenter);

  @Nullable
  public WaybillComplainFragment.WayBillComplainPresenter getWayBillComplainPresenter() {
    return mWayBillComplainPresenter;
  }

  @NonNull
  public static FragmentWaybillComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate variant ends here or in the root-less overload, passing the layout id so
   * DataBindingUtil can choose the matching binding class.
   */
  @NonNull
  public static FragmentWaybillComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaybillComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaybillComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain, null, false, component);
  }

  public static FragmentWaybillComplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view tree already inflated from this layout, using the given component for any
   * binding adapters.
   */
  public static FragmentWaybillComplainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentWaybillComplainBinding)bind(component, view, R.layout.fragment_waybill_complain);
  }
}
