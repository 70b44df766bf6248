/*
 * Declares the row binding for one login provider: five view references set once by the
 * constructor, plus a nullable ProviderData in mData that implementations set through setData. The
 * static inflate overloads inflate the stove_auth_ui_new_login_item layout, and the bind overloads
 * attach to a view that is already inflated. The shorter forms pass the default component on to
 * the deprecated ones that take it explicitly.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class StoveAuthUiNewLoginItemBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final android.widget.LinearLayout deprecatedWarning;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout main;
  @NonNull
  public final android.widget.ImageView providerIcon;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView providerName;
  @NonNull
  public final android.widget.TextView recentLogin;

  /**
   * Null until setData is called; getData returns it unchanged.
   */
  protected com.fenvozo.auth.ui.ProviderData mData;

  public StoveAuthUiNewLoginItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.LinearLayout deprecatedWarning
    , androidx.constraintlayout.widget.ConstraintLayout main
    , android.widget.ImageView providerIcon
    , androidx.appcompat.widget.AppCompatTextView providerName
    , android.widget.TextView recentLogin
  ) {
    // _localFieldCount sizes the table of observed fields; both row implementations pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.deprecatedWarning = deprecatedWarning;
    this.main = main;
    this.providerIcon = providerIcon;
    this.providerName = providerName;
    this.recentLogin = recentLogin;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind.
   */
  public abstract void setData(@Nullable com.fenvozo.auth.ui.ProviderData data);

  @Nullable
  public com.fenvozo.auth.ui.ProviderData getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload is called with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return androidx.databinding.ViewDataBinding.<StoveAuthUiNewLoginItemBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_new_login_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiNewLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<StoveAuthUiNewLoginItemBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_new_login_item, null, false, component);
  }

  @NonNull
  public static StoveAuthUiNewLoginItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiNewLoginItemBinding bind(@NonNull View view, Object component) {
    // The cast relies on the view having been inflated from the row layout, which bind resolves by
    // layout id.
    return (StoveAuthUiNewLoginItemBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_new_login_item);
  }
}
