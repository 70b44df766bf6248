/*
 * Stand-in for the Naver login SDK's error codes (the SDK is served by no registry): no error and
 * the user's cancel, the one code com.fenvozo.auth.naver tells apart.
 */
package com.navercorp.nid.oauth

enum class NidOAuthErrorCode(val code: String) {
    NONE(""),
    CLIENT_USER_CANCEL("user_cancel"),
}
