/*
 * Stand-in for the Naver login SDK's profile callback (the SDK is served by no registry).
 */
package com.navercorp.nid.profile

interface NidProfileCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
