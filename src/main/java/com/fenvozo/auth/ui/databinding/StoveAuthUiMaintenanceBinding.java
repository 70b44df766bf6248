/*
 * Abstract binding for the stove_auth_ui_maintenance layout. It holds final references to its
 * buttons, images and text views, plus a bindable Maintenance slot, and it exposes static inflate
 * and bind factories. Every factory routes through ViewDataBinding with this single layout id, so
 * the instance returned is the concrete subclass the data binding library registers for it. The
 * view fields are fixed once that subclass's constructor passes them up.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.operation.Maintenance;

public abstract class StoveAuthUiMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView contentBackground;

  @NonNull
  public final ImageView contentBottom;

  @NonNull
  public final ImageView contentTop;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView stoveLogo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * Held for subclasses. setData is abstract, so whether a new value triggers a rebind depends on
   * the concrete class; getData returns null until the value is set.
   */
  @Bindable
  protected Maintenance mData;

  /**
   * The argument order must match the order in which the subclass passes its mapped views.
   * Swapping two views of the same type, such as description and message, would still compile but
   * bind the wrong widget.
   */
  public StoveAuthUiMaintenanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      ImageView contentBackground, ImageView contentBottom, ImageView contentTop,
      TextView description, Button linkButton, TextView message, ImageView stoveLogo, TextView time,
      TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.contentBackground = contentBackground;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.description = description;
    this.linkButton = linkButton;
    this.message = message;
    this.stoveLogo = stoveLogo;
    this.time = time;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  public abstract void setData(@Nullable Maintenance data);

  @Nullable
  public Maintenance getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload then receives the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overload with an explicit component. With attachToRoot false, root only lends layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<StoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_maintenance, root, attachToRoot, component);
  }

  @NonNull
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and has no parent layout parameters.
    return ViewDataBinding.<StoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_maintenance, null, false, component);
  }

  public static StoveAuthUiMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiMaintenanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is only meaningful for a view inflated from stove_auth_ui_maintenance.
    return (StoveAuthUiMaintenanceBinding)bind(component, view, R.layout.stove_auth_ui_maintenance);
  }
}
