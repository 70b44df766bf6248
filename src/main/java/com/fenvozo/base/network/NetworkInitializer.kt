/*
 * A ContentProvider used only as a startup hook. Android creates it when the app process starts,
 * and onCreate then initialises Network, Logger and the stored constants, in that order, from the
 * provider's context. Every data method is a no-op that returns null or 0, so the provider serves
 * no content.
 */
package com.fenvozo.base.network

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import androidx.annotation.Keep

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger

@Keep
internal class NetworkInitializer : ContentProvider() {
  @Keep
  override fun onCreate(): Boolean {
    // The !! relies on the context being attached before onCreate is called.
    val ctx = context!!
    Network.init(ctx)
    Logger.init(ctx)
    Constants.loadConstantsFromStorage(ctx)
    // Returning true tells Android the provider loaded successfully.
    return true
  }
  
  @Keep
  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? = null
  
  @Keep
  override fun getType(uri: Uri): String? = null
  
  @Keep
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  
  @Keep
  override fun delete(
    uri: Uri,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int = 0
  
  @Keep
  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int = 0
}
