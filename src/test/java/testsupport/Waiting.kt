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

/** Lets the main looper run until [value] gives something, and returns it. */
fun <T : Any> awaitNonNull(what: String, seconds: Long = 20, value: () -> T?): T {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.nanoTime() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** Lets the main looper run until the condition holds. */
fun eventually(what: String = "the condition", seconds: Long = 20, condition: () -> Boolean) {
    awaitNonNull(what, seconds) { if (condition()) Unit else null }
}
