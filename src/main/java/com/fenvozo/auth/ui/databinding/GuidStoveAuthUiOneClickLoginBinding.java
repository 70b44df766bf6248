/*
 * Declares eleven views of the guid_stove_auth_ui_one_click_login layout plus the binding of its
 * included progress layout, and offers static factories that inflate or bind that layout. The
 * subclass constructor passes each of them in. Unlike the login item binding there is no data
 * variable or setData, so these final fields are all that callers work with.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiOneClickLoginBinding extends androidx.databinding.ViewDataBinding {

      @NonNull
      public final android.widget.Button backButton;
      @NonNull
      public final android.widget.ImageView background;
      /**
       * The Impl in this package passes null here, so this field is null in bindings it creates.
       */
      @NonNull
      public final androidx.constraintlayout.widget.Guideline centerGuideline;
      @NonNull
      public final android.widget.Button closeButton;
      @NonNull
      public final android.widget.TextView customerSupport;
      @NonNull
      public final android.widget.TextView description;
      @NonNull
      public final androidx.recyclerview.widget.RecyclerView listView;
      /**
       * This is the binding of the included stove_auth_ui_progress layout, and its views are
       * reached through it rather than through fields here.
       */
      @NonNull
      public final com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding progress;
      /**
       * It is typed as a plain View, so callers need a cast to use widget-specific methods.
       */
      @NonNull
      public final android.view.View providerStart;
      @NonNull
      public final android.widget.TextView startAnotherAccount;
      @NonNull
      public final android.widget.ImageView stoveLogo;
      @NonNull
      public final android.widget.TextView title;

      /**
       * The fields are final and assigned only here, so they stay fixed for the life of the
       * binding.
       */
      public GuidStoveAuthUiOneClickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
         , android.widget.Button backButton
         , android.widget.ImageView background
         , androidx.constraintlayout.widget.Guideline centerGuideline
         , android.widget.Button closeButton
         , android.widget.TextView customerSupport
         , android.widget.TextView description
         , androidx.recyclerview.widget.RecyclerView listView
         , com.fenvozo.auth.ui.databinding.StoveAuthUiProgressBinding progress
         , android.view.View providerStart
         , android.widget.TextView startAnotherAccount
         , android.widget.ImageView stoveLogo
         , android.widget.TextView title
        ) {
          super(_bindingComponent, _root, _localFieldCount);
          this.backButton = backButton;
          this.background = background;
          this.centerGuideline = centerGuideline;
          this.closeButton = closeButton;
          this.customerSupport = customerSupport;
          this.description = description;
          this.listView = listView;
          this.progress = progress;
          this.providerStart = providerStart;
          this.startAnotherAccount = startAnotherAccount;
          this.stoveLogo = stoveLogo;
          this.title = title;
      }
   
  
  
  
  
   
    @NonNull
    public static GuidStoveAuthUiOneClickLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults to the component from f_2.d() and creates the view with no parent.
        return inflate(inflater, f_2.d());
    }
 
 
      @NonNull
    public static GuidStoveAuthUiOneClickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the same default component; root supplies layout params and, when attachToRoot is
        // true, also becomes the parent.
        return inflate(inflater, root, attachToRoot, f_2.d());
    }
 
 
    @Deprecated
      @NonNull
    public static GuidStoveAuthUiOneClickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate overloads resolve the binding through inflateInternal with this
        // layout id and cast the result.
        return (GuidStoveAuthUiOneClickLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_one_click_login, root, attachToRoot, component);
    }
 
 
    @Deprecated
      @NonNull
    public static GuidStoveAuthUiOneClickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GuidStoveAuthUiOneClickLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_one_click_login, null, false, component);
    }
 
 
   
   
  
   
    public static GuidStoveAuthUiOneClickLoginBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, f_2.d());
    }
 
  
    @Deprecated
      public static GuidStoveAuthUiOneClickLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The bind call receives the layout id so the matching binding class is chosen, and the
        // cast assumes that class.
        return (GuidStoveAuthUiOneClickLoginBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.guid_stove_auth_ui_one_click_login);
    }

}
