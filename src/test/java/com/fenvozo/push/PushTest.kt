/*
 * Robolectric tests of the Push module against a local PlatformServer: token registration tied to
 * login, language change and logout; the push settings round trip; and how data messages handed to
 * PushMessagingService become notifications, listener calls and read reports. setUp points the app
 * at a fresh server and clears Push's provider, the observer sets and the cached language. Each
 * test must therefore start the app itself, through startAuth or initConstants, before it calls
 * Push. Messages arrive on a worker thread, so outcomes are polled with eventually instead of read
 * at once.
 */
package com.fenvozo.push

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.fenvozo.auth.Auth
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.result.Result
import com.fenvozo.push.firebase.PushEvent
import com.fenvozo.push.firebase.PushMessagingService
import com.fenvozo.push.firebase.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.android.AppProcess
import stubs.firebase.ShadowFirebaseMessaging
import stubs.platform.PlatformServer
import testsupport.awaitValue
import testsupport.eventually
import testsupport.register
import testsupport.startAuth
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Created anew in setUp and stopped in tearDown, so recorded calls and stored recipients never
     * carry over from one test to the next.
     */
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Every notification posted so far through the shadowed NotificationManager. A test that
     * expects none has to wait and idle the main looper before it checks this list.
     */
    private val notifications get() =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        server = PlatformServer()
        // After this, the app's platform requests go to the local server, which records them for
        // callsTo.
        server.pointAppAt(context)
        // Fixes the device's Android ID, so every test runs with the same value.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Each test is a fresh app process (Robolectric keeps Kotlin objects between tests): no
        // provider and no initialize, auth or language observers yet.
        Push.removeProvider()
        // InitializeObserver's list is cleared directly. The other three objects are cleared
        // through reflection on a field named observers.
        InitializeObserver.observers.clear()
        for (observer in listOf(com.fenvozo.auth.AuthObserver, com.fenvozo.member.auth.AuthObserver, LocalizationObserver)) {
            ReflectionHelpers.getField<MutableSet<*>>(observer, "observers").clear()
        }
        // Dropping the cached language stops a language set in one test, such as the Japanese set
        // below, from being seen by the next.
        Localization.cachedLanguage = null
    }

    @After
    fun tearDown() = server.stop()

    /** Starts the app (its providers) and fetches the constants. */
    private fun initConstants() {
        // AppProcess.start runs the app's startup. Constants.init is then awaited, and every
        // caller expects it to succeed before going on.
        AppProcess.start()
        val result = awaitValue<Result> { done -> Constants.init(context, context.packageName, "live", "1.0.7") { done(it) } }
        assertTrue(result.toString(), result.isSuccessful)
    }

    /** The system's view of the app: in front or not. */
    private fun setForeground(foreground: Boolean) {
        // Replaces the process list with one entry for this app. IMPORTANCE_FOREGROUND counts as
        // in front and IMPORTANCE_CACHED as in the background, and the last test shows this
        // decides whether a platform message is shown.
        val process = ActivityManager.RunningAppProcessInfo(context.packageName, Process.myPid(), null).apply {
            importance = if (foreground) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /** Delivers a data message the way the messaging service gets it: on a worker thread. */
    private fun deliver(data: Map<String, String>) {
        // setupService creates the service and runs its onCreate. The message is then handed over
        // on a new thread that is never joined, so callers must wait with eventually.
        val service = Robolectric.setupService(PushMessagingService::class.java)
        thread { service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build()) }
    }

    @Test
    fun tokenIsRegisteredOnLoginAndDroppedOnLogout() {
        // SuperStove's initialize; it also makes the channel named in meta-data and asks to notify
        val activity = startAuth(server, context, false)
        // The channel and the permission request follow the start but do not appear at once, so
        // both are polled.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        eventually { manager.getNotificationChannel("Stove") != null }
        assertEquals("Game notices", manager.getNotificationChannel("Stove").name)
        assertEquals("News and events from the game", manager.getNotificationChannel("Stove").description)
        eventually { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // a new guest signs up and is logged in, as the login screen does
        val (result, accessToken) = register(activity)
        assertTrue(result.toString(), result.isSuccessful)
        // The shadowed FirebaseMessaging token is the one the app is expected to send once the
        // guest is logged in.
        val pushToken = ShadowFirebaseMessaging.currentToken()
        eventually { server.push!!.isRegistered(pushToken) }
        // The server keys recipients by the Authorization value, so the record is looked up under
        // "bearer " plus the access token just issued.
        val registered = server.push!!.recipients.getValue("bearer ${accessToken!!.token}")
        assertEquals(pushToken, registered.getString("push_token"))
        assertEquals("F", registered.getString("push_type"))
        // The record holds the token, the type "F" and the app's current language string.
        assertEquals(Localization.getLanguageString(context), registered.getString("lang"))
        // fetchToken gives back the same token the server received. The listener's first argument
        // is ignored here.
        assertEquals(pushToken, awaitValue<String?> { done -> Push.fetchToken(context) { _, token -> done(token) } })

        // a language change registers the token again with the new language
        Localization.setLanguage(context, Language.Japanese)
        // single() also checks that the language change updated the one recipient and did not add
        // a second.
        eventually { server.push!!.recipients.values.single().getString("lang") == "ja" }

        Auth.logout(context)
        eventually { !server.push!!.isRegistered(pushToken) }
        // Logout removes the recipient with a DELETE whose query carries the package name as
        // game_id and the token. last picks the newest DELETE among the recorded calls.
        val delete = server.callsTo("/mobile-push/v1.0/recipients").last { it.method == "DELETE" }
        assertEquals(context.packageName, delete.query["game_id"])
        assertEquals(pushToken, delete.query["push_token"])
    }

    @Test
    fun pushSettingsUpdateAndFetchRoundTrip() {
        // No login happens here: the settings calls succeed with only the constants fetched.
        initConstants()

        // as SuperStove's updatePushSetting and fatchPushSetting call them
        val (updated, updatedSettings) = awaitValue<Pair<Result, PushSettings?>> { done ->
            Push.updatePushSettings(context, PushSettings(true, false)) { r, s -> done(r to s) }
        }
        assertTrue(updated.toString(), updated.isSuccessful)
        // The listener gets the result and the settings the server reports back, which here equal
        // what was sent.
        assertEquals(PushSettings(true, false), updatedSettings)

        // a flag left null is not sent, so the stored one stays
        awaitValue<Result> { done -> Push.updatePushSettings(context, PushSettings(null, true)) { r, _ -> done(r) } }
        val put = server.callsTo("/stove-terms/v3.0/agree/select").last { it.method == "PUT" }
        assertEquals("NIGHTPUSH", put.json().getJSONArray("select_list").getJSONObject(0).getString("select_type"))
        // Only one entry is sent. The null first flag is left out, so select_list holds just the
        // NIGHTPUSH entry for the second flag.
        assertEquals(1, put.json().getJSONArray("select_list").length())

        val (fetched, settings) = awaitValue<Pair<Result, PushSettings?>> { done ->
            Push.fetchPushSettings(context) { r, s -> done(r to s) }
        }
        assertTrue(fetched.isSuccessful)
        // The fetch returns (true, true): the first flag is kept from the earlier update and the
        // second comes from this one.
        assertEquals(PushSettings(true, true), settings)

        // a failed request reaches the listener as that failure, without settings
        server.failWith = 503
        val (failed, none) = awaitValue<Pair<Result, PushSettings?>> { done ->
            Push.fetchPushSettings(context) { r, s -> done(r to s) }
        }
        assertFalse(failed.isSuccessful)
        assertEquals(503, failed.errorCode)
        assertNull(none)
    }

    @Test
    fun platformMessageIsShownAndItsTapReportedRead() {
        initConstants()
        // the image host of the message; a 1x1 BMP (all bytes below 0x80, so it travels as text)
        val bmp = intArrayOf(0x42, 0x4D, 0x3A, 0, 0, 0, 0, 0, 0, 0, 0x36, 0, 0, 0, 0x28, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            1, 0, 0x18, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0x10, 0x20, 0x70, 0).map { it.toChar() }.joinToString("")
        // Every GET under /images/ returns those bytes, so both the "I" and the "expandImage" URLs
        // resolve.
        server.route("GET", "/images/.*") { PlatformServer.Reply(200, bmp) }
        // the app's launcher activity, which a tap opens
        val launcher = ComponentName(context, Activity::class.java)
        // The launcher is registered with a MAIN/LAUNCHER filter, so the tap intent built for the
        // notification can point at it.
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The listener may be called off the test thread, so a CopyOnWriteArrayList lets the test
        // read it while it is written.
        val received = CopyOnWriteArrayList<Map<String, Any?>>()
        Push.setMessageListener(context) { received.add(it) }
        // In the background, a platform message is both shown and passed to the listener.
        setForeground(false)

        // Worked values: "Double+drops+100%25" is shown as "Double drops 100%" ('+' becomes a
        // space, %25 becomes '%'). The "pid" parts split on ':' turn up in the read report as
        // schedule_id 77, market_game_id, world_id 3, country KR and language ko.
        deliver(mapOf(
            "P" to "P", "pid" to "77:epic7:3:KR:ko", "T" to "Event", "M" to "Double+drops+100%25",
            "I" to "${server.baseUrl()}/images/small.bmp", "expandImage" to "${server.baseUrl()}/images/big.bmp",
            "L" to "epic7://event/7"))
        // Both the notification and the listener call are awaited, since they come from the worker
        // thread.
        eventually { notifications.isNotEmpty() && received.isNotEmpty() }

        val notification = notifications.single()
        assertEquals("Event", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Double drops 100%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Stove", notification.channelId)
        // The notification uses the custom collapsed layout and a BigPictureStyle template. Its
        // small icon is the drawable named stove_push_small_icon in the app's package.
        assertEquals(R.layout.stove_push_custom_noticiation_collapsed, notification.contentView.layoutId)
        assertEquals(Notification.BigPictureStyle::class.java.name, notification.extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals(context.resources.getIdentifier("stove_push_small_icon", "drawable", context.packageName),
            notification.smallIcon.resId)
        assertEquals("Event", received.single()["T"])
        // Swiping the notification away starts the PushEvent service with type "dismiss".
        val dismiss = shadowOf(notification.deleteIntent)
        assertTrue(dismiss.isService)
        assertEquals(PushEvent::class.java.name, dismiss.savedIntent.component!!.className)
        assertEquals("dismiss", dismiss.savedIntent.getStringExtra("type"))

        // the tap opens the launcher with the push id; the app hands that intent to Push
        val click = shadowOf(notification.contentIntent).savedIntent
        assertEquals(launcher, click.component)
        // handleIntent takes the push id from the tap intent, sends a read report to the server
        // and opens the "L" link.
        Push.handleIntent(context, click)
        eventually { server.push!!.reads.isNotEmpty() }

        val read = server.push!!.reads.single()
        assertEquals("77", read.getString("schedule_id"))
        assertEquals("epic7", read.getString("market_game_id"))
        assertEquals("3", read.getString("world_id"))
        assertEquals("KR", read.getString("country"))
        assertEquals("ko", read.getString("language"))
        // The read report also carries the current push token.
        assertEquals(ShadowFirebaseMessaging.currentToken(), read.getString("push_token"))
        // The "L" link becomes the data of the next activity started on the application.
        assertEquals("epic7://event/7", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun gameMessageAndForegroundMessageReachOnlyTheListener() {
        initConstants()
        val received = CopyOnWriteArrayList<Map<String, Any?>>()
        Push.setMessageListener(context) { received.add(it) }

        // In the background, a "G" message only reaches the listener. Its title and text arrive
        // decoded, so "Come+back" becomes "Come back".
        setForeground(false)
        deliver(mapOf("P" to "G", "pid" to "1:g:1:KR:ko", "T" to "Stamina full", "M" to "Come+back"))
        eventually { received.size == 1 }
        assertEquals("Stamina full", received[0]["T"])
        assertEquals("Come back", received[0]["M"])

        // a platform message while the app is in front is shown only with foreground_notification_enabled
        setForeground(true)
        deliver(mapOf("P" to "P", "pid" to "2:g:1:KR:ko", "T" to "Notice", "M" to "Hello"))
        eventually { received.size == 2 }
        assertEquals("Notice", received[1]["T"])

        // An absence cannot be polled, so the test waits briefly and drains the main looper before
        // checking that nothing was posted.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.isEmpty())
    }
}
