/*
 * Connects Google Play Games achievements to the Lua game layer. onCreate must run first, during
 * activity creation. It enables the static entry points, checks whether the player is already
 * authenticated, requests recall access if so, and registers the launcher for the achievements
 * screen. onShowAchievementsRequested signs the player in if needed, tells Lua it is about to show
 * achievements, and launches the intent. Any failure on that path goes back to Lua as a JSON
 * payload through the native callLuaFromJNI, on the GL thread.
 */
package kr.ixralio.epic7;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import i8.h_2;
import i8.i_2;
import i8.k_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SuperGooglePlayGameServices {
    
    private static final String TAG = "PGS";
    /**
     * Becomes true once the startup authentication check finishes, whether or not it succeeded.
     * recallSessionId may still be empty then, because the recall request completes later.
     */
    private static Boolean recallAuthCompleted = false;
    private static String recallSessionId = "";
    private static AppActivity appActivity;
    private static androidx.activity.result.ActivityResultLauncher achievementsActivityLauncher;
    /**
     * Set only by onCreate. Until then both public achievement entry points return immediately.
     */
    private static boolean isGpgsEnable = false;
    /**
     * Set by the authentication check in onCreate and by the sign-in attempt made when
     * achievements are shown.
     */
    private static boolean isSignedIn = false;
    
    @Keep
    public static boolean isRecallAuthCompleted() { return recallAuthCompleted; }
    @Keep
    public static String getRecallSessionId() { return recallSessionId; }
    
    @Keep
    public static void onShowAchievementsRequested() {
        if(!isGpgsEnable) return;
        
        Log.d(TAG,"onShowAchievementsRequested");
        if (isSignedIn) {
            showAchievements();
        } else {
            h_2.b(appActivity).signIn()
                .addOnCompleteListener((task) -> {
                    // Counts as signed in only when the task succeeded and the result's a() is
                    // true. A successful task whose result is false falls through to the
                    // sign_in_unresolved branch below.
                    isSignedIn = (task.isSuccessful() && ((i8.c_2) task.getResult()).a());
                    Log.d(TAG, "signIn: " + isSignedIn + ", successful: " + task.isSuccessful() + ", canceled: " + task.isCanceled());
                    if (isSignedIn) {
                        showAchievements();
                    } else if (task.isCanceled()) {
                        notifyShowAchievementsFailed("sign_in", CommonStatusCodes.CANCELED, "Google Play Games sign-in was canceled.", null);
                    } else {
                        Exception exception = task.getException();
                        if (exception != null) {
                            notifyShowAchievementsFailedFromException(
                                    exception,
                                    "sign_in",
                                    "There was an issue signing in to Google Play Games.");
                        } else {
                            notifyShowAchievementsFailed(
                                    "sign_in_unresolved",
                                    CommonStatusCodes.SIGN_IN_REQUIRED,
                                    "Google Play Games sign-in finished without authentication.",
                                    null);
                        }
                    }
                });
        }
    }
    
    @Keep
    public static void onUnlockAchievement(String achievementId) {
        if(!isGpgsEnable) return;
        
        Log.d(TAG,"onUnlockAchievement");
        // An unlock requested while not signed in is dropped, not kept for later.
        if(isSignedIn) {
            h_2.a(appActivity).unlock(achievementId);
        }
    }
    
    /**
     * Builds the JSON string handed to Lua, such as
     * {"phase":"sign_in","status":...,"status_name":"CANCELED","details":"..."}. The exception
     * class and message are added only when an exception is given.
     */
    private static String createFailurePayload(
            @NonNull String phase,
            int statusCode,
            @NonNull String details,
            @Nullable Exception exception) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("phase", phase);
            payload.put("status", statusCode);
            payload.put("status_name", CommonStatusCodes.getStatusCodeString(statusCode));
            payload.put("details", details);
            if (exception != null) {
                payload.put("exception", exception.getClass().getSimpleName());
                // org.json removes a key put with a null value, so a null exception message leaves
                // message out of the payload.
                payload.put("message", exception.getMessage());
            }
        } catch (JSONException jsonException) {
            // The partly filled payload is still returned, so Lua always receives some JSON.
            Log.w(TAG, "failed to create failure payload.", jsonException);
        }
        return payload.toString();
    }

    private static int getStatusCode(@Nullable Exception exception) {
        // Only an ApiException carries a Play services status. Any other exception maps to the
        // generic ERROR code.
        if (exception instanceof ApiException) {
            return ((ApiException) exception).getStatusCode();
        }
        return CommonStatusCodes.ERROR;
    }

    private static void notifyShowAchievementsFailed(
            @NonNull String phase,
            int statusCode,
            @NonNull String details,
            @Nullable Exception exception) {
        Log.d(TAG, details);
        // No callback is sent once the activity is gone or closing, so in that case Lua never
        // hears of the failure.
        if (appActivity == null || appActivity.isFinishing()) {
            return;
        }

        String payload = createFailurePayload(phase, statusCode, details, exception);
        // Lua is reached on the GL thread, not on the thread that reported the failure.
        appActivity.runOnGLThread(() -> {
            callLuaFromJNI("onFailShowThirdPartySocialAchievements", payload);
        });
    }

    private static void notifyShowAchievementsFailedFromException(
            @NonNull Exception exception,
            @NonNull String phase,
            @NonNull String details) {
        int statusCode = getStatusCode(exception);
        Log.w(TAG, String.format("%1$s (status %2$d).", details, statusCode), exception);
        notifyShowAchievementsFailed(phase, statusCode, details, exception);
    }

    /**
     * Native. The first argument names the Lua function, and the second is its JSON argument
     * string.
     */
    public native static void callLuaFromJNI(String func, String args);

    private static void showAchievements() {
        // This is null only if onCreate has not registered it, and that case is reported as a
        // show_achievements failure.
        if (achievementsActivityLauncher == null) {
            notifyShowAchievementsFailed(
                    "show_achievements",
                    CommonStatusCodes.ERROR,
                    "achievementsActivityLauncher is null.",
                    null);
            return;
        }

        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        // Lua gets this notice before the intent is requested, so a later get_achievements_intent
        // failure arrives after it.
        act.runOnGLThread(() -> {
            callLuaFromJNI("onBeforeShowThirdPartySocialAchievements", "{}");
        });
        h_2.a(appActivity).getAchievementsIntent()
                .addOnSuccessListener((intent) -> {
                    // The result of the launched screen goes to the logging callback registered in
                    // onCreate.
                    achievementsActivityLauncher.launch((Intent) intent);
                })
                .addOnFailureListener((exception) -> {
                    notifyShowAchievementsFailedFromException(
                            exception,
                            "get_achievements_intent",
                            "There was an issue communicating with achievements.");
                });
    }
    
    public void onCreate(AppActivity activity) {
        isGpgsEnable = true;
        appActivity = activity;
 
        i_2.a(activity);

        // Asynchronous: isSignedIn and recallAuthCompleted change only when this completes, so an
        // early achievements request can still start a sign-in.
        h_2.b(appActivity).isAuthenticated().addOnCompleteListener((task) -> {
            boolean isAuthenticated = (task.isSuccessful() && ((i8.c_2) task.getResult()).a());
            Log.d(TAG, "isAuthenticated " + isAuthenticated);
            isSignedIn = isAuthenticated;
            recallAuthCompleted = true;

            if (isAuthenticated) {
                // Requested only for an already authenticated player. If it fails, recallSessionId
                // stays empty.
                Task recallAccessTask = h_2.c(appActivity).requestRecallAccess();
                recallAccessTask.addOnSuccessListener((recallAccess) -> {
                    recallSessionId = ((k_2) recallAccess).a();
                });
            }
        });
        
        // androidx requires registerForActivityResult before the activity reaches STARTED, so this
        // must happen here and not when achievements are first shown.
        achievementsActivityLauncher = appActivity.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                // The outcome is only logged and is not passed to Lua.
                if (result.getResultCode() == appActivity.RESULT_OK) {
                    Log.d(TAG, "showAchievements -> onActivityResult() : RESULT_OK");
                } else {
                    Log.d(TAG, "showAchievements -> onActivityResult() : RESULT_CANCELED");
                }
            });

        Log.d(TAG, "initialize");
    }
    
}
