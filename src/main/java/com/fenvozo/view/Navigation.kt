/*
 * Holds four flags for the back, forward, refresh and home buttons and moves them between two
 * forms: JSON through toJSONObject and the companion's from, and Android Parcels through
 * writeToParcel and Creator. Each pair uses the same field order and key names, so a value written
 * by one side reads back unchanged through its partner.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class Navigation(val enableBackButton: Boolean = true,
                                                                                                                                                                                                                                                              val enableForwardButton: Boolean = true,
                                                                                                                                                                                                                                                              val enableRefreshButton: Boolean = true,
                                                                                                                                                                                                                                                              val enableHomeButton: Boolean = true) : Parcelable {
    /**
     * Keep stops code shrinking from removing or renaming this method, so callers that reach it by
     * name still find it.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        // These key names must match the ones read in from, or a round trip would fail.
        json.putIgnoreException("enableBackButton", enableBackButton)
        json.putIgnoreException("enableForwardButton", enableForwardButton)
        json.putIgnoreException("enableRefreshButton", enableRefreshButton)
        json.putIgnoreException("enableHomeButton", enableHomeButton)
        return json
    }

    class Creator : Parcelable.Creator<Navigation> {
        override fun createFromParcel(parcel: Parcel): Navigation {
            // Reads the four ints in the order writeToParcel wrote them, and any nonzero value
            // counts as true.
            return Navigation(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Navigation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enableBackButton) 1 else 0)
        out.writeInt(if (enableForwardButton) 1 else 0)
        out.writeInt(if (enableRefreshButton) 1 else 0)
        out.writeInt(if (enableHomeButton) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Navigation> = Creator()
        @Keep
        fun from(jsonString: String): Navigation? {
            return try {
                val j = JSONObject(jsonString)
                // Unlike the constructor, this has no defaults. A missing key, a value that can't
                // be read as a boolean, or malformed text throws JSONException, and the result is
                // then null.
                Navigation(j.getBoolean("enableBackButton"), j.getBoolean("enableForwardButton"), j.getBoolean("enableRefreshButton"), j.getBoolean("enableHomeButton"))
            } catch (ignored: JSONException) {
                null
            }
        }
    }
}
