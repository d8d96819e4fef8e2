/*
 * Declares the view references for the transport record list layout, together with static
 * factories that inflate or bind it through DataBindingUtil. The layout has no bindable variables,
 * so the nine final view fields are all it exposes. Those fields are set once by the subclass
 * constructor.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.TransportRecordAddView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTransportRecordListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnComplete;

  @NonNull
  public final RecyclerView listTransportRecordList;

  @NonNull
  public final LinearLayout llDetailInfo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtRecordCount;

  @NonNull
  public final TransportRecordAddView viewAddRecord;

  /**
   * Takes each view already cast by the subclass; the local field count goes to the base class for
   * observable field tracking.
   */
  protected FragmentTransportRecordListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomView, ImageButton btnAdd,
      QMUIRoundButton btnComplete, RecyclerView listTransportRecordList, LinearLayout llDetailInfo,
      SmartRefreshLayout refreshLayout, TitleBar titleBar, TextView txtRecordCount,
      TransportRecordAddView viewAddRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.btnAdd = btnAdd;
    this.btnComplete = btnComplete;
    this.listTransportRecordList = listTransportRecordList;
    this.llDetailInfo = llDetailInfo;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.txtRecordCount = txtRecordCount;
    this.viewAddRecord = viewAddRecord;
  }

  @NonNull
  public static FragmentTransportRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransportRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root supplies layout parameters, and the view is added to root only when attachToRoot is
    // true.
    return (FragmentTransportRecordListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_transport_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransportRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransportRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached.
    return (FragmentTransportRecordListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_transport_record_list, null, false, component);
  }

  public static FragmentTransportRecordListBinding bind(@NonNull View view) {
    // Binds an existing view inflated from fragment_transport_record_list, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTransportRecordListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Goes through the base class bind with this layout id and casts the result to this type.
    return (FragmentTransportRecordListBinding)bind(component, view, R.layout.fragment_transport_record_list);
  }
}
