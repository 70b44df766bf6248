/*
 * Carries a request for a URL, with an optional sequence number, header and cookie maps and a view
 * configuration, and converts it to and from JSON and an Android Parcel. toJSONObject and from use
 * the same private key constants. writeToParcel and CREATOR must handle fields in the same order:
 * url, the sequence flag and value, the header count and pairs, the cookie count and pairs, then
 * the configuration.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ViewRequest(
    val url: String,
    val sequence: Int? = null,
    val headers: Map<String, String> = emptyMap(),
    val cookies: Map<String, String> = emptyMap(),
    var viewConfiguration: ViewConfiguration = ViewConfiguration()
) : Parcelable {

    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            putIgnoreException(this, UrlKey, url)
            // A null sequence leaves the key out entirely, and from reads a missing key back as
            // null.
            sequence?.let { putIgnoreException(this, SeqKey, it) }
            putIgnoreException(this, HeadersKey, JSONObject().apply {
                headers.forEach { (k, v) ->
                    putIgnoreException(this, k, v)
                }
            })
            putIgnoreException(this, CookiesKey, JSONObject().apply {
                cookies.forEach { (k, v) ->
                    putIgnoreException(this, k, v)
                }
            })
            putIgnoreException(this, ViewConfigurationKey, viewConfiguration.toJSONObject())
        }
    }

    companion object {

        private const val UrlKey = "url"
        private const val SeqKey = "sequence"
        private const val HeadersKey = "headers"
        private const val CookiesKey = "cookies"
        private const val ViewConfigurationKey = "viewConfiguration"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewRequest> {
            override fun createFromParcel(parcel: Parcel): ViewRequest {

                val url = parcel.readString()!!
                // Reads the presence flag. Zero means null; otherwise the next int is the value,
                // so a sequence of 0 still round-trips as 0.
                val sequence = if (parcel.readInt() != 0) parcel.readInt() else null
                // The pair count comes first, then each entry reads its key and then its value,
                // matching the order in writeToParcel.
                val headers = (0 until parcel.readInt()).associateBy({ parcel.readString()!! }, { parcel.readString()!! })
                val cookies = (0 until parcel.readInt()).associateBy({ parcel.readString()!! }, { parcel.readString()!! })
                // Reads the configuration last, because writeToParcel writes it after the cookies.
                val viewConfiguration = ViewConfiguration.CREATOR.createFromParcel(parcel)

                return ViewRequest(
                    url,
                    sequence,
                    headers,
                    cookies,
                    viewConfiguration
                )
            }

            override fun newArray(size: Int): Array<ViewRequest?> {
                return arrayOfNulls(size)
            }
        }

        @Keep
        fun from(jsonString: String): ViewRequest? {
            return try {
                JSONObject(jsonString).run {
                    val url = getString(UrlKey)
                    // A missing sequence key gives null. A value that is not numeric throws
                    // JSONException, which makes from return null.
                    val sequence = if (has(SeqKey)) getInt(SeqKey) else null
                    // The headers and cookies objects are required. If either is missing,
                    // getJSONObject throws and the whole parse yields null.
                    val headers = getJSONObject(HeadersKey).run {
                        mutableMapOf<String, String>().also { map ->
                            keys().forEach { key ->
                                map[key] = getString(key)
                            }
                        }
                    }
                    val cookies = getJSONObject(CookiesKey).run {
                        mutableMapOf<String, String>().also { map ->
                            keys().forEach { key ->
                                map[key] = getString(key)
                            }
                        }
                    }
                    // The nested value is read as text and parsed again. If that parse returns
                    // null, a default configuration is used instead of failing.
                    val viewConfiguration = ViewConfiguration.from(getString(ViewConfigurationKey)) ?: ViewConfiguration()

                    // This return exits from directly, out of the run block.
                    return ViewRequest(url, sequence, headers, cookies, viewConfiguration)
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing required key produces null rather than an exception.
                null
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // presence flag, followed by the value when present
        if (sequence == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sequence)
        }
        // Only the size is written before the pairs, so the reader relies on each pair being
        // exactly two strings.
        parcel.writeInt(headers.size)
        headers.forEach { (t, u) ->
            parcel.writeString(t)
            parcel.writeString(u)
        }
        parcel.writeInt(cookies.size)
        cookies.forEach { (t, u) ->
            parcel.writeString(t)
            parcel.writeString(u)
        }
        viewConfiguration.writeToParcel(parcel, flags)
    }
}
