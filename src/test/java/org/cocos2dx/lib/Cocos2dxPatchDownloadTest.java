/*
 * Tests Cocos2dxPatchDownloadController with a Registration built around the nested PatchService,
 * whose static fields let each test set foreground and multi-window state and collect reminders.
 * PatchDownloadStatus.set feeds the download state. The main looper is then advanced so the
 * service's pending updates run and post to the notification ids the tests read back: 7001 for
 * ongoing progress, 7003 for approval, 7004 for error and 7005 for SSRA completion. Service starts
 * and stops are observed through the shadow application's started and stopped service queues.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.cocos2dx.lib.PatchDownloadStatus.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * S5 (the org/cocos2dx/lib part): the controller starts the patch download service, which shows
 * progress and completion; approval and error are notified in the background once per generation.
 */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxPatchDownloadTest {
    /**
     * These are static because Robolectric creates the service from its class, so the service and
     * the AppState can reach test state only through statics. setUp resets them before each test.
     */
    static Cocos2dxPatchDownloadController.Registration registration;
    static boolean foreground;
    static boolean multiWindow;
    static final List<String> reminders = new ArrayList<>();

    /** The app's concrete service (DownloadService in the app) as a registration's owner. */
    public static class PatchService extends Cocos2dxPatchDownloadService {
        @Override
        protected Cocos2dxPatchDownloadController.Registration getPatchDownloadRegistration() {
            // Returns the registration built in setUp, which tells the service which controller
            // settings to use.
            return registration;
        }

        @Override
        protected void scheduleLegacyCompletionReminder(int delaySeconds, String message) {
            // Records "delay message" strings instead of scheduling anything, so tests can compare
            // the reminder list directly.
            reminders.add(delaySeconds + " " + message);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager manager;
    private ShadowNotificationManager notifications;
    private Cocos2dxPatchDownloadController controller;

    @Before
    public void setUp() {
        foreground = false;
        multiWindow = false;
        reminders.clear();
        // The three ids after the channel values are where the tests look for the approval, error
        // and SSRA completion notices.
        registration = new Cocos2dxPatchDownloadController.Registration(PatchService.class,
            Cocos2dxActivity.class, android.R.drawable.stat_sys_download, "10001", "Patch",
            "10001.patch_complete", 7003, 7004, 7005,
            new Cocos2dxPatchDownloadController.AppState() {
                // These are read on each call, so changing the statics mid-test changes what the
                // controller sees next.
                @Override public boolean isForeground() { return foreground; }
                @Override public boolean isMultiWindowMode() { return multiWindow; }
            });
        // The foreground-service and network-state permissions are granted for the service start
        // and for the network callbacks used later.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.ACCESS_NETWORK_STATE);
        manager = app.getSystemService(NotificationManager.class);
        notifications = shadowOf(manager);
        controller = new Cocos2dxPatchDownloadController(app, registration);
        // Clears the reminder delay so that a value set by an earlier test does not carry over.
        Cocos2dxActivity.setenv("app.download.push.secs", null);
    }

    private ServiceController<PatchService> startedService() {
        // getNextStartedService removes the intent from the queue. The assert checks that it
        // targets PatchService before the service is built with start id 1.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("service started", intent);
        assertEquals(PatchService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(PatchService.class, intent).create().startCommand(0, 1);
    }

    private String text(int id) {
        Notification n = notifications.getNotification(id);
        // Returns null when no notification has that id, which lets tests assert that a notice is
        // absent.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void poll() {
        // idleFor advances the clock by 1200 ms and runs every task that comes due, so delayed
        // updates run, not just tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void downloadShowsProgressThenCompletesWithReminder() {
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.123456);
        controller.start();
        ServiceController<PatchService> service = startedService();
        shadowOf(Looper.getMainLooper()).idle();
        // 0.123456 is shown as "12.34%", a percentage cut to two decimals rather than rounded
        // (rounding would give 12.35). The progress extra holds 12, the whole part.
        assertEquals(app.getString(R.string.cocos_patch_downloading) + " 12.34%", text(7001));
        assertEquals(12, notifications.getNotification(7001).extras.getInt(Notification.EXTRA_PROGRESS));

        // The delay of 60 is set before completion, so the reminder is recorded as "60 " followed
        // by the completion message.
        Cocos2dxActivity.setenv("app.download.push.secs", "60");
        PatchDownloadStatus.set(State.COMPLETE, false, 1);
        poll();
        String complete = app.getString(R.string.cocos_patch_download_complete);
        assertEquals(complete, text(7001));
        assertEquals(List.of("60 " + complete), reminders);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void lostNetworkShowsConnectionFailedExceptWhileApplying() {
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.5);
        controller.start();
        startedService();
        shadowOf(Looper.getMainLooper()).idle();

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Every registered network callback is told the active network was lost.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        poll();
        assertEquals(app.getString(R.string.cocos_patch_connection_failed), text(7001));

        PatchDownloadStatus.set(State.FINALIZING, false, 0.99);
        poll();
        // While finalizing, the applying text replaces the failure text, and 0.99 is shown with
        // one decimal as "99.0%".
        assertEquals(app.getString(R.string.cocos_patch_applying) + " 99.0%", text(7001));
    }

    @Test
    public void ssraCompletionPostsItsOwnNoticeWithoutReminder() {
        // With the second argument true, completion posts to 7005 instead of 7001 and schedules no
        // reminder.
        PatchDownloadStatus.set(State.DOWNLOADING, true, 0.5);
        controller.start();
        ServiceController<PatchService> service = startedService();
        shadowOf(Looper.getMainLooper()).idle();

        PatchDownloadStatus.set(State.COMPLETE, true, 1);
        poll();
        assertEquals(app.getString(R.string.cocos_patch_download_complete), text(7005));
        assertNull(text(7001));
        assertTrue(reminders.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void completionInForegroundOnlyStops() {
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.5);
        controller.start();
        ServiceController<PatchService> service = startedService();
        shadowOf(Looper.getMainLooper()).idle();

        // When completion happens in the foreground, no notice and no reminder are posted, but the
        // service still stops itself.
        foreground = true;
        PatchDownloadStatus.set(State.COMPLETE, false, 1);
        poll();
        assertNull(text(7001));
        assertTrue(reminders.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void approvalAndErrorNotifiedInBackgroundOncePerGeneration() {
        PatchDownloadStatus.set(State.WAITING_FOR_APPROVAL, false, 0.5);
        foreground = true;
        // In the foreground, asking for approval posts nothing.
        controller.onDownloadAsk();
        assertNull(text(7003));

        foreground = false;
        controller.onDownloadAsk();
        assertEquals(app.getString(R.string.cocos_patch_approval_required), text(7003));
        // After the notice is cancelled by hand, a second ask posts nothing, because this
        // generation was already notified.
        manager.cancel(7003);
        controller.onDownloadAsk();
        assertNull("same generation is not notified again", text(7003));

        // A resume clears the notifications and lets the same request notify again.
        controller.onResume();
        controller.onDownloadAsk();
        assertEquals(app.getString(R.string.cocos_patch_approval_required), text(7003));
        controller.onResume();
        assertNull(text(7003));

        PatchDownloadStatus.set(State.ERROR, false, 0.5);
        // While notifications are disabled the error notice is not posted. This does not count as
        // notified, so the second call posts it.
        notifications.setNotificationsEnabled(false);
        controller.onDownloadError();
        notifications.setNotificationsEnabled(true);
        // Not posted while notifications were off, so the same generation still notifies.
        controller.onDownloadError();
        assertEquals(app.getString(R.string.cocos_patch_error_requires_attention), text(7004));
    }

    @Test
    public void serviceStartRules() {
        PatchDownloadStatus.set(State.DOWNLOADING, false, 0.5);
        // In multi-window mode start does not launch the service.
        multiWindow = true;
        controller.start();
        assertNull(shadowOf(app).getNextStartedService());

        multiWindow = false;
        controller.start();
        // A second start while the service is running adds no further start.
        controller.start();
        assertEquals("started once", 1, shadowOf(app).getAllStartedServices().size());

        // A start asked for while the service stops is replayed when it is destroyed.
        controller.stop();
        assertNotNull(shadowOf(app).getNextStoppedService());
        // Clearing the started services leaves only the replayed start for the next check to find.
        shadowOf(app).clearStartedServices();
        controller.start();
        // A start asked for while the service is stopping is held back until a service instance is
        // destroyed.
        assertNull(shadowOf(app).getNextStartedService());
        Robolectric.buildService(PatchService.class).create().destroy();
        assertNotNull(shadowOf(app).getNextStartedService());

        // Non-SSRA: a resume stops the service once everything is received.
        Cocos2dxActivity.setenv("patch.download_complete", "499");
        Cocos2dxActivity.setenv("patch.download_total", "500");
        // 499 of 500 is not complete, so resume asks for no stop.
        controller.onResume();
        assertNull(shadowOf(app).getNextStoppedService());
        Cocos2dxActivity.setenv("patch.download_complete", "500");
        controller.onResume();
        // Once complete equals total, resume stops the service.
        assertNotNull(shadowOf(app).getNextStoppedService());
        // The counts are cleared so they do not reach other tests.
        Cocos2dxActivity.setenv("patch.download_complete", null);
        Cocos2dxActivity.setenv("patch.download_total", null);
    }
}
