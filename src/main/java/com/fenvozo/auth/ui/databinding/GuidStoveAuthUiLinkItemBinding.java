/*
 * Holds typed references to the four views of the guid_stove_auth_ui_link_item layout and the
 * ProviderData they show, and offers static factories that inflate that layout or attach to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads hand the layout id to ViewDataBinding,
 * which builds the concrete subclass. That subclass supplies setData, which stores the provider
 * and schedules the view update.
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

public abstract class GuidStoveAuthUiLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView providerBackground;

  @NonNull
  public final ImageView providerIc;

  @NonNull
  public final TextView providerName;

  /**
   * Provider last given to setData, returned by getData and read when the views are refreshed; it
   * stays null until set.
   */
  @Bindable
  protected ProviderData mData;

  public GuidStoveAuthUiLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout main, ImageView providerBackground, ImageView providerIc,
      TextView providerName) {
    // The local field count tells the base class how many observable fields to track; the
    // implementation shown passes zero, since the provider itself is not observed.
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
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
    // supplies layout parameters and the returned view is left detached.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view carries no layout parameters, and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<GuidStoveAuthUiLinkItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result; the view passed in is expected to be the
    // root of this same layout.
    return (GuidStoveAuthUiLinkItemBinding)bind(component, view, R.layout.guid_stove_auth_ui_link_item);
  }
}
