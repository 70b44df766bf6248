/*
 * Typed view holder for the captcha layout, plus two bindable values kept in public fields: an
 * image address string and an enabled flag. The getters read those fields directly, while the
 * setters are abstract, so each concrete subclass decides what storing a value involves. Instances
 * come from the static inflate and bind methods, which pass the captcha layout id to
 * ViewDataBinding and return the concrete subclass it creates.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiCaptchaBinding extends ViewDataBinding {

  /**
   * progress is typed as the base ViewDataBinding, so code using it only gets the base class
   * methods, not named views of the include.
   */
  public StoveAuthUiCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * May be null: StoveAuthUiCaptchaBindingLandImpl passes null for this view.
   */
  public final Button backButton;

  public final ImageView background;

  public final TextView captchaRefreshText;

  public final TextView captchaTitle;

  public final Button closeButton;

  public final Button confirmButton;

  public final EditText confirmEditText;

  public final ImageView image;

  /**
   * Public and non-final, so it can be written without going through setImgUrl.
   */
  public String mImgUrl;

  /**
   * Defaults to false until a value is set.
   */
  public boolean mIsEnable;

  public final ViewDataBinding progress;

  public abstract void setImgUrl(String imgUrl);

  /**
   * Returns the last stored value, or null if none was ever set.
   */
  public String getImgUrl() {
    return mImgUrl;
  }

  public abstract void setIsEnable(boolean isEnable);

  public boolean getIsEnable() {
    return mIsEnable;
  }

  public static StoveAuthUiCaptchaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; only the root and attachToRoot arguments
    // change where the inflated tree ends up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiCaptchaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<StoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.stove_auth_ui_captcha, root, attachToRoot, component);
  }

  public static StoveAuthUiCaptchaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiCaptchaBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root view has no container layout parameters until it is
    // attached.
    return ViewDataBinding.<StoveAuthUiCaptchaBinding>inflateInternal(inflater, R.layout.stove_auth_ui_captcha, null, false, component);
  }

  public static StoveAuthUiCaptchaBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiCaptchaBinding bind(View view, Object component) {
    // Casts the base class result to this type for a view already inflated from the captcha
    // layout.
    return (StoveAuthUiCaptchaBinding)bind(component, view, R.layout.stove_auth_ui_captcha);
  }
}
