/*
 * Maps a provider's numeric type or code to a pair of icon resources, a lowercase key name, a
 * display label, and a localized sign-in string.
 */
package com.fenvozo.auth.ui

import android.content.Context

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ProviderUser

/**
 * Returns the ic_ drawable first and the link drawable second, for types 1, 2, 6, 9, 12, 13 and 15
 * only; any other type gives null.
 */
internal fun Provider.getIconResources() : Pair<Int, Int>? {
    return when (this.providerType) {
            1           -> Pair(R.drawable.stove_auth_ui_link_ic_email,     R.drawable.stove_auth_ui_link_email)
            2           -> Pair(R.drawable.stove_auth_ui_link_ic_facebook,  R.drawable.stove_auth_ui_link_facebook)
            6           -> Pair(R.drawable.stove_auth_ui_link_ic_naver,     R.drawable.stove_auth_ui_link_naver)
            13          -> Pair(R.drawable.stove_auth_ui_link_ic_line,      R.drawable.stove_auth_ui_link_line)
            9           -> Pair(R.drawable.stove_auth_ui_link_ic_google,    R.drawable.stove_auth_ui_link_google)
            15          -> Pair(R.drawable.stove_auth_ui_link_ic_steam,     R.drawable.stove_auth_ui_link_steam)
            12          -> Pair(R.drawable.stove_auth_ui_link_ic_apple,     R.drawable.stove_auth_ui_link_apple)
            else        -> null
    }
}

/**
 * Types 0 and 100 have a key name here but no icon pair above.
 */
internal fun Provider.getProviderName(): String? {
    return when (this.providerType) {
        0       -> "guest"
        1       -> "email"
        2       -> "facebook"
        9       -> "google"
        6       -> "naver"
        12      -> "apple"
        13      -> "line"
        15      -> "steam"
        100     -> "stoveapp"
        else    -> null
    }
}

internal fun ProviderUser.isEmailAccount(): Boolean {
    // Either test is enough, so a user with type 1 or with code SM counts as email.
    return this.type == 1 || this.code == "SM"
}

internal fun Provider.getSignInString(context: Context, isLink: Boolean = false): String {
    // A link with code SM uses the email link string; an unknown provider type leaves only the
    // prefix as the key.
    val key = if (isLink && this.providerCode == "SM") {
        "stove_auth_ui_link_sign_in_with_email"
    } else {
        "stove_auth_ui_sign_in_with_" + (this.getProviderName() ?: "")
    }

    return Utils.getString(context, key)
}

internal fun ProviderUser.getName() : String {
    // These labels differ from getProviderName: type 16 has a label but no key name, and types 0
    // and 100 give Unknown.
    return when (this.type) {
        1       -> "Email"
        12      -> "Apple"
        2       -> "Facebook"
        13      -> "LINE"
        6       -> "NAVER"
        9       -> "Google"
        15      -> "Steam"
        16      -> "VTCO"
        else    -> "Unknown"
    }
}
