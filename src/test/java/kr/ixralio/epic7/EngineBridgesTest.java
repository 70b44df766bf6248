/*
 * Checks the bridge statics the engine calls, after the app has launched normally. Each test calls
 * start, runs bridge calls on the GL thread through engine or ask, and reads the outcome from
 * LuaReplies or from the static fields the service shadows and stubbed classes record. setUp
 * clears that static state before every test because it outlives a test, and leaves Play Games
 * signed in by default; a test that needs another starting state changes it before calling start.
 * tearDown finishes the activity only when a test launched it, and removes the two environment
 * keys the tests set.
 */
package kr.ixralio.epic7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.shadows.LuaReplies;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import i8.h_2;
import rhcore.ShadowGameSecrity;
import stubs.android.AppProcess;
import stubs.android.Device;
import stubs.platform.PlatformServer;
import stubs.services.ShadowAdjust;
import stubs.services.ShadowAdvertisingIdClient;
import stubs.services.ShadowFirebaseAnalytics;
import stubs.services.ShadowFirebaseCrashlytics;
import stubs.services.ShadowReviewManagerFactory;

/**
 * S10-S13: the engine-called bridges, after AppActivity has started as a person starts the app,
 * called on the GL thread as the engine calls them; what they do is read from the Lua replies or
 * from what the stand-ins of the services were asked.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;
    private Device device;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowGameSecrity.reset();
        LuaReplies.clear();
        // a new process: the bridges and the stand-ins start with nothing kept (one JVM runs this class)
        ReflectionHelpers.setStaticField(SuperGooglePlayGameServices.class, "recallSessionId", "");
        // Signed in by default; playGamesDropsUnlocksUntilThePlayerSignsIn sets false before
        // start.
        h_2.authenticated = true;
        h_2.unlocked.clear();
        // Nulled so the Quago test can prove a blocked start sets nothing.
        ya.a_2.settings = null;
        ya.a_2.userId = null;
        ShadowAdvertisingIdClient.limitAdTracking = false;
        server = new PlatformServer();
        server.pointAppAt(app);
        AppProcess.start();
        device = new Device();
    }

    /**
     * The launch is deferred to each test so stub settings made first are in place while the
     * activity starts; settling finishes the start-up work before any assertion.
     */
    private void start() {
        activity = (AppActivity) device.launch();
        settle();
    }

    @After
    public void tearDown() {
        // activity stays null when a test never called start.
        if (activity != null) activity.finish();
        settle();
        Cocos2dxActivity.setenv("app.production", null);
        Cocos2dxActivity.setenv("allow.block_quago", null);
        server.stop();
    }

    private void settle() {
        device.settle();
    }

    /** Calls an engine-called static on the GL thread, as the engine does. */
    private void engine(Runnable call) throws Exception {
        // Wraps the Runnable as a Callable that returns null, so both kinds of call share one
        // path.
        ask(() -> {
            call.run();
            return null;
        });
    }

    private <T> T ask(Callable<T> call) throws Exception {
        // The FutureTask runs on the GL thread; get blocks the test until it finishes, rethrows
        // any exception the call threw, and fails after 10 seconds if the task never ran.
        FutureTask<T> task = new FutureTask<>(call);
        activity.runOnGLThread(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void playGamesGivesTheRecallSessionShowsAndUnlocksAchievements() throws Exception {
        start();
        // With the player signed in at start, the recall session id from the Play Games stub is
        // handed over.
        assertTrue(SuperGooglePlayGameServices.isRecallAuthCompleted());
        assertEquals(h_2.RECALL_SESSION_ID, SuperGooglePlayGameServices.getRecallSessionId());

        // the player signed in at start: an unlock counts at once
        engine(() -> SuperGooglePlayGameServices.onUnlockAchievement("ach_first_clear"));
        assertEquals(Collections.singletonList("ach_first_clear"), h_2.unlocked);

        // The current reply count is passed so the await only counts replies added after it.
        int seen = LuaReplies.replies.size();
        engine(SuperGooglePlayGameServices::onShowAchievementsRequested);
        assertEquals("{}", LuaReplies.await("onBeforeShowThirdPartySocialAchievements", 10, seen).json);
        settle();
        // The achievements screen leaves as the latest outside intent, with the action the stub
        // defines.
        Intent shown = device.outside.get(device.outside.size() - 1);
        assertEquals(h_2.ACTION_SHOW_ACHIEVEMENTS, shown.getAction());
        assertNull(LuaReplies.last("onFailShowThirdPartySocialAchievements"));
    }

    @Test
    public void playGamesDropsUnlocksUntilThePlayerSignsIn() throws Exception {
        h_2.authenticated = false;
        start();
        // Recall auth still completes for a signed-out player, but with an empty session id.
        assertTrue(SuperGooglePlayGameServices.isRecallAuthCompleted());
        assertEquals("", SuperGooglePlayGameServices.getRecallSessionId());

        // While signed out an unlock is dropped, not queued: it does not appear after the sign-in
        // below.
        engine(() -> SuperGooglePlayGameServices.onUnlockAchievement("ach_first_clear"));
        assertTrue(h_2.unlocked.isEmpty());

        // showing achievements signs the player in first
        int seen = LuaReplies.replies.size();
        engine(SuperGooglePlayGameServices::onShowAchievementsRequested);
        // Only once the before-show reply arrives has the sign-in happened, so the second unlock
        // counts.
        LuaReplies.await("onBeforeShowThirdPartySocialAchievements", 10, seen);
        engine(() -> SuperGooglePlayGameServices.onUnlockAchievement("ach_first_clear"));
        assertEquals(Collections.singletonList("ach_first_clear"), h_2.unlocked);
    }

    @Test
    public void analyticsLogsEventsLoginPurchaseAndLuaLogs() throws Exception {
        start();
        // Six fields go in; the array and the object are dropped, which is why the bundle holds 4
        // values.
        engine(() -> SuperAnalytics.logEvent("stage_clear",
            "{\"stage\":3,\"hero\":\"ras\",\"score\":1.5,\"hard\":true,\"team\":[1,2],\"boss\":{}}"));
        engine(() -> SuperAnalytics.logLogin("u-100", "Ras", "kr"));
        // price becomes value, currency_code currency, order_id transaction_id and market_store
        // affiliation, with success set true.
        engine(() -> SuperAnalytics.logPurchase("{\"price\":4.99,\"currency_code\":\"USD\","
            + "\"item_id\":\"gem_100\",\"order_id\":\"GPA.1\",\"market_store\":\"google\"}"));
        engine(() -> SuperAnalytics.logPurchase("not json"));
        // print is logged with "[LUA] " and log.e with "[Log.e] "; traceback becomes a
        // lua_traceback event; any other kind is ignored.
        engine(() -> SuperAnalytics.logLuaEvent("print", "hello"));
        engine(() -> SuperAnalytics.logLuaEvent("log.e", "bad"));
        engine(() -> SuperAnalytics.logLuaEvent("traceback", "stack"));
        engine(() -> SuperAnalytics.logLuaEvent("other", "ignored"));
        settle();

        // only the top-level text, whole-number, decimal and true/false values go along
        Bundle event = ShadowFirebaseAnalytics.events("stage_clear").get(0);
        assertEquals(3, event.getInt("stage"));
        assertEquals("ras", event.getString("hero"));
        assertEquals(1.5, event.getDouble("score"), 0);
        assertTrue(event.getBoolean("hard"));
        assertEquals(4, event.size());

        // logLogin sets the user id and the name and region keys on both Crashlytics and
        // Analytics.
        assertEquals("u-100", ShadowFirebaseCrashlytics.userId);
        assertEquals("Ras", ShadowFirebaseCrashlytics.customKeys.get("name"));
        assertEquals("kr", ShadowFirebaseCrashlytics.customKeys.get("region"));
        assertEquals("u-100", ShadowFirebaseAnalytics.userId);
        assertEquals("Ras", ShadowFirebaseAnalytics.userProperties.get("name"));
        assertEquals("kr", ShadowFirebaseAnalytics.userProperties.get("region"));

        // the malformed purchase logs nothing
        List<Bundle> purchases = ShadowFirebaseAnalytics.events(FirebaseAnalytics.Event.PURCHASE);
        // The malformed purchase adds no event, so exactly one PURCHASE bundle exists.
        assertEquals(1, purchases.size());
        Bundle purchase = purchases.get(0);
        assertEquals(4.99, purchase.getDouble("value"), 0);
        assertEquals("USD", purchase.getString("currency"));
        assertEquals("GPA.1", purchase.getString("transaction_id"));
        assertEquals("gem_100", purchase.getString("item_id"));
        assertEquals("google", purchase.getString("affiliation"));
        assertTrue(purchase.getBoolean("success"));

        assertEquals(Arrays.asList("[LUA] hello", "[Log.e] bad"), ShadowFirebaseCrashlytics.logs);
        assertEquals("stack", ShadowFirebaseAnalytics.events("lua_traceback").get(0).getString("lua_stack"));
    }

    @Test
    public void attributionTrackersGetTheUserEventsAndPurchasesAndTheAdvertisingId() throws Exception {
        start();
        // the tracker SDK was set up at start, with its log off
        assertEquals("YOUR_APP_ID", tracker.Sdk.config.appId);
        assertFalse(tracker.Sdk.logEnabled);

        // The id and number set here are attached to every later Adjust event as user_id and
        // user_number.
        engine(() -> SuperAdjust.SetUserID("u-100", "100"));
        engine(() -> SuperAdjust.CustomEvent("abc123", "stage", "3"));
        // The float 4.99f is compared with a tolerance because it widens to a double revenue.
        engine(() -> SuperAdjust.Purchase("pur456", "USD", 4.99f, "gem_100", "GPA.1"));
        engine(() -> SuperSingular.Login("u-100", "100", "kr"));
        engine(() -> SuperSingular.CustomEvent("gacha", "banner", "ras"));
        engine(() -> SuperSingular.LevelAchieved("12"));
        engine(() -> SuperSingular.Purchase("gem_100", 4.99f, "USD", "GPA.1"));
        engine(() -> SuperQuago.Initialize("device-1"));
        settle();
        engine(() -> SuperQuago.SetUserId("u-100"));
        engine(() -> SuperQuago.SetKeyValues("region", "kr"));
        settle();

        AdjustEvent custom = ShadowAdjust.events.get(0);
        assertEquals("abc123", custom.eventToken);
        assertEquals("u-100", custom.callbackParameters.get("user_id"));
        assertEquals("100", custom.callbackParameters.get("user_number"));
        assertEquals("3", custom.callbackParameters.get("stage"));
        AdjustEvent purchase = ShadowAdjust.events.get(1);
        assertEquals(4.99, purchase.revenue, 1e-6);
        assertEquals("USD", purchase.currency);
        assertEquals("GPA.1", purchase.orderId);
        assertEquals("gem_100", purchase.callbackParameters.get("item_id"));
        assertEquals("u-100", purchase.callbackParameters.get("user_id"));

        assertEquals("u-100", bd.a_2.customUserId);
        // Each event is its name followed by key/value pairs; the user_number and region from
        // Login come before the event's own pair, or after the level pair for level_achieved.
        assertEquals(Arrays.asList("login", "user_number", "100", "region", "kr"), bd.a_2.events.get(0));
        assertEquals(Arrays.asList("gacha", "user_number", "100", "region", "kr", "banner", "ras"),
            bd.a_2.events.get(1));
        assertEquals(Arrays.asList("level_achieved", "level", "12", "user_number", "100", "region", "kr"),
            bd.a_2.events.get(2));
        // Purchase records product, price, currency and order, then "IAP", a quantity of 1 and the
        // price again.
        assertEquals(Arrays.<Object>asList("gem_100", 4.99f, "USD", "GPA.1", "IAP", 1, 4.99f),
            bd.a_2.revenues.get(0));

        assertEquals("YOUR_QUAGO_APP_TOKEN", ya.a_2.settings.token);
        // With app.production unset, Quago runs in PRODUCTION with INFO logging.
        assertEquals(ya.b_2.d_2.PRODUCTION, ya.a_2.settings.environment);
        assertEquals(ya.b_2.b_3.INFO, ya.a_2.settings.logLevel);
        assertEquals("device-1", ya.a_2.settings.deviceId);
        assertTrue(ya.a_2.started);
        assertEquals("u-100", ya.a_2.userId);
        assertEquals("kr", ya.a_2.keyValues.get("region"));

        // the advertising id, unless the user limited ad tracking
        assertEquals(ShadowAdvertisingIdClient.ID, ask(AppActivity::getAdvertisingId));
        ShadowAdvertisingIdClient.limitAdTracking = true;
        assertEquals("", ask(AppActivity::getAdvertisingId));
    }

    @Test
    public void quagoStaysOffWhenTheEngineBlocksItAndRunsInDevelopmentOutsideProduction() throws Exception {
        start();
        // With the block set, Initialize and SetUserId leave the Quago fields null.
        Cocos2dxActivity.setenv("allow.block_quago", "1");
        engine(() -> SuperQuago.Initialize("device-1"));
        settle();
        engine(() -> SuperQuago.SetUserId("u-100"));
        settle();
        assertNull(ya.a_2.settings);
        assertNull(ya.a_2.userId);

        Cocos2dxActivity.setenv("allow.block_quago", "0");
        // app.production "false" gives DEVELOPMENT with DEBUG logging, the values opposite to an
        // unset key.
        Cocos2dxActivity.setenv("app.production", "false");
        engine(() -> SuperQuago.Initialize("device-2"));
        settle();
        assertEquals(ya.b_2.d_2.DEVELOPMENT, ya.a_2.settings.environment);
        assertEquals(ya.b_2.b_3.DEBUG, ya.a_2.settings.logLevel);
    }

    @Test
    public void amazonLogsInWithTheProfileAndLogsOut() throws Exception {
        start();
        int seen = LuaReplies.replies.size();
        engine(SuperAmazonPromotion::logout);
        // Logging out before any login reports "not login status" rather than "ok".
        assertEquals("not login status",
            new JSONObject(LuaReplies.await("onAmazonLogout", 10, seen).json).getString("result"));

        seen = LuaReplies.replies.size();
        engine(SuperAmazonPromotion::login);
        JSONObject login = new JSONObject(LuaReplies.await("onAmazonLogin", 10, seen).json);
        assertEquals("ok", login.getString("result"));
        assertEquals(k1.b_2.accessToken, login.getString("access_token"));
        assertEquals(k1.j_2.EMAIL, login.getString("email"));
        assertEquals(k1.j_2.ACCOUNT, login.getString("account"));
        // Login asks for exactly these two scopes, in this order.
        assertEquals(Arrays.asList("profile", "prime:benefit_status"), k1.b_2.requestedScopes);
        assertEquals(k1.b_2.accessToken, SuperAmazonPromotion.getAccessToken());

        seen = LuaReplies.replies.size();
        engine(SuperAmazonPromotion::logout);
        assertEquals("ok", new JSONObject(LuaReplies.await("onAmazonLogout", 10, seen).json).getString("result"));
        // Logout clears the token, and the getters then return "" rather than null.
        assertNull(k1.b_2.accessToken);
        assertEquals("", SuperAmazonPromotion.getAccessToken());
        assertEquals("", SuperAmazonPromotion.getEmail());
        assertEquals("", SuperAmazonPromotion.getAccount());
    }

    @Test
    public void reviewFlowIsRequestedAndLaunched() throws Exception {
        start();
        // Outside production a finished review shows a thank-you toast.
        Cocos2dxActivity.setenv("app.production", "false");
        engine(() -> ReflectionHelpers.callStaticMethod(SuperReviewManager.class, "requestReview"));
        settle();
        assertEquals(1, ShadowReviewManagerFactory.requested.get());
        assertEquals(1, ShadowReviewManagerFactory.launched.get());
        assertEquals("Review Completed, Thank You!", ShadowToast.getTextOfLatestToast());

        // in production the flow runs without a toast
        Cocos2dxActivity.setenv("app.production", null);
        int toasts = ShadowToast.shownToastCount();
        engine(() -> ReflectionHelpers.callStaticMethod(SuperReviewManager.class, "requestReview"));
        settle();
        // The counters are cumulative, so the second flow brings launched to 2, while the toast
        // count stays the same.
        assertEquals(2, ShadowReviewManagerFactory.launched.get());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
