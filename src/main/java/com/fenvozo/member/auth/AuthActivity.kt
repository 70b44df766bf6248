package com.fenvozo.member.auth

import android.app.Activity
import android.content.ActivityNotFoundException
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

    /**
     * The flag is set only here, so onDestroy can tell a deliberate finish from destruction by the
     * system.
     */
    override fun finish() {
        super.finish()
        finished = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored and do not finish the activity.
        if (requestCode == StoveAppProvider.StoveAppLoginRequestCode) {
            pendingAction = ActivityResultDispatch(this, data)
            finish()
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tempCode = intent.getStringExtra("tempcode") ?: ""
        val marketGameId = Constants.get("market_game_id", "")
        val gameId = Constants.get("service_id", "")
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("tempcode", tempCode)
        jsonObject.putIgnoreException("device_id", Utils.getDeviceId(applicationContext))
        jsonObject.putIgnoreException("market_game_id", marketGameId)
        jsonObject.putIgnoreException("game_id", gameId)
        jsonObject.putIgnoreException("game_version", Utils.getAppVersion(applicationContext))
        val json = jsonObject.toString()
        // The whole request JSON is percent-encoded as the value of the authorization query
        // parameter.
        val uri = Uri.parse("mapp://slogin?authorization=" + Utils.percentEncode(json))
        try {
            startActivityForResult(Intent(Intent.ACTION_VIEW, uri), StoveAppProvider.StoveAppLoginRequestCode)
        } catch (e: ActivityNotFoundException) {
            pendingAction = ActivityResultCancel(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!finished) {
            pendingAction = ActivityResultCancel(this)
        }
        // The action is cleared before it runs, so each instance invokes it at most once.
        val action = pendingAction
        if (action != null) {
            pendingAction = null
            action()
        }
    }
}
