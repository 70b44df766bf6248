/*
 * Builds a JSON snapshot of locale, device, carrier, OS and identifier fields when invoked as a
 * no-argument function. It stores a separately parsed copy in CommonLog.deviceInfo and then passes
 * the original object to the callback.
 */
package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.device.Device
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import org.json.JSONObject

class DeviceInfoJson(
        private val callback: (JSONObject) -> Unit,
        private val context: Context) : () -> Unit {

    override fun invoke() {
        val deviceInfoJson = JSONObject()

        putIgnoreException(deviceInfoJson, "language", Localization.getLanguageString(context))
        putIgnoreException(deviceInfoJson, "device_id", Device.getDeviceId(context))
        putIgnoreException(deviceInfoJson, "device_name", Device.getDeviceName())
        putIgnoreException(deviceInfoJson, "country", Constants.get("nation", ""))
        putIgnoreException(deviceInfoJson, "transaction_id", Device.getTransactionId())
        putIgnoreException(deviceInfoJson, "mnc", Device.getMnc(context))
        putIgnoreException(deviceInfoJson, "mcc", Device.getMcc(context))
        putIgnoreException(deviceInfoJson, "carrier", Device.getCarrierName(context))
        putIgnoreException(deviceInfoJson, "os_name", Device.getOsName())
        putIgnoreException(deviceInfoJson, "os_version", Device.getOsVersion())
        putIgnoreException(deviceInfoJson, "rooting", "N")
        // A null ad id or external id is replaced with an empty string, so a string value rather
        // than null is put under the key.
        putIgnoreException(deviceInfoJson, "adid", Device.getAdId(context) ?: "")
        putIgnoreException(
            deviceInfoJson,
            "runningPlatformType",
            com.fenvozo.base.util.Utils.getRunningPlatformType(context)
        )
        putIgnoreException(deviceInfoJson, "external_id", Device.getExternalId() ?: "")

        // Serializing and re-parsing gives CommonLog its own JSONObject instance, so changes the
        // callback later makes to deviceInfoJson do not reach the stored copy.
        CommonLog.deviceInfo = JSONObject(deviceInfoJson.toString())

        // The callback runs only after CommonLog.deviceInfo is assigned, so anything it triggers
        // can already read the stored copy.
        callback.invoke(deviceInfoJson)
    }
}
