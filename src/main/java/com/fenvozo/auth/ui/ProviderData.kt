/*
 * Describes one provider entry for display: the provider, its name, icon and background resources,
 * optional login history, view type and flags.
 */
package com.fenvozo.auth.ui

import android.graphics.drawable.Drawable

import com.fenvozo.auth.LoginHistory
import com.fenvozo.auth.Provider

data class ProviderData(
    val provider: Provider,
    val providerName: String,
    val providerIcResId: Int,
    val backgroundResId: Int? = null,
    val loginHistory: LoginHistory? = null,
    val viewType: Int = 0,

    val connectedResId: Drawable? = null,
    val loginResId: Drawable? = null,
    val connectedTextColor: Int? = null,
    val isStoveApp: Boolean = false,
    val isRecentLogin: Boolean = false
)
