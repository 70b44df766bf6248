package com.fenvozo.push.firebase

import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.put

/**
 * Turns the server lookup reply into a Boolean for callback.
 */
internal class RegistrationCheckCallback(
    private val callback: (Boolean) -> Unit,
    private val token: String,
    private val registeredData: String,
    private val preferences: SharedPreferences,
    private val context: Context,
    private val firebase: Firebase
) : (Result, String) -> Unit {
    override fun invoke(result: Result, registeredDataFromServer: String) {
        if (!result.isSuccessful) {
            // On failure, fall back to comparing the locally known values
            callback.invoke(token == registeredData)
        } else {
            val isSame = registeredDataFromServer == registeredData
            if (isSame) {
                // Only a server-confirmed match records today as lastUpdateDay; failures and
                // mismatches leave it unchanged.
                preferences.put(context, "lastUpdateDay", firebase.today)
            }
            // On success, compare against the data registered on the server
            callback.invoke(isSame)
        }
    }
}
