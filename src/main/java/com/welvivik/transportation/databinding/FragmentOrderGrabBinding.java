/*
 * Exposes the views of the fragment_order_grab layout as typed final fields, along with two
 * bindable variables: a GrabInfoPresenter and a GrabOrderListInfo. A concrete subclass turns these
 * variables into view state. Callers get an instance from one of the static inflate methods, which
 * inflate the layout, or from bind, which attaches to a view already inflated from that layout.
 * Both paths go through DataBindingUtil with either a given DataBindingComponent or the default
 * one. The subclass supplies the setters, so assigning the presenter or the info takes effect only
 * through it, and the getters return whatever was last stored.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.OrderGrabFragment;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.view.EmptyStatusBar;

/**
 * Kept abstract so the layout-specific wiring, such as click dispatch and text binding, lives in
 * the subclass while callers hold only this type; every view field is final and assigned exactly
 * once in the constructor.
 */
public abstract class FragmentOrderGrabBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout btnChooseTrain;

  @NonNull
  public final LinearLayout btnChooseVehicle;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnOrderGrabbingConfirm;

  @NonNull
  public final Button btnPosition;

  @NonNull
  public final Button btnVehicleIdentify;

  @NonNull
  public final Button btnVehicleIdentifyTrain;

  @NonNull
  public final EditText etWaybillPrice;

  @NonNull
  public final LinearLayout groupPrice;

  @NonNull
  public final ImageView imgTrain;

  @NonNull
  public final ImageView imgVehicle;

  @NonNull
  public final LinearLayout lay1;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RelativeLayout layCenter;

  @NonNull
  public final RelativeLayout layMap;

  @NonNull
  public final LinearLayout layTop;

  @NonNull
  public final EmptyStatusBar relStatusBar;

  @NonNull
  public final TextView txtEndAddr;

  @NonNull
  public final TextView txtEndName;

  @NonNull
  public final TextView txtGoodsName;

  @NonNull
  public final TextView txtPickupTime;

  @NonNull
  public final TextView txtPickupTitle;

  @NonNull
  public final TextView txtScope;

  @NonNull
  public final TextView txtStartAddr;

  @NonNull
  public final TextView txtStartName;

  @NonNull
  public final TextView txtTrain;

  @NonNull
  public final TextView txtVehicle;

  @NonNull
  public final TextView txtWaybillName;

  @NonNull
  public final TextView txtWaybillUnitPrice;

  /**
   * Last presenter passed to setInfoPresenter; it stays null until a setter stores one, and
   * getInfoPresenter returns it unchanged.
   */
  @Bindable
  protected OrderGrabFragment.GrabInfoPresenter mInfoPresenter;

  /**
   * Order data last passed to setInfo; the subclass reads its goods name from here when it
   * rebinds.
   */
  @Bindable
  protected GrabOrderListInfo mInfo;

  /**
   * Receives every view already resolved from the inflated hierarchy, in a fixed order that the
   * subclass must match argument for argument; several neighbouring parameters share a type, so a
   * swapped pair would still compile but wire the wrong view to a field.
   */
  protected FragmentOrderGrabBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, LinearLayout btnChooseTrain,
      LinearLayout btnChooseVehicle, ImageButton btnClear, Button btnOrderGrabbingConfirm,
      Button btnPosition, Button btnVehicleIdentify, Button btnVehicleIdentifyTrain,
      EditText etWaybillPrice, LinearLayout groupPrice, ImageView imgTrain, ImageView imgVehicle,
      LinearLayout lay1, LinearLayout layBottom, RelativeLayout layCenter, RelativeLayout layMap,
      LinearLayout layTop, EmptyStatusBar relStatusBar, TextView txtEndAddr, TextView txtEndName,
      TextView txtGoodsName, TextView txtPickupTime, TextView txtPickupTitle, TextView txtScope,
      TextView txtStartAddr, TextView txtStartName, TextView txtTrain, TextView txtVehicle,
      TextView txtWaybillName, TextView txtWaybillUnitPrice) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnChooseTrain = btnChooseTrain;
    this.btnChooseVehicle = btnChooseVehicle;
    this.btnClear = btnClear;
    this.btnOrderGrabbingConfirm = btnOrderGrabbingConfirm;
    this.btnPosition = btnPosition;
    this.btnVehicleIdentify = btnVehicleIdentify;
    this.btnVehicleIdentifyTrain = btnVehicleIdentifyTrain;
    this.etWaybillPrice = etWaybillPrice;
    this.groupPrice = groupPrice;
    this.imgTrain = imgTrain;
    this.imgVehicle = imgVehicle;
    this.lay1 = lay1;
    this.layBottom = layBottom;
    this.layCenter = layCenter;
    this.layMap = layMap;
    this.layTop = layTop;
    this.relStatusBar = relStatusBar;
    this.txtEndAddr = txtEndAddr;
    this.txtEndName = txtEndName;
    this.txtGoodsName = txtGoodsName;
    this.txtPickupTime = txtPickupTime;
    this.txtPickupTitle = txtPickupTitle;
    this.txtScope = txtScope;
    this.txtStartAddr = txtStartAddr;
    this.txtStartName = txtStartName;
    this.txtTrain = txtTrain;
    this.txtVehicle = txtVehicle;
    this.txtWaybillName = txtWaybillName;
    this.txtWaybillUnitPrice = txtWaybillUnitPrice;
  }

  /**
   * The subclass implements this and also marks the binding dirty and schedules a rebind, so
   * writing mInfoPresenter directly would leave the views stale.
   */
  public abstract void setInfoPresenter(@Nullable OrderGrabFragment.GrabInfoPresenter infoPresenter);

  @Nullable
  public OrderGrabFragment.GrabInfoPresenter getInfoPresenter() {
    return mInfoPresenter;
  }

  /**
   * As with the presenter, the subclass stores the value, flags it and requests a rebind that
   * refreshes the goods name text.
   */
  public abstract void setInfo(@Nullable GrabOrderListInfo Info);

  @Nullable
  public GrabOrderListInfo getInfo() {
    return mInfo;
  }

  /**
   * Uses the process-wide default DataBindingComponent; with attachToRoot true and a non-null
   * root, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path that takes a parent ends here, inflating R.layout.fragment_order_grab and
   * returning its binding typed as this class.
   */
  @NonNull
  public static FragmentOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentOrderGrabBinding>inflate(inflater, R.layout.fragment_order_grab, root, attachToRoot, component);
  }

  /**
   * Parentless variant, for a view the caller will attach itself.
   */
  @NonNull
  public static FragmentOrderGrabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is attached nowhere.
   */
  @NonNull
  public static FragmentOrderGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentOrderGrabBinding>inflate(inflater, R.layout.fragment_order_grab, null, false, component);
  }

  /**
   * For a view already inflated from fragment_order_grab, using the default component.
   */
  @NonNull
  public static FragmentOrderGrabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if view was inflated from R.layout.fragment_order_grab; the layout id
   * decides which binding class is produced.
   */
  @NonNull
  public static FragmentOrderGrabBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentOrderGrabBinding)bind(component, view, R.layout.fragment_order_grab);
  }
}
