/*
 * Gives typed access to the customer service telephone screen: a TitleBar plus three nested
 * bindings built from the same item layout. Each nested binding is registered as a contained
 * binding as soon as it is stored. The inflate and bind overloads mirror each other. They default
 * the component to DataBindingUtil.getDefaultComponent() and always use the
 * fragment_customer_service_telephone layout id.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentCustomerServiceTelephoneBinding extends ViewDataBinding {
  @NonNull
  public final LayoutItemCustomerServiceTelephoneBinding layoutTelephone1;

  @NonNull
  public final LayoutItemCustomerServiceTelephoneBinding layoutTelephone2;

  @NonNull
  public final LayoutItemCustomerServiceTelephoneBinding layoutTelephone3;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The three telephone slots are separate binding objects of one type. Their order matters only
   * by name: layoutTelephone1 must receive the first include, and so on.
   */
  protected FragmentCustomerServiceTelephoneBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LayoutItemCustomerServiceTelephoneBinding layoutTelephone1,
      LayoutItemCustomerServiceTelephoneBinding layoutTelephone2,
      LayoutItemCustomerServiceTelephoneBinding layoutTelephone3, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTelephone1 = layoutTelephone1;
    // Marks this binding as the container of the nested one, so the child's rebind requests are
    // handled through this binding. The title bar is a plain view and needs no such call.
    setContainedBinding(this.layoutTelephone1);
    this.layoutTelephone2 = layoutTelephone2;
    setContainedBinding(this.layoutTelephone2);
    this.layoutTelephone3 = layoutTelephone3;
    setContainedBinding(this.layoutTelephone3);
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call matches the four-argument form with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflation also creates the three nested item bindings. They are reachable through the fields
    // as soon as this call returns.
    return (FragmentCustomerServiceTelephoneBinding)DataBindingUtil.<FragmentCustomerServiceTelephoneBinding>inflate(inflater, R.layout.fragment_customer_service_telephone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerServiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and false, so the returned root is detached and its XML layout parameters
    // are not resolved.
    return (FragmentCustomerServiceTelephoneBinding)DataBindingUtil.<FragmentCustomerServiceTelephoneBinding>inflate(inflater, R.layout.fragment_customer_service_telephone, null, false, component);
  }

  public static FragmentCustomerServiceTelephoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCustomerServiceTelephoneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from fragment_customer_service_telephone. The layout id lets the library
    // choose this binding class for it.
    return (FragmentCustomerServiceTelephoneBinding)bind(component, view, R.layout.fragment_customer_service_telephone);
  }
}
