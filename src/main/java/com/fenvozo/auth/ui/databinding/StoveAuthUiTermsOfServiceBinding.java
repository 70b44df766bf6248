/*
 * Abstract binding for the terms-of-service layout, holding a card, a close button, a web view and
 * the binding of an included progress layout. setOrientation is left to subclasses, and
 * getOrientation returns whatever is kept in mOrientation. The static inflate and bind overloads
 * resolve the default component and then inflate or bind R.layout.stove_auth_ui_terms_of_service
 * through ViewDataBinding.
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
 * Binding for stove_auth_ui_terms_of_service. Its variable orientation (1 portrait) sets the card margins and the close button offsets.
 */
public abstract class StoveAuthUiTermsOfServiceBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView background;

  @NonNull
  public final android.widget.Button closeButton;

  /**
   * This is a nested binding rather than a view, so its bar is reached through
   * progress.progressBar.
   */
  @NonNull
  public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Holds 0 until setOrientation is called, and is protected so subclasses can set it.
   */
  protected int mOrientation;

  /**
   * Protected, so only subclasses call it, passing views and the include binding found in the
   * inflated tree.
   */
  protected StoveAuthUiTermsOfServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.cardview.widget.CardView background
      , android.widget.Button closeButton
      , com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress
      , android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webView = webView;
  }

  /**
   * Abstract, so what a new value changes is decided by the subclass.
   */
  public abstract void setOrientation(int orientation);

  public int getOrientation() {
    // Returns 0 if setOrientation was never called.
    return mOrientation;
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and the concrete class returned depends on which layout variant
    // was inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiTermsOfServiceBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the cast in the two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoveAuthUiTermsOfServiceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StoveAuthUiTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater does not resolve the root's layout params against a
    // parent.
    return ViewDataBinding.<StoveAuthUiTermsOfServiceBinding>inflateInternal(inflater, R.layout.stove_auth_ui_terms_of_service, null, false, component);
  }

  @Deprecated
  public static StoveAuthUiTermsOfServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoveAuthUiTermsOfServiceBinding) bind(component, view, R.layout.stove_auth_ui_terms_of_service);
  }
}
