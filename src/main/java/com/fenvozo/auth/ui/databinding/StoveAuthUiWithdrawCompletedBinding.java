/*
 * Declares the binding for the withdraw-completed layout, with two view fields, confirmButton and
 * date, fixed at construction and one String variable kept in mData that a subclass fills through
 * setData. The static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind
 * with the layout id R.layout.stove_auth_ui_withdraw_completed. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() as the component and pass everything else through.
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
 * Binding for stove_auth_ui_withdraw_completed. Its variable data is the date shown in date.
 */
public abstract class StoveAuthUiWithdrawCompletedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button confirmButton;

  @NonNull
  public final android.widget.TextView date;

  /**
   * Holds the last value given to setData by the concrete binding. It is null until set, and
   * getData returns it unchanged.
   */
  @Nullable
  protected java.lang.String mData;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The view arguments must already be the
   * matching views found in the inflated layout.
   */
  protected StoveAuthUiWithdrawCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button confirmButton
      , android.widget.TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.date = date;
  }

  public abstract void setData(@Nullable java.lang.String data);

  @Nullable
  public java.lang.String getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw_completed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiWithdrawCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiWithdrawCompletedBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw_completed, null, false, component);
  }

  @Deprecated
  public static StoveAuthUiWithdrawCompletedBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a
    // stove_auth_ui_withdraw_completed layout.
    return (StoveAuthUiWithdrawCompletedBinding) bind(component, view, R.layout.stove_auth_ui_withdraw_completed);
  }
}
