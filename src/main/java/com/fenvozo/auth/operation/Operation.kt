/*
 * Collects the auth module's public result codes and a fetch entry point. Many codes are offsets
 * from WithdrawCode or AlreadyLinkedCode, so changing either base moves every code derived from
 * it. fetch picks its path from Constants.enableGUID: when it is on, fetch logs a trace and runs
 * RefreshLoginTask on the default thread with the listener wrapped in FetchResultCallback.
 * Otherwise it hands the call to the member module's Operation.fetch through ResultForwarder4.
 */
package com.fenvozo.auth.operation

import android.content.Context

import androidx.annotation.Keep

import com.fenvozo.auth.FetchResultCallback
import com.fenvozo.auth.RefreshLoginTask
import com.fenvozo.auth.ResultForwarder4
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.CommonLog

import org.json.JSONObject

public object Operation {
    @Keep
    public const val GameWithdrawCode: Int = 406710
    @Keep
    public const val AlreadyGameWithdrawCode: Int = 70819

    @Keep
    public const val WithdrawCode: Int = 10172
    @Keep
    public const val RequiredCaptchaCode: Int = 49700
    /**
     * Worked value: 10172 + 39328 = 49500; BlockIpAddressCode follows at 49501.
     */
    @Keep
    public const val BlockIpCaptchaCode: Int = WithdrawCode + 39328
    /**
     * 10172 + 39530 = 49702, next to RequiredCaptchaCode 49700, InvalidCaptchaCode 49701 and
     * NotValidCaptchaTokenCode 49703.
     */
    @Keep
    public const val NotCorrectCaptchaCode: Int = WithdrawCode + 39530
    @Keep
    public const val InvalidCaptchaCode: Int = WithdrawCode + 39529
    @Keep
    public const val NotValidCaptchaTokenCode: Int = WithdrawCode + 39531
    @Keep
    public const val BlockIpAddressCode: Int = WithdrawCode + 39329
    @Keep
    public const val PasswordInvalidCode: Int = WithdrawCode + 32830
    @Keep
    public const val CurrentlyUsedPasswordCode: Int = WithdrawCode + 28
    @Keep
    public const val RepeatedPasswordErrorCode: Int = WithdrawCode + 1074
    @Keep
    public const val SanctionCode: Int = 10122
    /**
     * 10172 + 1075 = 11247, one below the literal BlockOverseasLoginCode 11248;
     * LoginRestrictionsCode is 11245 and RepeatedPasswordErrorCode is 11246.
     */
    @Keep
    public const val DuplicateLoginCode: Int = WithdrawCode + 1075
    @Keep
    public const val LoginRestrictionsCode: Int = WithdrawCode + 1073
    @Keep
    public const val NotEmailFormatCode: Int = WithdrawCode + 12
    @Keep
    public const val GoogleLoginCode: Int = 30302
    @Keep
    public const val InactiveCode: Int = WithdrawCode + 1067
    @Keep
    public const val AlreadyLinkedCode: Int = 45000
    @Keep
    public const val AlreadyUseEmailCode: Int = WithdrawCode + 33028
    @Keep
    public const val LinkErrorCode: Int = 13004
    @Keep
    public const val UnregisteredMemberCode: Int = 41007
    /**
     * Offsets from AlreadyLinkedCode: 45000 + 1003 = 46003; the codes below come to 46007, 46207,
     * 45004, 45006 and 45011.
     */
    @Keep
    public const val EmailSendingLimitCode: Int = AlreadyLinkedCode + 1003
    @Keep
    public const val EmailAlreadyVerifiedCode: Int = AlreadyLinkedCode + 1007
    @Keep
    public const val EmailVerificationSessionExpiredCode: Int = AlreadyLinkedCode + 1207
    @Keep
    public const val AlreadyMainUsedCode: Int = AlreadyLinkedCode + 4
    @Keep
    public const val UnregisteredGUIDCode: Int = AlreadyLinkedCode + 6
    @Keep
    public const val AlreadySubUsedCode: Int = AlreadyLinkedCode + 11
    /**
     * The _AuthSign codes are literals, not derived from the bases above, and their values differ
     * from the codes with the same names.
     */
    @Keep
    public const val InactiveCode_AuthSign: Int = 44000
    @Keep
    public const val WithdrawCode_AuthSign: Int = 44001
    @Keep
    public const val WithdrawCompletedCode_AuthSign: Int = 44002
    @Keep
    public const val LoginRestrictionsCode_AuthSign: Int = 43101
    @Keep
    public const val RepeatedPasswordErrorCode_AuthSign: Int = 43102
    @Keep
    public const val DuplicateLoginCode_AuthSign: Int = 43103
    @Keep
    public const val SanctionCode_AuthSign: Int = 43104
    @Keep
    public const val BlockOverseasLoginCode: Int = 11248
    @Keep
    public const val BlockOverseasLoginCode_AuthSign: Int = 44004


    // Device info as reported by CommonLog, minus carrier and running platform type
    internal fun getDeviceInfoWithoutCarrier(): JSONObject {
        val deviceInfo = CommonLog.makeDeviceInfo()
        deviceInfo.remove("carrier")
        deviceInfo.remove("runningPlatformType")
        return deviceInfo
    }


    @Keep
    @JvmStatic
    public fun fetch(context: Context, listener: (Result) -> Unit) {
        if (Constants.enableGUID) {
            // Only the context is logged as the call argument; the listener is not included.
            val argNames = mapOf("context" to context)


            Logger.trace(
                LogLevel.INFO,
                "Operation.fetch",
                logTagList(LogTag.CALL),
                argNames
            )


            // The task runs on the default thread and sees listener only through
            // FetchResultCallback.
            ThreadHelper.runOnDefaultThread(RefreshLoginTask(context, FetchResultCallback(listener)))
        } else {
            // Fully qualified to reach the member module's Operation, which shares this object's
            // simple name; no trace is logged on this path.
            com.fenvozo.member.auth.operation.Operation.fetch(context, ResultForwarder4(listener))
        }
    }
}
