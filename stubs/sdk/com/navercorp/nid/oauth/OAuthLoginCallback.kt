/*
 * Stand-in for the Naver login SDK's login callback (the SDK is served by no registry).
 */
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()

    fun onFailure(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
