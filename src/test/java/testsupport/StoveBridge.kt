package testsupport

import android.content.Context
import android.provider.Settings
import kr.ixralio.epic7.AppActivity
import kr.ixralio.stovesdk.SuperStove
import org.cocos2dx.shadows.LuaReplies
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import rhcore.ShadowGameSecrity
import stubs.android.AppProcess
import stubs.android.Device
import stubs.platform.PlatformServer

/**
 * The bridge's test bench: the app started on the stand-in server, each command sent as the
 * engine sends it (SuperStove.onCallFromLua(cmd, json)) and its reply read where the engine
 * receives it (callLuaFromJNI, recorded by LuaReplies).
 */
abstract class StoveBridge {
    protected lateinit var server: PlatformServer
    protected lateinit var device: Device
    protected lateinit var activity: AppActivity
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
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
    fun stopTheApp() {
        activity.finish()
        settle()
        resetAuth(app)
        server.stop()
    }

    protected fun settle() = device.settle()

    /** The latest reply to [name], waiting for one to arrive. */
    protected open fun reply(name: String): JSONObject =
        JSONObject(awaitNonNull("a reply to $name") { LuaReplies.last(name) }.json)

    /** Sends a command as the engine does and waits for the reply to [reply]. */
    protected fun send(cmd: Int, json: String, reply: String): JSONObject {
        SuperStove.onCallFromLua(cmd, json)
        return JSONObject(LuaReplies.await(reply, 20).json)
    }

    /** Initializes (0) and signs a new guest in, as a first start of the game does. */
    protected fun signedInGuest(): Long {
        send(0, "", "onStoveInitialize")
        val (result, token) = register(activity)
        assertTrue(result.toString(), result.isSuccessful)
        return token!!.user.memberNumber
    }
}
