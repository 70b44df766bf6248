// Stand-in for the tracker SDK (served by no registry): initialize and setLogEnabled, as
// AppActivity calls them. It sends nothing: it keeps the configuration it was given.
package tracker;

import android.content.Context;

public final class Sdk {
    public static volatile SdkConfig config;
    public static volatile boolean logEnabled = true;

    private Sdk() {
    }

    public static void initialize(Context context, SdkConfig config) {
        Sdk.config = config;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
