/*
 * Serves no data and does its work in onCreate. When the provider is created, it registers a
 * ViewResourceLoadCallback with InitializeObserver and a ViewResourceUpdateTask with
 * LocalizationObserver, handing each this provider. Every query, insert, update, delete and type
 * lookup returns null or 0.
 */
package com.fenvozo.view

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.localization.LocalizationObserver

@Keep
internal class ViewInitializer : ContentProvider() {
    @Keep
    override fun onCreate(): Boolean {
        InitializeObserver.observe(ViewResourceLoadCallback(this))
        LocalizationObserver.observe(ViewResourceUpdateTask(this))

        // Returning true reports that the provider loaded successfully.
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
