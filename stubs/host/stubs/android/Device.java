/*
 * Stand-in for the part of the Android system that runs an app's components when the app asks for
 * them. Robolectric only records startActivity, startService, stopService, finish() and permission
 * requests; pump() plays the system's part: it launches the app's activities on one back stack
 * (the one below is paused, and stopped unless the new one is see-through; it comes back when the
 * top one finishes, with the result it asked for), honours singleTop/singleTask and the CLEAR_TOP
 * and SINGLE_TOP flags with onNewIntent, creates and starts the app's services and destroys them
 * once stopped; an activity started for a result knows its caller. Intents for other apps (a
 * browser, the share sheet, the store) are only reported; one started for a result waits for its
 * answer when an app of the device has that screen (installStockApps: Play services and a browser),
 * and is canceled at once otherwise; answerSignIn() is the user on a sign-in screen. home() and
 * open() leave the app and come back to it, and set the process's importance as the system does;
 * allow()/deny() answer a permission request (a denied permission then wants a rationale, so the
 * app asks no more).
 * The device's hardware and network: it has a gyroscope, whose readings go to the listeners
 * registered for it; network() switches between Wi-Fi, cellular and none, with the
 * ConnectivityManager state, the network callbacks and the sticky connectivity broadcast that
 * Android gives apps; pc() makes it a PC with Google Play Games (the system feature apps read).
 */
package stubs.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.facebook.FacebookActivity;

import stubs.signin.FacebookService;
import stubs.signin.GoogleSignInService;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
    private enum State { RESUMED, PAUSED, STOPPED }

    /** An activity on the back stack. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        State state = State.RESUMED;
        ShadowActivity.PermissionsRequest seenPermissionRequest;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(app);
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    private boolean inBackground;
    private ShadowActivity.PermissionsRequest openPermissionRequest;
    private Activity permissionAsker;
    /** Intents the app sent to other apps, in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Another app's screen that the app started for a result and that has not answered yet. */
    private Intent waitingIntent;
    private Entry waitingCaller;
    private int waitingRequestCode;
    /** Told what the system did that a person would see (other apps opened, permission dialogs). */
    public Consumer<String> events = message -> { };

    /** The device as it boots: a gyroscope, and on a cellular network (Robolectric's default). */
    public Device() {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        network("cellular");
    }

    /** Starts the app's launcher activity, as tapping its icon does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(intent, null, -1);
        pump();
        return top();
    }

    /** The activity on top of the back stack, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The running activities, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry e : stack) list.add(e.activity());
        return list;
    }

    /** The activities a person sees: the top one, and those below while the ones above are see-through. */
    public List<Activity> visible() {
        List<Activity> list = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0 && !inBackground; i--) {
            list.add(stack.get(i).activity());
            if (!seeThrough(stack.get(i).activity())) break;
        }
        return list;
    }

    /** The running services. */
    public List<Service> services() {
        List<Service> list = new ArrayList<>();
        for (ServiceController<? extends Service> c : services.values()) list.add(c.get());
        return list;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /** Lets the main looper run and does what the app asked of the system meanwhile. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does what the app asked of the system since the last call, until nothing is left. */
    public void pump() {
        for (int round = 0; round < 20; round++) {
            boolean changed = pumpServices();
            Intent next;
            while ((next = system.getNextStartedActivity()) != null) {
                // a permission request: the dialog is reported below, from the request itself
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    if (top() != null) shadowOf(top()).getNextStartedActivityForResult();
                    continue;
                }
                ShadowActivity.IntentForResult forResult = top() == null
                    ? null : shadowOf(top()).peekNextStartedActivityForResult();
                int requestCode = -1;
                if (forResult != null && forResult.intent == next) {
                    shadowOf(top()).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
                startActivity(next, stack.isEmpty() ? null : stack.get(stack.size() - 1), requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                    remove(stack.get(i));
                    changed = true;
                }
            }
            if (!changed) break;
        }
        Entry top = topEntry();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top.activity()).getLastRequestedPermission();
            // while a dialog is open, Android turns further requests down (the activity logs it)
            if (request != null && request != top.seenPermissionRequest && permissionAsker == null) {
                openPermissionRequest = request;
                permissionAsker = top.activity();
                events.accept("permission dialog: " + String.join(", ", request.requestedPermissions)
                    + " (allow | deny)");
            }
            top.seenPermissionRequest = request;
        }
    }

    /** Answers the open permission dialog. */
    public void answerPermissions(boolean allow) {
        if (permissionAsker == null) throw new IllegalStateException("no permission dialog is open");
        String[] permissions = openPermissionRequest.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) system.grantPermissions(permissions);
        // once denied, Android has the app show a rationale before it asks again
        for (int i = 0; i < permissions.length && !allow; i++) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], true);
        }
        Activity asker = permissionAsker;
        permissionAsker = null;
        asker.onRequestPermissionsResult(openPermissionRequest.requestCode, permissions, results);
        pump();
    }

    /** Leaves the app with the home button: the top activity is paused and stopped. */
    public void home() {
        Entry top = topEntry();
        if (top == null || inBackground) return;
        inBackground = true;
        foreground(false);
        pause(top);
        stop(top);
        pump();
    }

    /** Comes back to the app from the launcher or the recent apps. */
    public void open() {
        Entry top = topEntry();
        if (top == null || !inBackground) return;
        inBackground = false;
        foreground(true);
        bringBack(top);
        pump();
    }

    /** Hands an intent to the system as another app would (a link, a notification's intent). */
    public void send(Intent intent) {
        startActivity(intent, null, -1);
        pump();
    }

    /** Makes this device a PC with Google Play Games; apps read the feature as they start. */
    public void pc() {
        shadowOf(app.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        events.accept("a PC with Google Play Games (com.google.android.play.feature.HPE_EXPERIENCE)");
    }

    /** Turns the gyroscope (rad/s about x, y and z): one reading to the listeners registered for it. */
    public void gyroscope(float x, float y, float z) {
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor gyroscope = app.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        int listeners = 0;
        for (SensorEventListener l : sensors.getListeners()) {
            if (sensors.hasListener(l, gyroscope)) listeners++;
        }
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
            .setValues(new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), gyroscope);
        events.accept("gyroscope " + x + " " + y + " " + z + " to " + listeners + " listener(s)");
    }

    /**
     * Switches the network to "wifi", "cellular" or "none": the ConnectivityManager state, the
     * network callbacks (lost, available) and the connectivity broadcast, sticky as Android keeps it.
     */
    public void network(String kind) {
        boolean wifi = kind.equals("wifi");
        boolean cellular = kind.equals("cellular");
        if (!wifi && !cellular && !kind.equals("none")) throw new IllegalArgumentException("network wifi|cellular|none");
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        Network before = manager.getActiveNetwork();
        NetworkInfo wifiInfo = networkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkInfo mobileInfo = networkInfo(ConnectivityManager.TYPE_MOBILE, cellular);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        connectivity.setActiveNetworkInfo(wifi ? wifiInfo : cellular ? mobileInfo : null);
        Network now = manager.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            if (before != null && !before.equals(now)) callback.onLost(before);
            if (now != null && !now.equals(before)) callback.onAvailable(now);
        }
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (now == null) intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        app.sendStickyBroadcast(intent);
        events.accept("network: " + kind);
    }

    private static NetworkInfo networkInfo(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
            connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
            connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Installs the apps that every phone has and that the app reaches: Google Play services (with
     * its sign-in screen) and a web browser. Robolectric's device has no other apps.
     */
    public void installStockApps() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        pm.installPackage(services);
        ComponentName signIn = new ComponentName(services.packageName,
            "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        pm.addActivityIfNotPresent(signIn);
        IntentFilter signInFilter = new IntentFilter("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        signInFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(signIn, signInFilter);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        pm.addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, pages);
    }

    /** The other app's waiting screen answers and closes; the app that asked gets the result. */
    private void answerWaitingScreen(int resultCode, Intent data) {
        if (waitingIntent == null) throw new IllegalStateException("no screen of another app is waiting");
        waitingIntent = null;
        if (stack.contains(waitingCaller)) {
            shadowOf(waitingCaller.activity()).callOnActivityResult(waitingRequestCode, resultCode, data);
        }
        pump();
    }

    /**
     * The user answers the sign-in screen on top, signing in as the account named (an email, or
     * null to leave the screen): Google's in Play services, or Facebook's login screen.
     */
    public void answerSignIn(String account) throws Exception {
        boolean in = account != null;
        if (waitingIntent != null && GoogleSignInService.isSignIn(waitingIntent)) {
            answerWaitingScreen(in ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                in ? GoogleSignInService.answer(waitingIntent, account) : null);
        } else if (top() instanceof FacebookActivity) {
            top().setResult(in ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                in ? FacebookService.answer(top().getIntent(), account) : null);
            top().finish();
            pump();
        } else {
            throw new IllegalStateException("no sign-in screen is on top");
        }
    }

    /** The process's importance, which ActivityManager.getRunningAppProcesses reports. */
    private void foreground(boolean foreground) {
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid != Process.myPid()) continue;
            p.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : services.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        }
        shadowOf(manager).setProcesses(processes);
    }

    private Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void startActivity(Intent intent, Entry caller, int requestCode) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            outside.add(intent);
            ActivityInfo other = resolveAny(intent);
            events.accept("opened outside the app" + (other != null ? " (" + other.packageName + ")" : "")
                + ": " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            if (caller != null && requestCode >= 0 && other != null) {
                waitingIntent = intent;
                waitingCaller = caller;
                waitingRequestCode = requestCode;
                events.accept("its screen waits for the user");
            } else if (caller != null && requestCode >= 0) {
                shadowOf(caller.activity()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names " + info.name + ", which is not built", e);
        }
        intent.setComponent(new ComponentName(app.getPackageName(), info.name));
        inBackground = false;
        foreground(true);

        Entry existing = null;
        for (int i = stack.size() - 1; i >= 0 && existing == null; i--) {
            if (stack.get(i).activity().getClass() == type) existing = stack.get(i);
        }
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
            || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
            || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
            || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (existing != null && (clearTop || (singleTop && existing == topEntry()))) {
            while (topEntry() != existing) {
                Entry above = topEntry();
                above.activity().finish();
                stack.remove(above);
                destroy(above);
            }
            if (existing.state == State.STOPPED) {
                existing.controller.restart();
                existing.state = State.PAUSED;
            }
            pause(existing);
            existing.controller.newIntent(intent);
            existing.controller.resume();
            existing.state = State.RESUMED;
            return;
        }

        Entry below = topEntry();
        if (below != null) pause(below);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (caller != null && requestCode >= 0) {
            // started for a result: Android tells the activity who asked (getCallingActivity/Package)
            shadowOf(controller.get()).setCallingActivity(caller.activity().getComponentName());
            shadowOf(controller.get()).setCallingPackage(app.getPackageName());
        }
        Entry entry = new Entry(controller.setup(), caller, requestCode);
        stack.add(entry);
        if (below != null && !seeThrough(entry.activity())) stop(below);
    }

    private ActivityInfo resolve(Intent intent) {
        PackageManager pm = app.getPackageManager();
        ResolveInfo found = pm.resolveActivity(intent, 0);
        if (found != null && found.activityInfo != null
                && app.getPackageName().equals(found.activityInfo.packageName)) {
            return found.activityInfo;
        }
        return null;
    }

    /** The activity of any app on the device that the intent opens, or null. */
    private ActivityInfo resolveAny(Intent intent) {
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        return found != null ? found.activityInfo : null;
    }

    private static boolean seeThrough(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
            new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    private void pause(Entry e) {
        if (e.state == State.RESUMED) {
            e.controller.pause();
            e.state = State.PAUSED;
        }
    }

    private void stop(Entry e) {
        pause(e);
        if (e.state == State.PAUSED) {
            e.controller.stop();
            e.state = State.STOPPED;
        }
    }

    private void bringBack(Entry e) {
        if (e.state == State.STOPPED) {
            e.controller.restart();
            e.state = State.PAUSED;
        }
        if (e.state == State.PAUSED) {
            e.controller.resume();
            e.state = State.RESUMED;
        }
    }

    private void destroy(Entry e) {
        stop(e);
        e.controller.destroy();
    }

    /** A finished activity goes; the one that started it for a result gets it before it resumes. */
    private void remove(Entry e) {
        boolean wasTop = e == topEntry();
        stack.remove(e);
        if (stack.isEmpty()) foreground(false);
        pause(e);
        Entry top = topEntry();
        if (wasTop && top != null && !inBackground && top.state == State.STOPPED) {
            top.controller.restart();
            top.state = State.PAUSED;
        }
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            ShadowActivity finished = shadowOf(e.activity());
            shadowOf(e.caller.activity()).callOnActivityResult(e.requestCode,
                finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && top != null && !inBackground) bringBack(top);
        destroy(e);
    }

    private boolean pumpServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = system.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(serviceName(intent));
            if (running != null) {
                running.destroy();
                changed = true;
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            ServiceController<? extends Service> running = services.get(name);
            if (shadowOf(running.get()).isStoppedBySelf()) {
                services.remove(name);
                running.destroy();
                changed = true;
            }
        }
        while ((intent = system.getNextStartedService()) != null) {
            String name = serviceName(intent);
            Class<? extends Service> type = null;
            try {
                if (name != null) type = Class.forName(name).asSubclass(Service.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                type = null;
            }
            if (type == null) {
                events.accept("service outside the app: " + intent);
                continue;
            }
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                running = Robolectric.buildService(type, intent).create();
                services.put(name, running);
            }
            running.withIntent(intent).startCommand(0, ++startId);
            changed = true;
        }
        return changed;
    }

    private String serviceName(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        return found != null && found.serviceInfo != null
            && app.getPackageName().equals(found.serviceInfo.packageName) ? found.serviceInfo.name : null;
    }
}
