/*
 * Stand-in for the LINE SDK's login configuration (the LINE SDK is served by no registry): only the
 * members that com.fenvozo.auth.line calls. It holds the channel id the login is made for.
 */
package com.linecorp.linesdk.auth

class LineAuthenticationConfig private constructor(val channelId: String) {
    class Builder(private val channelId: String) {
        fun build() = LineAuthenticationConfig(channelId)
    }
}
