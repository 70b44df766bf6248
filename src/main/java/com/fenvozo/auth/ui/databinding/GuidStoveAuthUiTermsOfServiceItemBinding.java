/*
 * Declares the base binding for one terms-of-service list item: a checkbox, an image shown for
 * extra details, a title text, and the bindable TermsOfServiceData field. Subclasses must
 * implement setData, which stores the data and triggers a rebind. The static inflate and bind
 * overloads all pass this item's layout id to ViewDataBinding's inflateInternal or bind. The
 * overloads without a component use DataBindingUtil's default component.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiTermsOfServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView termsTitle;

  /**
   * Written by the subclass setData and returned as-is by getData, so it may be null before data
   * is set.
   */
  @Bindable
  public TermsOfServiceData mData;

  public GuidStoveAuthUiTermsOfServiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, ImageView more, TextView termsTitle) {
    // The local field count is passed on to ViewDataBinding, which uses it to size its per-field
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.more = more;
    this.termsTitle = termsTitle;
  }

  public abstract void setData(@Nullable TermsOfServiceData data);

  @Nullable
  public TermsOfServiceData getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns the typed binding for it; root may be
    // null only when attachToRoot is false.
    return ViewDataBinding.<GuidStoveAuthUiTermsOfServiceItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_terms_of_service_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiTermsOfServiceItemBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_terms_of_service_item, null, false, component);
  }

  public static GuidStoveAuthUiTermsOfServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiTermsOfServiceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which is cast to this type.
    return (GuidStoveAuthUiTermsOfServiceItemBinding)bind(component, view, R.layout.guid_stove_auth_ui_terms_of_service_item);
  }
}
