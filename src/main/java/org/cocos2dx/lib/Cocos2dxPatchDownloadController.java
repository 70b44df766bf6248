/*
 * Decides when the patch download foreground service should run, and posts patch alerts while the
 * app is hidden. Activity lifecycle callbacks and download events each read a PatchDownloadStatus
 * snapshot and then call start or stop. The Registration holds the service's started and stopping
 * flags. Every controller built on that Registration shares these flags, and so does the service.
 * The service reports its end through onServiceDestroyed, which replays a start that was deferred
 * while the service was stopping. start and stop move to the main thread before they touch the
 * service.
 */
package org.cocos2dx.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;

/**
 * Owns start/stop policy for the patch download foreground service and the
 * patch notifications shown while the app is in the background.
 */
public final class Cocos2dxPatchDownloadController {
    /**
     * Queried at each decision instead of cached, so foreground and multi-window answers reflect
     * the moment of each start or notification check.
     */
    public interface AppState {
        boolean isForeground();
        boolean isMultiWindowMode();
    }

    /** Static configuration supplied by the concrete service subclass. */
    public static final class Registration {
        final Class<? extends Cocos2dxBackgroundDownloadService> serviceClass;
        final Class<?> activityClass;
        final int smallIcon;
        final String progressChannelId;
        final String progressChannelName;
        final String alertChannelId;
        final int approvalId;
        final int errorId;
        final int completionId;
        final AppState appState;

        /**
         * Mutable service state, unlike the final configuration above. It is shared by every
         * controller and by the service that use this Registration.
         */
        private boolean serviceStarted;
        /**
         * Set while a stop request is in flight, so start defers instead of launching a second
         * service.
         */
        private boolean serviceStopping;
        /**
         * Holds the controller whose start arrived during stopping. The reference is weak, so a
         * destroyed activity's controller is not kept alive just to be restarted.
         */
        private WeakReference<Cocos2dxPatchDownloadController>
            restartController;

        /**
         * approvalId, errorId and completionId are notification ids. postNotification also uses
         * each one as the PendingIntent request code.
         */
        public Registration(
            Class<? extends Cocos2dxBackgroundDownloadService> serviceClass,
            Class<?> activityClass,
            int smallIcon,
            String progressChannelId,
            String progressChannelName,
            String alertChannelId,
            int approvalId,
            int errorId,
            int completionId,
            AppState appState) {
            this.serviceClass = serviceClass;
            this.activityClass = activityClass;
            this.smallIcon = smallIcon;
            this.progressChannelId = progressChannelId;
            this.progressChannelName = progressChannelName;
            this.alertChannelId = alertChannelId;
            this.approvalId = approvalId;
            this.errorId = errorId;
            this.completionId = completionId;
            this.appState = appState;
        }
    }

    private static final String TAG = "PatchDownloadController";

    /**
     * Re-runs start and stop on the main thread when they are called from another thread.
     * onDestroy clears its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Registration registration;

    // Event generations already shown for the current activity.
    private long postedAskGeneration = -1;
    private long postedErrorGeneration = -1;

    /**
     * Once onDestroy sets this, lifecycle and event handlers return early. stop is not gated by
     * it, so the service can still be shut down.
     */
    private boolean destroyed;

    public Cocos2dxPatchDownloadController(
        Context context, Registration registration) {
        this.context = context;
        this.registration = registration;
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
    }

    /**
     * Called when the service ends. The weak reference is read before the flags are cleared. The
     * flags are then reset so the replayed start passes its serviceStarted and serviceStopping
     * checks instead of deferring again.
     */
    static void onServiceDestroyed(Registration registration) {
        Cocos2dxPatchDownloadController controller = registration.restartController == null ?
            null : registration.restartController.get();
        registration.restartController = null;
        registration.serviceStarted = false;
        registration.serviceStopping = false;
        // Repeat a start request that arrived while the previous service was
        // stopping, if its controller is still alive.
        if (controller != null) controller.start();
    }

    /** Shows one actionable patch notification when notifications are enabled. */
    static boolean postNotification(
        Context context, Registration registration, int id, int messageId) {
        NotificationManager manager = notificationManager(context);
        // Returning false leaves the caller's posted generation unchanged, so the same event is
        // tried again on a later call.
        if (manager == null || !manager.areNotificationsEnabled())
            return false;
        CharSequence title = context.getApplicationInfo().loadLabel(
            context.getPackageManager());
        // The channel is built on every post. Creating a channel with an existing id updates that
        // channel rather than failing.
        NotificationChannel channel = new NotificationChannel(
            registration.alertChannelId,
            title,
            NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        manager.createNotificationChannel(channel);

        Intent intent = new Intent(context, registration.activityClass);
        // The notification id doubles as the request code, so approval, error and completion
        // alerts keep separate PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
            intent, PendingIntent.FLAG_IMMUTABLE |
            PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, registration.alertChannelId)
            .setSmallIcon(registration.smallIcon)
            .setContentTitle(title)
            .setContentText(context.getString(messageId))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(contentIntent)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
            .setShowWhen(true)
            .setAutoCancel(true)
            .setOngoing(false)
            .setNumber(1)
            .build());
        Log.d(TAG, "Patch notification posted id=" + id);
        return true;
    }

    /**
     * Resets the posted generations, reconciles the service with the current
     * download status and clears the patch notifications.
     */
    public void onResume() {
        if (destroyed) return;

        // Clearing the generations lets the next background period notify again, even for an event
        // that was already shown before this resume.
        postedAskGeneration = -1;
        postedErrorGeneration = -1;
        PatchDownloadStatus status = PatchDownloadStatus.snapshot();
        // SSRA downloads follow the status: start the service when it is needed. Otherwise force a
        // stop, even if this process has no record of starting it.
        if (status.isSsra()) {
            if (status.needsBackgroundService()) {
                start();
            } else {
                stopService(true);

                NotificationManager manager = notificationManager(context);
                if (manager != null ) {
                    manager.cancel(7001);
                }
            }
        } else {
            // Legacy downloads stop the service once the env counters show completion. With 500
            // received of 500, progress is 1.0 and the service stops; the defaults 0 and 1 give
            // 0.0 and leave it running.
            long recv = Long.parseLong(Cocos2dxActivity.getenv("patch.download_complete", "0"));
            long size = Long.parseLong(Cocos2dxActivity.getenv("patch.download_total", "1"));
            double progress = (double) recv / size;
            if (registration.serviceStarted && progress == 1.0) {
                stopService(false);
            }
        }

        // All three alert ids are cleared now that the user is back in the app.
        NotificationManager manager = notificationManager(context);
        if (manager != null) {
            manager.cancel(registration.approvalId);
            manager.cancel(registration.errorId);
            manager.cancel(registration.completionId);
        }
    }

    public void onBackground() {
        if (destroyed) return;

        PatchDownloadStatus status = PatchDownloadStatus.snapshot();
        // Pending approval or an error hands off to the activity to raise its notice, instead of
        // starting the service.
        if (status.isWaitingForApproval()) {
            Cocos2dxActivity.notifyPendingPatchDownloadAsk();
        } else if (status.isError()) {
            Cocos2dxActivity.notifyPendingPatchDownloadError();
        } else {
            start();
        }
    }

    /** Starts the foreground service when the current download status needs it. */
    public void start() {
        // Posts itself to the main looper so the flag checks and service calls happen there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::start);
            return;
        }

        // Each guard turns start into a no-op, so any event may call it. A second call while
        // serviceStarted is set does nothing.
        if (destroyed || registration.serviceStarted ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
            !PatchDownloadStatus.snapshot().needsBackgroundService() || registration.appState.isMultiWindowMode()) {
            return;
        }

        // While the old service is still stopping, remember this controller; onServiceDestroyed
        // calls start again once the service is gone. A later stopService drops this request.
        if (registration.serviceStopping) {
            registration.restartController = new WeakReference<>(this);
            return;
        }

        try {
            context.startForegroundService(
                new Intent(context, registration.serviceClass));
            // Set only after startForegroundService returns, so a thrown failure leaves start
            // retryable.
            registration.serviceStarted = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Background download service start failed", e);
        }
    }

    /**
     * Stops the service if this process started it. Calls from other threads
     * are posted to the main thread.
     */
    public void stop() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::stop);
            return;
        }
        stopService(false);
    }

    /**
     * force stops the service even when serviceStarted is clear; onResume uses this for SSRA. A
     * pending restart is dropped first so an explicit stop wins over a deferred start. A stop
     * already in flight is not repeated.
     */
    private void stopService(boolean force) {
        registration.restartController = null;
        if (registration.serviceStopping ||
            (!force && !registration.serviceStarted) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // stopService returns true when a running service was asked to stop. serviceStopping
            // then stays set until onServiceDestroyed. When it returns false, nothing is awaited
            // and a later start proceeds at once.
            registration.serviceStopping = context.stopService(
                new Intent(context, registration.serviceClass));
            registration.serviceStarted = false;
        } catch (RuntimeException e) {
            // serviceStarted stays set so a later stop request can retry.
            Log.w(TAG, "Background download service stop failed", e);
        }
    }

    public boolean isServiceStarted() {
        return registration.serviceStarted;
    }

    /** Stops the service and, in the background, posts the approval notification once per generation. */
    public void onDownloadAsk() {
        if (destroyed) return;
        // The status is re-read, so a stale callback that arrives after approval was granted does
        // nothing.
        if (PatchDownloadStatus.snapshot().isWaitingForApproval()) {
            stop();
            if (!registration.appState.isForeground()) {
                // Example: after generation 3 is posted, postedAskGeneration holds 3. Repeated
                // calls for 3 post nothing until the activity reports 4 or onResume clears the
                // record.
                long generation = Cocos2dxActivity.patchDownloadAskGeneration();
                if (postedAskGeneration != generation &&
                    postNotification(context, registration, registration.approvalId,
                        R.string.cocos_patch_approval_required)) {
                    postedAskGeneration = generation;
                }
            }
        }
    }

    public void onDownloadError() {
        if (destroyed) return;
        if (PatchDownloadStatus.snapshot().isError()) {
            stop();
            if (!registration.appState.isForeground()) {
                // Follows the same once-per-generation rule as onDownloadAsk, but tracked
                // separately, so an error still notifies after an approval alert.
                long generation = Cocos2dxActivity.patchDownloadErrorGeneration();
                if (postedErrorGeneration != generation &&
                    postNotification(context, registration, registration.errorId,
                        R.string.cocos_patch_error_requires_attention)) {
                    postedErrorGeneration = generation;
                }
            }
        }
    }

    public void onDownloadStarted() {
        // Reuses start's guards, so this does nothing if the status no longer needs the service.
        start();
    }

    /** Cancels pending main-thread posts and stops the service. */
    public void onDestroy() {
        // The flag is set before the queue is cleared, so a start posted afterwards from another
        // thread also returns early.
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        stop();
    }
}
