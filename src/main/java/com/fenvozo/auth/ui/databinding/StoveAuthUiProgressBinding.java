/*
 * Binding for the progress layout, which holds a single ProgressBar. The static inflate and bind
 * methods create or attach the binding for stove_auth_ui_progress, with the shorter overloads
 * passing the default component on to the deprecated ones. The login screen bindings embed it
 * through an include and refresh it together with themselves.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class StoveAuthUiProgressBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Assigned once by the constructor and never reassigned.
   */
  @NonNull
  public final android.widget.ProgressBar progressBar;

  public StoveAuthUiProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ProgressBar progressBar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static StoveAuthUiProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload is called with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent; the caller must add it to a view hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return androidx.databinding.ViewDataBinding.<StoveAuthUiProgressBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<StoveAuthUiProgressBinding>inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress, null, false, component);
  }

  @NonNull
  public static StoveAuthUiProgressBinding bind(@NonNull View view) {
    // The call continues with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiProgressBinding bind(@NonNull View view, Object component) {
    // The cast relies on the view having been inflated from the progress layout, which bind
    // resolves by layout id.
    return (StoveAuthUiProgressBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_progress);
  }
}
