/*
 * Runs Log.init with the provider's context when the Android system creates this provider, which
 * happens as the app process starts. The provider serves no data.
 */
package com.fenvozo.log

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep

@Keep
internal class LogInitializer : ContentProvider() {
    @Keep
    override fun onCreate(): Boolean {
        // The context is attached before onCreate is called, so the non-null assertion holds here.
        Log.init(context!!)
        return true
    }
    /**
     * Every data operation below is a no-op that returns null or 0.
     */
    @Keep
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null
    @Keep
    override fun getType(uri: Uri): String? = null
    @Keep
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    @Keep
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    @Keep
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0
}
