/*
 * Holds two parallel sets of numeric result codes for login conditions such as overseas block,
 * repeated password errors, duplicate login, inactivity, restrictions, sanctions and withdrawal.
 * Each condition has one value in the plain set and a different value in the _AuthSign set. fetch
 * is the public entry point: it logs the call, wraps the listener in FetchResultCallback and
 * schedules RefreshAuthAction on the default thread. The device-info helper trims two entries from
 * the shared device info.
 */
package com.fenvozo.member.auth.operation

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog
import com.fenvozo.member.auth.FetchResultCallback
import com.fenvozo.member.auth.RefreshAuthAction
import org.json.JSONObject

object Operation {

    /**
     * Plain codes. Callers comparing a result code must pick this set or the _AuthSign set,
     * because the two sets never share a number.
     */
    const val BlockOverseasLoginCode = 11248
    const val RepeatedPasswordErrorCode = 11246
    const val DuplicateLoginCode = 11247
    const val InactiveCode = 11239
    const val LoginRestrictionsCode = 11245
    const val SanctionCode = 10122
    const val WithdrawCode = 10172

    /**
     * The same conditions as above, numbered for the auth-sign path; for example, a withdrawal is
     * 10172 in the plain set but 44001 here.
     */
    const val BlockOverseasLoginCode_AuthSign = 44004
    const val RepeatedPasswordErrorCode_AuthSign = 43102
    const val DuplicateLoginCode_AuthSign = 43103
    const val InactiveCode_AuthSign = 44000
    const val LoginRestrictionsCode_AuthSign = 43101
    const val SanctionCode_AuthSign = 43104
    const val WithdrawCode_AuthSign = 44001

    /**
     * These two stand alone and have no counterpart in the other set.
     */
    const val PasswordInvalidCode = 43002
    const val RequiredCaptchaCode = 49700

    @Keep
    @JvmStatic
    fun fetch(context: Context, listener: (Result) -> Unit) {
        Logger.trace(
            LogLevel.INFO,
            "MemberOperation.fetch",
            logTagList(LogTag.CALL),
            mapOf("context" to context)
        )
        // The listener sees only a Result; RefreshAuthAction receives the context directly because
        // the callback does not hold it.
        val callback = FetchResultCallback(listener)
        ThreadHelper.runOnDefaultThread(RefreshAuthAction(context, callback))
    }

    // Device info without the carrier and running platform entries
    internal fun getDeviceInfoWithoutCarrier(): JSONObject {
        // The object comes from CommonLog.makeDeviceInfo; the removes below change that returned
        // object.
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        return deviceInfo
    }

}
