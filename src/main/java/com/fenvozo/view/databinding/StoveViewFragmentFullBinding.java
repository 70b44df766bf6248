/*
 * Abstract data-binding holder for the full-screen layout stove_view_fragment_full. It exposes the
 * layout's navigation buttons, close label, top close image, progress and bottom views and the
 * WebView as final fields, along with the bound ViewConfiguration. Callers get an instance through
 * the static inflate or bind methods, which lead to the layout-specific path in ViewDataBinding.
 * Because the class is abstract, a subclass must supply setConfig and the binding work.
 */
package com.fenvozo.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.R;
import com.fenvozo.view.ViewConfiguration;

public abstract class StoveViewFragmentFullBinding extends ViewDataBinding {

  public final Button back;

  public final View bottom;

  public final AppCompatTextView close;

  public final Button forward;

  public final Button home;

  public final View progress;

  public final Button refresh;

  public final ImageView topCloseButton;

  public final WebView webView;

  /**
   * Null until something assigns it; getConfig returns it exactly as stored.
   */
  protected ViewConfiguration mConfig;

  /**
   * Only stores the view references the caller passes in, in this exact argument order; locating
   * them in the inflated hierarchy is the caller's job.
   */
  public StoveViewFragmentFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, View bottom, AppCompatTextView close, Button forward, Button home,
      View progress, Button refresh, ImageView topCloseButton, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bottom = bottom;
    this.close = close;
    this.forward = forward;
    this.home = home;
    this.progress = progress;
    this.refresh = refresh;
    this.topCloseButton = topCloseButton;
    this.webView = webView;
  }

  public abstract void setConfig(ViewConfiguration config);

  public ViewConfiguration getConfig() {
    return mConfig;
  }

  /**
   * Uses the application-wide default binding component, so a component registered through
   * DataBindingUtil applies here as well.
   */
  public static StoveViewFragmentFullBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static StoveViewFragmentFullBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static StoveViewFragmentFullBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * These overloads take an explicit binding component. The non-deprecated forms pass the default one.
   */
  @Deprecated
  public static StoveViewFragmentFullBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Ties inflation to the full-screen layout resource; when attachToRoot is false the caller
    // still has to add the returned root to a parent.
    return ViewDataBinding.<StoveViewFragmentFullBinding>inflateInternal(inflater, R.layout.stove_view_fragment_full, root, attachToRoot, component);
  }

  @Deprecated
  public static StoveViewFragmentFullBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given and attachToRoot is false, so the root's XML layout params are not
    // resolved against a parent and the caller must attach the view itself.
    return ViewDataBinding.<StoveViewFragmentFullBinding>inflateInternal(inflater, R.layout.stove_view_fragment_full, null, false, component);
  }

  @Deprecated
  public static StoveViewFragmentFullBinding bind(View view, Object component) {
    // Looks up the binding for the full-screen layout id on this view and casts it to this type.
    return (StoveViewFragmentFullBinding)bind(component, view, R.layout.stove_view_fragment_full);
  }
}
