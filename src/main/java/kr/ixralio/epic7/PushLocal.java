package kr.ixralio.epic7;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

import patch.PatchSettings;

/**
 * Local notifications that the game schedules for itself, such as the reminder after a patch
 * download (DownloadService, 7002). A push is known by its tag, its id as text: AlarmManager hands
 * it to this receiver when its delay has passed, and the receiver shows it as a notification that
 * opens AppActivity with the push's data in the extra "push_local_data". AppActivity passes that
 * extra to setPushLocalData, and the engine reads it with getPushLocalData.
 */
public class PushLocal extends BroadcastReceiver {
    static final String CHANNEL_ID = "10001.push_local";
    private static final String EXTRA_ID = "push_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_DATA = "data";

    private static String sPushLocalData = "";

    /**
     * Schedules a notification delaySeconds from now; one already scheduled with the same id is
     * replaced. An empty title shows the app's name.
     */
    @Keep
    public static void addPush(int pushId, int delaySeconds, String title, String message, String data) {
        Context context = Cocos2dxActivity.getContext();
        if (context == null)
            return;
        context = context.getApplicationContext();
        Intent intent = pushIntent(context, Integer.toString(pushId))
            .putExtra(EXTRA_ID, pushId)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_DATA, data);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + delaySeconds * 1000L, operation);
    }

    /** Cancels the push with this tag, whether it is still scheduled or already shown. */
    @Keep
    public static void cancelPushByTag(String tag) {
        Context context = Cocos2dxActivity.getContext();
        if (context == null || tag == null)
            return;
        context = context.getApplicationContext();
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, pushIntent(context, tag),
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
            operation.cancel();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (tag.equals(shown.getTag()))
                manager.cancel(tag, shown.getId());
        }
    }

    /** The data of the push that opened the app; empty once the app has gone to the background. */
    @Keep
    public static void setPushLocalData(String data) {
        sPushLocalData = data != null ? data : "";
    }

    @Keep
    public static String getPushLocalData() {
        return sPushLocalData;
    }

    /** One intent per tag: the tag is the intent's data, so alarms of different tags never match. */
    private static Intent pushIntent(Context context, String tag) {
        return new Intent(context, PushLocal.class).setData(Uri.fromParts("push", tag, null));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pushId = intent.getIntExtra(EXTRA_ID, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title == null || title.isEmpty())
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String data = intent.getStringExtra(EXTRA_DATA);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
            context.getApplicationInfo().loadLabel(context.getPackageManager()),
            NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(context, AppActivity.class)
            .putExtra("push_local_data", data != null ? data : "");
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushId, open,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(Integer.toString(pushId), pushId, new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(PatchSettings.APP_KEY)
            .setContentTitle(title)
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build());
    }
}
