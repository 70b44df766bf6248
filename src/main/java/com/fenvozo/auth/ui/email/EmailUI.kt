/*
 * Opens the email login, registration, verification and password-change screens, and shows the
 * alert dialogs used along the way. The Activity overloads store the caller's listener in the
 * shared listener field and start AuthUIActivity with a "type" extra that names the screen. The
 * Fragment overloads build a screen fragment, wrap the listener in a per-screen adapter object and
 * add that fragment to the caller's parent container with a back-stack entry. For login and
 * register, Constants.enableGUID picks between the guid.email fragments and the fragments in this
 * package. The show helpers load text by resource name and display an AlertFragment under one
 * shared tag.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUIActivity
import com.fenvozo.auth.ui.EmailResultDispatcher
import com.fenvozo.auth.ui.ResultMapForwarder
import com.fenvozo.auth.ui.MapResultCallbackHandler
import com.fenvozo.auth.ui.MapUiDispatcher
import com.fenvozo.auth.ui.ResultMapUiDispatcher
import com.fenvozo.auth.ui.ResultMapUiDispatcher2
import com.fenvozo.auth.ui.ResultMapUiDispatcherAlt
import com.fenvozo.auth.ui.ResultMapUiForwarder
import com.fenvozo.auth.ui.ResultMapUiThreadHandler
import com.fenvozo.auth.ui.ResultWithMapUiDispatcher
import com.fenvozo.auth.ui.SuccessIntCallback
import com.fenvozo.auth.ui.SuccessIntForwarder
import com.fenvozo.auth.ui.SuccessIntNotifier
import com.fenvozo.auth.ui.SuccessIntNotifierThree
import com.fenvozo.auth.ui.SuccessIntNotifierTwo
import com.fenvozo.auth.ui.SuccessNotifyCallback
import com.fenvozo.auth.ui.ThreadedResultDispatcher
import com.fenvozo.auth.ui.UiThreadResultForwarder
import com.fenvozo.auth.ui.UiThreadResultRelay
import com.fenvozo.auth.ui.IntCallbackForwarder
import com.fenvozo.auth.ui.ResultUiDispatcher
import com.fenvozo.auth.ui.Utils
import com.fenvozo.auth.ui.alert.AlertFragment
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import java.util.regex.Pattern

object EmailUI {
    @JvmField
    var listener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Matches a dotted local part of word characters and hyphens, then @, then optional dotted
     * labels. After those come a label of one word character plus up to 66 more, and a suffix of 2
     * to 6 lowercase letters, optionally followed by a dot and exactly two lowercase letters.
     * There is no case-insensitive flag, so an uppercase suffix fails to match.
     */
    internal val emailPattern: Pattern =
        Pattern.compile("^([\\w-]+(?:\\.[\\w-]+)*)@((?:[\\w-]+\\.)*\\w[\\w-]{0,66})\\.([a-z]{2,6}(?:\\.[a-z]{2})?)$")

    @Keep
    const val EmailKey = "email"

    /**
     * Returns the shared EmailResultDispatcher object typed as the listener function, so every
     * caller receives the same instance rather than a new wrapper.
     */
    internal fun callbackListener(): (Result, Map<String, String>) -> Unit {
        return EmailResultDispatcher
    }

    @get:Keep
    val doLoginResult: Result = Result("com.fenvozo.auth.email", 30101, "DoLogin")

    /**
     * Cancel result whose map sets all_close to the string "true", so a receiver can tell this
     * cancel apart by reading that key.
     */
    val closeAllResult: Result = Result("com.fenvozo.cancel", 10, "Canceled", mapOf("all_close" to "true"))

    @Keep
    fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // The listener is stored before startActivity, so it is already in place when the activity
        // is created.
        this.listener = listener
        // The intent uses the application context only to name the component; starting it through
        // the Activity keeps it in the caller's task without a new-task flag.
        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java)
        // The "type" extra selects the screen; this object sends emailLogin, register or
        // emailVerify.
        intent.putExtra("type", "emailLogin")
        activity.startActivity(intent)
    }

    @Keep
    fun login(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        // Both branches run the same transaction; they differ only in the fragment class and the
        // listener adapter.
        if (Constants.enableGUID) {
            val loginFragment = com.fenvozo.auth.ui.guid.email.LoginFragment()
            loginFragment.listener = ResultMapUiForwarder(listener)
            // hide plus add keeps the caller's fragment and its state alive underneath, and
            // addToBackStack lets Back remove the login fragment and show the caller again.
            // requireView throws IllegalStateException if the caller's view does not exist yet,
            // and the cast fails if that view has no ViewGroup parent.
            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, loginFragment, "LoginFragment")
                .addToBackStack(null)
                .commit()
        } else {
            val loginFragment = LoginFragment()
            loginFragment.listener = MapResultCallbackHandler(listener)
            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, loginFragment, "LoginFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    @Keep
    fun loginForLink(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        // Differs from login only in setting isLink and in using different adapter classes.
        if (Constants.enableGUID) {
            val loginFragment = com.fenvozo.auth.ui.guid.email.LoginFragment()

            // Set before commit, so the fragment already holds the flag when it is created.
            loginFragment.isLink = true
            loginFragment.listener = MapUiDispatcher(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, loginFragment, "LoginFragment")
                .addToBackStack(null)
                .commit()
        } else {
            val loginFragment = LoginFragment()

            loginFragment.isLink = true
            loginFragment.listener = ResultMapUiThreadHandler(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, loginFragment, "LoginFragment")
                .addToBackStack(null)
                .commit()

        }
    }

    @Keep
    fun register(
        activity: Activity,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>? = null,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        // Like login(Activity), this overwrites any listener a previous flow left in the shared
        // field.
        this.listener = listener
        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java)
        intent.putExtra("termsOfServiceDataList", list.toTypedArray())

        // A null userInfo or a missing key becomes an empty string, so the screen always receives
        // all three extras. For example, mapOf("nation" to "KR") yields birth "", nation "KR" and
        // emailVerifyToken "".
        val birth = userInfo?.get("birth") ?: ""
        intent.putExtra("birth", birth)

        val nation = userInfo?.get("nation") ?: ""
        intent.putExtra("nation", nation)

        // The map key is email_verify_token, while the extra and the fragment property are both
        // named emailVerifyToken.
        val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""
        intent.putExtra("emailVerifyToken", emailVerifyToken)

        // Here "register" is the type value, unlike the email-prefixed values used by login and
        // verify.
        intent.putExtra("type", "register")
        activity.startActivity(intent)
    }

    @Keep
    fun register(
        fragment: Fragment,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>? = null,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        // The userInfo defaults here follow the same rule as the Activity overload: a missing
        // value becomes an empty string.
        if (Constants.enableGUID) {
            val registerFragment = com.fenvozo.auth.ui.guid.email.RegisterFragment()
            registerFragment.list = list

            val birth = userInfo?.get("birth") ?: ""
            registerFragment.birth = birth

            val nation = userInfo?.get("nation") ?: ""
            registerFragment.nation = nation

            val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""
            registerFragment.emailVerifyToken = emailVerifyToken

            // Each screen gets its own adapter class, so changing how results reach the caller
            // means editing that specific class.
            registerFragment.listener = UiThreadResultForwarder(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, registerFragment, "RegisterFragment")
                .addToBackStack(null)
                .commit()
        } else {
            val registerFragment = RegisterFragment()
            registerFragment.list = list

            val birth = userInfo?.get("birth") ?: ""
            registerFragment.birth = birth

            val nation = userInfo?.get("nation") ?: ""
            registerFragment.nation = nation

            val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""
            registerFragment.emailVerifyToken = emailVerifyToken

            // This branch differs from the GUID branch only in the fragment class and the adapter.
            registerFragment.listener = UiThreadResultRelay(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, registerFragment, "RegisterFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    @Keep
    fun registerForLink(
        fragment: Fragment,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>? = null,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        // Same as register(Fragment) apart from isLink = true and the adapter classes.
        if (Constants.enableGUID) {
            val registerFragment = com.fenvozo.auth.ui.guid.email.RegisterFragment()

            registerFragment.list = list

            registerFragment.isLink = true

            val birth = userInfo?.get("birth") ?: ""
            registerFragment.birth = birth

            val nation = userInfo?.get("nation") ?: ""
            registerFragment.nation = nation

            val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""
            registerFragment.emailVerifyToken = emailVerifyToken

            // registerForLink uses different adapters from register, even though it passes the
            // same listener type.
            registerFragment.listener = ResultMapForwarder(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, registerFragment, "RegisterFragment")
                .addToBackStack(null)
                .commit()

        } else {
            val registerFragment = RegisterFragment()

            registerFragment.list = list

            registerFragment.isLink = true

            val birth = userInfo?.get("birth") ?: ""
            registerFragment.birth = birth

            val nation = userInfo?.get("nation") ?: ""
            registerFragment.nation = nation

            val emailVerifyToken = userInfo?.get("email_verify_token") ?: ""
            registerFragment.emailVerifyToken = emailVerifyToken

            registerFragment.listener = ResultMapUiDispatcher2(listener)

            fragment.requireActivity().supportFragmentManager.beginTransaction()
                .hide(fragment)
                .add((fragment.requireView().parent as ViewGroup).id, registerFragment, "RegisterFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    @Keep
    fun verify(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // Takes the e-mail of the last provider user of type 1
        var email = ""
        // Every type-1 entry overwrites email, so the last one wins. With no token, user or type-1
        // entry, email stays empty. A type-1 entry with a null email makes !! throw
        // NullPointerException.
        Auth.getAccessToken()?.user?.providerUsers?.forEach {
            if (it.type == 1) {
                email = it.email!!
            }
        }
        // The listener is stored only after the email lookup, so an exception thrown by !! leaves
        // the previous listener in place.
        this.listener = listener
        val intent = Intent(activity.applicationContext, AuthUIActivity::class.java)
        intent.putExtra("type", "emailVerify")
        intent.putExtra("email", email)
        activity.startActivity(intent)
    }

    @Keep
    fun verify(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        // Takes the e-mail of the last provider user of type 1
        var email = ""
        Auth.getAccessToken()?.user?.providerUsers?.forEach {
            if (it.type == 1) {
                email = it.email!!
            }
        }
        // Unlike login and register, the verify screens use replace. This removes the caller's
        // fragment from the container, and Back restores it through the back-stack entry.
        val verifyFragment = VerifyFragment()
        verifyFragment.email = email
        verifyFragment.listener = ResultUiDispatcher(listener)

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, verifyFragment, "VerifyFragment")
            .addToBackStack(null)
            .commit()
    }

    @Keep
    fun verifyAnother(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        // Needs no email lookup; the fragment receives only its listener.
        val verifyAnotherFragment = VerifyAnotherFragment()
        verifyAnotherFragment.listener = ResultMapUiDispatcher(listener)

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, verifyAnotherFragment, "VerifyAnotherFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Internal variant of verify(Fragment) that also sets isManualLogin.
     */
    internal fun verifyEmail(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        // Takes the e-mail of the last provider user of type 1
        var email = ""
        Auth.getAccessToken()?.user?.providerUsers?.forEach {
            if (it.type == 1) {
                email = it.email!!
            }
        }
        val verifyFragment = VerifyFragment()
        verifyFragment.email = email
        // This is the only verify path in this object that sets isManualLogin to true.
        verifyFragment.isManualLogin = true
        verifyFragment.listener = ResultMapUiDispatcherAlt(listener)

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, verifyFragment, "VerifyFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * isAnotherEmail defaults to false; email and session are passed straight to the confirm
     * screen.
     */
    internal fun verifiedEmail(fragment: Fragment, email: String, session: String, isAnotherEmail: Boolean = false, listener: (Result, Map<String, String>) -> Unit) {
        val verifyConfirmFragment = VerifyConfirmFragment()
        verifyConfirmFragment.email = email
        verifyConfirmFragment.isAnotherEmail = isAnotherEmail
        verifyConfirmFragment.session = session
        verifyConfirmFragment.listener = ResultWithMapUiDispatcher(listener)

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, verifyConfirmFragment, "VerifyConfirmFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * email is nullable and is passed through unchanged, so the fragment has to cope with null.
     */
    internal fun changePassword(fragment: Fragment, email: String?, listener: (Result, Map<String, String>) -> Unit) {
        val changePasswordFragment = ChangePasswordFragment()
        changePasswordFragment.email = email
        // Only the listener is wrapped; the password-change fragment is pushed with the same
        // replace and back-stack pattern as the verify screens.
        changePasswordFragment.listener = ThreadedResultDispatcher(listener)

        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .replace((fragment.requireView().parent as ViewGroup).id, changePasswordFragment, "ChangePasswordFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * The alert helpers differ only in their message key, button key(s) and adapter class. Each
     * accepts a null listener, which is passed into its adapter.
     */
    internal fun showEmailVerifySuccessfully(fragment: Fragment, listener: ((Result) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_verify_success")
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_confirm")
        // The confirm text is loaded as a separate string, so the button label follows the
        // resource rather than a fixed default.
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessIntNotifierThree(listener))

        // The alert shows as a dialog over the current screen without a fragment transaction.
        // Every helper uses the tag "alertFragment".
        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    internal fun showEmailVerificationIncomplete(fragment: Fragment, listener: ((Result) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_verify_incomplete")
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_confirm")
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessIntNotifierTwo(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    internal fun showAnotherEmailVerifySuccessfully(fragment: Fragment, email: String, listener: ((Result) -> Unit)? = null) {
        // String.format uses the default locale and inserts email into the format placeholders of
        // the loaded message.
        val message: String = String.format(Utils.getString(fragment.requireContext(), "stove_auth_ui_email_verify_success_another_email"), email)
        // Its button label comes from a go-to-login string instead of the plain confirm text used
        // by the other single-button alerts.
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_verify_go_to_login")
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessIntCallback(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * This is the only two-button alert here, and its listener takes an Int instead of a Result,
     * so the caller can tell which button was chosen.
     */
    internal fun showAlreadyRegisteredEmail(fragment: Fragment, listener: ((Int) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_alert_already_registered_email")
        val positiveButtonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_alert_do_login")
        val negativeButtonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_alert_do_another_email_register")
        // confirmText carries the do-login label and cancelText the register-another-email label.
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = positiveButtonText, cancelText = negativeButtonText, listener = IntCallbackForwarder(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Same single-button pattern as the other alerts; only the message key and the adapter class
     * differ.
     */
    internal fun showUnregisteredEmail(fragment: Fragment, listener: ((Result) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_alert_unregistered_email")
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_confirm")
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessNotifyCallback(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Shown after a first send; showEmailReSentSuccessfully below covers a resend with a different
     * message key.
     */
    internal fun showEmailSentSuccessfully(fragment: Fragment, listener: ((Result) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_alert_sent_successfully")
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_confirm")
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessIntNotifier(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * The message key comes from the verify-confirm strings rather than the general email alert
     * strings.
     */
    internal fun showEmailReSentSuccessfully(fragment: Fragment, listener: ((Result) -> Unit)? = null) {
        val message: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_email_verify_confirm_sent_message")
        val buttonText: String = Utils.getString(fragment.requireContext(), "stove_auth_ui_confirm")
        val alertFragment = AlertFragment.getAlertFragment(message = message, confirmText = buttonText, listener = SuccessIntForwarder(listener))

        alertFragment.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }
}
