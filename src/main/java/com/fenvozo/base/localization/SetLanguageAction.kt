package com.fenvozo.base.localization

import android.content.Context

/**
 * LanguageOption 설정 액션
 *
 * @property context Android Context
 * @property language 설정할 언어
 */
class SetLanguageAction(
    private val context: Context,
    private val language: Language,
) : () -> Unit {
    /**
     * The previous value must be read before the cache is overwritten. Otherwise changed would
     * always be false.
     */
    override fun invoke() {
        // 이전 언어 옵션 가져오기 / Get previous language option
        val previous = Localization.getLanguage(context)

        // 새로운 언어 옵션을 메모리 캐시에 즉시 반영 / Immediately apply to memory cache
        Localization.cachedLanguage = language

        // 영구 저장소에 저장 / Save in persistent storage
        Localization.saveLanguage(context, language)

        // 변경 사항 발생 여부 판단 / Check whether a change has occurred
        val changed = previous != language

        // 언어 옵션에 변경 사항이 발생한 경우 Observer Callback 호출 / Call observer callback if changed
        if (changed) {
            // Setting the current language again still saves it, but notifies no observers.
            LocalizationObserver.callback()
        }
    }
}
