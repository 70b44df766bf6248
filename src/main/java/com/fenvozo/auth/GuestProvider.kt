/*
 * Guest login provider: each instance starts with a fresh random UUID, which login hands back as
 * user_id with an empty password and an immediate success result.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

open class GuestProvider : Provider {
    companion object
    var guestUuid: String = ""

    @get:Keep override val providerType: Int get() = 0
    /**
     * Evaluated on every access, so the code follows the current value of Constants.enableGUID.
     */
    @get:Keep override val providerCode: String get() = if (Constants.enableGUID) "GUEST" else "SG"

    @Keep
    override var map: Map<String, String> = mapOf()

    @Keep
    constructor() {
        val UUID = java.util.UUID.randomUUID().toString()
        this.guestUuid = UUID
    }

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        val profile = mapOf("user_id" to guestUuid, "password" to "")

        listener(Result.successResult, profile)
    }

    internal fun remove(context: Context) {
        AuthHelper.deleteFromStorage(context, "guest_uuid")
    }

    internal fun save(context: Context) {
        AuthHelper.saveAtStorage(context, "guest_uuid", this.guestUuid)
    }

    /**
     * A stored UUID replaces the fresh one; when nothing is stored, the fresh UUID is kept and
     * returned but is not stored until save is called.
     */
    internal fun restoreForMaintainGuest(context: Context): String {
        val loaded = AuthHelper.loadFromStorage(context, "guest_uuid", null)
        if (loaded != null) {
            this.guestUuid = loaded
        }
        return this.guestUuid
    }
}
