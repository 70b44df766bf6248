/*
 * Abstract data-binding holder for the popup layout stove_view_fragment_popup. It exposes the same
 * navigation, close, progress and WebView fields as the full-screen variant, plus a background
 * view. Besides the ViewConfiguration it carries two more bound values, a right-to-left flag and
 * an orientation int, each with an abstract setter and a getter over a protected field. Instances
 * come from the static inflate or bind methods, whose non-deprecated forms pass the default
 * binding component.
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

public abstract class StoveViewFragmentPopupBinding extends ViewDataBinding {

  public final Button back;

  public final View background;

  public final View bottom;

  public final AppCompatTextView close;

  public final Button forward;

  public final Button home;

  public final View progress;

  public final Button refresh;

  public final ImageView topCloseButton;

  public final WebView webView;

  protected ViewConfiguration mConfig;

  /**
   * Stays false until something assigns it; getIsLayoutDirectionRTL reports this field and does
   * not consult the view's actual layout direction.
   */
  protected boolean mIsLayoutDirectionRTL;

  /**
   * Plain int with no range check; it is 0 until assigned, and getOrientation returns it as
   * stored.
   */
  protected int mOrientation;

  /**
   * Unlike the full-screen holder, background sits between back and bottom in the argument list,
   * so callers must pass the views in this exact order.
   */
  public StoveViewFragmentPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, View background, View bottom, AppCompatTextView close, Button forward,
      Button home, View progress, Button refresh, ImageView topCloseButton, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.background = background;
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

  public abstract void setIsLayoutDirectionRTL(boolean isLayoutDirectionRTL);

  public boolean getIsLayoutDirectionRTL() {
    return mIsLayoutDirectionRTL;
  }

  public abstract void setOrientation(int orientation);

  public int getOrientation() {
    return mOrientation;
  }

  public static StoveViewFragmentPopupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static StoveViewFragmentPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static StoveViewFragmentPopupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * These overloads take an explicit binding component; the non-deprecated forms pass the default one.
   */
  @Deprecated
  public static StoveViewFragmentPopupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the popup layout resource; with attachToRoot false the caller still has to add the
    // returned root to a parent.
    return ViewDataBinding.<StoveViewFragmentPopupBinding>inflateInternal(inflater, R.layout.stove_view_fragment_popup, root, attachToRoot, component);
  }

  @Deprecated
  public static StoveViewFragmentPopupBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root's XML layout params are not resolved against one and the
    // caller attaches the view itself.
    return ViewDataBinding.<StoveViewFragmentPopupBinding>inflateInternal(inflater, R.layout.stove_view_fragment_popup, null, false, component);
  }

  @Deprecated
  public static StoveViewFragmentPopupBinding bind(View view, Object component) {
    // Retrieves the binding for the popup layout id on this view and casts it to this type.
    return (StoveViewFragmentPopupBinding)bind(component, view, R.layout.stove_view_fragment_popup);
  }
}
