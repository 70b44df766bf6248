package com.fenvozo.iap

import androidx.annotation.Keep

/**
 * 상품 아이템의 상태
 */
@Keep
enum class ProductState {
    /**
     * 상품 구매 가능 상태
     */
    Available,

    /**
     * 상품 구매 완료 상태
     */
    Purchased ,

    /**
     * 상품 구매 대기 상태
     */
    Waiting,

    /**
     * 상품 처리 불가 상태
     */
    Disabled ;

    @Keep
    companion object{
        /**
         * Maps a stored ordinal back to a state. Any value outside 0..3 gives null, which from
         * treats as a parse failure.
         */
        @Keep
        fun from(ordinal: Int): ProductState? {
            return ProductState.values().firstOrNull {
                it.ordinal == ordinal
            }
        }
    }
}
