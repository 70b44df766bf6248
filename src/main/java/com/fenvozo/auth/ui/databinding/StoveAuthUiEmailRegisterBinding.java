/*
 * Holds typed references to the views of the stove_auth_ui_email_register layout and provides
 * static factories that inflate that layout or attach to a view already inflated from it. The
 * overloads without a binding component use DataBindingUtil's default component and delegate to
 * their deprecated forms, which call ViewDataBinding's inflateInternal or bind with this layout's
 * id. A subclass supplies every field through the constructor.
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
import androidx.databinding.ViewDataBinding;

/**
 * Fields are final and set only by the constructor. A subclass may pass null for a view its layout
 * lacks, as StoveAuthUiEmailRegisterBindingImpl does for centerGuideline.
 */
public abstract class StoveAuthUiEmailRegisterBinding extends ViewDataBinding {
  public final Button backButton;

  public final ImageView background;

  /**
   * Null when built by StoveAuthUiEmailRegisterBindingImpl, so code using it must check for null
   * first.
   */
  public final Guideline centerGuideline;

  public final Button closeButton;

  public final EditText emailEditText;

  public final EditText passwordConfirmEditText;

  public final EditText passwordEditText;

  /**
   * A nested binding for the included progress layout, whose rebinding is coordinated with this
   * binding by the subclass.
   */
  public final StoveAuthUiProgressBinding progress;

  public final Button registerConfirm;

  public final TextView registerTitle;

  public final ImageView stoveLogo;

  /**
   * _localFieldCount is the number of observed local fields ViewDataBinding tracks;
   * StoveAuthUiEmailRegisterBindingImpl passes 1, for progress.
   */
  public StoveAuthUiEmailRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, EditText emailEditText, EditText passwordConfirmEditText,
      EditText passwordEditText, StoveAuthUiProgressBinding progress, Button registerConfirm,
      TextView registerTitle, ImageView stoveLogo) {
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

  /**
   * No parent is given, so the inflated root is left unattached for the caller to add.
   */
  public static StoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (StoveAuthUiEmailRegisterBinding)inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_register, null, false, bindingComponent);
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the views are not added to
   * it.
   */
  public static StoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StoveAuthUiEmailRegisterBinding)inflateInternal(inflater, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_register, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a stove_auth_ui_email_register layout, because it is looked up
   * under that layout id.
   */
  public static StoveAuthUiEmailRegisterBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiEmailRegisterBinding bind(View view,
      Object bindingComponent) {
    return (StoveAuthUiEmailRegisterBinding)bind(bindingComponent, view, com.fenvozo.auth.ui.R.layout.stove_auth_ui_email_register);
  }
}
