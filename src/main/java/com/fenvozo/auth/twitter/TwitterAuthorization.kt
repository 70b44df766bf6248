/*
 * Builds an OAuth 1.0a Authorization header signed with HMAC-SHA1. getAuthorizationHeader puts the
 * oauth_* values in a TreeMap so they come out sorted by key. It joins method, encoded base URL
 * and encoded parameter list into the signature base string. It signs that with a key made from
 * the consumer secret and the token secret. The header then repeats the same values plus the
 * signature. Nonce and timestamp are made once per call and read from the same locals for both
 * signature and header, so the two always agree.
 */
package com.fenvozo.auth.twitter

import android.net.Uri
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class TwitterAuthorization {

    companion object {
        const val MethodKey: String = "POST"

        const val OauthConsumerKey: String = "oauth_consumer_key"
        const val OauthCallbackKey: String = "oauth_callback"
        const val OauthSignatureMethodKey: String = "oauth_signature_method"
        const val OauthSignatureMethodValue: String = "HMAC-SHA1"
        const val OauthTimestampKey: String = "oauth_timestamp"
        const val OauthNonceKey: String = "oauth_nonce"
        const val OauthTokenKey: String = "oauth_token"
        const val OauthUserIdKey: String = "user_id"
        const val OauthVersionKey: String = "oauth_version"
        const val OauthVersionValue: String = "1.0"
        const val OauthSignatureKey: String = "oauth_signature"
        const val OauthConsumerSecretKey: String = "oauth_consumer_secret"
        const val OauthTokenSecretKey: String = "oauth_token_secret"
        const val OauthTokenVerifierKey: String = "oauth_verifier"

        /**
         * Encodes as UTF-8; if the charset is rejected, the result is an empty string.
         */
        private fun urlEncode(s: String): String =
                try {
                    URLEncoder.encode(s, "UTF8")
                } catch (e: UnsupportedEncodingException) {
                    ""
                }

        /**
         * Appends ` key="value",` with both parts encoded. A null value adds nothing, so a missing
         * callback or token drops out of the header.
         */
        private fun StringBuilder.appendOAuthParam(key: String, value: String?) {
            value?.let {
                append(" ${urlEncode(key)}=\"${urlEncode(it)}\",")
            }
        }
    }

    /**
     * method defaults to POST. callback, oauthToken and oauthTokenSecret are optional; when null,
     * they are left out of the signature and the header.
     */
    fun getAuthorizationHeader(url: String,
                               callback: String? = null,
                               clientId: String,
                               clientSecret: String,
                               oauthToken: String? = null,
                               oauthTokenSecret: String? = null,
                               method: String = MethodKey): String {
        val nonce = UUID.randomUUID().toString()
        // Whole seconds since the epoch, for example 12345678 ms becomes "12345".
        val timestamp = "${System.currentTimeMillis() / 1000}"
        val uri = URI.create(url)

        // TreeMap iterates keys in ascending order, the order the signature base string needs.
        val parameters = TreeMap<String, String>()
        callback?.let { parameters.put(OauthCallbackKey, it) }
        parameters.put(OauthConsumerKey, clientId)
        parameters.put(OauthNonceKey, nonce)
        parameters.put(OauthSignatureMethodKey, OauthSignatureMethodValue)
        parameters.put(OauthTimestampKey, timestamp)
        oauthToken?.let { parameters.put(OauthTokenKey, it) }
        parameters.put(OauthVersionKey, OauthVersionValue)

        val baseUrl = "${uri.scheme}://${uri.host}${uri.path}"
        val signatureBaseString = StringBuilder()
        signatureBaseString.append(method)
        signatureBaseString.append('&')
        signatureBaseString.append(urlEncode(baseUrl))
        signatureBaseString.append('&')

        var idx = 0
        val parameterBaseString = StringBuilder()
        // Each key and value is encoded twice, once as a parameter and again because the list is
        // itself one component of the base string. For example, "a/b" becomes "a%2Fb" and then
        // "a%252Fb". '=' and '&' are written pre-encoded as %3D and %26.
        parameters.forEach { (key, value) ->
            parameterBaseString.append(
                    "${urlEncode(urlEncode(key))}%3D${urlEncode(urlEncode(value))}")
            // Separator goes only between pairs, so none follows the last.
            if (++idx < parameters.size) {
                parameterBaseString.append("%26")
            }
        }

        val firstBase = signatureBaseString.toString()
        val secondBase = parameterBaseString.toString()

        var signature = ""

        // On any of the caught errors the signature stays empty and the header is still built.
        try {
            // Key is the encoded consumer secret, '&', then the token secret as given; without a
            // token secret the key ends in '&'.
            val secret = "${Uri.encode(clientSecret)}&${oauthTokenSecret ?: ""}"
            val message = "$firstBase$secondBase"
            val data = message.toByteArray(Charsets.UTF_8)
            val key = secret.toByteArray(Charsets.UTF_8)
            val spec = SecretKeySpec(key, OauthSignatureMethodValue)
            val mac = Mac.getInstance(OauthSignatureMethodValue)
            mac.init(spec)
            // NO_WRAP keeps the Base64 signature on one line, as a header value needs.
            signature = String(Base64.encode(mac.doFinal(data), Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: InvalidKeyException) {
            // ignore
        } catch (e: NoSuchAlgorithmException) {
            // ignore
        } catch (e: UnsupportedEncodingException) {
            // ignore
        }

        // Written in the same key order as the signed parameters, with oauth_signature in its
        // alphabetical place.
        val oauthParameters = StringBuilder("OAuth")
        oauthParameters.appendOAuthParam(OauthCallbackKey, callback)
        oauthParameters.appendOAuthParam(OauthConsumerKey, clientId)
        oauthParameters.appendOAuthParam(OauthNonceKey, nonce)
        oauthParameters.appendOAuthParam(OauthSignatureKey, signature)
        oauthParameters.appendOAuthParam(OauthSignatureMethodKey, OauthSignatureMethodValue)
        oauthParameters.appendOAuthParam(OauthTimestampKey, timestamp)
        oauthParameters.appendOAuthParam(OauthTokenKey, oauthToken)
        oauthParameters.appendOAuthParam(OauthVersionKey, OauthVersionValue)

        // drop the trailing comma
        return oauthParameters.substring(0, oauthParameters.length - 1)
    }
}
