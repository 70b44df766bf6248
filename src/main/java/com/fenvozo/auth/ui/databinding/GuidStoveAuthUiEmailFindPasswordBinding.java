/*
 * Declares the views of the email find-password layout, including an included progress layout
 * exposed as its own StoveAuthUiProgressBinding. It also provides the usual inflate and bind entry
 * points. No data variable is declared, so every text the subclass sets comes from a fixed
 * resource key. The inflate overloads that take no component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those inflate the
 * find-password layout through ViewDataBinding.inflateInternal.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiEmailFindPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  /**
   * Nullable because a subclass may pass null; GuidStoveAuthUiEmailFindPasswordBindingImpl always
   * passes null, so callers must check before use.
   */
  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView emailBottom;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView findPasswordBottomDescription;

  @NonNull
  public final TextView findPasswordDescription;

  @NonNull
  public final TextView findPasswordTitle;

  @NonNull
  public final ImageView icEmail;

  /**
   * Binding of the included progress layout; the subclass registers it as a contained binding, so
   * its updates run together with this binding's.
   */
  @NonNull
  public final StoveAuthUiProgressBinding progress;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final ImageView stoveLogo;

  /**
   * _localFieldCount counts the observables the subclass tracks; the shown subclass passes 1, for
   * the included progress binding.
   */
  public GuidStoveAuthUiEmailFindPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, ImageView background, Guideline centerGuideline,
      Button closeButton, ImageView emailBottom, EditText emailEditText,
      TextView findPasswordBottomDescription, TextView findPasswordDescription,
      TextView findPasswordTitle, ImageView icEmail, StoveAuthUiProgressBinding progress,
      Button sendEmailButton, ImageView stoveLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.centerGuideline = centerGuideline;
    this.closeButton = closeButton;
    this.emailBottom = emailBottom;
    this.emailEditText = emailEditText;
    this.findPasswordBottomDescription = findPasswordBottomDescription;
    this.findPasswordDescription = findPasswordDescription;
    this.findPasswordTitle = findPasswordTitle;
    this.icEmail = icEmail;
    this.progress = progress;
    this.sendEmailButton = sendEmailButton;
    // Every view is assigned once here, and all of these fields are final.
    this.stoveLogo = stoveLogo;
  }

  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // As above, the chain continues with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already attached to the view, or builds one when the view tree came from
   * this layout.
   */
  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the same layout id; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<GuidStoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_find_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiEmailFindPasswordBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_email_find_password, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiEmailFindPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from the find-password layout.
    return (GuidStoveAuthUiEmailFindPasswordBinding)bind(component, view, R.layout.guid_stove_auth_ui_email_find_password);
  }
}
