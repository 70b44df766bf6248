/*
 * Reports device and session facts for the logs: model, OS, device id, carrier codes, Wi-Fi state,
 * and an id per process run. The advertising and external ids are only what the app last stored
 * through the setters, and stay null until then. Carrier values come from the telephony service's
 * network operator string and are empty when that service is missing.
 */
package com.fenvozo.base.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.fenvozo.base.util.Utils
import java.util.UUID

/**
 * Facts about this device and this run of the app, as the logs report them.
 */
object Device {
    private val transactionId: String = UUID.randomUUID().toString()

    /**
     * Volatile so that a value stored on one thread is seen by reads on any other thread.
     */
    @Volatile
    private var adId: String? = null

    @Volatile
    private var externalId: String? = null

    /**
     * One id per process run.
     */
    fun getTransactionId(): String = transactionId

    fun getDeviceId(context: Context): String = Utils.getDeviceId(context)

    fun getDeviceName(): String = Build.MODEL

    fun getOsName(): String = "android"

    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * The advertising id that the app handed over with setAdId, if any.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getAdId(context: Context): String? = adId

    fun setAdId(adId: String) {
        this.adId = adId
    }

    fun getExternalId(): String? = externalId

    fun setExternalId(externalId: String) {
        this.externalId = externalId
    }

    /**
     * An empty string when the telephony service is not available or reports no operator.
     */
    private fun networkOperator(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""

    /**
     * The operator string begins with the three-digit country code, so "45005" gives "450" here
     * and "05" from getMnc.
     */
    fun getMcc(context: Context): String = networkOperator(context).take(3)

    fun getMnc(context: Context): String = networkOperator(context).drop(3)

    fun getCarrierName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    fun isConnectedToWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network or its capabilities cannot be read.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
