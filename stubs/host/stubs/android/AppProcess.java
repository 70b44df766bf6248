/*
 * Stand-in for the part of the Android system that, when an app's process starts, creates the
 * content providers its manifest declares (before any activity runs). Robolectric leaves them
 * until first use, so the tests and the start command call start() first. It also gives the
 * device the ANDROID_ID that every real device has and Robolectric leaves unset.
 */
package stubs.android;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AppProcess {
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
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Class<? extends ContentProvider> type =
                        (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
        }
        return app;
    }
}
