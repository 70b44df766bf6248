/*
 * Holds the typed views of the guid_stove_auth_ui_link layout and its LinkData variable, and
 * offers static factories that inflate or bind that layout. Each factory without a component
 * passes DataBindingUtil's default component to a deprecated overload, and that overload has
 * ViewDataBinding build the concrete binding. Subclasses supply setData and the step that writes
 * data into the views.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

/**
 * Binding for guid_stove_auth_ui_link. Its variable data gives the title and the description.
 */
public abstract class GuidStoveAuthUiLinkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.Button closeButton;

  @NonNull
  public final android.widget.TextView linkChannelDescription;

  @NonNull
  public final android.widget.TextView linkDescription;

  @NonNull
  public final android.widget.TextView linkTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listView;

  /**
   * The included progress layout's binding. GuidStoveAuthUiLinkBindingImpl registers it as a
   * contained binding, so its rebinds run through the outer binding.
   */
  @NonNull
  public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress;

  /**
   * GuidStoveAuthUiLinkBindingImpl writes this in setData. getData returns it unchanged, so it is
   * null before any set.
   */
  @Nullable
  protected com.fenvozo.auth.ui.guid.LinkData mData;

  /**
   * _localFieldCount is the number of observed fields. GuidStoveAuthUiLinkBindingImpl passes 1,
   * for progress.
   */
  protected GuidStoveAuthUiLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button backButton
      , android.widget.Button closeButton
      , android.widget.TextView linkChannelDescription
      , android.widget.TextView linkDescription
      , android.widget.TextView linkTitle
      , androidx.recyclerview.widget.RecyclerView listView
      , com.fenvozo.auth.ui.databinding.StoveAuthUiProgressForTitleExistBinding progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.linkChannelDescription = linkChannelDescription;
    this.linkDescription = linkDescription;
    this.linkTitle = linkTitle;
    this.listView = listView;
    this.progress = progress;
  }

  /**
   * GuidStoveAuthUiLinkBindingImpl stores the value, marks the data dirty and requests a rebind.
   */
  public abstract void setData(@Nullable com.fenvozo.auth.ui.guid.LinkData data);

  @Nullable
  public com.fenvozo.auth.ui.guid.LinkData getData() {
    return mData;
  }

  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidStoveAuthUiLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.guid_stove_auth_ui_link and returns its binding. component may be null.
    return ViewDataBinding.<GuidStoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidStoveAuthUiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidStoveAuthUiLinkBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_link, null, false, component);
  }

  @Deprecated
  public static GuidStoveAuthUiLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from guid_stove_auth_ui_link. The cast
    // assumes the view came from that layout.
    return (GuidStoveAuthUiLinkBinding) bind(component, view, R.layout.guid_stove_auth_ui_link);
  }
}
