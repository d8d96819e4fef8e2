/*
 * Declares the view references for the privacy policy layout and a bindable presenter slot, plus
 * static factories that inflate or bind that layout through DataBindingUtil. The view fields are
 * final and are set once by the subclass constructor. The presenter is written only by the
 * abstract setPresenter and read back by getPresenter.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment;
import com.welvivik.transportation.view.TitleBar;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button bottomViewBtn1;

  @NonNull
  public final Button bottomViewBtn2;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final WebView textContent;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stays null until setPresenter runs, so getPresenter can return null.
   */
  @Bindable
  protected ZHPrivacyPolicyFragment.PrivacyPolicyPresenter mPresenter;

  protected FragmentPrivacyPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomView, Button bottomViewBtn1, Button bottomViewBtn2, ScrollView scroll,
      WebView textContent, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.bottomViewBtn1 = bottomViewBtn1;
    this.bottomViewBtn2 = bottomViewBtn2;
    this.scroll = scroll;
    this.textContent = textContent;
    this.titleBar = titleBar;
  }

  public abstract void setPresenter(@Nullable ZHPrivacyPolicyFragment.PrivacyPolicyPresenter presenter);

  @Nullable
  public ZHPrivacyPolicyFragment.PrivacyPolicyPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (FragmentPrivacyPolicyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the inflated root gets no container layout parameters and stays
    // detached.
    return (FragmentPrivacyPolicyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, null, false, component);
  }

  public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPrivacyPolicyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from fragment_privacy_policy and returns its binding cast to
    // this type.
    return (FragmentPrivacyPolicyBinding)bind(component, view, R.layout.fragment_privacy_policy);
  }
}
