package com.fenvozo.view

import androidx.annotation.Keep

/**
 * View 의 표시 방식을 정의하는 열거형입니다.
 */
@Keep
enum class DisplayType {

    /**
     * Gateway always sets Partial, so the server parser never yields Full.
     */
    Partial,

    Full;

}
