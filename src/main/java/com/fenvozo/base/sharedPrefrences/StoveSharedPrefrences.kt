/*
 * Provides `SharedPreferences` extensions that store string values encrypted with the app-wide AES
 * key in `Utils`, and decrypt them again on read.
 */
package com.fenvozo.base.sharedPrefrences

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.fenvozo.base.util.Utils

/**
 * Returns `defaultValue` only when the entry is absent. If decryption fails, the caller gets ""
 * instead.
 */
@Keep
fun SharedPreferences.get(context: Context, key: String, defaultValue: String?): String? {
    val encryptedValue = getString(key, null)
    return encryptedValue?.let {
        Utils.decryptByAESInternal(context, encryptedValue)
    } ?: defaultValue
}

@Keep
fun SharedPreferences.put(context: Context, key: String, value: String) {
    edit().putString(
        key,
        Utils.encryptByAESInternal(context, value)
    ).apply()
}

@Keep
fun SharedPreferences.remove(context: Context, key: String) {
    edit().remove(key).apply()
}
