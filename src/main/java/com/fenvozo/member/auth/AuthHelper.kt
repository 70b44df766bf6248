/*
 * Stores, reads and deletes string values by key for the auth code; AccessToken uses the
 * accessToken, history and recentLogin keys. Each method first assigns the cached preferences if
 * they are still null, then delegates to the get, put or remove extension with the context.
 */
package com.fenvozo.member.auth

import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove

internal object AuthHelper {
    /**
     * Opened on first use from the given context and reused after that; every key lives in the
     * private com.fenvozo.auth file.
     */
    private var preferences: SharedPreferences? = null

    fun deleteFromStorage(context: Context, key: String) {
        preferences = preferences?: context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
        preferences!!.remove(context, key)
    }

    /**
     * defaultValue is passed to the get extension for a missing key and is null unless the caller
     * supplies one.
     */
    fun loadFromStorage(context: Context, key: String, defaultValue: String? = null): String? {
        preferences = preferences?: context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
        return preferences!!.get(context, key, defaultValue)
    }

    fun saveAtStorage(context: Context, key: String, value: String) {
        preferences = preferences?: context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
        preferences!!.put(context, key, value)
    }
}
