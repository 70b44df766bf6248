/*
 * Declares final typed references to the views of the email login layout and the static helpers
 * that inflate it or bind to it. A concrete subclass, such as the two variants shown, picks each
 * view from its own slot numbering and passes them all through the constructor once. The helpers
 * without a component argument fill in the default binding component and delegate to the
 * deprecated overloads. Those overloads ask the data binding library to inflate the layout
 * resource or attach to an existing view, and cast the result to this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailLoginBinding extends ViewDataBinding {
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
   * The included progress layout is exposed as its own binding, not a view, so its views are
   * reached through it.
   */
  public final StoveAuthUiProgressBinding progress;

  public final TextView register;

  public final ImageView stoveLogo;

  /**
   * Parameters follow the alphabetical order of the fields. Many share a type (four TextViews,
   * three EditTexts, three Buttons), so a subclass that swaps two of them still compiles but wires
   * the wrong view.
   */
  public GuidStoveAuthUiEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, EditText captchaConfirmEditText,
      ConstraintLayout captchaLayout, TextView captchaRefreshText, TextView captchaTitle,
      Button closeButton, TextView dot, EditText emailEditText, TextView findPassword,
      ImageView image, Button loginButton, EditText passwordEditText,
      StoveAuthUiProgressBinding progress, TextView register, ImageView stoveLogo) {
    // _localFieldCount sizes the parent's table of observed fields; both shown subclasses pass 1,
    // for the progress child.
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

  public static GuidStoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated tree is added to root. The cast relies on the
    // library creating the binding class registered for this layout.
    return (GuidStoveAuthUiEmailLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_login, root, attachToRoot, component);
  }

  public static GuidStoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return (GuidStoveAuthUiEmailLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_login, null, false, component);
  }

  public static GuidStoveAuthUiEmailLoginBinding bind(View view) {
    // Binds a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailLoginBinding bind(View view, Object component) {
    // The view is expected to be the root of guid_stove_auth_ui_email_login, since the layout id
    // passed here tells the library which binding to create.
    return (GuidStoveAuthUiEmailLoginBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_login);
  }
}
