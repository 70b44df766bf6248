/*
 * Holds final typed references to the views of the email registration layout, set once through the
 * constructor by a concrete subclass, and offers static inflate and bind helpers. The helpers
 * without a component argument supply the default binding component and pass through to the
 * deprecated overloads. Those overloads inflate guid_stove_auth_ui_email_register or bind an
 * existing view of it, and cast the library's result to this type.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailRegisterBinding extends ViewDataBinding {
  public final Button backButton;

  public final ImageView background;

  public final Guideline centerGuideline;

  public final Button closeButton;

  public final EditText emailEditText;

  public final EditText passwordConfirmEditText;

  public final EditText passwordEditText;

  /**
   * Exposed as the progress layout's own binding, so its views are reached through it rather than
   * directly.
   */
  public final StoveAuthUiProgressBinding progress;

  public final Button registerConfirm;

  public final TextView registerTitle;

  public final ImageView stoveLogo;

  /**
   * Parameters follow alphabetical field order, and three share the EditText type, so a subclass
   * that swaps email, password and password confirm still compiles but wires the wrong fields.
   */
  public GuidStoveAuthUiEmailRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, EditText emailEditText, EditText passwordConfirmEditText,
      EditText passwordEditText, StoveAuthUiProgressBinding progress, Button registerConfirm,
      TextView registerTitle, ImageView stoveLogo) {
    // _localFieldCount tells the parent how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.emailEditText = emailEditText;
    this.passwordConfirmEditText = passwordConfirmEditText;
    this.passwordEditText = passwordEditText;
    this.progress = progress;
    this.registerConfirm = registerConfirm;
    this.registerTitle = registerTitle;
    this.stoveLogo = stoveLogo;
  }

  public static GuidStoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated tree is added to root; the cast relies on the
    // library creating the binding class registered for this layout.
    return (GuidStoveAuthUiEmailRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_register, root, attachToRoot, component);
  }

  public static GuidStoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent and no attaching, the caller must add the returned root view to a container
    // itself.
    return (GuidStoveAuthUiEmailRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_register, null, false, component);
  }

  public static GuidStoveAuthUiEmailRegisterBinding bind(View view) {
    // Binds an existing view instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidStoveAuthUiEmailRegisterBinding bind(View view,
      Object component) {
    // The view is expected to be the root of guid_stove_auth_ui_email_register, whose layout id
    // tells the library which binding to create.
    return (GuidStoveAuthUiEmailRegisterBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_register);
  }
}
