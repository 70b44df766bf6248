/*
 * Receives push messages, URL-decodes every data value and branches on the type key. A message
 * with no type, or with the StoveType value, logs Push.received and dispatches its data on the UI
 * thread through MessageDispatcher; when allowed, it also builds and posts a system notification.
 * A GameType message logs with notification set to false and dispatches through
 * BackgroundMessageDispatcher. Any other type value is ignored. Notification ids persist in shared
 * preferences, and each notification reserves three consecutive numbers for itself and its two
 * PendingIntents; images are fetched synchronously by downloadBitmap before the notification is
 * built.
 */
package com.fenvozo.push.firebase

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.Network
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED")
public class PushMessagingService : FirebaseMessagingService() {

    @Keep
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each value is URL-decoded as UTF-8, which also turns '+' into a space; if the charset is
        // unsupported the value becomes "". Keys stay as sent.
        val data = remoteMessage.data.map {
            val value = try {
                URLDecoder.decode(it.value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                ""
            }

            return@map it.key to value
        }.toMap()
        val pid: String

        Logger.trace(name = "$tag.onMessageReceived", data = data)

        // A missing type key falls back to StoveType, so such messages take the notification
        // branch. A type value that matches neither constant reaches no branch, so nothing is
        // logged or dispatched.
        when (data?.get(TypeKey) ?: StoveType) {
            StoveType -> {
                val isForeground = Utils.isForeground(applicationContext)
                val isForegroundNotificationEnabled =
                    isForeground && (Utils.getBooleanFromMetaData(applicationContext, ForegroundNotificationEnabledKey) == true)
                val isNotificationEnabled =
                    NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
                // Example: with the app in the background and notifications enabled this is true.
                // With the app in the foreground it is true only when the foreground meta-data
                // flag is true. With notifications disabled in system settings it is always false.
                val notification = (!isForeground || isForegroundNotificationEnabled) && isNotificationEnabled
                pid = data[PidKey] ?: ""

                // The received event is logged before any dispatch or notification, with the pid
                // and whether a notification will be shown.
                Log.add(
                    applicationContext,
                    LogEvent(
                        name = "Push.received",
                        parameters = JSONObject().apply {
                            putIgnoreException(PidKey, pid)
                            putIgnoreException("notification", notification)
                        },
                        isCustomAction = false,
                    ),
                )

                // The data goes to MessageDispatcher on the UI thread whether or not a
                // notification is shown.
                ThreadHelper.runOnUiThread(MessageDispatcher(data))

                if (notification) {
                    val title = data[TitleKey]
                    val content = data[MessageKey]
                    val imageUrl = data[ImageUrlKey]
                    val expandImageUrl = data[ExpandImageUrlKey]
                    val linkUrl = data[LinkUrlKey]

                    val pref = applicationContext.getSharedPreferences("com.fenvozo.push.firebase", 0)
                    // Starts at 1 when nothing is stored, and wraps back to 1 once the stored
                    // value passes 1000000. This keeps the id and id + 2 well inside Int range.
                    var notificationId = pref.getInt(NotificationIdKey, 1)
                    if (notificationId > 1000000) {
                        notificationId = 1
                    }

                    // A missing or zero small-icon meta-data value falls back to the application's
                    // own icon.
                    val smallIcon = Utils.getIntFromMetaData(applicationContext, SmallIconKey)?.takeIf { it != 0 }
                        ?: applicationInfo.icon

                    val largeIconDrawable =
                        Utils.getIntFromMetaData(applicationContext, LargeIconKey)?.takeIf { it != 0 }
                            ?.let { ContextCompat.getDrawable(applicationContext, it) }
                    val largeIconBitmap = (largeIconDrawable)?.let { it.toBitmap() }

                    // Each download blocks this thread for up to PictureTimeoutSec, so a message
                    // with both images can wait about 14 seconds. A failed download yields null,
                    // and the notification is built without that image.
                    val imageBitmap = imageUrl?.let { downloadBitmap(it) }
                    val expandImageBitmap = expandImageUrl?.let { downloadBitmap(it) }

                    // The expanded layout shows the expand image when it downloaded, and otherwise
                    // falls back to big text with the message.
                    val style = if (expandImageBitmap != null) {
                        NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(content).bigPicture(expandImageBitmap)
                            .bigLargeIcon(expandImageBitmap)
                    } else {
                        NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(content)
                    }

                    val isHeadUp = Utils.getBooleanFromMetaData(
                        applicationContext,
                        "com.fenvozo.push.heads_up_notification_enable",
                    ) == true
                    // Heads-up mode uses a separate channel id, ChannelId plus "_heads_up", with
                    // priority 1 (high) and DEFAULT_ALL. Otherwise the priority is 0 (default).
                    val channelId = if (isHeadUp) ChannelId + "_heads_up" else ChannelId
                    val builder = NotificationCompat.Builder(applicationContext, channelId)

                    if (isHeadUp) {
                        builder.setPriority(1).setDefaults(-1)
                    } else {
                        builder.setPriority(0)
                    }

                    builder.setSmallIcon(smallIcon)

                    // The expand image takes precedence over the configured large icon.
                    if (expandImageBitmap != null) {
                        builder.setLargeIcon(expandImageBitmap)
                    } else if (largeIconBitmap != null) {
                        builder.setLargeIcon(largeIconBitmap)
                    }

                    // The downloaded image is shown through a custom collapsed view; without it,
                    // the standard collapsed layout is used.
                    if (imageBitmap != null) {
                        builder.setCustomContentView(
                            RemoteViews(
                                applicationContext.packageName,
                                R.layout.stove_push_custom_noticiation_collapsed,
                            ).apply { setImageViewBitmap(R.id.pushImage, imageBitmap) },
                        )
                    }

                    // DEFAULT_ALL is set here for every notification, so the non-heads-up path
                    // also gets default sound, vibration and lights.
                    builder.setDefaults(-1)

                    builder.setContentTitle(title)
                    builder.setContentText(content)

                    builder.setStyle(style)
                    builder.setTicker(title)
                    builder.setAutoCancel(true)

                    // Click and dismiss use request codes notificationId + 1 and + 2. With
                    // FLAG_UPDATE_CURRENT, distinct codes keep one notification's extras from
                    // replacing another's. Example: a stored id of 10 posts notification 10 with
                    // codes 11 and 12, then stores 13.
                    builder.setContentIntent(
                        buildPendingIntent(
                            action = "click",
                            requestCode = notificationId + 1,
                            pid = pid,
                            link = linkUrl,
                            extra = data[ExtraKey],
                        ),
                    )
                    builder.setDeleteIntent(
                        buildPendingIntent(
                            action = "dismiss",
                            requestCode = notificationId + 2,
                            pid = pid,
                            link = null,
                            extra = null,
                        ),
                    )

                    // The notification id and the two request codes above are taken; the next notification starts after them
                    pref.edit().putInt(NotificationIdKey, notificationId + 3).apply()

                    // Posts under notificationId; each notification gets a new id, so earlier ones
                    // stay until tapped or cleared.
                    NotificationManagerCompat.from(applicationContext).notify(notificationId, builder.build())
                }
            }
            // Game messages never show a notification; they are logged and handed to
            // BackgroundMessageDispatcher on the UI thread.
            GameType -> {
                pid = data[PidKey] ?: ""

                Log.add(
                    applicationContext,
                    LogEvent(
                        name = "Push.received",
                        parameters = JSONObject().apply {
                            putIgnoreException(PidKey, pid)
                            putIgnoreException("notification", false)
                        },
                        isCustomAction = false,
                    ),
                )

                ThreadHelper.runOnUiThread(BackgroundMessageDispatcher(data))
            }
        }
    }

    /**
     * Only traces the new token; no registration happens here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.trace(name = "$tag.onNewToken", data = mapOf("token" to token))
    }

    /**
     * The dismiss action builds a service intent for PushEvent carrying type and pid. Any other
     * action builds the app's launch intent with pid, the link under L and the extra under E. If
     * the extra is JSON with a string field named link, that value becomes the intent's data URI;
     * otherwise the JSONException is swallowed and no data is set. Both intents are wrapped as
     * immutable PendingIntents.
     */
    private fun buildPendingIntent(action: String, requestCode: Int, pid: String, link: String?, extra: String?): PendingIntent {
        return if (action == "dismiss") {
            Intent(applicationContext, PushEvent::class.java).apply {
                putExtra("type", action)
                putExtra("pid", pid)
            }.let {
                PendingIntent.getService(
                    applicationContext,
                    requestCode,
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
        } else {
            applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)!!.apply {
                putExtra("pid", pid)
                link?.let { putExtra("L", it) }
                extra?.let {
                    putExtra("E", it)
                    try {
                        JSONObject(it).getString("link")?.let { data = Uri.parse(it) }
                    } catch (ignored: JSONException) {
                    }
                }
            }.let {
                PendingIntent.getActivity(
                    applicationContext,
                    requestCode,
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
        }
    }

    private val tag: String = "FirebasePushMessagingService"

    companion object {
        /**
         * Wait, in seconds, that downloadBitmap allows for each image.
         */
        const val PictureTimeoutSec: Int = 7

        /**
         * Values of the type key that choose the branch in onMessageReceived.
         */
        const val GameType: String = "G"
        const val StoveType: String = "P"

        const val TypeKey: String = "P"

        /**
         * Keys read from the decoded message data.
         */
        const val PidKey: String = "pid"
        const val TitleKey: String = "T"
        const val MessageKey: String = "M"
        const val ImageUrlKey: String = "I"
        const val ExpandImageUrlKey: String = "expandImage"
        const val LinkUrlKey: String = "L"
        const val ExtraKey: String = "E"

        /**
         * Shared-preferences key holding the next notification id to use.
         */
        const val NotificationIdKey: String = "notificationId"

        /**
         * Base notification channel id; heads-up notifications use it with a _heads_up suffix.
         */
        const val ChannelId: String = "Stove"
        /**
         * Application meta-data keys for the icon and foreground-notification settings.
         */
        const val SmallIconKey: String = "com.fenvozo.push.small_icon"
        const val LargeIconKey: String = "com.fenvozo.push.large_icon"
        const val ForegroundNotificationEnabledKey: String =
            "com.fenvozo.push.foreground_notification_enabled"

        /**
         * Blocks the caller until the request added to the Network request queue finishes or
         * PictureTimeoutSec passes. Interruption, timeout or a failed request all return null.
         */
        private fun downloadBitmap(url: String): Bitmap? {
            return try {
                val future = RequestFuture.newFuture<Bitmap>()
                // Sizes of 0 mean no resizing, and RGB_565 drops alpha to halve memory per pixel.
                // The future serves as both the success and the error listener, so a Volley error
                // surfaces as an ExecutionException.
                val request: ImageRequest = ImageRequest(
                    url,
                    future,
                    0,
                    0,
                    ImageView.ScaleType.CENTER_INSIDE,
                    Bitmap.Config.RGB_565,
                    future,
                )

                Network.getRequestQueue().add(request)
                future.get(PictureTimeoutSec.toLong(), TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                null
            } catch (e: TimeoutException) {
                null
            } catch (e: ExecutionException) {
                null
            }
        }
    }
}
