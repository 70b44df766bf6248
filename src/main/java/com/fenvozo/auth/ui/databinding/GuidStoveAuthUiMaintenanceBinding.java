/*
 * Exposes the thirteen views of the guid_stove_auth_ui_maintenance layout as typed fields: three
 * buttons, six images and four text views. It also holds the Maintenance value bound to them. The
 * static inflate and bind methods either inflate that layout or wrap an already inflated view. The
 * overloads without a component add DataBindingUtil's default component and delegate to the
 * overloads that take one, which pass the layout id to ViewDataBinding. setData is abstract, so a
 * concrete subclass decides how a Maintenance value reaches these views.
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

public abstract class GuidStoveAuthUiMaintenanceBinding extends ViewDataBinding {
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
   * Maintenance value last stored by setData and returned by getData; it is null until set.
   */
  @Bindable
  protected Maintenance mData;

  public GuidStoveAuthUiMaintenanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Button closeButton,
      ImageView contentBackground, ImageView contentBottom, ImageView contentTop,
      TextView description, Button linkButton, TextView message, ImageView stoveLogo, TextView time,
      TextView title, ImageView titleBottom) {
    // Forwards the component, root and observed-field count to ViewDataBinding before the view
    // references are stored.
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

  /**
   * Implementations store the value in mData and are expected to schedule a refresh of the views.
   */
  public abstract void setData(@Nullable Maintenance data);

  @Nullable
  public Maintenance getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated
    // layout is added to root.
    return ViewDataBinding.<GuidStoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_maintenance, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller receives a detached root view and must attach it.
    return ViewDataBinding.<GuidStoveAuthUiMaintenanceBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_maintenance, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiMaintenanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base ViewDataBinding result; the view should be the root of the maintenance
    // layout.
    return (GuidStoveAuthUiMaintenanceBinding)bind(component, view, R.layout.guid_stove_auth_ui_maintenance);
  }
}
