/*
 * Defines the error domain for in-app purchase failures, with paired numeric codes and message
 * strings running consecutively from 40000 to 40009. Every constant carries @Keep so code
 * shrinking keeps its field.
 */
package com.fenvozo.iap

import androidx.annotation.Keep

object Error {
    @Keep
    const val Domain: String = "com.fenvozo.iap"

    @Keep
    const val SuccessButUserMissMatch: Int = 40000

    @Keep
    const val SuccessButUserMissMatchMessage: String = "SuccessButUserMissMatch"

    @Keep
    const val Waiting: Int = 40001

    @Keep
    const val WaitingMessage: String = "Waiting"

    @Keep
    const val MarketError: Int = 40002

    @Keep
    const val MarketErrorMessage: String = "MarketError"

    @Keep
    const val InitializeError: Int = 40003

    @Keep
    const val InitializeErrorMessage: String = "InitializeError"

    @Keep
    const val InvalidProduct: Int = 40004

    @Keep
    const val InvalidProductMessage: String = "InvalidProduct"

    @Keep
    const val NotSupportedError: Int = 40005

    /**
     * This message does not repeat the constant's name, so take it from this constant rather than
     * deriving it from the name.
     */
    @Keep
    const val NotSupportedErrorMessage: String = "NotSupportedAPI"

    @Keep
    const val Purchased: Int = 40006

    /**
     * This message likewise differs from its constant's name.
     */
    @Keep
    const val PurchasedMessage: String = "PurchasedNeedFlush"

    @Keep
    const val NotInitializedError: Int = 40007

    @Keep
    const val NotInitializedErrorMessage: String = "NotInitialized"

    @Keep
    const val ListenerError: Int = 40008

    @Keep
    const val ListenerErrorMessage: String = "ListenerError"

    @Keep
    const val InvalidUser: Int = 40009

    @Keep
    const val InvalidUserMessage: String = "InvalidUser"
}
