/*
 * An account snapshot that `@Parcelize` makes `Parcelable`, so it can be put into a `Bundle`. Only
 * `memberNumber` and `isGuest` must be supplied. The other fields default to false or null, except
 * `enableLinkAccount`, which defaults to true.
 */
package com.fenvozo.auth.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ManageAccountData(
    val memberNumber: Long,
    val isGuest: Boolean,
    val isEmailAccount: Boolean = false,
    val isVerified: Boolean = false,
    val email: String? = null,
    val enableLinkAccount: Boolean = true,
    val type: String? = null
) : Parcelable
