/*
 * Drives AppActivity the way a person and the engine do. setUp resets the static state that
 * survives between tests (the security shadow, the Lua reply log, the patch status), sets a
 * network operator, starts a PlatformServer and the app process, and launches the activity from
 * the launcher through Device. Each test then calls the BaseAppActivity and PushLocal statics and
 * checks what shows up on the Robolectric system services: the clipboard, toasts, notifications,
 * alarms and the intents sent outside the app. Device.home and Device.open move the activity
 * between background and foreground, and settle lets posted work finish before any assertion reads
 * its result. tearDown finishes the activity and clears the push data, the push-delay setting and
 * the server, so the next test starts from nothing.
 */
package kr.ixralio.epic7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.PatchDownloadStatus;
import org.cocos2dx.lib.PatchDownloadStatus.State;
import org.cocos2dx.shadows.LuaReplies;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

import rhcore.ShadowGameSecrity;
import stubs.android.AppProcess;
import stubs.android.Device;
import stubs.platform.PlatformServer;

/**
 * S1-S6: AppActivity started the way a person starts the app (the launcher, under the system
 * stand-in), then the statics called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The one Robolectric Application shared by the tests; every system service the assertions
     * read is fetched from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;
    private Device device;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test, so they are cleared before each launch; the patch
        // status starts idle at 0 so no download is in flight when the activity starts.
        ShadowGameSecrity.reset();
        LuaReplies.clear();
        PatchDownloadStatus.set(State.IDLE, false, 0);
        // The operator is set before launch because the activity publishes mcc while it starts;
        // the test expects its first three digits, "450" from "45005".
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("45005");
        // The server is pointed at the app and the process is started before the launch, in the
        // order the launch needs them.
        server = new PlatformServer();
        server.pointAppAt(app);
        AppProcess.start();
        device = new Device();
        // launch returns the activity the launcher opened; the cast holds because that activity is
        // AppActivity.
        activity = (AppActivity) device.launch();
    }

    @After
    public void tearDown() {
        // ends the process's work: the activity goes, its download service with it
        activity.finish();
        // Settling before the statics are cleared lets the activity's shutdown, and the download
        // service's stop, run against the state the test left.
        settle();
        PushLocal.setPushLocalData("");
        // Clears the reminder delay the download test sets, so it cannot leak into a later test.
        Cocos2dxActivity.setenv("app.download.push.secs", null);
        server.stop();
    }

    /**
     * Runs the work that calls and lifecycle changes have posted, so assertions see its results.
     */
    private void settle() {
        device.settle();
    }

    /**
     * Moves the main looper's clock forward by the given time, running the delayed messages that
     * fall due, then settles what they posted.
     */
    private void passTime(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    /**
     * Null in gives null out, so an absent notification makes the assertEquals fail rather than
     * throw; a notification with no text gives the string "null".
     */
    private static String text(Notification n) {
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Tests pass a push id as a string ("31", "7002") because local notifications are tagged that
     * way; returns the first match, or null when none is showing, which the tests use to prove
     * absence.
     */
    private StatusBarNotification shown(String tag) {
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            if (tag.equals(n.getTag())) return n;
        }
        return null;
    }

    @Test
    public void startsPublishesItsFactsAndForwardsItsLifecycle() {
        // the engine's environment gets the device's facts
        assertEquals(Build.MODEL, Cocos2dxActivity.getenv("android.build.model", null));
        assertEquals(Build.MANUFACTURER, Cocos2dxActivity.getenv("android.build.manufacturer", null));
        // The expected value is written into the test, so this check follows the SDK level the
        // runner uses.
        assertEquals("35", Cocos2dxActivity.getenv("android.build.sdk_int", null));
        assertEquals(System.getProperty("os.arch"), Cocos2dxActivity.getenv("android.os.arch", null));
        assertNotNull(Cocos2dxActivity.getenv("android.cpu.processor_count", null));
        assertEquals("450", Cocos2dxActivity.getenv("mcc", null));
        assertSame(activity, BaseAppActivity.getMainActivity());

        // packenv.ini: the platform SDK takes bridge commands, and game security runs
        assertSame(activity, ShadowGameSecrity.startedActivity());
        // Command 0 with an empty argument must answer onStoveInitialize with auto-login checking
        // off; the reply is awaited because it arrives through the Lua reply channel rather than
        // as a return value.
        kr.ixralio.stovesdk.SuperStove.onCallFromLua(0, "");
        assertEquals("{\"check_auto_login\":false}", LuaReplies.await("onStoveInitialize", 20).json);
        settle();

        // the notification permission is asked
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
            shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // pause and resume reach game security; the foreground flag follows start and stop
        assertTrue(BaseAppActivity.isActivityForground());
        device.home();
        assertTrue(ShadowGameSecrity.isPaused());
        assertFalse(BaseAppActivity.isActivityForground());
        // open brings back the same activity; security is resumed and the foreground flag is set
        // again.
        device.open();
        assertFalse(ShadowGameSecrity.isPaused());
        assertTrue(BaseAppActivity.isActivityForground());

        // a new intent (a local notification's) reaches the running activity with its data
        device.send(new Intent(app, AppActivity.class).putExtra("push_local_data", "reward=7"));
        // The running instance receives the intent; no second activity is created.
        assertSame(activity, device.top());
        assertEquals("reward=7", PushLocal.getPushLocalData());
        // Going to the background empties the push data, so the next resume does not see the tap
        // again.
        device.home();
        assertEquals("", PushLocal.getPushLocalData());
    }

    @Test
    public void copiesToastsAndSharesAnImage() throws Exception {
        BaseAppActivity.copyToClipboard("friend code 1234");
        // Passing true asks for the long toast duration, as the duration assertion shows.
        BaseAppActivity.toastMessage("saved", true);
        settle();
        assertEquals("friend code 1234",
            app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Three bytes are written so the provider's SIZE column can be checked against a known
        // length.
        File image = new File(activity.getExternalFilesDir(null), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }
        // An empty package name means no specific app, so a chooser wrapping an ACTION_SEND is
        // sent outside, the latest entry in device.outside.
        BaseAppActivity.shareImageOnApp("My team", "Look", "shot.png", "");
        settle();
        Intent chooser = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the package's provider authority, not as a
        // file path.
        assertEquals("kr.ixralio.epic7.provider", uri.getAuthority());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("shot.png", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        // a named app that is not installed: its store page opens instead
        BaseAppActivity.shareImageOnApp("My team", "Look", "shot.png", "com.example.absent");
        settle();
        Intent store = device.outside.get(device.outside.size() - 1);
        // The store link is the Play details URL with the missing package name as its id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.absent", store.getDataString());
    }

    @Test
    public void reportsDeviceOsAndNetworkFacts() {
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        // 90 maps to landscape_right and 270 to landscape_left; rotation 0 gives an empty name.
        display.setRotation(Surface.ROTATION_90);
        assertEquals("landscape_right", BaseAppActivity.getOrientationName());
        display.setRotation(Surface.ROTATION_270);
        assertEquals("landscape_left", BaseAppActivity.getOrientationName());
        display.setRotation(Surface.ROTATION_0);
        assertEquals("", BaseAppActivity.getOrientationName());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The cellular answer follows the transport types of the active network's capabilities:
        // Wi-Fi alone gives false, cellular gives true.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertFalse(BaseAppActivity.isCellularNetwork());
        caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertTrue(BaseAppActivity.isCellularNetwork());

        Locale locale = Locale.getDefault();
        // The default locale is global to the JVM, so it is restored in finally even when an
        // assertion fails.
        Locale.setDefault(Locale.KOREA);
        try {
            assertEquals("ko", BaseAppActivity.getOSLanguage());
            assertEquals("KR", BaseAppActivity.getOSCountry());
        } finally {
            Locale.setDefault(locale);
        }
        // The string is looked up by its resource name and must match the same resource read
        // directly.
        assertEquals(app.getString(org.cocos2dx.lib.R.string.cocos_patch_downloading),
            BaseAppActivity.getResourceString(activity, "cocos_patch_downloading"));

        // the engine's environment overrides packenv.ini, which overrides the default
        assertEquals("google", activity.getPackageEnvironment("stove.iap", "none"));
        assertEquals("none", activity.getPackageEnvironment("stove.absent", "none"));
        Cocos2dxActivity.setenv("stove.iap", "huawei");
        assertEquals("huawei", activity.getPackageEnvironment("stove.iap", "none"));
        // Removing the override keeps "huawei" from reaching later tests.
        Cocos2dxActivity.setenv("stove.iap", null);
    }

    @Test
    public void orientationLockIsReappliedOnResume() {
        // The lock is a static flag; going home and coming back must apply it again, as
        // SCREEN_ORIENTATION_LOCKED after open shows.
        BaseAppActivity.lockDeviceOrientation(true);
        assertTrue(BaseAppActivity.isLockDeviceOrientation());
        device.home();
        device.open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        // Unlocking sets sensor landscape straight away, not just on the next resume.
        BaseAppActivity.lockDeviceOrientation(false);
        assertFalse(BaseAppActivity.isLockDeviceOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void backgroundPatchDownloadRunsTheServiceToItsCompleteNotification() {
        // the engine starts a download and asks for the background service
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.25);
        // startBackgroundDownload is not public, so it is called by reflection as the engine would
        // call it.
        ReflectionHelpers.callStaticMethod(BaseAppActivity.class, "startBackgroundDownload");
        settle();
        assertEquals(1, device.services().size());
        assertTrue(device.services().get(0) instanceof DownloadService);
        // Progress 0.25 shows as the downloading text plus " 25.0%" on notification 7001.
        assertEquals(app.getString(org.cocos2dx.lib.R.string.cocos_patch_downloading) + " 25.0%",
            text(shadowOf(notifications()).getNotification(7001)));

        // the player leaves; the download completes: the complete notification and the reminder
        device.home();
        // The reminder delay is set before the download completes, so the service finds it when it
        // schedules the reminder.
        Cocos2dxActivity.setenv("app.download.push.secs", "600");
        PatchDownloadStatus.set(State.COMPLETE, false, 1);
        // 1.2 seconds gives the service time to see COMPLETE, replace the progress text on 7001
        // with the complete text, schedule one alarm and stop.
        passTime(Duration.ofMillis(1200));
        String complete = app.getString(org.cocos2dx.lib.R.string.cocos_patch_download_complete);
        assertEquals(complete, text(shadowOf(notifications()).getNotification(7001)));
        assertTrue(device.services().isEmpty());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(android.app.AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // an approval the engine asks for while the player is away is notified
        device.open();
        // The service was stopped by the completion, so it has to be started again before the
        // approval case.
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.5);
        ReflectionHelpers.callStaticMethod(BaseAppActivity.class, "startBackgroundDownload");
        settle();
        device.home();
        // Settling alone is enough here: moving to WAITING_FOR_APPROVAL raises the approval
        // notification and stops the service.
        PatchDownloadStatus.set(State.WAITING_FOR_APPROVAL, false, 0.5);
        settle();
        assertEquals(app.getString(org.cocos2dx.lib.R.string.cocos_patch_approval_required),
            text(shadowOf(notifications()).getNotification(DownloadService.APPROVAL_PUSH_ID)));
        assertTrue("the service stops while approval is pending", device.services().isEmpty());

        // stopBackgroundDownload stops a running service
        device.open();
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.6);
        ReflectionHelpers.callStaticMethod(BaseAppActivity.class, "startBackgroundDownload");
        settle();
        assertEquals(1, device.services().size());
        // Stopping from the engine side ends the service with no state change.
        ReflectionHelpers.callStaticMethod(BaseAppActivity.class, "stopBackgroundDownload");
        settle();
        assertTrue(device.services().isEmpty());
    }

    @Test
    public void localNotificationsShowAfterTheirDelayAndCancelByTag() {
        // With auto-scheduling on, alarms fire as passTime moves the clock, which lets the delays
        // be tested.
        ShadowAlarmManager.setAutoSchedule(true);
        PushLocal.addPush(31, 60, "Stamina", "Your stamina is full", "stamina");
        PushLocal.addPush(32, 60, "", "Cancelled", "");
        // The id is passed as a string because tags are the push ids; push 32 is cancelled before
        // it is due.
        PushLocal.cancelPushByTag("32");
        // After 59 of the 60 seconds push 31 is still hidden; the next second shows it.
        passTime(Duration.ofSeconds(59));
        assertNull(shown("31"));
        passTime(Duration.ofSeconds(1));
        StatusBarNotification n = shown("31");
        assertEquals("Stamina", String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your stamina is full", text(n.getNotification()));
        assertNull(shown("32"));

        // tapping it brings the running game forward with the push's data
        device.home();
        try {
            // Sending the content intent from the background copies what a tap does; a failure to
            // send fails the test.
            n.getNotification().contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        settle();
        // The tap brings back the same activity and delivers the push's last argument, "stamina",
        // as its data.
        assertSame(activity, device.top());
        assertEquals("stamina", PushLocal.getPushLocalData());

        // the download-done reminder, as DownloadService schedules it, goes when the game resumes
        device.home();
        // Push 7002 is added with an empty title; the shown title falls back to the app name.
        PushLocal.addPush(DownloadService.DOWNLOADDONE_PUSH_ID, 5, "", "Update downloaded", "");
        passTime(Duration.ofSeconds(5));
        StatusBarNotification reminder = shown("7002");
        assertEquals(app.getString(R.string.app_name),
            String.valueOf(reminder.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        device.open();
        // Resuming the game cancels the download-done reminder.
        assertNull(shown("7002"));
    }
}
