package com.fenvozo.base.localization

/**
 * 등록된 [observers]의 콜백들을 호출하는 액션입니다.
 *
 * @property observersSnapshot 콜백을 호출할 [observers] 스냅샷
 * */
class NotifyObserversAction(
    private val observersSnapshot: Array<OnLanguageChangedListener>,
) : () -> Unit {
    override fun invoke() {
        // Only observers present when callback() took the snapshot are notified in this round.
        observersSnapshot.forEach { observer ->
            observer.invoke()
        }
    }
}
