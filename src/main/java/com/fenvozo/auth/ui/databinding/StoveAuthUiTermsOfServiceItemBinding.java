/*
 * Abstract data-binding holder for one terms-of-service list row. It keeps references to the row's
 * check box, "more" image and title text, plus the bound TermsOfServiceData. Its static inflate
 * and bind helpers all hand the layout stove_auth_ui_terms_of_service_item to ViewDataBinding,
 * which returns the concrete subclass that implements setData.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiTermsOfServiceItemBinding extends ViewDataBinding {
  /**
   * Last item passed to setData; getData returns it and the concrete subclass reads it when
   * rebinding the views.
   */
  public TermsOfServiceData mData;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView termsTitle;

  public StoveAuthUiTermsOfServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView more, TextView termsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.more = more;
    this.termsTitle = termsTitle;
  }

  /**
   * Implementations store the item and schedule a rebind of the row, and null is accepted.
   */
  public abstract void setData(@Nullable TermsOfServiceData data);

  @Nullable
  public TermsOfServiceData getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Both the one- and three-argument overloads delegate with f_2.d() as the binding component.
    return inflate(inflater, f_2.d());
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f_2.d());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root, and LayoutInflater allows a
    // null root only when it is false.
    return (StoveAuthUiTermsOfServiceItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.stove_auth_ui_terms_of_service_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiTermsOfServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StoveAuthUiTermsOfServiceItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.stove_auth_ui_terms_of_service_item, null, false, component);
  }

  public static StoveAuthUiTermsOfServiceItemBinding bind(@NonNull View view) {
    return bind(view, f_2.d());
  }

  @Deprecated
  public static StoveAuthUiTermsOfServiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a row view that is already inflated instead of inflating a new one.
    return (StoveAuthUiTermsOfServiceItemBinding) ViewDataBinding.bind(component, view,
        R.layout.stove_auth_ui_terms_of_service_item);
  }
}
