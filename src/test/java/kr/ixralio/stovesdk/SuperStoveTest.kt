/*
 * Checks the bridge's initialize command and its static helpers, then two rules of the bridge
 * itself: a disabled bridge answers nothing, and an unknown command is logged and skipped without
 * blocking later commands. Initialize reads the build number from the Cocos2dx environment into
 * the client path it requests from the server, so that value is set and cleared around the call.
 * All tests run on the activity, server and helpers inherited from StoveBridge.
 */
package kr.ixralio.stovesdk

import android.content.pm.ApplicationInfo
import com.fenvozo.auth.Auth
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.shadows.LuaReplies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import testsupport.StoveBridge
import testsupport.eventually
import testsupport.register

/** The bridge (P0, P30) and its own rules, on the StoveBridge bench. */
@RunWith(RobolectricTestRunner::class)
class SuperStoveTest : StoveBridge() {
    // region P0 initialize, P30 statics

    @Test
    fun initializeLoadsTheConstantsOfTheBuildAndTellsWhetherASessionIsKept() {
        Cocos2dxActivity.setenv("build.number", "42")
        // The environment value is global, so it is cleared in finally even when the assertion
        // fails.
        try {
            assertEquals(false, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
        } finally {
            Cocos2dxActivity.setenv("build.number", null)
        }
        // The build number becomes the last part of the version in the path: "42" gives sdk/1.0.42
        // followed by the package name.
        assertEquals("/ssg/access/clients/sdk/1.0.42/${app.packageName}", server.callsTo("/ssg/access/clients/sdk/.*").last().path)

        register(activity)
        // After register, initialize reports that a session is kept.
        assertEquals(true, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
    }

    @Test
    fun staticsGiveTheTokenTheConstantsAndSetTheLanguage() {
        signedInGuest()
        assertEquals(Auth.getAccessToken()!!.token, SuperStove.getStoveGameAccessToken())
        assertEquals("1", SuperStove.getStoveConstant("external_sso"))
        assertEquals(app.packageName, SuperStove.getStoveConstant("service_id"))
        // A null key gives "" rather than failing.
        assertEquals("", SuperStove.getStoveConstant(null))

        SuperStove.setStoveLanguage("ja")
        eventually { Localization.getLanguage(app) == Language.Japanese }
        // A code with no matching language falls back to the system language.
        SuperStove.setStoveLanguage("xx")
        eventually { Localization.getLanguage(app) == Language.System }
    }

    // endregion

    // region the bridge's rules

    @Test
    fun disabledSdkDropsCommands() {
        // as AppActivity starts it when stove.enable is not "true"
        SuperStove().onCreate(activity, false, "google", false)
        // This sets up a bridge that is not enabled, then sends initialize.
        SuperStove.onCallFromLua(0, "")
        settle()
        // Settling, waiting 200 ms and settling again gives any background or posted work time to
        // produce a reply before the checks.
        Thread.sleep(200)
        settle()
        assertTrue(LuaReplies.replies.isEmpty())
        // A dropped initialize never sets up Auth.
        assertFalse(Auth.isInitialized)
    }

    @Test
    fun unknownCommandIsLoggedAndIgnored() {
        // a debuggable build logs the bridge's traffic
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // The debuggable flag must be set before onCreate runs again on the activity's own bridge,
        // so the bridge sees the flag and logs its traffic.
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        ReflectionHelpers.getField<SuperStove>(activity, "stove").onCreate(activity, true, "google", false)
        // Clearing the log keeps only this command's lines.
        ShadowLog.clear()

        SuperStove.onCallFromLua(2, "{}")
        settle()
        // Command 2 is not handled, so the bridge logs it and sends no reply.
        assertTrue(ShadowLog.getLogsForTag("SuperStove").any { it.msg == "HANDLER_LUA : Unknown command 2" })
        assertTrue(LuaReplies.replies.isEmpty())
        // the bridge still takes the next command
        assertEquals(false, send(0, "", "onStoveInitialize").getBoolean("check_auto_login"))
    }

    // endregion
}
