/*
 * Starts an SDK session on the UI thread and forwards key/value pairs and a user id to it.
 * Initialize must run first, since its two static flags gate the setters, which drop input while
 * blocked or uninitialized.
 */
package kr.ixralio.epic7;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

import ya.a_2;
import ya.b_2;

public class SuperQuago {
	static boolean is_block_quago = false;
	static boolean is_initialized = false;

	public static void Initialize(String deviceId) {
		Log.d("quago init device_id: ", deviceId);

		// Only "1" blocks; the default "0" lets setup continue.
		is_block_quago = Cocos2dxActivity.getenv("allow.block_quago", "0").equals("1");
		if(is_block_quago) {
			Log.d("SuperQuago", "Quago is blocked.");
			return;
		}

		// Any value but exactly "true" selects development and debug logging.
		final boolean isProduction = Cocos2dxActivity.getenv("app.production", "true").equals("true");
		final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(() -> {
			b_2.d_2 environment = isProduction ? b_2.d_2.PRODUCTION : b_2.d_2.DEVELOPMENT;
			b_2.b_3 logLevel = isProduction ? b_2.b_3.INFO : b_2.b_3.DEBUG;

			a_2.c(activity, b_2.a("YOUR_QUAGO_APP_TOKEN", environment).c(logLevel).b(deviceId));
			a_2.a();
			// Set only once the posted task runs, so earlier setter calls are dropped.
			is_initialized = true;
		});
	}

	public static void SetKeyValues(String key, String value) {
		if(is_block_quago || !is_initialized) return;

		Activity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(() -> a_2.h(key, value));
	}

	public static void SetUserId(String userId) {
		if(is_block_quago || !is_initialized) return;

		Activity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(() -> a_2.i(userId));
	}
}
