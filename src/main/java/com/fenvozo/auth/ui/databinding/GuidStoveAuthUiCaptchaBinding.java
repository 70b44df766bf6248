/*
 * Holds the captcha screen's views, its included progress binding and two variables: an image URL
 * and an enabled flag. The static inflate and bind methods build or attach an instance for
 * R.layout.guid_stove_auth_ui_captcha. Overloads that take no component use DataBindingUtil's
 * default component and delegate to the overload that takes one. Subclasses pass in the concrete
 * views from their slot arrays and implement both setters; the getters only read the backing
 * fields.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView captchaRefreshText;

  @NonNull
  public final TextView captchaTitle;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText confirmEditText;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the base ViewDataBinding, so callers reach only the generic binding API on the
   * included progress layout, whichever layout a subclass places here.
   */
  @NonNull
  public final ViewDataBinding progress;

  /**
   * Backing field read by getImgUrl; stays null until a subclass setImgUrl writes it.
   */
  public String mImgUrl;

  /**
   * Backing field read by getIsEnable; false until setIsEnable runs.
   */
  public boolean mIsEnable;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; both captcha subclasses pass
   * 1, the progress binding.
   */
  public GuidStoveAuthUiCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, Button confirmButton, EditText confirmEditText, ImageView image,
      ViewDataBinding progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.captchaRefreshText = captchaRefreshText;
    this.captchaTitle = captchaTitle;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmEditText = confirmEditText;
    this.image = image;
    this.progress = progress;
  }

  public abstract void setImgUrl(@Nullable String imgUrl);

  @Nullable
  public String getImgUrl() {
    return mImgUrl;
  }

  public abstract void setIsEnable(boolean isEnable);

  public boolean getIsEnable() {
    return mIsEnable;
  }

  @NonNull
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; a non-null root also supplies
    // layout params either way.
    return ViewDataBinding.<GuidStoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_captcha, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view with no parent and no parent
    // layout params.
    return ViewDataBinding.<GuidStoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_captcha, null, false, component);
  }

  public static GuidStoveAuthUiCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (GuidStoveAuthUiCaptchaBinding)bind(component, view, R.layout.guid_stove_auth_ui_captcha);
  }
}
