/*
 * Shows the providers the current user can link and drives the link flow from a tap to Auth's link
 * call. onViewCreated builds ProviderData rows from AuthUI.providers and swaps any EmailProvider
 * for a wrapper. While its map is empty, the wrapper collects credentials through
 * EmailUI.loginForLink. Taps go to ProviderConnectHandler, and doLink copies the collected user
 * info into the provider's map before linking through LinkOutcomeHandler. Outcomes reach the
 * caller through listener, and progressVisibility and viewLogged outlive the view when rotation
 * recreates it.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBinding
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

class LinkFragment : Fragment(), FragmentBackListener {
	lateinit var attachedContext: Context
	var listener: ((Result, String?) -> Unit)? = null
	private var binding: StoveAuthUiLinkBinding? = null
	/**
	 * Lives on the fragment instance, so the detach/attach in onConfigurationChanged does not log
	 * the view event a second time.
	 */
	private var viewLogged = false
	val logTag = "LinkFragment"
	/**
	 * The last visibility set with remember=true; onViewCreated reapplies it to the freshly
	 * inflated view.
	 */
	var progressVisibility = View.GONE

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.attachedContext = context
	}

	override fun onBackPressed() {
		logEvent("click.settings.account.connect.cancel")

		val fragmentManager = requireActivity().supportFragmentManager

		// popBackStack after the state is saved throws IllegalStateException, so the pop is
		// skipped then, but the listener is still told of the cancel.
		if (!fragmentManager.isStateSaved) {
			fragmentManager.popBackStack()
		}

		listener?.invoke(Result.canceledResult, null)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		Utils.contextOrientationUpdate(attachedContext, newConfig.orientation)

		// Detaching and reattaching rebuilds the view, so layouts for the new orientation are
		// inflated and onViewCreated runs again.
		requireActivity().supportFragmentManager
			.beginTransaction().detach(this).attach(this)
			.commit()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = StoveAuthUiLinkBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setProgressVisibility(progressVisibility, false)

		val supportFragmentManager =
			requireActivity().supportFragmentManager
		// With at most one back-stack entry, the back button is made invisible but still keeps its
		// layout space.
		if (supportFragmentManager.backStackEntryCount <= 1) {
			binding?.backButton?.visibility = View.INVISIBLE
		}

		binding?.backButton?.setOnClickListener { view: View ->
			onCancelClicked(this, view)
		}
		binding?.closeButton?.setOnClickListener { view: View ->
			onCloseClicked(this, view)
		}

		val list = mutableListOf<ProviderData>()

		for (authUIProvider in AuthUI.providers) {
			val provider = if (authUIProvider is EmailProvider) {
				// A new wrapper stands in for the shared EmailProvider. An empty map means no
				// email credentials are collected yet, so the link-specific login screen opens;
				// otherwise normal login runs with the collected map.
				object : EmailProvider() {
					override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
						if (this.map.isNotEmpty()) {
							super.login(activity, listener)
							return
						}

						EmailUI.loginForLink(
							this@LinkFragment, LinkFragmentMapResultHandler(this, listener)
						)
					}
				}
			} else {
				authUIProvider
			}
			// Icons come from the original provider, but the label comes from the wrapper.
			val iconResources = authUIProvider.getIconResources()
			// A provider without icons gets no row and is logged as unknown.
			if (iconResources == null) {
				Logger.trace(
					LogLevel.ERROR, "$logTag.onViewCreated", logTagList("Unknown provider")
				)
				continue
			}
			val (key, secondary) = iconResources

			list.add(
				ProviderData(
					provider, provider.getSignInString(
						attachedContext, true
					), key, secondary
				)
			)
		}

		val linkListAdapter = LinkListAdapter()

		linkListAdapter.clickListener = ProviderConnectHandler(this)
		linkListAdapter.submitList(list)
		binding?.listView?.adapter = linkListAdapter

		// The flag is set before logging, so only the first creation of this instance's view
		// records the view event.
		if (!viewLogged) {
			viewLogged = true

			Logger.trace(LogLevel.INFO, logTag, logTagList(LogTag.VIEW))
			logEvent("view.settings.account.connect")
		}

		// Hardware back presses go to LinkBackAction.
		stoveBackPressed(this, LinkBackAction(this))
	}

	private fun logEvent(
		name: String
	) {
		// A detached fragment has no context, so the event is dropped without error.
		val applicationContext = context ?: return

		Log.add(
			applicationContext, LogEvent(name)
		)
	}

	internal fun addLogEvent(name: String, provider: Provider) {
		val applicationContext = context ?: return
		val providerCode = provider.providerCode
		val params = JSONObject()
		params.put("account_join_method", providerCode)

		Log.add(
			applicationContext, LogEvent(name, parameters = params)
		)
	}

	/** Adds the user info collected for the link to the provider and links it to the current user. */
	internal fun doLink(provider: Provider, list: List<TermsOfServiceData>, result: Result) {
		// Only non-blank values are added, and they overwrite existing keys. For example, birth ""
		// and nation "KR" add only nation.
		val birth = result.userInfo?.get("birth") ?: ""
		val nation = result.userInfo?.get("nation") ?: ""
		val emailVerifyToken = result.userInfo?.get("email_verify_token") ?: ""

		if (!birth.isBlank()) {
			provider.map = provider.map + ("birth" to birth)
		}
		if (!nation.isBlank()) {
			provider.map = provider.map + ("nation" to nation)
		}
		if (!emailVerifyToken.isBlank()) {
			provider.map = provider.map + ("email_verify_token" to emailVerifyToken)
		}

		// remember=true keeps the spinner across view recreation while the link request is
		// pending.
		setProgressVisibility(View.VISIBLE, true)

		Auth.accessToken?.user?.link(
			requireActivity(), provider, list,
			LinkOutcomeHandler(this, provider, list, result)
		)
	}

	internal fun isFragmentNotAdded(): Boolean {
		// Callers check this before changing fragments, since the fragment may be gone or its
		// state already saved.
		return !isAdded || isStateSaved
	}

	internal fun popBackStack() {
		val fragmentManager = requireActivity().supportFragmentManager

		if (!fragmentManager.isStateSaved) {
			fragmentManager.popBackStack()
		}
	}

	internal fun setCaptchaEventParameter(result: Result, provider: Provider) {
		val params = JSONObject()
		// For example, userinfo_reason "signup" gives type "join" and stove_join "true". Any other
		// reason gives "signin" and a null type, which org.json's put treats as removing the key.
		val isSignup = result.userInfo?.get("userinfo_reason") == "signup"

		params.put("join_method", provider.providerCode)
		params.put("captcha_reason", result.errorCode)
		params.put("userinfo_reason", if (isSignup) "signup" else "signin")
		params.put("is_link", "Y")
		params.put("type", if (isSignup) "join" else null)
		params.put("stove_join", if (isSignup) "true" else "false")
		params.put("errorCode", result.errorCode)
		params.put("errorMessage", result.errorMessage)

		// Overwrites any earlier captcha_context in the shared constants.
		Constants.constants.put("captcha_context", params)
	}

	internal fun showCaptcha(reason: String, listener: (Result, String?) -> Unit) {
		// Only the reason "signup" selects the registration site key; every other reason uses the
		// sign-in key.
		CaptchaUI.load(
			this,
			if (reason == "signup") Utils.registerCaptChaSiteKey else Utils.signinCaptChaSiteKey,
			StringResultNullableForwarder(listener)
		)
	}

	fun setProgressVisibility(visibility: Int, remember: Boolean) {
		if (remember) {
			this.progressVisibility = visibility
		}

		// Without a view, binding is null, so only a remembered value takes effect.
		binding?.progress?.root?.visibility = visibility
	}

	companion object {
		@JvmStatic
		fun onCancelClicked(fragment: LinkFragment, v: View) {
			fragment.logEvent("click.settings.account.connect.cancel")

			val fragmentManager = fragment.requireActivity().supportFragmentManager

			if (!fragmentManager.isStateSaved) {
				fragmentManager.popBackStack()
			}

			// Same steps as onBackPressed: log, pop if allowed, report canceledResult.
			fragment.listener?.invoke(Result.canceledResult, null)
		}

		@JvmStatic
		fun onCloseClicked(fragment: LinkFragment, v: View) {
			fragment.logEvent("click.settings.account.connect.close")

			val fragmentManager = fragment.requireActivity().supportFragmentManager

			if (!fragmentManager.isStateSaved) {
				fragmentManager.popBackStack()
			}

			// Reports EmailUI.closeAllResult instead of a cancel, so that callers can close the
			// whole flow.
			fragment.listener?.invoke(EmailUI.closeAllResult, null)
		}
	}
}
