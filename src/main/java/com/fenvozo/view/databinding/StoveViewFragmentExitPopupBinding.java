/*
 * Declares the view fields and entry points shared by the exit popup bindings
 * StoveViewFragmentExitPopupBindingImpl and StoveViewFragmentExitPopupBindingLandImpl. A subclass
 * receives the located views through the constructor and stores the current ExitViewData in mData
 * through its setData, which getData returns. Every inflate and bind overload resolves to the exit
 * popup layout, and the shorter forms pass DataBindingUtil's default component.
 */
package com.fenvozo.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.ExitViewData;
import com.fenvozo.view.R;

public abstract class StoveViewFragmentExitPopupBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button exit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button link;

  /**
   * Holds the last value given to setData; both subclasses write it there and read it back in
   * executeBindings.
   */
  public ExitViewData mData;

  /**
   * _localFieldCount goes straight to ViewDataBinding; both subclasses pass 0 because they observe
   * no fields.
   */
  public StoveViewFragmentExitPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View background, Button closeButton, Button exit, ImageView image,
      Button link) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.closeButton = closeButton;
    this.exit = exit;
    this.image = image;
    this.link = link;
  }

  public abstract void setData(@Nullable ExitViewData data);

  @Nullable
  public ExitViewData getData() {
    return mData;
  }

  @NonNull
  public static StoveViewFragmentExitPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveViewFragmentExitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveViewFragmentExitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveViewFragmentExitPopupBinding>inflateInternal(inflater, R.layout.stove_view_fragment_exit_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveViewFragmentExitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, attachToRoot is false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<StoveViewFragmentExitPopupBinding>inflateInternal(inflater, R.layout.stove_view_fragment_exit_popup, null, false, component);
  }

  @NonNull
  public static StoveViewFragmentExitPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveViewFragmentExitPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one; the cast assumes the view
    // came from the exit popup layout.
    return (StoveViewFragmentExitPopupBinding)bind(component, view, R.layout.stove_view_fragment_exit_popup);
  }
}
