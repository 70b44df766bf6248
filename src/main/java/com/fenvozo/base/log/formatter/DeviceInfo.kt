/*
 * Builds the device section of the log's client info as a new JSONObject on each call, with id,
 * name, OS name, OS version and external id taken from Device.
 */
package com.fenvozo.base.log.formatter

import android.content.Context
import com.fenvozo.base.device.Device
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject

internal class DeviceInfo(private val context: Context) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            putIgnoreException("id", Device.getDeviceId(context))
            putIgnoreException("name", Device.getDeviceName())
            putIgnoreException("os_name", Device.getOsName())
            putIgnoreException("os_version", Device.getOsVersion())
            putIgnoreException("external_id", Device.getExternalId())
        }
    }
}
