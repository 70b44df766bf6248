package com.fenvozo.view

import androidx.annotation.Keep

/**
 * 닫기 버튼 표시 형태를 정의하는 열거형입니다.
 *
 * @property None 아무것도 표시하지 않습니다.
 * @property Image 닫기 이미지를 표시합니다.
 * @property Text 닫기 문구를 표시합니다.
 * @property DoNotShowNeverText 더이상 보지 않음 문구를 표시합니다.
 */
@Keep
enum class BottomCloseButtonType {

    /**
     * 아무것도 표시하지 않습니다.
     */
    None,

    /**
     * 닫기 이미지를 표시합니다.
     */
    Image,

    /**
     * 닫기 문구를 표시합니다.
     */
    Text,

    /**
     * Gateway never produces this value, and ViewAdvanceCallback does not add its requests to the
     * ignore list.
     */
    DoNotShowWeekText,

    /**
     * 더이상 보지 않음 문구를 표시합니다.
     */
    DoNotShowNeverText;
}
