/*
 * Fills a queue from the intent's parcelable array, then shows its head in a ViewFragment whose
 * close listener is a ViewAdvanceCallback holding this activity and that request. An empty queue
 * finishes at once and reports through EmptyResultCallback; callbackAndFinish finishes and reports
 * its userInfo through SuccessResultCallback.
 */
package com.fenvozo.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows the requests of the "viewRequests" extra one after another, each in a ViewFragment, when
 * the overlay mode is off. The result goes to ViewUI.viewResult once the last one is closed.
 */
class ViewActivity : AppCompatActivity() {
    internal val ignoredViewRequests = mutableListOf<ViewRequest>()
    /**
     * Each addLog appends one object {sequence, exposureTimeMillis}, the time since the last
     * showRequest.
     */
    internal val exposureLog = JSONArray()
    private val viewRequests = ArrayList<ViewRequest>()
    private var startTimeMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stove_view_activity_main)

        // The typed getter exists from Android 13 on; older versions use the untyped, deprecated
        // one.
        val extra: Array<out Parcelable>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayExtra("viewRequests", ViewRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayExtra("viewRequests")
        }
        // A missing extra leaves the queue empty; every element is cast to ViewRequest.
        extra?.forEach { viewRequests.add(it as ViewRequest) }

        val first = nextViewRequest()
        if (first == null) {
            finish()
            EmptyResultCallback(this).invoke()
            return
        }
        showRequest(first)
    }

    internal fun addLog(sequence: Int) {
        val log = JSONObject()
        log.put("sequence", sequence)
        // Example: a request shown at elapsedRealtime 10000 and logged at 13500 records 3500.
        log.put("exposureTimeMillis", SystemClock.elapsedRealtime() - startTimeMillis)
        exposureLog.put(log)
    }

    internal fun nextViewRequest(): ViewRequest? = viewRequests.removeFirstOrNull()

    internal fun showRequest(request: ViewRequest) {
        val fragment = ViewFragment().apply {
            url = request.url
            headers = request.headers
            cookies = request.cookies
            config = request.viewConfiguration
            closeListener = ViewAdvanceCallback(this@ViewActivity, request)
        }
        // Each fragment is added over the previous one and put on the back stack; its tag carries
        // the url's hash.
        supportFragmentManager.beginTransaction()
            .add(R.id.frame, fragment, "ViewFragment:${request.url.hashCode()}")
            .addToBackStack(null)
            .commit()
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    internal fun callbackAndFinish(userInfo: Map<String, String>) {
        finish()
        SuccessResultCallback(this, userInfo).invoke()
    }
}
