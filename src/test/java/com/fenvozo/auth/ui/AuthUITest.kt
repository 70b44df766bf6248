package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.ui.email.EmailProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.android.AppProcess
import stubs.platform.PlatformServer

@RunWith(RobolectricTestRunner::class)
class AuthUITest {
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
        AppProcess.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loginOpensTheLoginScreenWithTheRegisteredProviders() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as SuperStove.setProviders and SuperStove.login call them, without a session
        AuthUI.setProviders(game, listOf(EmailProvider(), GuestProvider()))
        AuthUI.login(game) { _, _ -> }

        val intent = awaitStartedActivity(game)
        assertEquals(AuthUIActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.last() is NewLoginFragment)
        val list = screen.findViewById<RecyclerView>(R.id.list_view)!!
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.provider_name)!!.text.toString()
        }
        assertEquals(listOf("Sign in with email", "Play as guest"), names)
    }

    private fun awaitStartedActivity(activity: Activity): Intent {
        // AuthUI.login checks the session on a background thread before it starts the screen.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no activity started")
    }
}
