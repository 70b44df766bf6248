package com.fenvozo.auth.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout-land variant has the same views and ids as the portrait one.
 */
public class StoveAuthUiEmailFindPasswordBindingLandImpl extends StoveAuthUiEmailFindPasswordBindingImpl {
    public StoveAuthUiEmailFindPasswordBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
