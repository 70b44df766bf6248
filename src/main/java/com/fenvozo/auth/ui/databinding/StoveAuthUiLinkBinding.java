/*
 * Declares the shared shape of the link screen binding: final references to its views, a bindable
 * LinkData slot, and static factories that either inflate the stove_auth_ui_link layout or bind an
 * already inflated view. Callers get an instance only through inflate or bind, and each path goes
 * through ViewDataBinding with the same layout id. The object returned is therefore the concrete
 * subclass that the data binding library maps to that layout. Subclasses fill the view fields once
 * in their constructor and decide what setData does.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.ui.R;
import com.fenvozo.auth.ui.guid.LinkData;

public abstract class StoveAuthUiLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView linkDescription;

  @NonNull
  public final TextView linkTitle;

  @NonNull
  public final RecyclerView listView;

  /**
   * This is the binding of the included progress layout, not a plain view. The concrete
   * constructors register it as a contained binding, so its refreshes run along with this one.
   */
  @NonNull
  public final StoveAuthUiProgressForTitleExistBinding progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBottom;

  /**
   * Set only through a subclass's setData. getData returns it unchanged, and it is null until it
   * is set.
   */
  @Bindable
  protected LinkData mData;

  /**
   * The first three arguments go straight to ViewDataBinding. _localFieldCount is how many
   * observed fields the subclass tracks; the link implementations pass 1, for the progress
   * binding.
   */
  public StoveAuthUiLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView background, Button closeButton, TextView linkDescription,
      TextView linkTitle, RecyclerView listView, StoveAuthUiProgressForTitleExistBinding progress,
      TextView title, ImageView titleBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.closeButton = closeButton;
    this.linkDescription = linkDescription;
    this.linkTitle = linkTitle;
    this.listView = listView;
    this.progress = progress;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  public abstract void setData(@Nullable LinkData data);

  @Nullable
  public LinkData getData() {
    return mData;
  }

  @NonNull
  public static StoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The overload below then passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes an explicit component. When attachToRoot is true the inflated
    // root is added to root; otherwise root only supplies layout parameters, as LayoutInflater
    // does.
    return ViewDataBinding.<StoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link, root, attachToRoot, component);
  }

  @NonNull
  public static StoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<StoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.stove_auth_ui_link, null, false, component);
  }

  public static StoveAuthUiLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoveAuthUiLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists. The cast holds only if that view was inflated from
    // stove_auth_ui_link.
    return (StoveAuthUiLinkBinding)bind(component, view, R.layout.stove_auth_ui_link);
  }
}
