package com.fenvozo.iap

import androidx.annotation.Keep

/**
 * 상품 아이템의 타입
 */
@Keep
enum class ProductType {
    /**
     * 상품 타입이 단건 아이템인 경우
     */
    inapp,

    /**
     * 상품 타입이 구독 아이템인 경우
     */
    subs;

    @Keep
    companion object {
        /**
         * 0 gives inapp, 1 gives subs, and any other value gives null. Declaration order is the
         * stored format.
         */
        @Keep
        fun from(ordinal: Int): ProductType? {
            return ProductType.values().firstOrNull {
                it.ordinal == ordinal
            }
        }
    }
}
