package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Waits for work that ends on the main looper (Volley delivers there) while letting the paused
 * Robolectric main looper run.
 */
fun awaitMain(latch: CountDownLatch, seconds: Long = 20) {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (!latch.await(10, TimeUnit.MILLISECONDS)) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.nanoTime() < end) { "timed out" }
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the call, gives its callback a slot, and waits until the callback fills it. */
fun <T> awaitValue(seconds: Long = 20, call: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    call { value = it; latch.countDown() }
    awaitMain(latch, seconds)
    @Suppress("UNCHECKED_CAST")
    return value as T
}
