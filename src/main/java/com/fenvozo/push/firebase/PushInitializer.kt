/*
 * ContentProvider used as a startup hook rather than a data source, so its query, insert, update,
 * delete and getType return null or 0. Its onCreate runs when the system creates the provider. It
 * registers a NotificationPermissionRequester built on this instance with InitializeObserver, then
 * installs a Firebase-backed Push provider only when none is set yet. The other methods create the
 * notification channel, read the permission opt-out meta-data and ask for POST_NOTIFICATIONS.
 */
package com.fenvozo.push.firebase

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.util.Utils
import com.fenvozo.push.Push

@Keep
internal class PushInitializer : ContentProvider() {

    private val permission = Manifest.permission.POST_NOTIFICATIONS

    fun createNotificationChannel(context: Context) {
        val headsUpNotificationEnable = Utils.getBooleanFromMetaData(context, "com.fenvozo.push.heads_up_notification_enable")

        // The heads-up meta-data flag picks both importance and channel id, e.g. true gives
        // IMPORTANCE_HIGH on Stove_heads_up. Android keeps an existing channel's importance, so a
        // separate id is needed for the change to take effect.
        val importance = if (headsUpNotificationEnable == true) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
        val channelId = if (headsUpNotificationEnable == true) "Stove_heads_up" else "Stove"
        val name = Utils.getStringFromMetaData(context, "com.fenvozo.push.channel_name") ?: "Stove"

        val channel = NotificationChannel(channelId, name, importance).apply {
            description = Utils.getStringFromMetaData(context, "com.fenvozo.push.channel_description")
            enableLights(true)
            enableVibration(true)
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
    
    fun requestPermission(activity: Activity) {
        // Nothing is asked when the permission is already granted.
        if (ContextCompat.checkSelfPermission(activity.applicationContext, permission) == PackageManager.PERMISSION_GRANTED) return
        // The request is made only on API 33 and above and only when the system reports no
        // rationale is due; the outcome returns to the activity under Firebase.RequestCode.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), Firebase.RequestCode)
        }
    }

    /**
     * Requests stay enabled unless the request_permission_disabled meta-data is exactly true;
     * missing or false keeps them on.
     */
    fun requestPermissionEnabled(context: Context): Boolean = Utils.getBooleanFromMetaData(context, "com.fenvozo.push.request_permission_disabled") != true

    @Keep
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    @Keep
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    @Keep
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    @Keep
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    @Keep
    override fun getType(uri: Uri): String? {
        return null
    }

    @Keep
    override fun onCreate(): Boolean {
        InitializeObserver.observe(NotificationPermissionRequester(this))

        // A provider the app has already set is kept.
        if (Push.getProvider() == null) Push.setProvider(Firebase(context!!))
        return true
    }
}
