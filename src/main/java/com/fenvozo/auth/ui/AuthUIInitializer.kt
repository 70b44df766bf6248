/*
 * Registers the auth UI observers when Android creates this provider. AuthUIPlayTimeInitializer
 * goes to InitializeObserver and PlayTimeInitializer to LocalizationObserver, each bound to this
 * provider, and ProviderMapResetter goes to AuthObserver. Every data method is a stub returning
 * null or 0, so it serves no content.
 */
package com.fenvozo.auth.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import com.fenvozo.auth.AuthObserver
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.localization.LocalizationObserver

@Keep
class AuthUIInitializer : ContentProvider() {
    @Keep
    override fun onCreate(): Boolean {
        InitializeObserver.observe(AuthUIPlayTimeInitializer(this))
        LocalizationObserver.observe(PlayTimeInitializer(this))
        AuthObserver.observe(ProviderMapResetter)

        // Returning true reports the provider as loaded.
        return true
    }

    @Keep
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    @Keep
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    @Keep
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    @Keep
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    @Keep
    override fun getType(uri: Uri): String? {
        return null
    }
}
