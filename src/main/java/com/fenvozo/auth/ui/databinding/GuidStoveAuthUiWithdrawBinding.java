/*
 * Declares the binding type for a layout with a title, three description text views each paired
 * with a bullet text view, a check box, back, close and withdraw buttons, and a nested progress
 * binding. The constructor only stores the fifteen references it receives. The static helpers
 * inflate the layout or bind an existing view; the overloads without a component argument supply
 * the default component to the deprecated ones, which pass the layout's resource id to
 * ViewDataBinding.
 */
package com.fenvozo.auth.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.R;

public abstract class GuidStoveAuthUiWithdrawBinding extends ViewDataBinding {
    public final Button backButton;
    public final ImageView background;
    public final AppCompatCheckBox checkBox;
    public final Button closeButton;
    public final TextView description1;
    public final TextView description1BulletPoint;
    public final TextView description2;
    public final TextView description2BulletPoint;
    public final TextView description3;
    public final TextView description3BulletPoint;
    public final ImageView descriptionBottom;
    /**
     * A nested binding object rather than a view, so the included layout's views are reached
     * through it.
     */
    public final StoveAuthUiProgressForTitleExistBinding progress;
    public final TextView title;
    public final ImageView titleBottom;
    public final Button withdraw;

    /**
     * Parameters come in the same order as the fields, and each one is stored unchanged.
     * _localFieldCount goes to ViewDataBinding as the number of observed fields.
     */
    public GuidStoveAuthUiWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates to the four-argument overload with that
     * component.
     */
    public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, through the two-argument deprecated overload.
     */
    public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GuidStoveAuthUiWithdrawBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Hands the withdraw layout id, parent and attach flag to ViewDataBinding, which builds
        // the binding with the given component.
        return ViewDataBinding.<GuidStoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw, root, attachToRoot, component);
    }

    @Deprecated
    public static GuidStoveAuthUiWithdrawBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent together with attachToRoot set to false leaves the caller to add the
        // returned root view to a hierarchy.
        return ViewDataBinding.<GuidStoveAuthUiWithdrawBinding>inflateInternal(inflater, R.layout.guid_stove_auth_ui_withdraw, null, false, component);
    }

    @Deprecated
    public static GuidStoveAuthUiWithdrawBinding bind(View view, Object component) {
        // Casts the binding that the runtime returns for this layout id to this type.
        return (GuidStoveAuthUiWithdrawBinding)bind(component, view, R.layout.guid_stove_auth_ui_withdraw);
    }
}
