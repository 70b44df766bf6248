/*
 * Adapts the generic background download service to patch downloads. Icon, activity, channel
 * settings and foreground state come from the Registration that a concrete subclass returns;
 * message texts come from patch string resources. Each start command records whether the status is
 * SSRA, which switches the progress channel and the badge. When the base service stops, the shared
 * Registration flags are reset through the controller, which may then start a deferred run.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.util.Log;

public abstract class Cocos2dxPatchDownloadService extends Cocos2dxBackgroundDownloadService {
    // Whether this run shows SSRA patch progress; selects the notification
    // channel and whether the progress badge is shown.
    private boolean ssraProgress;

    /**
     * Every getter calls this, so it should return the same Registration the app's controller
     * uses; otherwise the shared started and stopping flags diverge.
     */
    protected abstract Cocos2dxPatchDownloadController.Registration
        getPatchDownloadRegistration();

    @Override
    protected Class<?> getMainActivityClass() {
        return getPatchDownloadRegistration().activityClass;
    }

    @Override
    protected int getSmallIconResId() {
        return getPatchDownloadRegistration().smallIcon;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchDownloadStatus status = PatchDownloadStatus.snapshot();
        // Recorded before delegating to the base class, so the channel id and badge getters see
        // this run's mode.
        ssraProgress = status.isSsra();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected String getNotificationChannelId() {
        // Example: with progressChannelId "downloads", SSRA runs use "downloads.patch_progress"
        // and legacy runs use "downloads", which gives each mode its own channel.
        return getPatchDownloadRegistration().progressChannelId +
            (ssraProgress ? ".patch_progress" : "");
    }

    @Override
    protected String getNotificationChannelName() {
        return getPatchDownloadRegistration().progressChannelName;
    }

    @Override
    protected boolean shouldShowProgressBadge() {
        return !ssraProgress;
    }

    @Override
    protected java.lang.String getDownloadingText() {
        return getString(R.string.cocos_patch_downloading);
    }

    @Override
    protected java.lang.String getConnectionFailedText() {
        return getString(R.string.cocos_patch_connection_failed);
    }

    @Override
    protected java.lang.String getCompleteText() {
        return getString(R.string.cocos_patch_download_complete);
    }

    @Override
    protected java.lang.String getApplyingText() {
        return getString(R.string.cocos_patch_applying);
    }

    @Override
    protected boolean postCompletionNotification() {
        Cocos2dxPatchDownloadController.Registration registration =
            getPatchDownloadRegistration();
        // The result of postNotification is ignored, so this reports true even when notifications
        // are disabled.
        Cocos2dxPatchDownloadController.postNotification(this, registration,
            registration.completionId, R.string.cocos_patch_download_complete);
        return true;
    }

    /**
     * Schedules the legacy completion reminder; the delay comes from
     * "app.download.push.secs" and defaults to one day. SSRA downloads skip it.
     */
    @Override
    protected void onDownloadCompleted() {
        if (PatchDownloadStatus.snapshot().isSsra()) return;

        String rawDelay = Cocos2dxActivity.getenv(
            "app.download.push.secs", "");
        // Example: an unset or empty value keeps 86400 seconds, "3600" gives one hour, and "abc"
        // is logged and also keeps 86400.
        int delaySeconds = 24 * 60 * 60;
        try {
            if (!rawDelay.isEmpty()) {
                delaySeconds = Integer.parseInt(rawDelay);
            }
        } catch (NumberFormatException e) {
            Log.w("PatchDownloadService", "Invalid legacy reminder delay", e);
        }
        scheduleLegacyCompletionReminder(delaySeconds,
            getCompleteText());
    }

    @Override
    protected void onDownloadServiceStopped() {
        // Resets the shared flags, so a start that arrived while this service was stopping can run
        // now.
        Cocos2dxPatchDownloadController.onServiceDestroyed(
            getPatchDownloadRegistration());
    }

    /** Hook for subclasses to schedule a reminder after a legacy download completes. */
    protected void scheduleLegacyCompletionReminder(
        int delaySeconds, String message) {
    }

    @Override
    protected boolean isAppForeground() {
        return getPatchDownloadRegistration().appState.isForeground();
    }
}
