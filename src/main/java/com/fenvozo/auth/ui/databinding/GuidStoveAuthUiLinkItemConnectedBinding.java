/*
 * Holds typed references to the views of the guid_stove_auth_ui_link_item_connected layout: a root
 * ConstraintLayout, two ImageViews and a name TextView. It also keeps the ProviderData those views
 * render. Static inflate and bind methods create or attach the binding. The overloads without a
 * component fetch DataBindingUtil's default component and delegate to the overloads with one,
 * which pass this layout's id to ViewDataBinding. The concrete setData lives in a subclass and is
 * responsible for storing the provider and scheduling a view refresh.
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

public abstract class GuidStoveAuthUiLinkItemConnectedBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * Provider last given to setData; getData returns it, and it is null until the first assignment.
   */
  @Bindable
  protected ProviderData mData;

  public GuidStoveAuthUiLinkItemConnectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout main, ImageView providerBackground,
      ImageView providerIc, TextView providerName) {
    // The observed-field count is forwarded to the base class; the implementation shown passes
    // zero because nothing in ProviderData is observed.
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
  public static GuidStoveAuthUiLinkItemConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemConnectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemConnectedBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_connected, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned detached and without layout parameters.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemConnectedBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item_connected, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemConnectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which this method narrows; the view is expected to
    // come from this same layout.
    return (GuidStoveAuthUiLinkItemConnectedBinding)bind(component, view, R.layout.guid_stove_auth_ui_link_item_connected);
  }
}
