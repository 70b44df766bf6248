/*
 * Keeps each product identifier's pending transaction as a JSON string in a private
 * SharedPreferences file. The file is named after the identifier passed to the constructor.
 * saveTransactionInfo overwrites a product's entry and removeTransactionInfo deletes it.
 * checkTransactionId and getTransactionId parse the entry back to test for or return the tid. The
 * guid is stored, but no method here reads it back.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import org.json.JSONObject

// Each product's pending transaction is stored as a JSON object holding its tid and guid.
internal open class TransactionManager @Keep constructor(activity: Activity, identifier: String) {
    @Keep
    companion object {
        @Keep
        const val KEY_TID = "tid"
        @Keep
        const val KEY_GUID = "guid"
    }

    /**
     * Each identifier gets its own file. For example, identifier "a" uses the file
     * "com.fenvozo.iap.a".
     */
    @Keep
    val sharedPreferences: SharedPreferences =
        activity.getSharedPreferences("com.fenvozo.iap.$identifier", Context.MODE_PRIVATE)

    @Keep
    fun checkTransactionId(context: Context, productIdentifier: String): Boolean {
        var tid: String? = null
        val rawData = sharedPreferences.get(context, productIdentifier, null)
        if (!rawData.isNullOrEmpty()) {
            // Stored text that is not valid JSON makes JSONObject throw JSONException, and this
            // method does not catch it.
            val json = JSONObject(rawData)
            if (json.has(KEY_TID)) tid = json.optString(KEY_TID)
        }

        // True only when a non-empty tid is stored. A missing entry, a missing tid key or an empty
        // string all give false.
        return !(tid == null || tid.isEmpty())
    }

    @Keep
    fun getTransactionId(context: Context, productIdentifier: String): String {
        var tid: String? = null
        val rawData = sharedPreferences.get(context, productIdentifier, null)
        if (!rawData.isNullOrEmpty()) {
            val json = JSONObject(rawData)
            if (json.has(KEY_TID)) tid = json.optString(KEY_TID)
        }

        // Gives "0" when there is no entry or no tid key. A tid stored as an empty string is
        // returned as "", not "0".
        return tid ?: "0"
    }

    @Keep
    fun removeTransactionInfo(context: Context, productIdentifier: String) {
        sharedPreferences.remove(context, productIdentifier)
    }

    @Keep
    fun saveTransactionInfo(context: Context, productIdentifier: String, tid: String, guid: String) {
        val json = JSONObject()
        json.putIgnoreException(KEY_TID, tid)
        json.putIgnoreException(KEY_GUID, guid)

        // Replaces any earlier entry for this product, so only the latest tid and guid are kept.
        sharedPreferences.put(context, productIdentifier, json.toString())
    }
}
