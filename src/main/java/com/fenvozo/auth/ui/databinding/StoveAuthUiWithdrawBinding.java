/*
 * Declares the data-binding type for the stove_auth_ui_withdraw layout, which holds a title, three
 * bullet-pointed descriptions, a confirmation check box, withdraw, back and close buttons,
 * decorative images and an included progress layout. The static inflate and bind overloads all end
 * in ViewDataBinding's inflateInternal or bind with this layout id. Those library calls choose the
 * concrete implementation and return it cast to this type. Subclasses pass the mapped views to the
 * constructor, which stores them in public final fields.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class StoveAuthUiWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description1BulletPoint;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description2BulletPoint;

  @NonNull
  public final TextView description3;

  @NonNull
  public final TextView description3BulletPoint;

  @NonNull
  public final ImageView descriptionBottom;

  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  @NonNull
  public final Button withdraw;

  /**
   * _localFieldCount tells the base class how many observable fields or included bindings the
   * subclass tracks. The views are passed in already cast by the subclass.
   */
  public StoveAuthUiWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, AppCompatCheckBox checkBox, Button closeButton,
      TextView description1, TextView description1BulletPoint, TextView description2,
      TextView description2BulletPoint, TextView description3, TextView description3BulletPoint,
      ImageView descriptionBottom, StoveAuthUiProgressForTitleExistBinding progress, TextView title,
      ImageView titleBottom, Button withdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.description1 = description1;
    this.description1BulletPoint = description1BulletPoint;
    this.description2 = description2;
    this.description2BulletPoint = description2BulletPoint;
    this.description3 = description3;
    this.description3BulletPoint = description3BulletPoint;
    this.descriptionBottom = descriptionBottom;
    this.progress = progress;
    this.title = title;
    this.titleBottom = titleBottom;
    this.withdraw = withdraw;
  }

  @NonNull
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default component down to the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the withdraw layout and returns the binding that the data-binding
    // library maps to this layout id.
    return ViewDataBinding.<StoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container.
    return ViewDataBinding.<StoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.stove_auth_ui_withdraw, null, false, component);
  }

  public static StoveAuthUiWithdrawBinding bind(@NonNull View view) {
    // Uses the default component so that callers without a DataBindingComponent can still bind an
    // existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call resolves a binding for the view using the withdraw layout id, and the cast
    // assumes that id maps to a subclass of this type.
    return (StoveAuthUiWithdrawBinding)bind(component, view, R.layout.stove_auth_ui_withdraw);
  }
}
