/*
 * Holds typed references to the views of the stove_auth_ui_email_login layout and provides static
 * factories that inflate that layout or attach to a view already inflated from it. Each factory
 * that takes no binding component fills in DataBindingUtil's default component and delegates to
 * its deprecated overload. That overload calls ViewDataBinding's inflateInternal or bind with this
 * layout's id and casts the result to this type. A subclass fills the fields once, in the
 * constructor.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Every field is final and is assigned only in the constructor, from the view a subclass found in
 * its layout.
 */
public abstract class StoveAuthUiEmailLoginBinding extends ViewDataBinding {
  public final Button backButton;

  public final ImageView background;

  public final EditText captchaConfirmEditText;

  public final ConstraintLayout captchaLayout;

  public final TextView captchaRefreshText;

  public final TextView captchaTitle;

  public final Button closeButton;

  public final TextView dot;

  public final EditText emailEditText;

  public final TextView findPassword;

  public final ImageView image;

  public final Button loginButton;

  public final EditText passwordEditText;

  /**
   * This is a binding for the included progress layout, not a plain view, so it has its own views
   * and its own rebinding that subclasses coordinate with this one.
   */
  public final StoveAuthUiProgressBinding progress;

  public final TextView register;

  public final ImageView stoveLogo;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track; the subclasses
   * pass 1, for the progress binding.
   */
  public StoveAuthUiEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, EditText captchaConfirmEditText,
      ConstraintLayout captchaLayout, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, TextView dot, EditText emailEditText, TextView findPassword,
      ImageView image, Button loginButton, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, TextView register, ImageView stoveLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.captchaConfirmEditText = captchaConfirmEditText;
    this.captchaLayout = captchaLayout;
    this.captchaRefreshText = captchaRefreshText;
    this.captchaTitle = captchaTitle;
    this.closeButton = closeButton;
    this.dot = dot;
    this.emailEditText = emailEditText;
    this.findPassword = findPassword;
    this.image = image;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.register = register;
    this.stoveLogo = stoveLogo;
  }

  /**
   * Inflates with no parent, so the new views are not attached anywhere and the caller must add
   * the root view itself.
   */
  public static StoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (StoveAuthUiEmailLoginBinding)inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_login, null, false, bindingComponent);
  }

  /**
   * With attachToRoot true the inflated views are added to root; with false, root only supplies
   * layout parameters and the caller attaches the views.
   */
  public static StoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StoveAuthUiEmailLoginBinding)inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_login, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a stove_auth_ui_email_login layout, because the lookup is made
   * against that layout id.
   */
  public static StoveAuthUiEmailLoginBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailLoginBinding bind(View view,
      Object bindingComponent) {
    return (StoveAuthUiEmailLoginBinding)bind(bindingComponent, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_login);
  }
}
