package com.fenvozo.base.localization

import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper

typealias OnLanguageChangedListener = () -> Unit

/** 언어 변경 옵져버
 * 등록된 옵져버의 콜백은 별도의 스레드에서 호출됩니다 */
object LocalizationObserver {
    /**
     * Set of language change observers.
     * 이 Set의 접근은 반드시[synchronized]로 감싸야 합니다.
     * */
    internal val observers = mutableSetOf<OnLanguageChangedListener>()

    /** 저장된 옵져버들의 콜백을 일괄적으로 호출하는 메소드 */
    internal fun callback() {
        // The snapshot is taken under the lock, but callbacks run outside it. An observer can then
        // add or remove listeners during its callback without a ConcurrentModificationException.
        val observersSnapshot =
            synchronized(observers) {
                observers.toTypedArray()
            }

        ThreadHelper.runOnDefaultThread(NotifyObserversAction(observersSnapshot))
    }

    /** 옵져버 등록 메소드 */
    @Keep
    fun observe(observer: OnLanguageChangedListener) {
        synchronized(observers) {
            // Because this is a Set, registering the same listener twice keeps one entry, so it is
            // notified once.
            observers.add(observer)
        }
    }

    /** 옵져버 해제 메소드 */
    @Keep
    fun remove(listener: OnLanguageChangedListener) {
        synchronized(observers) {
            // Pass the same listener instance given to observe. An equal-looking new lambda will
            // not match.
            observers.remove(listener)
        }
    }
}
