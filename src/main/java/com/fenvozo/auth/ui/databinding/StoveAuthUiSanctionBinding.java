/*
 * Abstract binding for the sanction layout: it holds the confirm button and three text views and
 * offers static inflate and bind entry points. The non-deprecated factories only look up
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * inflate or bind R.layout.stove_auth_ui_sanction through ViewDataBinding, which picks the
 * concrete subclass for the inflated layout variant.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Binding for stove_auth_ui_sanction. SanctionFragment fills the reason and the period.
 */
public abstract class StoveAuthUiSanctionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button confirmButton;

  @NonNull
  public final android.widget.TextView customerSupport;

  @NonNull
  public final android.widget.TextView date;

  @NonNull
  public final android.widget.TextView description;

  /**
   * Protected, so only subclasses such as StoveAuthUiSanctionBindingImpl call it, passing views
   * already found in the inflated tree.
   */
  protected StoveAuthUiSanctionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button confirmButton
      , android.widget.TextView customerSupport
      , android.widget.TextView date
      , android.widget.TextView description) {
    // _localFieldCount is the number of observed fields the subclass handles; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.customerSupport = customerSupport;
    this.date = date;
    this.description = description;
  }

  @NonNull
  public static StoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot only takes effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiSanctionBinding bind(@NonNull View view) {
    // The view must be the root of a stove_auth_ui_sanction layout for the cast in the
    // two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged; only the layout id is fixed here.
    return ViewDataBinding.<StoveAuthUiSanctionBinding>inflateInternal(inflater, R.layout.stove_auth_ui_sanction, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiSanctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiSanctionBinding>inflateInternal(inflater, R.layout.stove_auth_ui_sanction, null, false, component);
  }

  @Deprecated
  public static StoveAuthUiSanctionBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoveAuthUiSanctionBinding) bind(component, view, R.layout.stove_auth_ui_sanction);
  }
}
