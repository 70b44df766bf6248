/*
 * Runs a foreground service that shows a patch-download progress notification and polls the shared
 * download status on the main thread until the download finishes, stalls or is stopped.
 * onStartCommand checks permissions, enters the foreground with the notification built by
 * prepareNotification, registers a network callback and posts mPoll. mPoll then calls
 * updateNotification every 1200 ms while mIsServiceWorking is true. Network callbacks only post
 * flag changes to mMainHandler, so the poll and the stop logic read that state on one thread. Stop
 * requests go through finishService, which ends polling, decides whether the notification stays
 * and calls stopSelf; onDestroy repeats the cleanup unless a completion notice is being kept.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public abstract class Cocos2dxBackgroundDownloadService extends Service {
    public static final int DOWNLOADING_PUSH_ID = 0x1B59;
    private static final String TAG = "BgDownloadService";

    /**
     * Main-thread handler that runs the poll, deferred stop requests and network flag updates;
     * clearWork removes everything still queued on it, so pending polls and flag updates are
     * dropped once work ends.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // Refreshes the progress notification; stops the service if the update fails.
    private final Runnable mPoll = () -> {
        try {
            updateNotification();
        } catch (RuntimeException e) {
            Log.w(TAG, "Download notification update failed", e);
            stopDownloadService();
        }
    };
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * True only between a successful startForeground and clearWork; it makes repeated starts
     * return early and makes a poll that is already queued do nothing.
     */
    private boolean mIsServiceWorking = false;
    /**
     * Set to true at startup, so the first notifications show progress rather than a connection
     * error before any network callback has arrived.
     */
    private boolean mIsNetworkAvailable = false;
    private boolean mNetworkCheckAllowed = false;
    private boolean mNetworkCallbackRegistered = false;
    /**
     * Set by finishService and read in onDestroy, so that a completion notice left in place is not
     * cancelled when the service is destroyed.
     */
    private boolean mKeepCompletedNotification = false;
    /**
     * Updated on every start request and passed to stopSelf, which ties the stop to the most
     * recent start id recorded.
     */
    private int mLastStartId;

    public Cocos2dxBackgroundDownloadService() {
        super();
        // Created once per service instance and reused for each registration; onAvailable and
        // onLost only forward a flag through updateNetworkAvailable.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                updateNetworkAvailable(true);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                updateNetworkAvailable(false);
            }
        };
    }

    /**
     * Ends polling by clearing the working flag and removing all queued handler work. The
     * registered flag is cleared before unregistering, so a second call, as onDestroy makes after
     * finishService, does not unregister twice.
     */
    private void clearWork() {
        mIsServiceWorking = false;
        mMainHandler.removeCallbacksAndMessages(null);
        if (mNetworkCallbackRegistered && mConnectivityManager != null) {
            mNetworkCallbackRegistered = false;
            try {
                mConnectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "Network callback cleanup failed", e);
            }
        }
    }

    /**
     * With true, STOP_FOREGROUND_DETACH drops foreground status but leaves the notification
     * posted. With false, the notification is removed and also cancelled by id. stopSelf sits in
     * finally, so the service still stops if the cleanup throws.
     */
    private void finishService(boolean keepCompletedNotification) {
        mKeepCompletedNotification = keepCompletedNotification;
        clearWork();
        int removalMode = keepCompletedNotification
            ? Service.STOP_FOREGROUND_DETACH
            : Service.STOP_FOREGROUND_REMOVE;
        try {
            stopForeground(removalMode);
            if (!keepCompletedNotification && mNotificationManager != null) {
                mNotificationManager.cancel(DOWNLOADING_PUSH_ID);
            }
        } catch (Exception e) {
            Log.w(TAG, "Notification cleanup failed", e);
        } finally {
            stopSelf(mLastStartId);
        }
    }

    private Notification prepareNotification(NotificationCompat.Builder builder) {
        // Tapping the notification opens the subclass's main activity; FLAG_CANCEL_CURRENT
        // replaces any earlier intent with request code 0, and FLAG_IMMUTABLE is required on
        // Android 12 and later.
        PendingIntent launchIntent = PendingIntent.getActivity(
            this,
            0,
            new Intent(this, getMainActivityClass()),
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT
        );

        builder.setSmallIcon(getSmallIconResId());
        // Shows an indeterminate bar until the first poll sets a real percentage.
        builder.setProgress(1, 0, true);
        builder.setContentIntent(launchIntent);
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is re-created on every start with IMPORTANCE_LOW; creating a channel whose
        // id already exists does not add a second one.
        NotificationChannel notificationChannel = new NotificationChannel(
            getNotificationChannelId(),
            getNotificationChannelName(),
            NotificationManager.IMPORTANCE_LOW
        );
        notificationChannel.setShowBadge(shouldShowProgressBadge());
        manager.createNotificationChannel(notificationChannel);
        builder.setChannelId(getNotificationChannelId());

        return builder.build();
    }

    /**
     * Called from connectivity callback threads; the write is posted to the main thread and
     * ignored once the service has stopped working.
     */
    private void updateNetworkAvailable(boolean available) {
        mMainHandler.post(() -> {
            if (mIsServiceWorking) {
                mIsNetworkAvailable = available;
            }
        });
    }

    /**
     * Runs on each poll. Waiting for approval stops the service. A complete download either stops
     * quietly or posts a completion notice and finishes. A status that is not active stops the
     * service. Otherwise the progress is refreshed. Only the last branch reschedules mPoll, so
     * every other branch ends polling.
     */
    private void updateNotification() {
        if (!mIsServiceWorking) {
            return;
        }

        PatchDownloadStatus status = PatchDownloadStatus.snapshot();
        if (status.isWaitingForApproval()) {
            stopDownloadService();
            return;
        }

        if (status.isComplete()) {
            // When the app is in the foreground, the notification is removed without a completion
            // notice and onDownloadCompleted is not called.
            boolean foregroundActive = isAppForeground();
            if (foregroundActive) {
                stopDownloadService();
                return;
            }

            // The subclass's own completion notification is only tried when isSsra is set; the
            // default returns false, and an exception counts as not posted.
            boolean completionNotificationPosted = false;
            if (status.isSsra()) {
                try {
                    completionNotificationPosted = postCompletionNotification();
                } catch (RuntimeException e) {
                    Log.w(TAG, "Completion notification failed; keeping task completion notice", e);
                }
            }

            // Reuses the progress notification under the same id as a dismissible "done" notice.
            if (!completionNotificationPosted) {
                mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                mBuilder.setProgress(0, 0, false);
                mBuilder.setOngoing(false);
                mBuilder.setAutoCancel(true);
                if (status.isSsra()) {
                    mBuilder.setNumber(1);
                }
                mBuilder.setContentText(getCompleteText());
                mNotificationManager.notify(DOWNLOADING_PUSH_ID, mBuilder.build());
            }

            Log.d(TAG, "Patch complete; stopping download service");
            try {
                onDownloadCompleted();
            } catch (RuntimeException e) {
                Log.w(TAG, "Completion reminder failed", e);
            } finally {
                // Passes true when the progress notification became the completion notice, so it
                // is detached and kept; when the subclass posted its own notice, the progress one
                // is removed.
                finishService(!completionNotificationPosted);
            }
            return;
        }

        boolean activeDownload = status.isSsra() ? status.needsBackgroundService() : status.isDownloading();
        if (!activeDownload) {
            stopDownloadService();
            return;
        }

        boolean finalizing = status.isFinalizing();
        // Reports "connected" when network checks are not permitted, while finalizing, or when the
        // last callback reported the network as available.
        boolean connectedness = !mNetworkCheckAllowed || finalizing || mIsNetworkAvailable;
        // Converts the fraction to a percent floored to two decimals: rate 0.123456 gives
        // floor(1234.56) = 1234, then 12.34. The bar receives 12 and the text shows "12.34%".
        double progress = Math.floor(status.rate * 10000.0) / 100.0;

        mBuilder.setSmallIcon(connectedness ? android.R.drawable.stat_sys_download : android.R.drawable.stat_notify_error);
        mBuilder.setProgress(100, (int) progress, false);
        if (connectedness) {
            String message = finalizing ? getApplyingText() : getDownloadingText();
            mBuilder.setContentText(message + " " + progress + "%");
        } else {
            mBuilder.setContentText(getConnectionFailedText());
        }
        mNotificationManager.notify(DOWNLOADING_PUSH_ID, mBuilder.build());
        // This is the only place the poll is re-queued.
        mMainHandler.postDelayed(mPoll, 1200);
    }

    /**
     * An override returns true when it posted its own completion notification; the progress
     * notification is then removed.
     */
    protected boolean postCompletionNotification() {
        return false;
    }

    /**
     * Returning true makes a completed download stop the service without any completion notice.
     */
    protected boolean isAppForeground() {
        return false;
    }

    /**
     * Called at most once, on the completion path before finishService; exceptions are logged and
     * do not prevent stopping.
     */
    protected void onDownloadCompleted() {
    }

    /**
     * Called from onDestroy after the notification cleanup.
     */
    protected void onDownloadServiceStopped() {
    }

    /**
     * Can be called from any thread; it re-posts itself so that finishService and the state it
     * touches run on the main thread.
     */
    protected void stopDownloadService() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(this::stopDownloadService);
            return;
        }
        finishService(false);
    }

    /**
     * Activity launched when the notification is tapped.
     */
    protected abstract Class<?> getMainActivityClass();

    /**
     * Used both for the builder and for the channel created in prepareNotification.
     */
    protected abstract String getNotificationChannelId();

    protected abstract String getDownloadingText();

    /**
     * Shown while the status is finalizing.
     */
    protected String getApplyingText() {
        return getDownloadingText();
    }

    protected abstract String getCompleteText();

    protected abstract String getConnectionFailedText();

    protected abstract int getSmallIconResId();
    protected String getNotificationChannelName() {
        return "download";
    }

    protected boolean shouldShowProgressBadge() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        // Repeated starts while the service is running only refresh mLastStartId. Every path
        // returns START_NOT_STICKY, so the system does not recreate the service after killing it.
        if (mIsServiceWorking) {
            return START_NOT_STICKY;
        }
        mKeepCompletedNotification = false;

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        boolean foregroundServiceDeclared = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.FOREGROUND_SERVICE
        ) != android.content.pm.PackageManager.PERMISSION_DENIED;
        // A null intent also stops the service.
        if (!foregroundServiceDeclared || intent == null) {
            stopDownloadService();
            return START_NOT_STICKY;
        }

        // Without ACCESS_NETWORK_STATE no callback is registered, and progress is always shown as
        // connected.
        mNetworkCheckAllowed = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_NETWORK_STATE
        ) != android.content.pm.PackageManager.PERMISSION_DENIED;
        mBuilder = new NotificationCompat.Builder(this, getNotificationChannelId());
        try {
            // If entering the foreground throws, the service stops before any working state is
            // set.
            startForeground(DOWNLOADING_PUSH_ID, prepareNotification(mBuilder));
        } catch (Exception e) {
            Log.w(TAG, "Foreground download service could not start", e);
            stopDownloadService();
            return START_NOT_STICKY;
        }
        mIsServiceWorking = true;
        mIsNetworkAvailable = true;

        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        mConnectivityManager = getSystemService(ConnectivityManager.class);
        if (mNetworkCheckAllowed && mConnectivityManager != null) {
            try {
                mConnectivityManager.requestNetwork(networkRequest, networkCallback);
                // Set only after requestNetwork succeeds, so clearWork unregisters only a callback
                // that was actually registered.
                mNetworkCallbackRegistered = true;
            } catch (RuntimeException e) {
                Log.w(TAG, "Network monitoring unavailable", e);
            }
        }
        // The first poll runs on a later main-loop pass, after onStartCommand returns.
        mMainHandler.post(mPoll);

        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        stopDownloadService();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Covers destruction that did not go through finishService; after finishService it only
        // clears the handler again.
        clearWork();
        if (!mKeepCompletedNotification) {
            try {
                stopForeground(STOP_FOREGROUND_REMOVE);
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(DOWNLOADING_PUSH_ID);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "Notification cleanup on destroy failed", e);
            }
        }
        onDownloadServiceStopped();
        super.onDestroy();
    }
}
