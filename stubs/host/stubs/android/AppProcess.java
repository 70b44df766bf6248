/*
 * Stand-in for the part of the Android system that, when an app's process starts, creates the
 * content providers its manifest declares (before any activity runs). Robolectric leaves them
 * until first use, so the tests and the start command call start() first. It also gives the
 * device the ANDROID_ID that every real device has and Robolectric leaves unset, and holds the
 * manifest's install-time permissions granted, as Android grants them when the app is installed
 * (Robolectric grants none).
 */
package stubs.android;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Set;

public final class AppProcess {
    /**
     * The runtime ("dangerous") permissions that a manifest may request: a person grants these in a
     * dialog (stubs.android.Device). Robolectric knows no protection levels, so they are named here.
     */
    private static final Set<String> RUNTIME_PERMISSIONS = Set.of(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);

    private AppProcess() {
    }

    /** Creates every provider the manifest declares, in manifest order, and returns the app. */
    @SuppressWarnings("unchecked")
    public static Context start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (android.provider.Settings.Secure.getString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "5a1e0c3d2b4f6789");
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                if (!RUNTIME_PERMISSIONS.contains(permission)) {
                    Shadows.shadowOf((Application) app.getApplicationContext()).grantPermissions(permission);
                }
            }
        }
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Class<? extends ContentProvider> type =
                        (Class<? extends ContentProvider>) Class.forName(provider.name);
                // with the manifest's ProviderInfo, as Android does (FileProvider checks its flags)
                Robolectric.buildContentProvider(type).create(provider);
            }
        }
        return app;
    }
}
