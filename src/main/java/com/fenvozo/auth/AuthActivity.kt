/*
 * Launches whatever activity handles the mapp login URI and later hands the outcome to
 * StoveAppProvider once this activity is destroyed. A deliberate finish after a matching result
 * queues AuthResultAction, while any other destruction queues StoveAppResultAction.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.util.Utils
import org.json.JSONObject

internal class AuthActivity : Activity() {
	private var pendingAction: (() -> Unit)? = null
	private var finished = false

	@Keep
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A missing tempcode is sent as an empty string, and the whole request JSON is
		// percent-encoded into the authorization parameter.
		val tempCode = intent.getStringExtra("tempcode") ?: ""
		val market_game_id = Constants.get("market_game_id", "")
		val service_id = Constants.get("service_id", "")

		val jsonObject = JSONObject()
		putIgnoreException(jsonObject,  "tempcode", tempCode)
		putIgnoreException(jsonObject,  "device_id", Utils.getDeviceId(applicationContext))
		putIgnoreException(jsonObject,  "market_game_id", market_game_id)
		putIgnoreException(jsonObject,  "game_id", service_id)
		putIgnoreException(jsonObject,  "game_version", Utils.getAppVersion(applicationContext))

		val jsonString = jsonObject.toString()

		val uri = Uri.parse("mapp://slogin?authorization=${Utils.percentEncode(jsonString)}")

		startActivityForResult(Intent(Intent.ACTION_VIEW, uri), StoveAppProvider.StoveAppLoginRequestCode)
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == StoveAppProvider.StoveAppLoginRequestCode) {
			// The result is only queued here; it runs from onDestroy.
			pendingAction = AuthResultAction(this, data)

			this.finish()
		}
	}

    override fun finish() {
        super.finish()
        finished = true
    }

	override fun onDestroy() {
		super.onDestroy()

		// The action is cleared before it runs, so it fires at most once per destruction.
		if (!finished) {
			pendingAction = StoveAppResultAction(this)
		}

		pendingAction?.let {
			pendingAction = null

			it()
		}
	}
}
