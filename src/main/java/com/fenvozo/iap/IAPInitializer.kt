/*
 * Uses a ContentProvider only as a startup hook. When the system creates the provider, onCreate
 * registers a resource-load action with InitializeObserver and a resource-update action with
 * LocalizationObserver, each given this provider. Every data operation is inert: query, insert and
 * getType return null, and update and delete report zero affected rows.
 */
package com.fenvozo.iap

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import androidx.annotation.Keep

import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.localization.LocalizationObserver

@Keep
class IAPInitializer : ContentProvider() {
    @Keep
    override fun onCreate(): Boolean {
        InitializeObserver.observe(ResourceLoadAction(this))
        LocalizationObserver.observe(ResourceUpdateAction(this))

        // Returning true tells the system the provider loaded successfully.
        return true
    }

    @Keep
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    @Keep
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    @Keep
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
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
