/*
 * Represents the outcome of an operation as a domain string, an integer code, a message and an
 * optional string-to-string map, and converts it to and from JSON and `Parcel` form. `isCanceled`,
 * `isServerError` and `isSuccessful` look only at `domain`, so the error code never affects them.
 * `toJSONObject` and `from` share the same four keys, and `writeToParcel` and `CREATOR` share one
 * field order, so each pair must change together. The companion keeps one shared success result
 * and one shared canceled result, and its factory always tags server errors with
 * `ServerErrorDomain`.
 */
package com.fenvozo.base.result

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Being a data class, equality and hashing compare all four properties, including the contents of
 * `userInfo`.
 */
@Keep
data class Result @Keep constructor(
    @Keep
    val domain: String,
    @Keep
    val errorCode: Int,
    @Keep
    val errorMessage: String,
    @Keep
    val userInfo: Map<String, String>? = null,
) : Parcelable {
    /**
     * Builds the same value as the primary constructor with `userInfo` set to null.
     */
    constructor(domain: String, errorCode: Int, errorMessage: String) : this(
        domain,
        errorCode,
        errorMessage,
        null
    )

    /**
     * Compares strings exactly, so a result in the cancel domain with any error code still counts
     * as canceled.
     */
    @get:Keep
    val isCanceled: Boolean
        get() = domain == CancelDomain

    @get:Keep
    val isServerError: Boolean
        get() = domain == ServerErrorDomain

    @get:Keep
    val isSuccessful: Boolean
        get() = domain == SuccessDomain

    /**
     * Writes the same keys that `from` reads. A null `userInfo` leaves the key out, and `from`
     * turns that back into null. An empty map is written as `{}` and comes back as an empty map,
     * not null.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("domain", domain)
        jsonObject.putIgnoreException("errorCode", errorCode)
        jsonObject.putIgnoreException("errorMessage", errorMessage)
        userInfo?.let {
            val userInfo = JSONObject()
            for ((key, value) in it) {
                userInfo.putIgnoreException(key, value)
            }
            jsonObject.putIgnoreException("userInfo", userInfo)
        }
        return jsonObject
    }

    @Keep
    override fun toString(): String {
        // Quotes the string fields, for example `Result(domain='d', errorCode=3, errorMessage='m',
        // userInfo=null)`.
        return "Result(domain='$domain', errorCode=$errorCode, errorMessage='$errorMessage', userInfo=$userInfo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes domain, code, message, then a 0/1 null flag, then the size and the key/value pairs.
     * For example, `{"a":"b"}` writes 1, 1, "a", "b" after the message. `createFromParcel` reads
     * in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(domain)
        writeInt(errorCode)
        writeString(errorMessage)
        if (userInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(userInfo.size)
            userInfo.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    @Keep
    companion object {

        /**
         * One instance is built when the companion initializes, and every read of `successResult`
         * returns that same object.
         */
        @Keep
        private val SuccessResult: Result =
            Result(SuccessDomain, Success.toInt(), "Success")

        @Keep
        private val CanceledResult: Result =
            Result(CancelDomain, Canceled.toInt(), "Canceled")

        val successResult: Result
            get() = SuccessResult
        val canceledResult: Result
            get() = CanceledResult

        @Keep
        const val Success = 0

        @Keep
        const val Canceled = 10

        @Keep
        const val SuccessDomain = "com.fenvozo.success"

        @Keep
        const val CancelDomain = "com.fenvozo.cancel"

        @Keep
        const val ServerErrorDomain = "com.fenvozo.server"

        @Keep
        const val ServerResponseCodeJSONExceptionKey = -1

        /**
         * Fixing the domain here makes `isServerError` true for every result this factory builds.
         */
        @Keep
        fun makeServerErrorResult(
            code: Int,
            message: String,
            userInfo: Map<String, String>? = null
        ): Result {
            return Result(ServerErrorDomain, code, message, userInfo)
        }

        /**
         * Returns null whenever `JSONException` is thrown. That covers malformed text, a missing
         * `domain`, `errorCode` or `errorMessage`, and a `userInfo` value that is not an object.
         */
        @Keep
        fun from(jsonString: String): Result? {
            return try {
                val jsonObject = JSONObject(jsonString)
                val domain = jsonObject.getString("domain")
                val errorCode = jsonObject.getInt("errorCode")
                val errorMessage = jsonObject.getString("errorMessage")
                var userInfo: MutableMap<String, String>? = null
                if (jsonObject.has("userInfo")) {
                    userInfo = mutableMapOf()
                    val userInfoJSONObject = jsonObject.getJSONObject("userInfo")
                    val keysIterator = userInfoJSONObject.keys()
                    while (keysIterator.hasNext()) {
                        val key = keysIterator.next()
                        val value = userInfoJSONObject.getString(key)
                        userInfo[key] = value
                    }
                }
                Result(domain, errorCode, errorMessage, userInfo)
            } catch (e: JSONException) {
                null
            }
        }

        @JvmField
        val CREATOR: Creator<Result> = object : Creator<Result> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Result = with(parcel) {
                // The `!!` calls rely on `writeToParcel` always writing non-null strings for
                // domain and message.
                Result(
                    domain = readString()!!,
                    errorCode = readInt(),
                    errorMessage = readString()!!,
                    userInfo = if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        // The key and value types are nullable because `readString` returns
                        // `String?`. The cast afterwards is unchecked. `LinkedHashMap` keeps the
                        // pairs in the order they were written.
                        val map = LinkedHashMap<String?, String?>(size)
                        for (i in 0 until size) {
                            val key = readString()
                            val value = readString()
                            map.put(key, value)
                        }
                        map as Map<String, String>
                    }
                )
            }

            // Android uses this to allocate typed arrays when it reads lists of results.
            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }
}
