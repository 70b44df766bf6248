/*
 * Declares the login screen binding. It holds a final reference to each view of the
 * stove_auth_ui_login layout, including a nested progress binding. It also holds two variables:
 * the login data and the captcha flag. Subclasses map the views, pass them to the constructor and
 * implement the two abstract setters, which store the value and schedule a rebind. The static
 * inflate and bind methods create or attach a binding for that layout through ViewDataBinding,
 * using f_2.d() as the component when none is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.StoveAuthUiLoginData;

public abstract class StoveAuthUiLoginBinding extends ViewDataBinding {
  @NonNull
  public final Group appLogin;

  @NonNull
  public final Button appLoginButton;

  @NonNull
  public final TextView appLoginTitle;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final EditText captchaConfirmEditText;

  @NonNull
  public final ConstraintLayout captchaLayout;

  @NonNull
  public final Button captchaRefresh;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView customerSupport;

  @NonNull
  public final TextView dot;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Group emailLogin;

  @NonNull
  public final Group enableRegister;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final TextView guest;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Nested binding of the included progress layout; the implementation in this package forwards
   * invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final View providerStart;

  @NonNull
  public final TextView register;

  @NonNull
  public final ImageView stoveLogo;

  @NonNull
  public final TextView title;

  /**
   * Written by setData. Assigning the field directly changes what getData returns, but it marks
   * nothing dirty, so the views keep their old state until something else triggers a rebind.
   */
  public StoveAuthUiLoginData mData;

  /**
   * Same rule as mData: only setIsCaptchaUI both stores the flag and marks the captcha layout for
   * rebinding.
   */
  public boolean mIsCaptchaUI;

  /**
   * Views arrive in this fixed order from the subclass's slot array. Several parameters share a
   * type (three Groups, five Buttons, three EditTexts), so swapping two of them still compiles but
   * wires the wrong view to a field.
   */
  public StoveAuthUiLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group appLogin, Button appLoginButton, TextView appLoginTitle, Button backButton,
      ImageView background, EditText captchaConfirmEditText, ConstraintLayout captchaLayout,
      Button captchaRefresh, Guideline centerGuideline, Button closeButton,
      TextView customerSupport, TextView dot, EditText emailEditText, Group emailLogin,
      Group enableRegister, TextView findPassword, TextView guest, ImageView image,
      RecyclerView listView, Button loginButton, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, View providerStart, TextView register,
      ImageView stoveLogo, TextView title) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogin = appLogin;
    this.appLoginButton = appLoginButton;
    this.appLoginTitle = appLoginTitle;
    this.backButton = backButton;
    this.background = background;
    this.captchaConfirmEditText = captchaConfirmEditText;
    this.captchaLayout = captchaLayout;
    this.captchaRefresh = captchaRefresh;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.customerSupport = customerSupport;
    this.dot = dot;
    this.emailEditText = emailEditText;
    this.emailLogin = emailLogin;
    this.enableRegister = enableRegister;
    this.findPassword = findPassword;
    this.guest = guest;
    this.image = image;
    this.listView = listView;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.providerStart = providerStart;
    this.register = register;
    this.stoveLogo = stoveLogo;
    this.title = title;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is accepted and
   * leaves every data-driven flag false.
   */
  public abstract void setData(@Nullable StoveAuthUiLoginData data);

  @Nullable
  public StoveAuthUiLoginData getData() {
    return mData;
  }

  public abstract void setIsCaptchaUI(boolean isCaptchaUI);

  public boolean getIsCaptchaUI() {
    return mIsCaptchaUI;
  }

  @NonNull
  public static StoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by delegating to the component overload with f_2.d().
    return inflate(inflater, f_2.d());
  }

  @NonNull
  public static StoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload above, but lets the caller choose a parent and whether to attach to it.
    return inflate(inflater, root, attachToRoot, f_2.d());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through to ViewDataBinding.inflateInternal with this layout's id and
    // casts the result to this type.
    return (StoveAuthUiLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StoveAuthUiLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stove_auth_ui_login, null, false, component);
  }

  /**
   * Attaches to a view already inflated from stove_auth_ui_login instead of inflating a new one.
   */
  public static StoveAuthUiLoginBinding bind(@NonNull View view) {
    return bind(view, f_2.d());
  }

  @Deprecated
  public static StoveAuthUiLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoveAuthUiLoginBinding) ViewDataBinding.bind(component, view, R.layout.stove_auth_ui_login);
  }
}
