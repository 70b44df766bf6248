/*
 * Declares the binding for the login layout, with final references to its views and two variables,
 * data and the captcha flag. GuidStoveAuthUiLoginBindingImpl implements the abstract setters,
 * which mark a variable dirty and request a rebind. The static inflate and bind methods create or
 * attach a binding for R.layout.guid_stove_auth_ui_login and cast the result to this type. The
 * overloads without a component pass f_2.d() to those that take one.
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
import com.fenvozo.auth.ui.f9_2;

public abstract class GuidStoveAuthUiLoginBinding extends ViewDataBinding {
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

  /**
   * Nullable because GuidStoveAuthUiLoginBindingImpl passes null for it, so code reading this
   * field must handle null.
   */
  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView customerSupport;

  @NonNull
  public final TextView dot;

  @NonNull
  public final EditText emailEditText;

  /**
   * emailLogin, appLogin and enableRegister are ConstraintLayout Groups, so one setVisibility call
   * in the implementation shows or hides every view each one references.
   */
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
   * Binding of the included progress layout; the implementation forwards invalidation, pending
   * checks, lifecycle owner and execution to it.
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
   * Written by setData in the implementation. Its fields a, c and d decide app login, email login,
   * guest and register visibility, and b is passed along with customerSupport.
   */
  public f9_2 mData;

  /**
   * When true, the next executeBindings shows captchaLayout; when false, it hides it with GONE.
   */
  public boolean mIsCaptchaUI;

  public GuidStoveAuthUiLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group appLogin, Button appLoginButton, TextView appLoginTitle, Button backButton,
      ImageView background, EditText captchaConfirmEditText, ConstraintLayout captchaLayout,
      Button captchaRefresh, Guideline centerGuideline, Button closeButton,
      TextView customerSupport, TextView dot, EditText emailEditText, Group emailLogin,
      Group enableRegister, TextView findPassword, TextView guest, ImageView image,
      RecyclerView listView, Button loginButton, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, View providerStart, TextView register,
      ImageView stoveLogo, TextView title) {
    // _localFieldCount is the number of observable fields the subclass tracks; the implementation
    // passes 1, for the progress binding.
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
   * Implementations store the value before marking it dirty, so getData returns it at once, while
   * the views change only when bindings execute.
   */
  public abstract void setData(@Nullable f9_2 data);

  @Nullable
  public f9_2 getData() {
    return mData;
  }

  /**
   * Same contract as setData, for the captcha flag read back by getIsCaptchaUI.
   */
  public abstract void setIsCaptchaUI(boolean isCaptchaUI);

  public boolean getIsCaptchaUI() {
    return mIsCaptchaUI;
  }

  @NonNull
  public static GuidStoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f_2.d());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GuidStoveAuthUiLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_login, root, attachToRoot, component);
  }

  @NonNull
  public static GuidStoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f_2.d());
  }

  @NonNull
  @Deprecated
  public static GuidStoveAuthUiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GuidStoveAuthUiLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_login, null, false, component);
  }

  public static GuidStoveAuthUiLoginBinding bind(@NonNull View view) {
    return bind(view, f_2.d());
  }

  @Deprecated
  public static GuidStoveAuthUiLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidStoveAuthUiLoginBinding)ViewDataBinding.bind(component, view, R.layout.guid_stove_auth_ui_login);
  }
}
