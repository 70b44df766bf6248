/*
 * Declares the typed view fields and the AppUpdate variable for the app-update layout, plus static
 * factories that inflate or bind it through the data-binding runtime. Every factory without a
 * component argument fills in the default binding component. Each one then funnels into
 * inflateInternal or bind with this layout id and casts the result to this type. The concrete
 * subclasses shown implement setData by storing mData and scheduling a rebind of the views.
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
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.AppUpdate;

public abstract class StoveAuthUiAppUpdateBinding extends ViewDataBinding {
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
   * Holds the last value given to setData. getData returns it and the subclasses read it when they
   * rebind. It is null until set.
   */
  protected AppUpdate mData;

  public StoveAuthUiAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations store the value and queue a rebind. Null is accepted and binds as if every
   * getter returned null and required were false.
   */
  public abstract void setData(@Nullable AppUpdate data);

  @Nullable
  public AppUpdate getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with the default binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only fills in the default binding component and passes the parent and attach choice through
   * unchanged.
   */
  @NonNull
  public static StoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the runtime creating a subclass of this type for this layout id. The
    // component is passed through as given.
    return ((StoveAuthUiAppUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_app_update, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with no parent, so the returned root is not attached
    // anywhere.
    return ((StoveAuthUiAppUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_app_update, null, false, component));
  }

  public static StoveAuthUiAppUpdateBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view tree already inflated from this layout instead of inflating a
    // new one.
    return (StoveAuthUiAppUpdateBinding)bind(component, view, R.layout.stove_auth_ui_app_update);
  }
}
