package kr.ixralio.stovesdk

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.provider.Settings
import com.fenvozo.auth.Auth
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import kr.ixralio.epic7.AppActivity
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.shadows.LuaReplies
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import rhcore.ShadowGameSecrity
import stubs.android.AppProcess
import stubs.android.Device
import stubs.platform.PlatformServer
import testsupport.register
import testsupport.resetAuth

/**
 * The bridge (P0-P30): each command sent as the engine sends it, SuperStove.onCallFromLua(cmd, json)
 * to the started AppActivity's SuperStove, and its reply read where the engine receives it
 * (callLuaFromJNI, recorded by LuaReplies).
 */
@RunWith(RobolectricTestRunner::class)
class SuperStoveTest {
    private lateinit var server: PlatformServer
    private lateinit var device: Device
    private lateinit var activity: AppActivity
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowGameSecrity.reset()
        LuaReplies.clear()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = PlatformServer()
        resetAuth(app)
        server.pointAppAt(app)
        // a new process: no store object from an earlier start
        ReflectionHelpers.setStaticField(SuperStove::class.java, "iap", null)
        ReflectionHelpers.setStaticField(SuperStove::class.java, "iap_init_result", null)
        AppProcess.start()
        device = Device()
        activity = device.launch() as AppActivity
    }

    @After
    fun tearDown() {
        activity.finish()
        settle()
        resetAuth(app)
        server.stop()
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        device.pump()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun eventually(condition: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Sends a command as the engine does and waits for the reply to [reply]. */
    private fun send(cmd: Int, json: String, reply: String): JSONObject {
        SuperStove.onCallFromLua(cmd, json)
        return JSONObject(LuaReplies.await(reply, 20).json)
    }

    /** Initializes (0) and signs a new guest in, as a first start of the game does. */
    private fun signedInGuest(): Long {
        send(0, "", "onStoveInitialize")
        val (result, token) = register(activity)
        assertTrue(result.toString(), result.isSuccessful)
        return token!!.user.memberNumber
    }

    // region P0 initialize, P30 statics

    @Test
    fun initializeLoadsTheConstantsOfTheBuildAndTellsWhetherASessionIsKept() {
        Cocos2dxActivity.setenv("build.number", "42")
        try {
            assertEquals(false, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
        } finally {
            Cocos2dxActivity.setenv("build.number", null)
        }
        assertEquals("/ssg/access/clients/sdk/1.0.42/${app.packageName}", server.callsTo("/ssg/access/clients/sdk/.*").last().path)

        register(activity)
        assertEquals(true, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
    }

    @Test
    fun staticsGiveTheTokenTheConstantsAndSetTheLanguage() {
        signedInGuest()
        assertEquals(Auth.getAccessToken()!!.token, SuperStove.getStoveGameAccessToken())
        assertEquals("1", SuperStove.getStoveConstant("external_sso"))
        assertEquals(app.packageName, SuperStove.getStoveConstant("service_id"))
        assertEquals("", SuperStove.getStoveConstant(null))

        SuperStove.setStoveLanguage("ja")
        eventually { Localization.getLanguage(app) == Language.Japanese }
        SuperStove.setStoveLanguage("xx")
        eventually { Localization.getLanguage(app) == Language.System }
    }

    // endregion

    // region the bridge's rules

    @Test
    fun disabledSdkDropsCommands() {
        // as AppActivity starts it when stove.enable is not "true"
        SuperStove().onCreate(activity, false, "google", false)
        SuperStove.onCallFromLua(0, "")
        settle()
        Thread.sleep(200)
        settle()
        assertTrue(LuaReplies.replies.isEmpty())
        assertFalse(Auth.isInitialized)
    }

    @Test
    fun unknownCommandIsLoggedAndIgnored() {
        // a debuggable build logs the bridge's traffic
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ReflectionHelpers.getField<SuperStove>(activity, "stove").onCreate(activity, true, "google", false)
        ShadowLog.clear()

        SuperStove.onCallFromLua(2, "{}")
        settle()
        assertTrue(ShadowLog.getLogsForTag("SuperStove").any { it.msg == "HANDLER_LUA : Unknown command 2" })
        assertTrue(LuaReplies.replies.isEmpty())
        // the bridge still takes the next command
        assertEquals(false, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
    }

    // endregion
}
