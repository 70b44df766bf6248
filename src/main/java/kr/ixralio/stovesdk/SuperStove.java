/*
 * Connects a Cocos2d-x Lua game layer to the fenvozo auth, view, push, character and IAP APIs. Lua
 * calls the static onCallFromLua with a numeric command and a string argument, which reaches the
 * instance Handler built in onCreate and is then run on the UI thread by executeCommand. Each
 * command calls one SDK API and sends the outcome back as JSON through callLuaFromJNI, always on
 * the GL thread, to a Lua function whose name starts with onStove. Static state (sCurrentInstance,
 * iap, iap_init_result) and instance caches (iap_products, gpgs_linked_account, deepLinkUri) link
 * the commands together. So onCreate must run first, INITIALIZE_IAP must precede the other IAP
 * commands, and FETCH_PRODUCT must fill the product cache before any purchase.
 */
package kr.ixralio.stovesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.URLUtil;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.GuestProvider;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.User;
import com.fenvozo.auth.apple.AppleProvider;
import com.fenvozo.auth.facebook.FacebookProvider;
import com.fenvozo.auth.google.GoogleProvider;
import com.fenvozo.auth.googleplaygames.GPGProvider;
import com.fenvozo.auth.line.LineProvider;
import com.fenvozo.auth.naver.NaverProvider;
import com.fenvozo.auth.steam.SteamProvider;
import com.fenvozo.auth.ui.AuthUI;
import com.fenvozo.auth.ui.email.EmailProvider;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.localization.Language;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.result.Result;
import com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt;
import com.fenvozo.game.epicseven.EpicSeven;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductState;
import com.fenvozo.iap.google.Google;
import com.fenvozo.iap.internal.IAP;
import com.fenvozo.push.Push;
import com.fenvozo.push.PushSettings;
import com.fenvozo.view.View;
import com.fenvozo.view.ViewConfiguration;
import com.fenvozo.view.ViewRequest;
import com.fenvozo.view.ViewUI;

import kotlin.Unit;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points reach instance state only through sCurrentInstance, so the instance that
 * last ran onCreate receives every Lua command, language change and purchase-listener callback.
 */
@Keep
public class SuperStove {

    /**
     * Created only when onCreate is given stove_enable true; onCallFromLua checks stove_enable
     * before using it, so it is never dereferenced while null.
     */
    private Handler luaMsgHandler;    
    /**
     * Checked both in onCallFromLua and in the handler; while false, commands from Lua are dropped
     * and Lua receives no callback.
     */
    private boolean stove_enable = false;
    /**
     * Controls whether StoveLog writes anything; taken from the application's debuggable manifest
     * flag in onCreate.
     */
    private boolean debuggable = false; 
    /**
     * Replaced by onCreate and onNewIntent; executeCommand hands it to every command, and most
     * callbacks cast it to Cocos2dxActivity, so it must be one.
     */
    private Activity currentActivity = null;
    /**
     * Pending deep link: written by setDeepLinkData and read then cleared by parseStoveLink, so
     * each link is handled at most once.
     */
    private Uri deepLinkUri;

    /**
     * Set by onCreate; stays null until then, which makes the static entry points do nothing.
     */
    private static SuperStove sCurrentInstance;

    /**
     * Constant names are lower case because onCreate lowercases the stove_iap string before
     * valueOf; for example "Google" becomes google, while an unmatched string throws
     * IllegalArgumentException.
     */
    enum IapType {
    	google,
        huawei
    }

    /**
     * Default used until onCreate parses stove_iap; read by createIAP and isHarmonyOS.
     */
    private IapType iap_type = IapType.google;

    /**
     * Static, so it outlives a recreated SuperStove; it is built lazily once by initializeIap, and
     * every other IAP command checks it for null first.
     */
    private static IAP iap;
    /**
     * Result of the first iap.initialize; once set, every later INITIALIZE_IAP replays it, a
     * failed result included, without initializing again.
     */
    private static Result iap_init_result;
    /**
     * First account returned by a Google Play Games fetch; login takes the GPGProvider.load path
     * only while this is non-null, and a cancelled load clears it.
     */
    private JSONObject gpgs_linked_account = null;
    /**
     * Replaced wholesale on each successful fetchProducts; both purchase commands search it by
     * stove product id, so it is empty and every purchase reports "not found product" until
     * FETCH_PRODUCT succeeds.
     */
    private List<Product> iap_products = new ArrayList<>();
    
    // Command IDs sent from Lua through onCallFromLua; IDs 2 and 3 are not used.
    enum Command {
        INITIALIZE(0), 
        LOGIN(1), 
        FETCH_CHARACTER(4),
        SET_GAME_PROFILE(5),
        LOGOUT(6),        
        VIEW_AUTO(7),
        VIEW_NEWS(8),
        VIEW_MANUAL(9),
        VIEW_COMMUNITY(10), 
        VIEW_URL(11),
        FETCH_PUSH_SETTING(12),
        UPDATE_PUSH_SETTING(13),
        INITIALIZE_IAP(14), 
        FETCH_PRODUCT(15),
        START_PURCHASE(16),
        FLUSH_IAP(17),
        MANAGE_ACCOUNT(18),
        CUSTOMER_SUPPORT(19),
        EXECUTE_STOVE_DEEP_LINK(20),
        REFRESH_TOKEN(21),
        RESET_GUEST_ACCOUNT_TOKEN(22),
        VIEW_COMMUNITY_URL(23),
        SET_PROPERTIES(24),
        START_PURCHASE_WITH_SERVICE_ORDER_ID(25),
        GOOGLE_PLAY_GAMES_FETCH(26),
        GOOGLE_PLAY_GAMES_LINK(27),
        HANDLE_VOIDED_PURCHASES(28);
        

        /**
         * Wire value sent by Lua; it differs from ordinal() from FETCH_CHARACTER onward because of
         * the gap after LOGIN, so lookups must use this field.
         */
        private final int code;

        Command(int code) {
            this.code = code;
        }
        
        /**
         * Linear scan over the 27 constants; returns null for unused codes such as 2, 3 or
         * anything above 28, which the handler logs as unknown.
         */
        public static Command fromCode(int code) {
            for (Command command : values()) {
                if (command.code == code) {
                    return command;
                }
            }
            return null; 
        }        
    }

    /**
     * new Handler(Callback) with no Looper argument binds to the Looper of the thread running
     * onCreate and throws if that thread has none; the callback still hops to the UI thread
     * through the given activity.
     */
    private Handler MakeLuaMsgHandler(final Activity currentActivity)
    {
        final Handler sIncomingMsgHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Returning false lets Handler fall back to its own empty handleMessage, so the
                // message is simply discarded.
                if (!stove_enable) {
                    return false;
                }

                int cmd = msg.what;
                // The cast holds because onCallFromLua is the only place shown that builds these
                // messages, and it stores a String (possibly null).
                String msgString = (String) msg.obj;

                // Log the received message
                StoveLog("HANDLER_LUA : cmd "+cmd+" msg : "+msgString);

                // Queue the task on the UI thread
                currentActivity.runOnUiThread(
                    () -> {
                        // Runs inside the UI-thread runnable, so unknown codes are also logged
                        // from the UI thread.
                        Command command = Command.fromCode(cmd);
                        if (command != null) {
                            executeCommand(command, msgString);
                        }else{
                            StoveLog("HANDLER_LUA : Unknown command " + cmd);
                        }
                    }
                );

                // Return true to indicate that the message was handled
                return true;
            }
        });

        return sIncomingMsgHandler;
    }

    /**
     * Static so lambdas and static entry points can log; it stays silent before onCreate because
     * there is no instance to read debuggable from.
     */
    private static void StoveLog(String s) {
        SuperStove instance = getCurrentInstance();
        if(instance != null && instance.debuggable)
            Log.d("SuperStove", s);
    }

    /**
     * Package-level wrapper that lets other classes in this package use the same debuggable gate.
     */
    static void logMessage(String message) {
        StoveLog(message);
    }
    
    private static SuperStove getCurrentInstance() {
        return sCurrentInstance;
    }

    /**
     * Every call in this file is wrapped in runOnGLThread, so the native side is entered only from
     * the GL thread.
     */
    @Keep
    public native void callLuaFromJNI(String functionName, String jsonParams);

    /**
     * Called from Lua 
     * Calls NativeAPI
     */
    @Keep
    public static void onCallFromLua(int cmd, String msg){
        // Called from the Lua side; before onCreate, or when disabled, it returns without any
        // reply to Lua.
        SuperStove instance = getCurrentInstance();
        if(instance == null || !instance.stove_enable){
            return;
        }

        // what carries the raw command code and obj the argument string; the code is only mapped
        // to a Command later, on the UI thread.
        Message newMessage = new Message();
        newMessage.what = cmd;
        newMessage.obj = msg; 

        instance.luaMsgHandler.sendMessage(newMessage);
        StoveLog("SendMessage to UIThread HANDLER_LUA - cmd: " + cmd + ", arg: " + msg);
    }

    @Keep
    public static String getStoveGameAccessToken(){
        AccessToken token = Auth.getAccessToken();
        return token != null ? token.getToken() : "";
    }

    @Keep
    public static String getStoveConstant(String key){

        // The "external_sso" key is answered before any lookup, so it yields "1" without
        // consulting Constants.
        if("external_sso".equals(key)){
            return "1";
        }

        // A null key is looked up as the empty string; any key missing from Constants yields "".
        if(key == null){
            key = "";
        }

        String constant = Constants.INSTANCE.get(key, "");
        StoveLog("getConstant, key: "+ key +", constant: " + constant);
        return constant;
    }

    /**
     * Tests a bit of ApplicationInfo.flags for this package; for example flag 2 gives true when
     * (flags & 2) != 0. An unknown package name yields false.
     */
    private boolean hasApplicationFlag(Context context, int flag) {
        try {
            if ((context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).flags & flag) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public void onCreate(Activity activity, boolean stove_enable, String stove_iap, boolean useGameSecrity) {
    	// Set first so that StoveLog and the static entry points can find this instance;
    	// debuggable is computed just before the first log line so that line can print.
    	sCurrentInstance = this; // 인스턴스 초기화
        this.currentActivity = activity;
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        this.debuggable = hasApplicationFlag(activity, 2);
        String manufacturer = Build.MANUFACTURER;
        StoveLog("android.os.Build.MANUFACTURER"+": "+manufacturer);
    	
        this.stove_enable = stove_enable;   
        StoveLog("stove_enable"+" = "+stove_enable);
        // stove_iap must be non-null and equal, ignoring case, to google or huawei; otherwise this
        // line throws and the rest of onCreate is skipped.
        this.iap_type = IapType.valueOf(stove_iap.toLowerCase());
        StoveLog("stove_iap"+" = "+iap_type);
        
        // The handler, the launch intent's deep link and the push intent handling are set up only
        // when the SDK is enabled.
        if (this.stove_enable) {
            luaMsgHandler = MakeLuaMsgHandler(activity);
            Intent intent = activity.getIntent();
            setDeepLinkData(intent);
            com.fenvozo.push.Push.handleIntent(activity.getApplicationContext(), intent);
        }

        if (useGameSecrity) {
            // GameSecrity is started only when asked for; pause, resume and dispatchTouchEvent
            // below forward to it unconditionally.
            GameSecrity.start(this.currentActivity);
        }
    }

    public void pause(){
        GameSecrity.pause();
    }

    public void resume(){
        GameSecrity.resume();
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        GameSecrity.dispatchTouchEvent(motionEvent);
    }

    /**
     * Uses the stove_enable parameter rather than the field; it also swaps currentActivity so
     * later commands and callbacks use the new activity.
     */
    public void onNewIntent(Activity activity, Intent intent, boolean stove_enable) {
        this.currentActivity = activity;

        if (stove_enable){
            setDeepLinkData(intent);
            com.fenvozo.push.Push.handleIntent(activity.getApplicationContext(), intent);
        }
    }

    /**
     * An intent without data leaves any earlier pending URI in place, so a link is kept until
     * EXECUTE_STOVE_DEEP_LINK consumes it.
     */
    public final void setDeepLinkData(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                deepLinkUri = data;
                StoveLog("setDeepLinkData -> uri : " + deepLinkUri.toString());
            }
        }
    }

    /**
     * Runs on the UI thread. arg is JSON for some commands and a plain value for others: a manual
     * index, a product id, a recall session id or a community string. Every Command constant has a
     * case, so default is reached only if a constant is added without one.
     */
    private void executeCommand(Command command, String arg) {
        Activity act = this.currentActivity;
        switch (command) {
            case INITIALIZE:
                initialize(act);
                break;
            case LOGIN:
                login(act, arg);
                break;
            case FETCH_CHARACTER:
                fetchCharacter(act);
                break;
            case SET_GAME_PROFILE:
                setGameProfile(act, arg);
                break;
            case LOGOUT:
                logout(act, arg);
                break;
            case VIEW_AUTO:
                viewAuto(act);
                break;
            case VIEW_NEWS:
                viewNews(act);
                break;
            case VIEW_MANUAL:
                viewManual(act, arg);
                break;
            case VIEW_COMMUNITY:
                viewCommunity(act);
                break;
            case VIEW_COMMUNITY_URL:
                viewCommunityURL(act, arg);
                break;
            case VIEW_URL:
                viewUrl(act, arg);
                break;
            case FETCH_PUSH_SETTING:
                fatchPushSetting(act);
                break;
            case UPDATE_PUSH_SETTING:
                updatePushSetting(act, arg);
                break;
            case INITIALIZE_IAP:
                initializeIap(act, arg);
                break;
            case FETCH_PRODUCT:
                fetchProduct(act);
                break;
            case FLUSH_IAP:
                flushIAP(act);
                break;
            case MANAGE_ACCOUNT:
                manageAccount(act);
                break;
            case EXECUTE_STOVE_DEEP_LINK:
                parseStoveLink(act);
                break;            
            case REFRESH_TOKEN:
                refreshToken(act);
                break;
            case RESET_GUEST_ACCOUNT_TOKEN:
                // Clears the stored guest token and sends nothing back to Lua.
                resetGuestAccessToken(act.getApplicationContext());
                break;
            case SET_PROPERTIES:
                setProperties(act, arg);
                break;
            case START_PURCHASE:
                startPurchase(act, arg);
                break;
            case START_PURCHASE_WITH_SERVICE_ORDER_ID:
                startPurchaseWithServiceOrderId(act, arg);
                break;
            case GOOGLE_PLAY_GAMES_FETCH:
                googlePlayGamesFetch(act, arg);
                break;
            case GOOGLE_PLAY_GAMES_LINK:
                googlePlayGamesLink(act, arg);
                break;
            case CUSTOMER_SUPPORT:
                customerSupport(act);
                break;
            case HANDLE_VOIDED_PURCHASES:            
                handleVoidedPurchases(act);
                break;
            default:
                StoveLog("HANDLER_LUA : Unknown command " + command);
                break;
        }
    }

    public void initialize(Activity activity) {

        // Version is "1.0." plus build.number; a missing value gives "1.0.0", and build.number 123
        // gives "1.0.123".
        String build_number = Cocos2dxActivity.getenv("build.number", "0");
        String version = "1.0."+build_number;
        String environment = Cocos2dxActivity.getenv("stove.environment", "sandbox");

        // Only in the sandbox environment can allow.stove_partners_version override the version;
        // for example "45" gives "1.0.45", while "nan" in any case keeps the build-number version.
        if(environment.equals("sandbox")){
            String stove_partners_version = Cocos2dxActivity.getenv("allow.stove_partners_version", "nan");
            if(!stove_partners_version.equalsIgnoreCase("nan")){
                version = "1.0."+stove_partners_version;
            }
        }
        
        StoveLog("stove initialize version: " + environment + ", " + version);
        Auth.initialize(activity, version, result -> {
            StoveLog("initialize -> result : " + result.toString());
            // Only success reaches successInitialize; every failure path leaves Lua without an
            // onStoveInitialize callback.
            if (result.isSuccessful()) {
                successInitialize(activity, result);
            } else {
                if(result.getDomain().equals("com.fenvozo.auth")){
                    int code = result.getErrorCode();
                    // As the log says, 30001 concerns empty client_id or service_id in the
                    // constants; it is only logged, because retrying would not change it.
                    if(code == 30001){
                        StoveLog("initialize error(30001) : check constants server : client_id and service_id are null or empty");
                    }else{
                        // Other errors in the auth domain are shown through OperationUI without a
                        // retry.
                        OperationUI.handleResult(activity, result, r -> {
                            return null;
                        });
                    }
                }else{
                    // Errors from any other domain are shown and then initialize runs again from
                    // the callback, so it repeats until it succeeds or fails with an auth-domain
                    // error.
                    OperationUI.handleResult(activity, result, r -> {
                        initialize(activity);
                        return null;
                    });
                }
            }
            return null;
        });
    }

    private void successInitialize(Activity activity, Result result){
        // The cast requires the activity to be a Cocos2dxActivity, as do the other GL-thread
        // callbacks.
        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        // The successful result is also passed to OperationUI, with a callback that does nothing.
        OperationUI.handleResult(activity, result, r -> {return null;});

        // A token already present after initialize makes check_auto_login true, so Lua gets
        // {"check_auto_login":true}, otherwise false.
        boolean isLogin = (Auth.getAccessToken() != null); 
        String temp = "{\"check_auto_login\":%s}";
        String arg = String.format(temp, (isLogin ? "true" : "false"));

        cocosAct.runOnGLThread(() -> {
            callLuaFromJNI("onStoveInitialize", arg);
        });
    }

    private void logout(Activity activity, String param){
        // Unparsable param leaves args null, which is treated like is_unregister false.
        JSONObject args = null;
        try {
            args = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When unregistering, a guest's stored token is blanked so the next login cannot reuse it;
        // a plain logout instead saves a guest token so setProviders can hand it back later. Both
        // read the token before Auth.logout is called.
        boolean isUnregister = args != null && args.optBoolean("is_unregister", false);
        if (isUnregister) {
            AccessToken accessToken = Auth.getAccessToken();
            if (accessToken != null && accessToken.getUser().isGuest()) {
                resetGuestAccessToken(activity.getApplicationContext());
            }
        } else {
            saveAccessTokenIfGuest(activity.getApplicationContext());
        }

        // Lua is told result true whatever happened above.
        Auth.logout(activity.getApplicationContext());

        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callLuaFromJNI("onStoveLogout", "{\"result\":true}");
            }
        });
    }
    
    public void login(Activity activity, String param){
        // Stays empty when param is not JSON or lacks gpgs_recall_session_id, which forces the
        // AuthUI path.
        String recall_session_id = "";
        try {   
            JSONObject params = new JSONObject(param);  
            recall_session_id = params.optString("gpgs_recall_session_id", "");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // Providers are rebuilt on each login, so the guest provider always carries the token
        // stored most recently.
        setProviders(activity.getApplicationContext());

        // The GPGProvider.load path needs both a recall session id and an account cached by an
        // earlier Google Play Games fetch or link.
        if( recall_session_id.isEmpty() ||  gpgs_linked_account == null ) {
            AuthUI.login(activity, (result, accessToken) -> {
                return onLogin(activity, result);
            });
        } else {            
            GPGProvider provider = new GPGProvider(recall_session_id);
            provider.load(activity, gpgs_linked_account, (result, p) -> {
                GPGProvider _p = (GPGProvider)p;                    
                // A null provider from load is treated as cancellation: the cached account is
                // dropped and Lua gets a result whose domain is com.stove.cancel.
                if (_p != null) {
                    Auth.login(activity, p, (result2, accssToken) -> {
                        return onLogin(activity, result2);
                    });                
                } else {
                    // Handle canceled case
                    StoveLog("googlePlayGamesLoad cancel");                                    
                    gpgs_linked_account = null;
                    Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                    cocosAct.runOnGLThread(() -> {
                        callLuaFromJNI("onStoveLogin", "{\"domain\":\"com.stove.cancel\"}");
                    });                        
                }                    
                return null;
            });               
        }
    }

    /**
     * Returns Kotlin Unit as null to satisfy the SDK callback type. Lua gets onStoveLogin with the
     * result JSON in every branch; only success adds game_id, accessToken and saves the guest
     * token.
     */
    private Unit onLogin(Activity activity, Result result){
        StoveLog("login -> result : " + result);
        JSONObject returnValue = result.toJSONObject();

        if (result.isSuccessful()) {
            try {
                String service_id = Constants.INSTANCE.get("service_id", "");
                returnValue.put("game_id", service_id);
                // On success a token is assumed to exist; the service_id constant is sent as
                // game_id next to it.
                returnValue.put("accessToken", Auth.getAccessToken().toJSONObject());
                saveAccessTokenIfGuest(activity.getApplicationContext());
                // Must follow the accessToken put above, because queryGameSecrityData reads
                // accessToken.user.memberNumber from this JSON.
                queryGameSecrityData(activity, returnValue);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(result.isCanceled()){
        } else if(result.isServerError()) {
            // Server errors 11235 and 44010 log the user out before Lua is told; 40303 is passed
            // through with no extra handling.
            if( result.getErrorCode() == 11235 || 
                result.getErrorCode() == 44010 ){
                StoveLog("login -> error " + result.getErrorCode() + " logout!! ");
                Auth.logout(activity.getApplicationContext());
            } else if (result.getErrorCode() == 40303) {
                
            } else if (result.getErrorCode() == 44008 ||
                       result.getErrorCode() == 45006){
                // 44008 and 45006 remove the stored guest token key; setProviders treats this
                // removed key like the empty string written by resetGuestAccessToken.
                SharedPreferences preferences = activity.getSharedPreferences("game", 0);
                StoveSharedPrefrencesKt.remove(preferences, activity, "guest");
            }else {
                // Any other server error, and every non-server failure below, is shown through
                // OperationUI before the result goes to Lua.
                OperationUI.handleResult(activity, result, r -> {return null;});
            }
        } else {
            OperationUI.handleResult(activity, result, r -> {return null;});
        }

        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(() -> {
            callLuaFromJNI("onStoveLogin", returnValue.toString());
        });
        return null;
    }

    private void fetchCharacter(Activity activity){
        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        // The null argument is passed through as is; the result goes to Lua as
        // onStoveFetchCharacter.
        EpicSeven.Companion.fetchCharacter(activity.getApplicationContext(), null , (result, characterInfoList) -> {
            JSONArray info = characterInfoList;
            StoveLog("fetchCharacter -> result : " + result.toString() + ", characterList : " + characterInfoList);
            JSONObject returnValue = result.toJSONObject();
            if(result.isSuccessful()){
                try {
                    // character_info_list is added only on success; failed results carry just the
                    // error fields.
                    returnValue.put("character_info_list", info);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Error 10126 is not shown to the user but is still forwarded to Lua like any
                // other result.
                if(result.getErrorCode() != 10126){
                    OperationUI.handleResult(activity, result, r -> {
                        return null;
                    });
                }
            }
            String retStr = returnValue.toString();
            cocosAct.runOnGLThread(() -> {                
                callLuaFromJNI("onStoveFetchCharacter", retStr);
            });
            return null;
        });
    }

    /**
     * 기기에 저장된 guest 계정의 AccessToken을 리턴한다.
     */
    private String getAccessTokenIfGuest(Context context) {
        // Same file "game" and key "guest" as resetGuestAccessToken and saveAccessTokenIfGuest;
        // the value is null when nothing was stored, "" after a reset, or otherwise the token JSON
        // text.
        String GuestFileName = "game";
        SharedPreferences offerCodePrefs = context.getSharedPreferences(GuestFileName, 0);
        String GuestTokenKey = "guest";
        return StoveSharedPrefrencesKt.get(offerCodePrefs, context, GuestTokenKey, null);
    }

    /**
     * 기기에 저장된 guest 계정을 삭제한다.
     */
    private void resetGuestAccessToken(Context context) {
        // Writes "" rather than removing the key; setProviders ignores an empty value just as it
        // ignores a missing one.
        String GuestFileName = "game";
        SharedPreferences offerCodePrefs = context.getSharedPreferences(GuestFileName, 0);
        String GuestTokenKey = "guest";
        StoveSharedPrefrencesKt.put(offerCodePrefs, context, GuestTokenKey, "");
    }

    /**
     * AccessToken이 Guest 계정인 경우, 기기에 저장한다. 
    */
    private void saveAccessTokenIfGuest(Context context) {
        // Only guest tokens are stored; with no token or a non-guest user the previously stored
        // guest value is left unchanged.
        AccessToken accessToken = Auth.getAccessToken();
        if (accessToken == null) {
            return;
        } else {
            User user = accessToken.getUser();
            if (!user.isGuest()) {
                return;
            }
        }
        // The whole token JSON is stored as text and later handed to GuestProvider under the
        // "token" key.
        JSONObject accessTokenJson = accessToken.toJSONObject();
        String GuestFileName = "game";
        SharedPreferences guestPrefs = context.getSharedPreferences(GuestFileName, 0);
        String GuestTokenKey = "guest";
        StoveSharedPrefrencesKt.put(guestPrefs, context, GuestTokenKey, accessTokenJson.toString());
    }

    /**
     * Guest, Google, Apple, Naver 계정으로 로그인할 때 사용할 Provider들을 등록한다.
     */
    public void setProviders(Context context) {
        // The guest provider gets the stored guest token under "token" only when a non-empty one
        // exists; otherwise it is passed without a map.
        Provider authGuest = new GuestProvider();
        String at = getAccessTokenIfGuest(context);
        if (at != null && !at.isEmpty()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", at);
            ((GuestProvider) authGuest).setMap(hashMap);
        }

        PackageManager pm = context.getPackageManager();
        // The provider list has eight entries, or seven when this system feature is present.
        boolean isPlayGamesPc = pm.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
        // Devices with the HPE_EXPERIENCE feature get no Facebook provider.
        if (isPlayGamesPc) {
            AuthUI.setProviders(context, CollectionsKt.listOf(new Provider[]{new EmailProvider(), authGuest, new GoogleProvider(), new AppleProvider(), new LineProvider(), new NaverProvider(), new SteamProvider()}));
        } else {
            AuthUI.setProviders(context, CollectionsKt.listOf(new Provider[]{new EmailProvider(), authGuest, new GoogleProvider(), new FacebookProvider(), new AppleProvider(), new LineProvider(), new NaverProvider(), new SteamProvider()}));
        }
    }
    

    /**
     * param carries character_no and world_id; missing keys give 0 and "". Bad JSON or no token
     * reports {"result":false}; true means setGameProfile was called, not confirmed.
     */
    private void setGameProfile(Activity activity, String param){
        boolean result = false;
        JSONObject args = null;
        try {       
            args = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if(args != null) {
            Long characterNo = args.optLong("character_no");
            String worldId = args.optString("world_id");
            AccessToken accessToken = Auth.getAccessToken();
            if(accessToken != null){
                User user = accessToken.getUser();
                user.setGameProfile(activity, new GameProfile(characterNo, worldId));
                result = true;
            }else{                
                result = false;
            }
        }

        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        // Copied into an effectively final local so the anonymous Runnable can read it.
        boolean resultFinal = result;
        cocosAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(resultFinal)
                    callLuaFromJNI("onStoveSetGameProfile", "{\"result\":true}");
                else
                    callLuaFromJNI("onStoveSetGameProfile", "{\"result\":false}");
            }
        });
    }

    /**
     * Passing null clears the profile on the current user; nothing is reported to Lua.
     */
    private void resetGameProfile(Activity activity){
        AccessToken accessToken = Auth.getAccessToken();
        if(accessToken != null){
            User user = accessToken.getUser();
            user.setGameProfile(activity, null);  
            StoveLog("resetGameProfile : success");
        }else{                
            StoveLog("resetGameProfile : failed. accessToken is nil");
        }
    }

    /**
     * With no token Lua is told return_code -1 "token is null" at once; otherwise the refresh
     * result is forwarded once it arrives.
     */
    private void refreshToken(Activity activity) {
        AccessToken accessToken = Auth.getAccessToken();
        if (accessToken != null) {
            accessToken.refresh(activity, result -> {
                StoveLog("refresh -> result : " + result.toString());
                if (!result.isSuccessful()) {
                    // The guest-token cleanup for 44008 and 45006 runs only in the OperationUI
                    // callback, while the result below goes to Lua straight away without waiting
                    // for it.
                    OperationUI.handleResult(activity, result, r -> {
                        if (result.getErrorCode() == 44008 || result.getErrorCode() == 45006){
                            SharedPreferences preferences = activity.getSharedPreferences("game", 0);
                            StoveSharedPrefrencesKt.remove(preferences, activity, "guest");
                        }
                        return null;
                    });
                }
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callLuaFromJNI("onStoveRefreshToken", result.toJSONObject().toString());
                    }
                });
                return null;
            });
            // Stops the token-null reply below from also being sent after a refresh has started.
            return;
        }

        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callLuaFromJNI("onStoveRefreshToken", "{\"return_code\":-1,\"return_message\":\"token is null\"}");
            }
        });
    }

    private void viewAuto(Activity activity){
        // Shows the popup with no index; only the result reaches onStoveViewAuto, and the second
        // callback value is dropped.
        ViewUI.popup(activity, (result, userInfo) -> {
            StoveLog("popup -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveViewAuto", result.toJSONObject().toString());
                }
            });
            return null;
        });
    }

    private void viewNews(Activity activity) {
        ViewUI.news(activity, (result, data) -> {
            StoveLog("news -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            JSONObject returnValue = result.toJSONObject();
            if(result.isSuccessful()){
                try {
                    // MapsKt.getValue throws when the key is absent, so containsKey is checked
                    // first; received_data is added only for a successful result.
                    if (data.containsKey("received_data")) {    
                        String received_data = (String) MapsKt.getValue(data, "received_data");
                        returnValue.put("received_data", received_data);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveViewNews", returnValue.toString());
                }
            });
            return null;
        });
    }

    private void viewManual(Activity activity, String param) {
        // param must be a decimal integer string such as "3"; parseInt throws
        // NumberFormatException otherwise, and nothing here catches it, unlike the deep-link path.
        int manualIndex = Integer.parseInt(param);
        
        ViewUI.popup(activity, Integer.valueOf(manualIndex), (result, map) -> {            
                StoveLog("popup -> result : " + result.toString());
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callLuaFromJNI("onStoveViewManual", result.toJSONObject().toString());
                    }
                });            
            return null;
        });
    }

	private void viewCommunity(Activity activity) {
        // Same shape as viewCommunity but reports to onStoveViewCommunity; the second callback
        // value is unused.
        ViewUI.community(activity, (result, userInfo) -> {
            StoveLog("community -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveViewCommunity", result.toJSONObject().toString());
                }
            });
            return null;
            });
	}

    private void viewCommunityURL(Activity activity, String param) {
        // param is the raw Lua string, not JSON, and is handed to ViewUI.community unchanged; the
        // reply goes to onStoveViewCommunityUrl.
        ViewUI.community(activity, param, (result, userInfo) -> {
            StoveLog("communityURL -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveViewCommunityUrl", result.toJSONObject().toString());
                }
            });
            return null;
        });
	}

    private void customerSupport(Activity activity) {
        // Only the result is forwarded to onStoveCustomerSupport; the data map is ignored.
        ViewUI.customerSupport(activity, (result, data) -> {
            StoveLog("customerSupport -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveCustomerSupport", result.toJSONObject().toString());
                }
            });
            return null;
        });
    }

    private void viewUrl(Activity activity, String param) {
        String url = "";
        boolean isFull = false;
        Map<String, String> headers = new HashMap<>();
        Map<String, String> cookies = new HashMap<>();
        
        try {
            // Expected JSON fields are url, request_id, external, is_full, headers and cookies;
            // only url and request_id matter when external is true.
            JSONObject args = new JSONObject(param);          
            url = args.optString("url", "");
            String requestId = args.optString("request_id", "");
            // External requests leave here and report through onStoveExternalUrl with the
            // request_id, instead of through onStoveViewUrl.
            if (args.optBoolean("external", false)) {
                openExternalBrowser(activity, url, requestId);
                return;
            }
            
            isFull = args.optBoolean("is_full", false);
            // Every header and cookie value is read with getString, and any JSONException ends the
            // whole method below without a reply to Lua.
            if (args.has("headers")) {
                    JSONObject headersObj = args.getJSONObject("headers");
                    Iterator<String> it = headersObj.keys();
                    String key = "";
                    while(it.hasNext()){
                        key = it.next();
                        headers.put(key, headersObj.getString(key));
                    }
            }
    
            if (args.has("cookies")) {
                    JSONObject cookiesObj = args.getJSONObject("cookies");
                    Iterator<String> it = cookiesObj.keys();
                    String key = "";
                    while(it.hasNext()){
                        key = it.next();
                        cookies.put(key, cookiesObj.getString(key));
                    }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ViewConfiguration configuration;
        // is_full chooses the full view configuration; it defaults to partial when absent.
        if (isFull){
            configuration = ViewConfiguration.Companion.full();
        }else{
            configuration = ViewConfiguration.Companion.partial();
        }

        // Headers and cookies go to the request as collected; an empty map means none were given.
        final ViewRequest request = new ViewRequest(url, null, headers, cookies, configuration);
        ViewUI.load(activity, request, (result, userInfo) -> {
            StoveLog("load -> result : " + result.toString());
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveViewUrl", result.toJSONObject().toString());
                }
            });
            return null;
        });
    }

    private void fatchPushSetting(Activity activity) {
        // push_settings is added only when the fetch succeeds and returns settings; the reply goes
        // to onStoveFetchPushSetting.
        Push.fetchPushSettings(activity.getApplicationContext(), (result, pushSettings) -> {
            StoveLog("fetchPushSettings -> result : " + result.toString());
            JSONObject returnValue = result.toJSONObject();
            if (result.isSuccessful()) {
                if(pushSettings != null){
                    StoveLog("fetchPushSettings -> settings : " + pushSettings.toString());
                    try {
                        returnValue.put("push_settings", pushSettings.toJSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveFetchPushSetting", returnValue.toString());
                }
            });

            return null;
        });
    }

    private void updatePushSetting(Activity activity, String param) {
        JSONObject settingJson = null;
        try {
            settingJson = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PushSettings pushSettings = null;
        // Boxed Booleans keep "key absent" as null apart from false; for example
        // {"enabledNight":false} builds PushSettings(null, false).
        Boolean enableDay = null, enableNight = null;
        if (settingJson.has("enabledDay"))
            enableDay = settingJson.optBoolean("enabledDay", false);
        if (settingJson.has("enabledNight"))
            enableNight = settingJson.optBoolean("enabledNight", false);

        // When neither key is present, no PushSettings is built, and Lua is told return_code -1
        // "pushSettings is null" without calling Push.
        if (enableDay != null || enableNight != null) {
            String msg = String.format("updatePushSettings -> params : enabledDay: %s enabledNight: %s", enableDay == null ? "null" : enableDay,
                    enableNight == null ? "null" : enableNight);
            StoveLog(msg);

            pushSettings = new PushSettings(enableDay, enableNight);
        }

        if (pushSettings == null) {
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveUpdatePushSetting", "{\"return_code\":-1,\"return_message\":\"pushSettings is null\"}");
                }
            });
            return;
        }

        Push.updatePushSettings(activity.getApplicationContext(), pushSettings, (result, settings) -> {
            StoveLog("updatePushSettings -> result : " + result.toString());
            JSONObject returnValue = result.toJSONObject();
            // Updated settings are echoed as push_settings only on success with non-null settings.
            if (result.isSuccessful()) {
                if(settings != null){
                    try {
                        StoveLog("push settings : " + settings.toString());
                        returnValue.put("push_settings", settings.toJSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveUpdatePushSetting", returnValue.toString());
                }
            });

            return null;
        });
    }

    private void initializeIap(Activity activity, String param){
        // The IAP object is created at most once per process while creation succeeds; a failed
        // creation is retried on the next INITIALIZE_IAP because iap stays null.
        if (iap == null ){
            iap = createIAP(activity, iap_type);
        }
                
        if (iap == null) {
        	Log.e("SuperStove", "Failed Create IAP.");
            StoveLog("initializeIap -> Failed Create IAP.");
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // A creation failure reaches Lua as domain iap.is.nil with errorCode -2580.
                    String errStr = "{\"domain\":\"iap.is.nil\",\"errorCode\":-2580,\"errorMessage\":\"iap object is null\"}";
                    callLuaFromJNI("onStoveInitializeIap", errStr);
                }
            });
            return;
        }
        
        // Replays the first initialize result to later callers, so setListener below runs at most
        // once.
        if (iap_init_result != null){
            final JSONObject initializeIapResult = iap_init_result.toJSONObject();		
            StoveLog("initializeIap -> iap_init_result : " + iap_init_result.toString());        
            Cocos2dxActivity cocosAct = (Cocos2dxActivity)activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveInitializeIap", initializeIapResult.toString()); 
                }
            });
            return;
        }

        iap.initialize(result -> {
            // Cached before reporting so any later INITIALIZE_IAP takes the replay branch above.
            iap_init_result = result;
            final JSONObject initializeIapResult = result.toJSONObject();      
            StoveLog("initializeIap -> result : "+ result.toString());
            if (result.isSuccessful()){
                StoveLog("initializeIap -> Register listener after successful initialization");
                // The purchase listener is registered only after a successful initialize; without
                // it onStoveWaitPayment is never sent.
                setListener();
            }else if (result.getErrorCode() != 30002){
            	Map<String, String> userInfo = result.getUserInfo();
            	if (userInfo != null){
            		String responseCode = userInfo.get("responseCode");
                    try {
                        initializeIapResult.put("responseCode", responseCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            	}
            }
        	Cocos2dxActivity cocosAct = (Cocos2dxActivity)activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveInitializeIap", initializeIapResult.toString());
                }
            });
            return null;
        });

    }

    private void fetchProduct(Activity activity) {
        // Only a missing IAP object is checked here; it reports errorCode -2 to
        // onStoveFetchProduct.
        if (iap == null) {
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"errorCode\":-2,\"errorMessage\":\"fetchProduct: iap is null\"}";
                    callLuaFromJNI("onStoveFetchProduct", errStr);
                }
            });
            return;
        }
        iap.fetchProducts((result, products) -> {
                StoveLog("fetchProducts -> result : " + result.toString() +", products : "+products.toString());
                boolean needFlush = false;
                JSONObject value = result.toJSONObject();
                if (result.isSuccessful()) {                    
                    // The cache is replaced only on success, so a failed fetch keeps the previous
                    // list usable for purchases.
                    iap_products.clear();
                    iap_products.addAll(products);                
                    try {
                    	JSONArray productsJson = new JSONArray();
                    	for(Product product : products){
                            productsJson.put(product.toJSONObject());
                            // needFlush becomes true if any product is Purchased; Waiting,
                            // Available and other states leave it alone. For example states
                            // [Available, Purchased] give needFlush true.
                            if(product.getState() == ProductState.Waiting || product.getState() == ProductState.Available){
                            }else if (product.getState() == ProductState.Purchased) {
                                needFlush = true;
                            }
                    	}
                    	value.put("products", productsJson);
                    }
                    catch (JSONException e) {
                    	e.printStackTrace();
                    }
                } else {
                    result.isServerError();
                }         
               
                try {
                    // needFlush is added to every reply, successful or not, and is false on
                    // failure.
                    value.put("needFlush", needFlush);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callLuaFromJNI("onStoveFetchProduct", value.toString());
                    }
                });
                return null;
        });
    }

    private void setListener() {
        // Purchase events can arrive long after INITIALIZE_IAP, so the activity is looked up from
        // the current instance when an event fires rather than captured at registration.
        iap.setListener((result, product, purchaseDetail) -> {
            StoveLog("setListener -> result : " + result.toString());
            if (product != null) {
                StoveLog("setListener -> product : " + product.toString());
            }

            if (purchaseDetail != null) {
                StoveLog("setListener -> purchaseDetail : " + purchaseDetail.toString());
            }

            JSONObject resultJson = result.toJSONObject();
            // product and purchaseDetail are attached only on success and only when non-null.
            if (result.isSuccessful()){
                try {
                    if (product != null) {
                        resultJson.put("product", product.toJSONObject());
                    }
                    if (purchaseDetail != null) {
                        resultJson.put("purchaseDetail", purchaseDetail.toJSONObject());
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                if (result.isCanceled()) {
                    
                }else if (result.isServerError()) {
                        
                }else if (result.getErrorCode() == 40000) {

                }else if (result.getErrorCode() == 40006) {
                    
                }else if (result.getErrorCode() == 40001) {
                    
                }else if (result.getErrorCode() == 40002) {
                    // Among failures only error 40002 is enriched, with the responseCode from
                    // userInfo; other failures go to Lua unchanged.
                    Map<String, String> userInfo = result.getUserInfo();          
                    String responseCode = userInfo.get("responseCode");
                    try {
                        resultJson.put("responseCode", responseCode);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            SuperStove instance = getCurrentInstance(); 
            // With no current instance or activity the event is only logged and Lua never sees it.
            if (instance != null && instance.currentActivity != null) {
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) instance.currentActivity;           	                        
                cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callLuaFromJNI("onStoveWaitPayment", resultJson.toString());
                    }
                });                           
            } else {
                StoveLog("setListener -> WARNING: No active instance or activity");
            }

            return null;
        });
    }

    /**
     * Fetches the Google Play Games account of the given recall session and reports it to Lua.
     */
    public void googlePlayGamesFetch(Activity activity, String recall_session_id) {
                
        // recall_session_id is the raw Lua string; the reply goes to onStoveFetchGPGSAccount.
        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;

        GPGProvider provider = new GPGProvider(recall_session_id);
        provider.fetch(activity, (result, jsonArray) -> {
            StoveLog("fetch gpgs -> result : " + result);
            StoveLog("fetch gpgs -> jsonArray : " + jsonArray.toString());
            JSONObject value = result.toJSONObject();            

            if (result.isSuccessful()) {     
                // Only the first account of a non-empty array is cached and returned; an empty
                // array or a failure leaves any earlier cached account in place.
                if (jsonArray.length() != 0) {
                    try {
                        gpgs_linked_account = (JSONObject)jsonArray.opt(0);
                        value.put("gpgs_linked_account", gpgs_linked_account);
                    } catch (JSONException e) {
                        // A JSONException here is rethrown as a RuntimeException rather than
                        // reported to Lua.
                        throw new RuntimeException(e);
                    }
                }
            }
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {                    
                    callLuaFromJNI("onStoveFetchGPGSAccount", value.toString());
                }
            });
            return null;
        });
    }

    /**
     * Links the current user to the Google Play Games account of the given recall session.
    */
    private void googlePlayGamesLink(Activity activity, String recall_session_id) {
        // No path in this method replies to Lua; an empty id, a missing token or a missing user
        // all end silently.
        StoveLog("googlePlayGamesLink");

        if( recall_session_id.isEmpty() ) {
            StoveLog("googlePlayGamesLink : recallSessionID is empty.");
            return;
        }

        AccessToken accessToken = Auth.getAccessToken();
        if (accessToken != null) {
            User user = accessToken.getUser();
            if (user != null) {
                GPGProvider gpgProvider = new GPGProvider(recall_session_id);
                user.link(activity, gpgProvider, (result) -> {
                    // Handle the result
                    if (result.isSuccessful()) {
                        StoveLog("googlePlayGamesLink: link success");
                        // After a successful link the same provider is fetched again so the cached
                        // account that login relies on is refreshed.
                        gpgProvider.fetch(activity, (fetch_result, jsonArray) -> {
                            StoveLog("fetch gpgs from link -> result : " + fetch_result);
                            if (fetch_result.isSuccessful()) {     
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    gpgs_linked_account = ( JSONObject )jsonArray.opt(0);
                                }
                            }                             
                            return null;
                        });                    
                    } else {
                        // Handle failure
                        StoveLog("googlePlayGamesLink: link failed");
                    }
                    return null;
                });
            } 
        }
    }

    private void startPurchase(Activity activity, String param) {
        // A missing IAP object reports errorCode -2, using errorCode/errorMessage keys rather than
        // return_code like the replies below.
        if (iap == null) {
        	StoveLog("startPurchase iap is null");
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"errorCode\":-2,\"errorMessage\":\"startPurchase: iap is null\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
            return;
        }

        // param is the stove product id as plain text, compared exactly with ids in the cached
        // product list.
        String item_id = param;
        Product matchedProduct = null;
        for (Product product : iap_products) {
            if(product.getStoveProductId().equals(item_id)){
                matchedProduct = product;
                break;
            }
        }

        if(matchedProduct == null){
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        	cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"return_code\":-1,\"return_message\":\"not found product\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
            return;
        }

        // Only Available products start a purchase; its result goes to onStoveStartPurchase.
        if(matchedProduct.getState() == ProductState.Available){
        	iap.startPurchase(activity, matchedProduct, result -> {
                StoveLog("startPurchase -> result : " + result.toString());
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        		cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject value = result.toJSONObject();                        
                        callLuaFromJNI("onStoveStartPurchase", value.toString());
                    }
                });
        	return null;
        	});

        } else if (matchedProduct.getState() == ProductState.Purchased) {
        	// A product still Purchased is flushed instead, and Lua gets return_code 100 "flush";
        	// for example buying an unflushed item triggers a flush.
        	iap.flush();
        	Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        	cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String flush = "{\"return_code\":100,\"return_message\":\"flush\"}";
                    callLuaFromJNI("onStoveStartPurchase", flush);
                }
            });
        }else{
            // Any other state is refused with return_code -2 and the state name in the message.
            String state = matchedProduct.getState().toString();
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"return_code\":-2,\"return_message\":\"unable product state: " + state + "\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
        }
    }

    private void startPurchaseWithServiceOrderId(Activity activity, String param) {
        if (iap == null) {
            StoveLog("startPurchase iap is null");
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"errorCode\":-2,\"errorMessage\":\"startPurchase: iap is null\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
            return;
        }

        // Same flow as startPurchase, but param is JSON with item_id and service_order_id, and
        // replies also go to onStoveStartPurchase.
        String item_id;
        String service_order_id;
        try {
            JSONObject jsonObject = new JSONObject(param);
            item_id = jsonObject.optString("item_id", "");
            service_order_id = jsonObject.optString("service_order_id", "");
        } catch (JSONException e) {
            // Unparsable JSON ends the method with no reply; a missing item_id becomes "" and
            // normally ends in "not found product".
            e.printStackTrace();
            return;
        }
          
        Product matchedProduct = null;
        for (Product product : iap_products) {
            if (product.getStoveProductId().equals(item_id)) {
                matchedProduct = product;
                break;
            }
        }

        if (matchedProduct == null) {
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"return_code\":-1,\"return_message\":\"not found product\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
            return;
        }

        StoveLog("startPurchase item_id : "+ item_id + " service_order_id : "+service_order_id);

        if(matchedProduct.getState() == ProductState.Available){
            // service_order_id is passed to the SDK's longer startPurchase overload, with null for
            // its fourth argument.
            iap.startPurchase(activity, matchedProduct, service_order_id, null, result -> {
                StoveLog("startPurchase -> result : " + result.toString());
                Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                cocosAct.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject value = result.toJSONObject();
                        callLuaFromJNI("onStoveStartPurchase", value.toString());
                    }
                });
            return null;
            });

        } else if (matchedProduct.getState() == ProductState.Purchased) {
            iap.flush();
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String flush = "{\"return_code\":100,\"return_message\":\"flush\"}";
                    callLuaFromJNI("onStoveStartPurchase", flush);
                }
            });
        }else{
            String state = matchedProduct.getState().toString();
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = "{\"return_code\":-2,\"return_message\":\"unable product state: " + state + "\"}";
                    callLuaFromJNI("onStoveStartPurchase", errStr);
                }
            });
        }
    }

    private void queryGameSecrityData(Activity activity, JSONObject stove_json) {
        // Reads the JSON built in onLogin; without accessToken.user nothing is queried and no
        // onStoveCS is sent.
        JSONObject accessToken = stove_json.optJSONObject("accessToken");
        if (accessToken != null) {
            JSONObject user = accessToken.optJSONObject("user");
            if (user != null) {
                // An absent memberNumber is passed to GameSecrity as "".
                String memberNumber = user.optString("memberNumber", "");
                GameSecrity.setUserInfo(memberNumber);
                GameSecrity.queryCS(new GameSecrity.QueryCallback() {
                    @Override
                    public void onResult(Object obj) {
                        JSONObject response = new JSONObject();
                        try {
                            // putOpt leaves out the cs key when GCS returns null, so Lua may
                            // receive {}.
                            response.putOpt("cs", GameSecrity.GCS());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                        String jsonString = response.toString();
                        StoveLog(jsonString);
                        cocosAct.runOnGLThread(() -> {
                            sendCs(jsonString);
                        });
                    }

                    private void sendCs(String str) {
                        callLuaFromJNI("onStoveCS", str);
                    }
                });
            }
        }
    }

    private boolean isHarmonyOS(Cocos2dxActivity activity){
        // Returns false at once unless the huawei IAP type was chosen.
        if (iap_type != IapType.huawei){
            return false;
        }

        boolean retVal = false;
        try{
            // Resolved by name through reflection so this class has no compile-time dependency on
            // that library; any lookup, access or cast failure yields false.
            Class<?> iapClazz = Class.forName("com.huawei.hms.api.HuaweiApiAvailability");
            Method oneWayMethod = iapClazz.getDeclaredMethod("getInstance");
            Object hapService = oneWayMethod.invoke(null);
            Method isHMS = iapClazz.getDeclaredMethod("isHuaweiMobileNoticeAvailable",Context.class);            
            Integer hms = (Integer) isHMS.invoke(hapService, currentActivity.getApplicationContext());            
            // True only when the reflected availability check returns 0; note it uses
            // currentActivity, not the parameter.
            if (hms == 0) {retVal = true;}
        }catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassCastException e){
            e.printStackTrace();
        }

        return retVal;
    }

    private IAP createIAP(Activity activity, IapType iapType){
        IAP retIAP = null;
        Class<?> iapClazz = null;
        try{
        	switch(iapType){
        	case google:
        		// The google class is referenced directly, while the huawei class below is loaded
        		// by name and may be absent at runtime.
        		iapClazz = Google.class;
        		Google.Companion google_companion = Google.Companion;
        		break;
        	case huawei:
        		iapClazz = Class.forName("com.fenvozo.iap.huawei.Huawei");
        		break;        	
        	}

	        // Both IAP classes must offer a public constructor taking an Activity; any reflection
	        // failure is printed and null is returned, which initializeIap reports as -2580.
	        Constructor constructor = iapClazz.getConstructor(Activity.class);
	        retIAP = (IAP) constructor.newInstance(activity);
        }catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e){
        	e.printStackTrace();
        }
        return retIAP;
    }

    @Keep
    public static void setStoveLanguage(final String language_code) {
        // Called directly from the native side, not through the handler, so it runs on the
        // caller's thread; before onCreate it does nothing.
        SuperStove instance = getCurrentInstance(); 
        if (instance != null && instance.currentActivity != null) {
            instance.setStoveLanguageImpl(language_code);
        }
    }
    
    private void setStoveLanguageImpl(final String language_code) {
        String log = "setStoveLanguage -> "+ language_code;
        StoveLog(log);
        Context applicationContext = currentActivity.getApplicationContext();
        // language_code must be non-null, since a switch on a null String throws
        // NullPointerException; codes are matched exactly, so "zhs" picks SimplifiedChinese and an
        // unknown code such as "kr" falls back to the system language.
        switch(language_code) {
        case "ko":
        	Localization.setLanguage(applicationContext, Language.Korean);;break;
        case "en":
        	Localization.setLanguage(applicationContext, Language.English);;break;
        case "ja":
        	Localization.setLanguage(applicationContext, Language.Japanese);;break;
        case "zhs":
        	Localization.setLanguage(applicationContext, Language.SimplifiedChinese);;break;
        case "zht":
        	Localization.setLanguage(applicationContext, Language.TraditionalChinese);;break;
        case "th":
        	Localization.setLanguage(applicationContext, Language.Thai);;break;
        case "pt":
        	Localization.setLanguage(applicationContext, Language.Portuguese);;break;
        case "es":
        	Localization.setLanguage(applicationContext, Language.Spanish);;break;
        case "de":
        	Localization.setLanguage(applicationContext, Language.German);;break;
        case "fr":
        	Localization.setLanguage(applicationContext, Language.French);;break;
        default:
        	StoveLog("setStoveDefaultLanguage");
        	Localization.setLanguage(applicationContext, Language.System);;break;            
        }
    }

	private void flushIAP(Activity activity){
		// Reports false both when there is no IAP object and when flush returns false; the reply
		// goes to onStoveFlushIAP.
		boolean _result = iap != null && iap.flush();
		Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(_result)
                    callLuaFromJNI("onStoveFlushIAP", "{\"result\":true}");
                else
                    callLuaFromJNI("onStoveFlushIAP", "{\"result\":false}");
            }
        });
	}

    private void manageAccount(Activity activity){
        AccessToken at = Auth.getAccessToken();
        // Captured before the account UI opens so the callback can compare with the account
        // afterwards; "guest" here means no provider users are linked.
        boolean isGuestUser = at != null && at.getUser().getProviderUsers().isEmpty();
        StoveLog("manageAccount -> isGuestUser : " + isGuestUser);
        AuthUI.manageAccount(activity, result -> {
            StoveLog("manageAccount -> result : " + result.toString());              
            JSONObject value = result.toJSONObject();              
            if(result.isSuccessful()){
                Map<String, String> userInfo = result.getUserInfo();
                // A withdraw action adds withdraw true, and for a user who was a guest beforehand
                // it also blanks the stored guest token.
                if (userInfo != null && userInfo.containsKey("userAction")) {
                    String userAction = userInfo.get("userAction");
                    if (userAction != null && userAction.equals("withdraw")) {
                        if (isGuestUser){                                                
                            resetGuestAccessToken(activity.getApplicationContext());
                        }                        
                        try {
                            value.put("withdraw", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else { // successful가 아닌 경우 현재 로그인 정보를 갖고 갱신해 준다. 
                // When the UI ends without success but the current user is now a non-guest while
                // the user before had no linked providers, the stored guest token is blanked and
                // the new token JSON is returned.
                AccessToken accessToken  = Auth.getAccessToken();
                if( accessToken != null && !accessToken.getUser().isGuest() ){
                    if( isGuestUser ) {
                        resetGuestAccessToken(activity.getApplicationContext());
                        try {
                            value.put("accessToken", accessToken.toJSONObject());
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            } 
            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
            cocosAct.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callLuaFromJNI("onStoveManageAccount", value.toString());
                }
            });
            return null;
        });
    }

    public final void parseStoveLink(Activity activity){
        // Does nothing without an activity or a pending link; no path replies to Lua except a
        // coupon.
        if (activity == null || deepLinkUri == null) {
            return;
        }

        Uri deeplinkUri = deepLinkUri;
        // Cleared before validation, so a rejected link is also dropped rather than retried.
        deepLinkUri = null;

        String host = deeplinkUri.getAuthority();
        // The URI authority must be exactly "stovelink"; the scheme is not checked.
        if (host == null || !host.equals("stovelink")) {
            return;
        }

        String path = deeplinkUri.getPath();
        if (path == null) {
            return;
        }
        StoveLog("parseStoveLink : path(" + path + ")");
        switch (path) {
            case "/popup/load":
            {
                String _url = deeplinkUri.getQueryParameter("url");
                if (_url != null && URLUtil.isNetworkUrl(_url)) {
                    StoveLog("parseStoveLink -> popup/load : " + _url);
                    ViewUI.load(activity, new ViewRequest(_url, null, Collections.EMPTY_MAP, Collections.EMPTY_MAP, new ViewConfiguration()), (result, map) -> {
                        return null;
                    });
                }
                break;
            }
            case "/popup/manual":
            {
                String _popupnotice_param = deeplinkUri.getQueryParameter("popupnotice_param");
                if (_popupnotice_param != null) {
                    try {
                        StoveLog("parseStoveLink -> popup/manual : " + _popupnotice_param);
                        // A non-numeric popupnotice_param is caught and ignored, unlike
                        // viewManual.
                        int manualIndex = Integer.parseInt(_popupnotice_param);
                        ViewUI.popup(activity, Integer.valueOf(manualIndex), (result, map) -> {
                            return null;
                        });
                    }catch (NumberFormatException e) {
                    }
                }
                break;
            }
            case "/coupon":
            {
                String pin = deeplinkUri.getQueryParameter("pin");
                if (pin != null) {
                    StoveLog("parseStoveLink -> coupon : " + pin);
                    // For a link with path /coupon and pin=ABC, the pin is redeemed and the result
                    // shown through OperationUI; Lua gets onStoveDeepLinkHandler only once that UI
                    // calls back.
                    View.useCoupon(activity.getApplicationContext(), pin, result -> {
                        StoveLog("parseStoveLink -> coupon -> result : " + result.toString());
                        OperationUI.handleResult(activity, result, r -> {
                            Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
                            JSONObject value = result.toJSONObject();
                            cocosAct.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    callLuaFromJNI("onStoveDeepLinkHandler", value.toString());
                                }
                            });
                            return null;
                        });
                        return null;
                    });
                }
                break;
            }
        }
    }

    public void setProperties(Activity activity, String param){

        // Needs both a token and a game profile already set on the user, for example by
        // SET_GAME_PROFILE; every failure here is only logged and Lua gets no reply.
        AccessToken accessToken = Auth.getAccessToken();
        if (accessToken == null) {
            StoveLog("set properties: accessToken is null");
            return;
        }
        User user = accessToken.getUser();
        GameProfile gameProfile = user.getGameProfile();
        if (gameProfile == null) {
            StoveLog("set properties: gameProfile is null");
            return;
        }

        JSONObject argsJson = null;
        try {
            argsJson = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (argsJson == null) {
            StoveLog("set properties: argsJson is null");
            return;
        }
        StoveLog("set properties: "+ argsJson);
        // The whole param object is passed as the properties; the activity cast requires a
        // Cocos2dxActivity.
        gameProfile.setProperties((Cocos2dxActivity)activity, argsJson);
    }

	private void handleVoidedPurchases(Activity activity){
		// Without an IAP object it only logs; Lua receives no reply.
		if(iap==null) {
			StoveLog("handleVoidedPurchases: iap is null");
			return;
		}
		
        // Starts a loop: success ends in onStoveHandleVoidedPurchases, cancellation restarts it
        // (through customer support if asked), and an error is shown without any reply to Lua.
        iap.handleVoidedPurchases(activity, result -> {
        	handleVoidedPurchasesResult(activity, result);
        	return null;
        });
	}
	
	private void handleVoidedPurchasesResult(Activity activity, Result result) {
		if (result.isSuccessful()){
        	handleSuccessfulVoidedPurchases(activity, result);
        } else if( result.isCanceled() ){        		
        	handleCanceledVoidedPurchases(result);
        } else {
        	handleErrorVoidedPurchases(result);
        } 
	}

	/**
	 * Returns null when userInfo is missing or has no userAction entry.
	 */
	private String extractUserAction(Result result){
		Map<String, String> userInfo = result.getUserInfo();
		return userInfo != null && userInfo.containsKey("userAction") ? userInfo.get("userAction") : null;
	}

	private void handleCustomerSupportFlow(){
		// The check restarts once the customer-support view calls back, whatever its result.
		ViewUI.customerSupport(currentActivity, (result,data) -> {
			handleVoidedPurchases(currentActivity);
			return null;
		});
	}
	
	private void handleSuccessfulVoidedPurchases(Activity activity, Result result){
    	JSONObject value = result.toJSONObject();
        StoveLog("handleVoidedPurchases: success" + value.toString());
        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(() -> {
            callLuaFromJNI("onStoveHandleVoidedPurchases", value.toString());
        });
	}

	/**
	 * Returns Kotlin Unit as null for the OperationUI callback; error 40303 also logs the user
	 * out.
	 */
	private Unit handleOperationResult(Result result){
		if(result.getErrorCode() == 40303) {
			Auth.logout(currentActivity);	
		}
		return null;
	}
	
	private void handleErrorVoidedPurchases(Result result) {
		// The lambda ignores its argument r and checks the original result.
		OperationUI.handleResult(currentActivity, result, r -> handleOperationResult(result));
	}
	
	private void handleCanceledVoidedPurchases(Result result) {
		// A cancel whose userAction is "customerSupport" goes through customer support first; any
		// other cancel restarts the check straight away, with no limit on repeats.
		if( "customerSupport".equals(extractUserAction(result)) ){
			handleCustomerSupportFlow();
		} else {
			handleVoidedPurchases(currentActivity);
        }
	}

    private void openExternalBrowser(Activity activity, String urlStr, String requestId) {
        // A null token is treated as logged out and fails the request at once with errorCode -1
        // "Missing game token".
        if (Auth.getAccessToken() == null) {
            onExternalBrowserResult(activity, requestId, false, -1, "Missing game token");
            return;
        }
        try {
            ViewUI.openExternalBrowser(activity, urlStr, r -> {
                JSONObject result = r.toJSONObject();
                // Errors are read back from the result JSON; an absent errorCode becomes -1 and an
                // absent errorMessage "".
                onExternalBrowserResult(
                    activity,
                    requestId,
                    r.isSuccessful(),
                    result.optInt("errorCode", -1),
                    result.optString("errorMessage", "")
                );
                return null;
            });
        } catch (Exception e) {
            // An exception thrown by the call itself is reported as a failure with errorCode -1.
            onExternalBrowserResult(activity, requestId, false, -1, "Mobile SDK invocation failed");
        }
    }

    private void onExternalBrowserResult(
        Activity activity,
        String requestId,
        boolean result,
        int errorCode,
        String errorMessage
    ) {
        // request_id is echoed so Lua can match this reply on onStoveExternalUrl with the viewUrl
        // request that started it.
        JSONObject payload = new JSONObject();
        try {
            payload.put("request_id", requestId);
            payload.put("result", result);
            payload.put("errorCode", errorCode);
            payload.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            // Every key here is a non-null literal and every value a String, boolean or int, so
            // put cannot fail here; a JSONException is treated as a programming error.
            throw new IllegalStateException(e);
        }

        String finalPayload = payload.toString();
        Cocos2dxActivity cocosAct = (Cocos2dxActivity) activity;
        cocosAct.runOnGLThread(() -> {
            callLuaFromJNI("onStoveExternalUrl", finalPayload);
        });
    }
	
}
