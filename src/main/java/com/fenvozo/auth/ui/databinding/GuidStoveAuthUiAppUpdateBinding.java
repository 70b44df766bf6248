/*
 * Declares the bound views of the app update layout and one AppUpdate data variable, and leaves
 * setData and the rebinding logic to subclasses. GuidStoveAuthUiAppUpdateBindingImpl and
 * GuidStoveAuthUiAppUpdateBindingLandImpl are two such subclasses. Every static inflate and bind
 * method ends in ViewDataBinding.inflateInternal or bind with the same layout id, and that call
 * returns whichever subclass matches the inflated view. Callers set data, and the subclass later
 * writes its values into the text views and the cancel button.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.AppUpdate;

public abstract class GuidStoveAuthUiAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final Button updateButton;

  /**
   * Last value passed to setData; subclasses read it when they rebind, and getData returns it as
   * is, null before any call.
   */
  protected AppUpdate mData;

  /**
   * Receives views that the subclass has already located; _localFieldCount is the number of
   * observables the subclass tracks, and both subclasses here pass zero.
   */
  public GuidStoveAuthUiAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button cancelButton, Button closeButton,
      TextView currentVersion, TextView description, TextView latestVersion, TextView title,
      ImageView titleBottom, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.currentVersion = currentVersion;
    this.description = description;
    this.latestVersion = latestVersion;
    this.title = title;
    this.titleBottom = titleBottom;
    this.updateButton = updateButton;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, so the views change only
   * when that rebind runs.
   */
  public abstract void setData(@Nullable AppUpdate data);

  @Nullable
  public AppUpdate getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // As above, the call goes on with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Finds the binding already attached to an existing view tree inflated from this layout, or
   * creates one for it.
   */
  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here ties every inflate overload to one resource, so changing it changes all
    // of them.
    return ViewDataBinding.<GuidStoveAuthUiAppUpdateBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_app_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiAppUpdateBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_app_update, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (GuidStoveAuthUiAppUpdateBinding)bind(component, view, R.layout.guid_stove_auth_ui_app_update);
  }
}
