package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.fenvozo.base.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.android.AppProcess
import stubs.platform.PlatformServer
import testsupport.awaitValue

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private lateinit var server: PlatformServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PlatformServer()
        server.pointAppAt(context)
        // a device always has one; Robolectric starts without
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AppProcess.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun initializeFetchesConstantsAndSucceeds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // as SuperStove.initialize calls it
        val result = awaitValue<Result> { done -> Auth.initialize(activity, "1.0.7") { done(it) } }

        assertTrue(result.toString(), result.isSuccessful)
        val call = server.callsTo("/ssg/access/clients/sdk/.*").single()
        assertEquals("/ssg/access/clients/sdk/1.0.7/${context.packageName}", call.path)
    }
}
