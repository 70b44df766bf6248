package patch;

/**
 * Settings of the patch download's notifications: APP_KEY is the small icon they show (the
 * controller's Registration takes it as smallIcon), and local notifications use it too.
 */
public final class PatchSettings {
    public static final int APP_KEY = kr.ixralio.epic7.R.drawable.notification_icon;

    private PatchSettings() {
    }
}
