/*
 * Stand-in for the LINE SDK's login result (the LINE SDK is served by no registry), with the member
 * names that com.fenvozo.auth.line calls: m() the response code, k() the profile with d() its user
 * id, j() the credential with h() its access token.
 */
package com.linecorp.linesdk.auth

import linesdk.LineResponseCode

class LineLoginResult internal constructor(
    private val responseCode: LineResponseCode,
    private val profile: Profile?,
    private val credential: Credential?,
) {
    class Profile internal constructor(private val userId: String) {
        fun d(): String = userId
    }

    class Credential internal constructor(private val accessToken: String) {
        fun h(): String = accessToken
    }

    fun m(): LineResponseCode = responseCode

    fun k(): Profile? = profile

    fun j(): Credential? = credential
}
