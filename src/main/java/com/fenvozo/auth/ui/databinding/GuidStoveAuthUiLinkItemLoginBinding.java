/*
 * Gives typed access to the views of the guid_stove_auth_ui_link_item_login layout: a
 * ConstraintLayout root, a background image, an icon image and a name TextView. It keeps the
 * ProviderData shown in them. The no-component inflate and bind overloads supply DataBindingUtil's
 * default component and call the overloads that take a component. Those pass this layout's id to
 * ViewDataBinding to create or attach the concrete binding. Storing a provider and triggering the
 * view refresh is left to the subclass's setData.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.ProviderData;
import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiLinkItemLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * Provider most recently given to setData; getData returns it, and it is null before any
   * assignment.
   */
  @Bindable
  protected ProviderData mData;

  public GuidStoveAuthUiLinkItemLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout main, ImageView providerBackground,
      ImageView providerIc, TextView providerName) {
    // The local field count sizes the base class's tracking of observable fields; the
    // implementation shown passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.providerBackground = providerBackground;
    this.providerIc = providerIc;
    this.providerName = providerName;
  }

  public abstract void setData(@Nullable ProviderData data);

  @Nullable
  public ProviderData getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: root gives layout parameters, and
    // attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemLoginBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated view comes back detached with no layout parameters, and the
    // caller must place it.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemLoginBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the base bind; the view should be the root of this
    // layout.
    return (GuidStoveAuthUiLinkItemLoginBinding)bind(component, view, R.layout.guid_stove_auth_ui_link_item_login);
  }
}
