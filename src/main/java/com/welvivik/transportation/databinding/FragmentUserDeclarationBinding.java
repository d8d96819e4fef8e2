/*
 * Holds typed references to the views of the user declaration layout: the status bar view, the
 * accept, dissident and privacy rule text views, and the position and store rows with their
 * titles. It also holds one bindable presenter slot. Callers get an instance from inflate, which
 * inflates R.layout.fragment_user_declaration through DataBindingUtil, or from bind, which wraps a
 * view already inflated from that layout. After that, setPresenter supplies the presenter and
 * getPresenter reads it back. The overloads differ only in whether a parent is given and which
 * DataBindingComponent is used.
 */
package com.welvivik.transportation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment;

public abstract class FragmentUserDeclarationBinding extends ViewDataBinding {
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView userDeclarationAccept;

  @NonNull
  public final TextView userDeclarationDissident;

  @NonNull
  public final RelativeLayout userDeclarationPositionContainer;

  @NonNull
  public final TextView userDeclarationPositionTitle;

  @NonNull
  public final TextView userDeclarationPrivacyRule;

  @NonNull
  public final RelativeLayout userDeclarationStoreContainer;

  @NonNull
  public final TextView userDeclarationStoreTitle;

  /**
   * Protected so that the subclass setter can write it. It stays null until setPresenter runs, and
   * getPresenter returns null in that case.
   */
  @Bindable
  protected ZHUserDeclarationFragment.UserDeclarationPresPresenter mPresenter;

  /**
   * Only subclasses call this. Each view argument is stored unchanged in the field of the same
   * name, so argument order must match the field list. _localFieldCount is passed straight on to
   * ViewDataBinding.
   */
  protected FragmentUserDeclarationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View statusBarView, TextView userDeclarationAccept,
      TextView userDeclarationDissident, RelativeLayout userDeclarationPositionContainer,
      TextView userDeclarationPositionTitle, TextView userDeclarationPrivacyRule,
      RelativeLayout userDeclarationStoreContainer, TextView userDeclarationStoreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBarView = statusBarView;
    this.userDeclarationAccept = userDeclarationAccept;
    this.userDeclarationDissident = userDeclarationDissident;
    this.userDeclarationPositionContainer = userDeclarationPositionContainer;
    this.userDeclarationPositionTitle = userDeclarationPositionTitle;
    this.userDeclarationPrivacyRule = userDeclarationPrivacyRule;
    this.userDeclarationStoreContainer = userDeclarationStoreContainer;
    this.userDeclarationStoreTitle = userDeclarationStoreTitle;
  }

  /**
   * Abstract, so the subclass both stores the presenter and schedules a rebind. Null is accepted
   * and clears the presenter.
   */
  public abstract void setPresenter(@Nullable ZHUserDeclarationFragment.UserDeclarationPresPresenter presenter);

  @Nullable
  public ZHUserDeclarationFragment.UserDeclarationPresPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentUserDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // As with LayoutInflater.inflate, root supplies layout parameters. When attachToRoot is true,
    // root also becomes the parent of the inflated tree.
    return DataBindingUtil.<FragmentUserDeclarationBinding>inflate(inflater, R.layout.fragment_user_declaration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return DataBindingUtil.<FragmentUserDeclarationBinding>inflate(inflater, R.layout.fragment_user_declaration, null, false, component);
  }

  public static FragmentUserDeclarationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserDeclarationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from fragment_user_declaration. A view from
    // another layout does not yield this binding.
    return (FragmentUserDeclarationBinding)bind(component, view, R.layout.fragment_user_declaration);
  }
}
