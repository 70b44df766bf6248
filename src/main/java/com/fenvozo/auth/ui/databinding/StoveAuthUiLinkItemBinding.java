/*
 * Abstract binding for the stove_auth_ui_link_item layout, which shows a provider's background
 * image, icon and name from a ProviderData. It keeps four view references and a bindable
 * ProviderData slot, and offers inflate and bind factories that all resolve through
 * ViewDataBinding with that one layout id. The concrete subclass fills the fields in its
 * constructor and turns setData into a rebind of the three views.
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

public abstract class StoveAuthUiLinkItemBinding extends ViewDataBinding {
  /**
   * The layout's root. The same view is passed as _root and stored here.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * Null until setData runs. getData returns the stored reference as is.
   */
  @Bindable
  protected ProviderData mData;

  /**
   * _localFieldCount is 0 for this layout, because no observable field is tracked.
   */
  public StoveAuthUiLinkItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout main, ImageView providerBackground,
      ImageView providerIc, TextView providerName) {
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
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that takes an explicit component. As with LayoutInflater, the item is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<StoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link_item, root, attachToRoot, component);
  }

  @NonNull
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that has no parent layout parameters.
    return ViewDataBinding.<StoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link_item, null, false, component);
  }

  public static StoveAuthUiLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for views inflated from stove_auth_ui_link_item.
    return (StoveAuthUiLinkItemBinding)bind(component, view, R.layout.stove_auth_ui_link_item);
  }
}
