/*
 * Stand-in for the LINE SDK's login parameters (the LINE SDK is served by no registry): only the
 * members that com.fenvozo.auth.line calls. It holds the scopes and the locale of the login screen.
 */
package com.linecorp.linesdk.auth

import java.util.Locale
import linesdk.LineScope

class LineAuthenticationParams private constructor(val scopes: List<LineScope>, val uiLocale: Locale?) {
    class Builder {
        private var scopes: List<LineScope> = emptyList()
        private var uiLocale: Locale? = null

        fun scopes(scopes: List<LineScope>) = apply { this.scopes = scopes }

        fun uiLocale(locale: Locale) = apply { uiLocale = locale }

        fun build() = LineAuthenticationParams(scopes, uiLocale)
    }
}
