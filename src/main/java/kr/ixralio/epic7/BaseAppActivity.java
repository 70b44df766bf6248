/*
 * Hosts the Cocos2d-x game view and exposes static helpers that act on the single activity stored
 * in _mainContext: clipboard, toasts, sharing, device and network queries, orientation lock, and
 * patch download start/stop. onCreate records that activity, styles the native edit box, starts
 * FMOD, enables cutout drawing and publishes device, build and CPU facts through setenv; window
 * focus later adds the safe-area insets. Lifecycle overrides keep the foreground and multi-window
 * flags current, pause and resume video, and forward events to the patch download controller.
 * Package settings come from a cached packenv.ini asset combined with getenv.
 */
package kr.ixralio.epic7;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBox;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxPatchDownloadController;
import org.cocos2dx.lib.Cocos2dxVideoHelper;
import org.fmod.FMOD;

import compat.DisplayCutoutHelper;

public class BaseAppActivity extends Cocos2dxActivity
{
    /**
     * Static flags shared with the patch download registration in DownloadService, which reads
     * them through isMultiWindowMode and isActivityForground.
     */
    protected static boolean _isMultiWindowMode = false;
    protected static boolean _isForground = false;
    /**
     * Set in onCreate and never cleared here. Static helpers that cast it assume onCreate has run,
     * and copyToClipboard and shareImageOnApp also require it to be an AppActivity.
     */
    protected static Activity _mainContext = null;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; results go to the static onPermissionResult hook.
     */
    protected ActivityResultLauncher reqeustPermissionLauncher =  registerForActivityResult(new ActivityResultContracts.RequestPermission(), (isGranted) -> onPermissionResult(isGranted));
    protected static void onPermissionResult(Boolean isGranted) {}

    private void configureNativeInputAppearance() {
        Cocos2dxEditBox editText = getGLSurfaceView().getCocos2dxEditText();
        editText.setBackgroundColor(0);
        editText.setTextColor(Color.WHITE);

        // Horizontal padding on each side equals the measured width of the two-character sample
        // string in the box's own paint.
        int horizontalPadding = Math.round(editText.getPaint().measureText("\uAC00\uAC00"));
        // Moves up to half the text size from bottom padding to top padding, capped by the
        // existing bottom padding so it never goes negative. For example, text size 40 and bottom
        // padding 12 give min(12, 20) = 12, so top grows by 12 and bottom becomes 0.
        int verticalPadding = Math.min(
            editText.getPaddingBottom(),
            Math.round(editText.getTextSize() * 0.5f));
        editText.setPadding(
            horizontalPadding,
            editText.getPaddingTop() + verticalPadding,
            horizontalPadding,
            editText.getPaddingBottom() - verticalPadding);

        // Shadow radius is 2dp and the offset is 1dp downward, converted to pixels by the display
        // density.
        float density = getResources().getDisplayMetrics().density;
        editText.setShadowLayer(2.0f * density, 0.0f, density, Color.BLACK);
    }

    private final Cocos2dxPatchDownloadController patchDownloads = new Cocos2dxPatchDownloadController(this, DownloadService.PATCH_DOWNLOAD);


    static
    {
        // A load failure is ignored so that loading this class still succeeds.
        try {
            System.loadLibrary("fmod");
            System.loadLibrary("fmodstudio");
        }
        catch (UnsatisfiedLinkError e) {
        }
    }


    /**
     * Runs on the main activity's UI thread. On API 29 and later, the old primary clip is cleared
     * before the new plain-text clip labelled clip_board is set.
     */
    @Keep
    public static void copyToClipboard(String str)
    {
        AppActivity activity = (AppActivity)getMainActivity();
        activity.runOnUiThread(() -> {
            ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                clipboard.clearPrimaryClip();

            ClipData clipData = ClipData.newPlainText("clip_board", str);
            clipboard.setPrimaryClip(clipData);
        });
    }

    /**
     * The base version always returns an empty string; AppActivity declares its own static
     * version.
     */
    @Keep
    public static String getAdvertisingId() {
        return "";
    }

    /**
     * Splits on the first colon only, so values containing colons survive: "Features\t: fp asimd"
     * gives "fp asimd", and a line without a colon gives an empty string.
     */
    private static String getCPUValueFromLine(String cpuLine) {
        String[] parts = cpuLine.split(":", 2);
        if (parts.length > 1) {
            return parts[1].trim();
        }
        return "";
    }

    /**
     * Scans /proc/cpuinfo once, and the defaults make every key present even if the file cannot be
     * read. Features and Hardware keep the last matching line, and both model name and Hardware
     * lines feed Hardware. ProcessorCount counts processor lines whose value is an integer; it is
     * stored only after a full read, so an IOException leaves it at "0".
     */
    private static Map<String, String> getCpuInfo() {
        Map<String, String> cpuInfo = new HashMap<>();
        String fileName = "/proc/cpuinfo";

        cpuInfo.put("Features", "");
        cpuInfo.put("ProcessorCount", "0");
        cpuInfo.put("Hardware", "");

        int processorCount = 0;

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("Features")) {
                    cpuInfo.put("Features", getCPUValueFromLine(line));
                } else if (line.startsWith("processor")) {
                    if (isNumeric(getCPUValueFromLine(line))) {
                        processorCount++;
                    }
                } else if (line.startsWith("model name") || line.startsWith("Hardware")) {
                    cpuInfo.put("Hardware", getCPUValueFromLine(line));
                }
            }
            cpuInfo.put("ProcessorCount", String.valueOf(processorCount));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cpuInfo;
    }

    /**
     * Null, empty, non-integer and out-of-int-range strings all return false.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Keep
    public static String getOSVersionString()
    {
        return Build.VERSION.RELEASE;
    }

    @Keep
    public static int getOSSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    @Keep
    public static String getOSLanguage()
    {
        Locale systemLocale = Locale.getDefault();
        return systemLocale.getLanguage();
    }

    @Keep
    public static String getOSCountry()
    {
        Locale systemLocale = Locale.getDefault();

        return systemLocale.getCountry();
    }

    @Keep
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Keep
    public static String getRandomUUID()
    {
        return UUID.randomUUID().toString();
    }

    @Keep
    public static String	getOrientationName()
    {
        BaseAppActivity context = (BaseAppActivity)Cocos2dxActivity.getContext();
        if( context == null )
            return "";

        // Only rotation values 1 and 3 are named; every other value, and a null context, yields an
        // empty string.
        int rotation = context.getCurrentDisplayRotation();
        switch (rotation) {
            case 1:
                return "landscape_right";
            case 3:
                return "landscape_left";
            default:
                return "";
        }
    }

    /**
     * True only when the active network reports cellular transport; a missing activity, service,
     * active network or capabilities all give false.
     */
    @Keep
    public static boolean isCellularNetwork()
    {
        final BaseAppActivity context = (BaseAppActivity)getMainActivity();
        if (context != null)
        {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
            {
                final Network network = connectivityManager.getActiveNetwork();
                if (network != null)
                {
                    final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    return (networkCapabilities != null) ? networkCapabilities.hasTransport (NetworkCapabilities.TRANSPORT_CELLULAR) : false;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the resource in this app's package; Resources.getIdentifier returns 0 when the name
     * is unknown.
     */
    public static int getResourceIdentifier(Context context, String identifierName, String type) {
        return context.getResources().getIdentifier(identifierName, type, context.getPackageName());
    }

    /**
     * Resolves the string by name and formats it with param_values; an unknown name gives id 0,
     * for which getString throws Resources.NotFoundException.
     */
    public static String getResourceString(Context context, String identifierName, Object... param_values)
    {
        int id = context.getResources().getIdentifier(identifierName, "string", context.getPackageName());
        return context.getResources().getString(id, param_values);
    }

    /**
     * Tests the bits of applicationFlag against this app's ApplicationInfo.flags, e.g.
     * ApplicationInfo.FLAG_DEBUGGABLE; a lookup failure yields false.
     */
    public static boolean hasApplicationFlag(Context context, int applicationFlag) {
        try {
            if((context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).flags & applicationFlag) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) { }
        return false;
    }

    public static Activity getMainActivity() {
        return _mainContext;
    }

    public static boolean isActivityForground() {
        return _isForground;
    }

    /**
     * Locking uses SCREEN_ORIENTATION_LOCKED, which keeps the current rotation; unlocking switches
     * to sensor-driven landscape.
     */
    @Keep
    public static void	lockDeviceOrientation(boolean isLock)
    {
        BaseAppActivity context = (BaseAppActivity)Cocos2dxActivity.getContext();
        if( context == null )
            return;
        final int lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        final int landscapeSensor = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        context.setRequestedOrientation( isLock ? lockedOrientation : landscapeSensor);
    }

    /**
     * Reports locked only when the requested orientation is exactly SCREEN_ORIENTATION_LOCKED; a
     * null context gives false.
     */
    @Keep
    public static boolean	isLockDeviceOrientation()
    {
        BaseAppActivity context = (BaseAppActivity)Cocos2dxActivity.getContext();
        if( context == null )
            return false;
        return context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }


    /**
     * The toast is posted to the main activity's UI thread, so this can be called from any thread
     * while that activity exists.
     */
    @Keep
    public static void	toastMessage(final String message, final boolean isLongMessage)
    {
        Log.d("BaseAppActivity", "toastMessage(" + message + ", " + isLongMessage + ")");
        BaseAppActivity activity = (BaseAppActivity)getMainActivity();
        activity.runOnUiThread(() -> {
            Toast.makeText(getMainActivity(), message, isLongMessage ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        });
    }

    private static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The image is read from this app's external files directory and shared through a FileProvider
     * URI whose authority is the package name plus .provider, which must match the provider
     * declared for the app. If a package name is given but that app is missing, its Play Store
     * page opens and the share is dropped; otherwise the intent is aimed at that package. A null
     * or empty name opens the system chooser titled with caption. ActivityNotFoundException is
     * swallowed.
     */
    @Keep
    public static void shareImageOnApp(final String caption, final String text, final String bmpFileName, final String packageName)
    {
        Log.d("BaseAppActivity", "shareOnApp package: " + packageName + ", title: " + caption + ", text: " + text + ", image: " + bmpFileName);
        final AppActivity activity = (AppActivity)getMainActivity();
        activity.runOnUiThread(() -> {
            final File imageFile = new File(activity.getExternalFilesDir(null), bmpFileName);
            final Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, caption);
            intent.putExtra(Intent.EXTRA_TEXT, text);

            try {
                if (packageName != null && !packageName.isEmpty()) {
                    if (!isAppInstalled(activity, packageName)) {
                        String marketUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        activity.startActivity(marketIntent);
                        return;
                    }
                    intent.setPackage(packageName);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(Intent.createChooser(intent, caption));
                }
            } catch (ActivityNotFoundException ex) {
            }
        });
    }

    /**
     * Loaded on first use by getPackageEnvironment and then shared by all instances for the life
     * of the process.
     */
    static Properties _packenv = null;
    /**
     * The packenv.ini value for key, or defaultval when the file lacks it, is passed as the
     * fallback to Cocos2dxActivity.getenv, so that lookup decides the final value.
     */
    protected String getPackageEnvironment(String key, String defaultval)
    {
        if(_packenv == null)
            _packenv = loadDebugPackageEnvironment("packenv.ini");

        return Cocos2dxActivity.getenv(key, _packenv.getProperty(key, defaultval));
    }

    /**
     * Reads the asset through a UTF-8 Reader, since Properties.load on a raw stream assumes
     * ISO-8859-1. A missing or unreadable file returns an empty Properties, so callers fall back
     * to their defaults.
     */
    protected Properties loadDebugPackageEnvironment(String fileName) {
        Properties c = new Properties();
        try {
            AssetManager am = getApplicationContext().getAssets();
            Reader reader = new InputStreamReader(am.open(fileName, AssetManager.ACCESS_BUFFER), "UTF-8");
            try {
                c.load(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
        }
        return c;
    }

    @Keep
    private static void startBackgroundDownload() {
        // Does nothing unless _mainContext holds a BaseAppActivity, which also covers it still
        // being null.
        if(_mainContext instanceof BaseAppActivity)
            ((BaseAppActivity)_mainContext).patchDownloads.start();
    }

    @Keep
    private static void stopBackgroundDownload() {
        if(_mainContext instanceof BaseAppActivity)
            ((BaseAppActivity)_mainContext).patchDownloads.stop();
    }

    public static boolean isMultiWindowMode() {
        return _isMultiWindowMode;
    }

    // multiwindow
    @Override
    public void onMultiWindowModeChanged(boolean isMultiWindowMode) {

    }
    /**
     * Keeps the GL view and the static flag read by DownloadService's registration in step with
     * the new mode.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isMultiWindowMode, @NonNull Configuration newConfig) {
        Log.d("BaseAppActivity", "onMultiWindowModeChanged() " + isMultiWindowMode + ", newState : " + newConfig.screenLayout);
        super.onMultiWindowModeChanged(isMultiWindowMode, newConfig);
        Cocos2dxGLSurfaceView.getInstance().setMultiWindowMode(isMultiWindowMode);
        _isMultiWindowMode = isMultiWindowMode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("BaseAppActivity", "onConfigurationChanged() " + newConfig.screenLayout);
    }

    /**
     * The three patch download callbacks are forwarded unchanged to the controller.
     */
    @Override
    protected void onPatchDownloadStarted() {
        patchDownloads.onDownloadStarted();
    }

    @Override
    protected void onPatchDownloadAsk() {
        patchDownloads.onDownloadAsk();
    }

    @Override
    protected void onPatchDownloadError() {
        patchDownloads.onDownloadError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d("DownloadService", "onCreate()");
        Log.d("BaseAppActivity", "applicationId: " + getPackageName());

        // Assigned before super.onCreate so it is already set while the base class initializes.
        _mainContext = this;

        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up the GL surface view whose edit box is styled
        // here.
        configureNativeInputAppearance();

        FMOD.init(this);

        // From API 28, short-edges cutout mode lets the window lay out into the cutout along the
        // short screen edges; any failure is logged and startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                DisplayCutoutHelper.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(layoutParams);
            } catch (Throwable e) {
                Log.e("BaseAppActivity", "Failed to set display cutout mode", e);
            }
        }

        // A push_local_data extra on the launch intent is handed to PushLocal; onNewIntent does
        // the same for intents delivered later.
        String pushLocalData = getIntent().getStringExtra("push_local_data");
        if(pushLocalData != null)
            PushLocal.setPushLocalData(pushLocalData);


        // android.device_id carries the device model name, or an empty string when it is null.
        final String deviceId = android.os.Build.MODEL;
        if(deviceId == null) {
            setenv("android.device_id", "");
        } else {
            setenv("android.device_id", deviceId);
        }

        final String arch = System.getProperty("os.arch");
        setenv("android.os.arch", arch);
        Log.d("BaseAppActivity", "android.os.arch: " + arch);

        final String manufacturer = Build.MANUFACTURER;
        setenv("android.build.manufacturer", manufacturer != null ? manufacturer : "");
        Log.d("BaseAppActivity", "android.build.manufacturer: " + (manufacturer != null ? manufacturer : ""));

        final String hardware = Build.HARDWARE;
        setenv("android.build.hardware", hardware != null ? hardware : "");
        Log.d("BaseAppActivity", "android.build.hardware: " + (hardware != null ? hardware : ""));

        final String model = Build.MODEL;
        setenv("android.build.model", model != null ? model : "");
        Log.d("BaseAppActivity", "android.build.model: " + (model != null ? model : ""));

        final String product = Build.PRODUCT;
        setenv("android.build.product", product != null ? product : "");
        Log.d("BaseAppActivity", "android.build.product: " + (product != null ? product : ""));

        final int android_build_sdk_int = Build.VERSION.SDK_INT;
        setenv("android.build.sdk_int", Integer.toString(android_build_sdk_int));
        Log.d("BaseAppActivity", "android.build.sdk_int: " + Integer.toString(android_build_sdk_int));

        // Published in Arrays.toString form, e.g. "[arm64-v8a, armeabi-v7a]".
        final String[] supportedAbis = Build.SUPPORTED_ABIS;
        setenv("android.build.supported_abis", Arrays.toString(supportedAbis));
        Log.d("BaseAppActivity", "android.build.supported_abis: " + Arrays.toString(supportedAbis));

        // getCpuInfo's defaults mean these three keys are set even when /proc/cpuinfo is
        // unreadable.
        Map<String, String> cpuInfo = getCpuInfo();
        setenv("android.cpu.processor_count", cpuInfo.get("ProcessorCount"));
        Log.d("BaseAppActivity", "android.cpu.processor_count: " + cpuInfo.get("ProcessorCount"));

        setenv("android.cpu.hardware", cpuInfo.get("Hardware"));
        Log.d("BaseAppActivity", "android.cpu.hardware: " + cpuInfo.get("Hardware"));

        setenv("android.cpu.features", cpuInfo.get("Features"));
        Log.d("BaseAppActivity", "android.cpu.features: " + cpuInfo.get("Features"));
    }

    @Override
    protected void onDestroy()
    {
        Log.d("BaseAppActivity", "onDestroy()");
        // After the base teardown, any playing video is stopped, the static multi-window flag is
        // reset and the download controller is told to clean up.
        super.onDestroy();
        Cocos2dxVideoHelper.stopVideo(-1);
        _isMultiWindowMode = false;
        patchDownloads.onDestroy();
    }

    @Override
    protected void onPause()
    {
        Log.d("BaseAppActivity", "onPause()");
        // Video is paused here, and resumed in onResume, before the base class handles the
        // lifecycle change.
        Cocos2dxVideoHelper.pauseVideo(-1);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Log.d("BaseAppActivity", "onResume()");
        Cocos2dxVideoHelper.resumeVideo(-1);
        super.onResume();

        // An active lock is cleared and set again, so the lock is re-requested for the orientation
        // the device has on resume.
        if( isLockDeviceOrientation() == true )
        {
            lockDeviceOrientation(false);
            lockDeviceOrientation(true);
        }


        patchDownloads.onResume();
        // Cancels the reminder that DownloadService schedules under DOWNLOADDONE_PUSH_ID, using
        // that id as a string tag.
        PushLocal.cancelPushByTag(Integer.toString(DownloadService.DOWNLOADDONE_PUSH_ID));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        Log.d("DownloadService", "onStart()");
        super.onStart();
        // The foreground flag is read by the patch download registration in DownloadService.
        _isForground = true;
    }

    @Override
    protected void onStop()
    {
        Log.d("BaseAppActivity", "onStop()");
        super.onStop();
        _isForground = false;
        // Leaving the foreground drops any stored push payload and tells the download controller
        // the app is in the background.
        PushLocal.setPushLocalData("");
        patchDownloads.onBackground();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Insets are read on focus gain, when the window is attached and its root insets can be
        // queried.
        if (hasFocus) {
            updateDisplayCutoutInsets();
        }
    }

    private void updateDisplayCutoutInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                View decorView = getWindow().getDecorView();
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                // Safe insets are in pixels and are published only when a cutout exists; otherwise
                // any earlier values stay in place. A null root insets object ends in the catch
                // block and is only logged.
                if (displayCutout != null) {
                    setenv("android.safe_inset_left", String.valueOf(displayCutout.getSafeInsetLeft()));
                    setenv("android.safe_inset_right", String.valueOf(displayCutout.getSafeInsetRight()));
                    setenv("android.safe_inset_top", String.valueOf(displayCutout.getSafeInsetTop()));
                    setenv("android.safe_inset_bottom", String.valueOf(displayCutout.getSafeInsetBottom()));
                }
            } catch (Exception e) {
                Log.e("BaseAppActivity", "Failed to get display cutout insets", e);
            }
        }
    }

    /**
     * Runs before AppActivity's override replaces the stored intent, so the extra is read from the
     * parameter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String pushLocalData = intent.getStringExtra("push_local_data");
        if(pushLocalData != null)
            PushLocal.setPushLocalData(pushLocalData);

    }
}
