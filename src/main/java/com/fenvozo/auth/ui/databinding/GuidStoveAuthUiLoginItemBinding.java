/*
 * Declares the four views of the guid_stove_auth_ui_login_item layout and a j3_2 data slot, and
 * offers static factories that inflate or bind that layout. Subclasses receive the views through
 * the constructor and implement setData. The Impl in this package stores mData there and schedules
 * a rebind, while getData just returns the field.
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
import com.fenvozo.auth.ui.j3_2;

public abstract class GuidStoveAuthUiLoginItemBinding extends androidx.databinding.ViewDataBinding {

      @NonNull
      public final androidx.constraintlayout.widget.ConstraintLayout main;
      @NonNull
      public final android.widget.ImageView providerDelete;
      @NonNull
      public final android.widget.ImageView providerIcon;
      @NonNull
      public final androidx.appcompat.widget.AppCompatTextView providerName;

      /**
       * _localFieldCount is forwarded to the base class as the number of observed fields; the Impl
       * passes 0.
       */
      public GuidStoveAuthUiLoginItemBinding(Object _bindingComponent, View _root, int _localFieldCount
         , androidx.constraintlayout.widget.ConstraintLayout main
         , android.widget.ImageView providerDelete
         , android.widget.ImageView providerIcon
         , androidx.appcompat.widget.AppCompatTextView providerName
        ) {
          super(_bindingComponent, _root, _localFieldCount);
          this.main = main;
          this.providerDelete = providerDelete;
          this.providerIcon = providerIcon;
          this.providerName = providerName;
      }
   
      public abstract void setData(j3_2 Data);

      @Nullable
  public j3_2 getData() {
        return this.mData;
    }

      /**
       * This field is public and is written by setData, so reading it directly gives the same
       * value as getData.
       */
      public j3_2 mData;
  
      @NonNull
    public static GuidStoveAuthUiLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component from f_2.d() and no parent, so the item view is not attached to any
        // ViewGroup.
        return inflate(inflater, f_2.d());
    }
 
 
      @NonNull
    public static GuidStoveAuthUiLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot only has an effect when root is not null; the component again comes from
        // f_2.d().
        return inflate(inflater, root, attachToRoot, f_2.d());
    }
 
 
    @Deprecated
      @NonNull
    public static GuidStoveAuthUiLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is given this layout's id, and the cast assumes it returns this binding
        // type.
        return (GuidStoveAuthUiLoginItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_login_item, root, attachToRoot, component);
    }
 
 
    @Deprecated
      @NonNull
    public static GuidStoveAuthUiLoginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (GuidStoveAuthUiLoginItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.guid_stove_auth_ui_login_item, null, false, component);
    }
 
 
   
   
  
   
    public static GuidStoveAuthUiLoginItemBinding bind(@NonNull View view) {
        // Binds a view already inflated from guid_stove_auth_ui_login_item, using the default
        // component from f_2.d().
        return bind(view, f_2.d());
    }
 
  
    @Deprecated
      public static GuidStoveAuthUiLoginItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GuidStoveAuthUiLoginItemBinding)bind(component, view, com.fenvozo.auth.ui.R.layout.guid_stove_auth_ui_login_item);
    }

}
