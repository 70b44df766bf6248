/*
 * Holds one store product and converts it to and from a JSON object, using the key names in the
 * companion. from parses a JSON string into a Product. It returns null when any key is missing or
 * mistyped, or when the type or state number matches no enum entry. toJSONObject writes the same
 * keys back and stores both enums as their ordinals, so the two methods share key names and number
 * encoding. state is the only var, and data class equality and hashCode include it, so changing it
 * after the object is put in a hash-based collection breaks lookups.
 */
package com.fenvozo.iap

import androidx.annotation.Keep

import com.fenvozo.base.json.putIgnoreException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 스토어에 등록된 구매 가능한 상품 아이템의 정보입니다.
 */
@Keep
data class Product @Keep constructor(
        /**
         * 상품 아이템의 타입
         */
        val type: ProductType,

        /**
         * 스토어에 등록된 상품 아이디
         */
        val productIdentifier: String,

        /**
         * 니모닉이라고도 하며 스토브 스토어에 등록된 상품 아이디입니다.
         */
        val stoveProductId: String,

        /**
         * 상품명
         */
        val localizedTitle: String,

        /**
         * 상품 설명자
         */
        val localizedDescription: String,

        /**
         * 상품 가격(소수점 표시)
         */
        val price: String,

        /**
         * 통화 코드(ex. KRW, USD 등...)
         */
        val priceCurrencyCode: String,

        /**
         * 상품을 1,000,000 배로 곱하여 환산한 가격
         */
        val priceAmountMicros: Double,

        /**
         * 상품 상태
         */
        var state: ProductState,

        /**
         * 구매한 상품에 대한 선물하기 가능 여부
         */
        val isGift: Boolean,

        /**
         * 상품의 구매 가능 여부
         */
        val isLimit: Boolean,

        /**
         * 상품 구매 시 지급되는 보상여부
         */
        val isRewarded: Boolean,

        /**
         * 구독 주기 유효기간 [subs 타입 전용]
         * "삼일" : P3D, "1주" : P1W, "1달" : P1M, "1년" : P1Y
         */
        val subscriptionPeriod: String,

        /**
         * 무료로 체험 할 수 있는 구독 주기 유효기간 [subs 타입 전용(inapp타입은 빈 리스트)]
         * "삼일" : P3D, "1주" : P1W, "1달" : P1M, "1년" : P1Y
         */
        val freeTrialPeriods: List<String>
) {


    @Keep
    companion object {
        /**
         * Key names shared by from and toJSONObject. from treats every key as required, so
         * renaming any constant makes JSON written under the old name fail to parse.
         */
        private const val TypeKey = "type"
        private const val ProductIdentifierKey = "productIdentifier"
        private const val StoveProductIdKey = "stoveProductId"
        private const val LocalizedTitleKey = "localizedTitle"
        private const val LocalizedDescriptionKey = "localizedDescription"
        private const val PriceKey = "price"
        private const val PriceCurrencyCodeKey = "priceCurrencyCode"
        private const val PriceAmountMicrosKey = "priceAmountMicros"
        private const val StateKey = "state"
        private const val IsGiftKey = "isGift"
        private const val IsLimitKey = "isLimit"
        private const val IsRewardedKey = "isRewarded"
        private const val SubscriptionPeriodKey = "subscriptionPeriod"
        private const val FreeTrialPeriodsKey = "freeTrialPeriods"

        /**
         * Parses with required getters only, so a missing key or a value of the wrong JSON type
         * throws JSONException, which the catch turns into null; no field gets a default and no
         * partial Product is built.
         */
        @Keep
        fun from(jsonString: String): Product? {
            try {
                val json = JSONObject(jsonString)
                // The type number is an ordinal: 0 gives inapp and 1 gives subs, while any other
                // number, such as 2 or -1, makes ProductType.from return null and the whole parse
                // return null.
                val type = ProductType.from(json.getInt(TypeKey))
                type ?: return null
                val productIdentifier = json.getString(ProductIdentifierKey)
                val stoveProductId = json.getString(StoveProductIdKey)
                val localizedTitle = json.getString(LocalizedTitleKey)
                val localizedDescription = json.getString(LocalizedDescriptionKey)
                val price = json.getString(PriceKey)
                val priceCurrencyCode = json.getString(PriceCurrencyCodeKey)
                val priceAmountMicros = json.getDouble(PriceAmountMicrosKey)
                // The same ordinal rule applies to state: 0 to 3 map to Available, Purchased,
                // Waiting and Disabled in declaration order, and anything else returns null.
                val state = ProductState.from(json.getInt(StateKey))
                state ?: return null
                val isGift = json.getBoolean(IsGiftKey)
                val isLimit = json.getBoolean(IsLimitKey)
                val isRewarded = json.getBoolean(IsRewardedKey)
                val subscriptionPeriod = json.getString(SubscriptionPeriodKey)
                // freeTrialPeriods must be present as a JSON array even for inapp products; an
                // empty array yields an empty list, and each element is read with getString in
                // array order.
                val freeTrialPeriods = ArrayList<String>()
                val freeTrialPeriodsJsonArray = json.getJSONArray(FreeTrialPeriodsKey)
                for (index in 0 until freeTrialPeriodsJsonArray.length()) {
                    val freeTrialPeriod = freeTrialPeriodsJsonArray.getString(index)
                    freeTrialPeriods.add(freeTrialPeriod)
                }

                return Product(
                        type,
                        productIdentifier,
                        stoveProductId,
                        localizedTitle,
                        localizedDescription,
                        price,
                        priceCurrencyCode,
                        priceAmountMicros,
                        state,
                        isGift,
                        isLimit,
                        isRewarded,
                        subscriptionPeriod,
                        freeTrialPeriods
                )

            } catch (e: JSONException) {
                return null
            }
        }
    }

    /**
     * Writes every property under the keys that from reads, with type and state stored as ordinals
     * rather than names, so reordering or inserting enum entries changes the meaning of JSON
     * stored earlier.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val toJSONObject = JSONObject()
        toJSONObject.putIgnoreException(TypeKey, this.type.ordinal)
        toJSONObject.putIgnoreException(ProductIdentifierKey, this.productIdentifier)
        toJSONObject.putIgnoreException(StoveProductIdKey, this.stoveProductId)
        toJSONObject.putIgnoreException(LocalizedTitleKey, this.localizedTitle)
        toJSONObject.putIgnoreException(LocalizedDescriptionKey, this.localizedDescription)
        toJSONObject.putIgnoreException(PriceKey, this.price)
        toJSONObject.putIgnoreException(PriceCurrencyCodeKey, this.priceCurrencyCode)
        toJSONObject.putIgnoreException(PriceAmountMicrosKey, this.priceAmountMicros)
        toJSONObject.putIgnoreException(StateKey, this.state.ordinal)
        toJSONObject.putIgnoreException(IsGiftKey, this.isGift)
        toJSONObject.putIgnoreException(IsLimitKey, this.isLimit)
        toJSONObject.putIgnoreException(IsRewardedKey, this.isRewarded)
        toJSONObject.putIgnoreException(SubscriptionPeriodKey, this.subscriptionPeriod)
        // The list is copied element by element into a new JSONArray, keeping the list's order.
        val jsonArray = JSONArray()
        this.freeTrialPeriods.forEach {
            jsonArray.put(it)
        }
        toJSONObject.putIgnoreException(FreeTrialPeriodsKey, jsonArray)
        return toJSONObject
    }

    @Keep
    override fun toString(): String {
        // Differs from the generated data class text: type and the string fields are wrapped in
        // quotes, while state, the three flags, subscriptionPeriod and the list are printed bare.
        return "Product(type='$type', " +
                "productIdentifier='$productIdentifier', " +
                "stoveProductId='$stoveProductId', " +
                "localizedTitle='$localizedTitle', " +
                "localizedDescription='$localizedDescription', " +
                "price='$price', " +
                "priceCurrencyCode='$priceCurrencyCode', " +
                "priceAmountMicros='$priceAmountMicros', " +
                "state=$state, " +
                "isGift=$isGift, " +
                "isLimit=$isLimit, " +
                "isRewarded=$isRewarded, " +
                "subscriptionPeriod=$subscriptionPeriod, " +
                "freeTrialPeriods=$freeTrialPeriods" +
                ")"
    }

}
