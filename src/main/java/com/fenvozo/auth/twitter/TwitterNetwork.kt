/*
 * Runs the two token calls of the Twitter OAuth sign-in. requestToken posts with no body and hands
 * back only the oauth_token value. accessToken posts the verifier and hands back every pair in the
 * reply. Both send the caller's prepared Authorization header through Network.performRequest and
 * parse the form-encoded reply body the same way before calling the listener once.
 */
package com.fenvozo.auth.twitter

import android.text.TextUtils
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import java.util.TreeMap

internal object TwitterNetwork {
    /**
     * On failure the listener gets an empty map, so only the result tells a failed call apart from
     * a reply that had no pairs.
     */
    fun accessToken(url: String, authorization: String, oauthVerifier: String, listener: (Result, Map<String, String>) -> Unit) {
        Network.performRequest(
            Request(
                url,
                HttpMethod.POST,
                "oauth_verifier=$oauthVerifier".toByteArray(),
                headers = mapOf("Authorization" to authorization)
            )
        ) { result, httpResponse ->
            if (result.isSuccessful()) {
                // Parse the form-encoded response body into key/value pairs
                val queryMap = TreeMap<String, String>()
                // A successful result is taken to carry a response, so the !! assumes a non-null
                // response here. The body is decoded with the platform default charset, and no
                // percent-decoding is done on keys or values.
                val query = String(httpResponse!!.body)
                query.split("&").iterator().forEach {
                    // Example: "a=1&b&c=2=3" gives a→1, b→"" and c→"", since "c=2=3" splits into
                    // three pieces. A piece with an empty key, as from an empty body, is dropped.
                    // A repeated key keeps its last value.
                    val pair = it.split("=")
                    if (pair.size == 2) {
                        queryMap[pair[0]] = pair[1]
                    } else if (pair.isNotEmpty() && TextUtils.isEmpty(pair[0]).not()) {
                        queryMap[pair[0]] = ""
                    }
                }
                listener(result, queryMap)
            } else {
                listener(result, mapOf())
            }
        }
    }

    fun requestToken(url: String, authorization: String, listener: (Result, String?) -> Unit) {
        Network.performRequest(
            Request(
                url,
                HttpMethod.POST,
                headers = mapOf("Authorization" to authorization)
            )
        ) { result, httpResponse ->
            if (result.isSuccessful()) {
                // Parse the form-encoded response body into key/value pairs
                val queryMap = TreeMap<String, String>()
                val query = String(httpResponse!!.body)
                query.split("&").iterator().forEach {
                    val pair = it.split("=")
                    if (pair.size == 2) {
                        queryMap[pair[0]] = pair[1]
                    } else if (pair.isNotEmpty() && TextUtils.isEmpty(pair[0]).not()) {
                        queryMap[pair[0]] = ""
                    }
                }
                // This is null when the reply has no oauth_token pair, even though the result is
                // successful.
                listener(result, queryMap["oauth_token"])
            } else {
                listener(result, null)
            }
        }
    }
}
