/*
 * Declares the captcha web layout's views, including the nested progress binding, and an
 * orientation variable. Static factories inflate or bind the layout through the data-binding
 * runtime, filling in the default component when none is given. The concrete subclass's
 * setOrientation stores mOrientation and schedules a rebind that repositions the close button.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiCaptchaWebBinding extends ViewDataBinding {
  @NonNull
  public final CardView background;

  @NonNull
  public final Button closeButton;

  /**
   * This is a binding object for an included layout, not a view. Its views are reached through it,
   * and the concrete subclass forwards invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Holds the last value given to setOrientation. It stays at the int default 0 until set.
   */
  protected int mOrientation;

  public StoveAuthUiCaptchaWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView background, Button closeButton, StoveAuthUiProgressForTitleExistBinding progress,
      WebView webView, FrameLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Implementations store the value and queue a rebind that moves the close button.
   */
  public abstract void setOrientation(int orientation);

  public int getOrientation() {
    return mOrientation;
  }

  @NonNull
  public static StoveAuthUiCaptchaWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiCaptchaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and passes the parent and attach choice through.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiCaptchaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the runtime maps this layout id to a subclass of this type.
    return ((StoveAuthUiCaptchaWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_captcha_web, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiCaptchaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root itself.
    return ((StoveAuthUiCaptchaWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_captcha_web, null, false, component));
  }

  public static StoveAuthUiCaptchaWebBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiCaptchaWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from this layout instead of inflating one.
    return (StoveAuthUiCaptchaWebBinding)bind(component, view, R.layout.stove_auth_ui_captcha_web);
  }
}
