/*
 * Reads, writes and removes string values in one private SharedPreferences file for the auth code.
 * The file is opened by whichever method is called first.
 */
package com.fenvozo.auth

import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove

object AuthHelper {

	/**
	 * Created once from the first caller's context. Every key lives in the private
	 * "com.fenvozo.auth" preferences file.
	 */
	private var sharedPreferences: SharedPreferences? = null

	fun deleteFromStorage(context: Context, key: String) {
		// Every method repeats this lazy open, so none depends on another having run first.
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
		}

		sharedPreferences!!.remove(context, key)
	}

	fun loadFromStorage(context: Context, key: String, defaultValue: String?): String? {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
		}

		return sharedPreferences!!.get(context, key, defaultValue)
	}

	fun saveAtStorage(context: Context, key: String, value: String) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences("com.fenvozo.auth", Context.MODE_PRIVATE)
		}

		sharedPreferences!!.put(context, key, value)
	}
}
