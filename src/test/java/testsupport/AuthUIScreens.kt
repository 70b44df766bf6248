package testsupport

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.email.JavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * The next start of AuthUIActivity by [activity], waiting for it while the main looper runs (the UI
 * objects start screens from other threads); other starts (the push module's permission request) are passed over.
 */
fun nextAuthUIStart(activity: Activity, seconds: Long = 20): Intent =
    awaitNonNull("a start of AuthUIActivity", seconds) {
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == AuthUIActivity::class.java.name }
    }

/** Shows the activity the app starts next (waiting for it), as the system would. */
@Suppress("UNCHECKED_CAST")
fun started(className: String): ActivityController<Activity> {
    var intent: Intent? = null
    // other starts (e.g. the notification permission request) are passed over
    eventually { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent?.component != null }
    assertEquals(className, intent!!.component!!.className)
    val type = Class.forName(className) as Class<Activity>
    val controller = Robolectric.buildActivity(type, intent).setup()
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** What the screen started for a result, passing over the notification permission request. */
fun requestOf(screen: ActivityController<out Activity>): ShadowActivity.IntentForResult {
    var request = shadowOf(screen.get()).nextStartedActivityForResult
    while (request.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
        request = shadowOf(screen.get()).nextStartedActivityForResult
    }
    return request
}

/** Opens the AuthUIActivity that [intent] starts, as the system would, and lets it settle. */
fun openAuthUI(intent: Intent): ActivityController<AuthUIActivity> {
    val controller = Robolectric.buildActivity(AuthUIActivity::class.java, intent).setup()
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** Waits until the screen finishes itself, then destroys it as the system does; onDestroy delivers the result. */
fun closeAuthUI(controller: ActivityController<AuthUIActivity>, seconds: Long = 20) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!controller.get().isFinishing) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "the screen did not finish; fragments: ${controller.get().supportFragmentManager.fragments}" }
        Thread.sleep(10)
    }
    controller.pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The topmost fragment of the screen, waiting until it is of type [T]. */
inline fun <reified T : Fragment> awaitFragment(activity: AuthUIActivity, seconds: Long = 20): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val last = activity.supportFragmentManager.fragments.lastOrNull { it !is androidx.fragment.app.DialogFragment }
        if (last is T && last.view != null) return last
        check(System.currentTimeMillis() < end) { "no ${T::class.java.simpleName}; fragments: ${activity.supportFragmentManager.fragments}" }
        Thread.sleep(10)
    }
}

/** The alert shown last, waiting for it. */
fun awaitAlert(seconds: Long = 20): AlertDialog =
    awaitNonNull("an alert", seconds) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

val AlertDialog.messageText: String get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Taps a button of the alert (AlertDialog.BUTTON_POSITIVE ...). */
fun AlertDialog.tap(which: Int) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Plays the web page's part: calls the screen's _StoveJSBridge as the page script would. */
fun WebView.sendToBridge(action: String, args: String?) {
    val bridge = shadowOf(this).getJavascriptInterface(JavaScriptInterface.INTERFACE_NAME) as JavaScriptInterface?
    assertTrue("no bridge on the web view", bridge != null)
    bridge!!.invoke(action, args, null)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The URL the web view was last told to load. */
val WebView.loadedUrl: String get() = shadowOf(this).lastLoadedUrl
