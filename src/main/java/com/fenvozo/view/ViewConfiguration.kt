/*
 * Holds a view's display options as an immutable value and converts them to and from two formats.
 * One is a JSON object keyed by field name, written by toJSONObject() and read back by from(). The
 * other is a Parcel, written by writeToParcel() and read by CREATOR. JSON stores enums by ordinal
 * while the Parcel stores them by name, so reordering enum constants changes what stored JSON
 * decodes to, and renaming them breaks parcels. full() and partial() return two preset
 * configurations.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

@Keep
data class ViewConfiguration(
    val displayType: DisplayType = DisplayType.Partial,

    val bottomCloseButtonType: BottomCloseButtonType = BottomCloseButtonType.None,

    val enableNavigation: Boolean = true,

    val enableTopCloseButton: Boolean = true,

    val navigation: Navigation? = Navigation(),

    val topCloseButtonType: TopCloseButtonType = TopCloseButtonType.Template1,

    val closeButtonImage: CloseButtonImage? = null,

    val disallowedDay: Int? = -1
) : Parcelable {
    @Keep
    fun toJSONObject() = JSONObject().apply {
        putIgnoreException("displayType", displayType.ordinal)
        putIgnoreException("bottomCloseButtonType", bottomCloseButtonType.ordinal)
        putIgnoreException("enableNavigation", enableNavigation)
        putIgnoreException("enableTopCloseButton", enableTopCloseButton)

        navigation?.let {
            putIgnoreException("navigation", it.toJSONObject())
        }

        putIgnoreException("topCloseButtonType", topCloseButtonType.ordinal)
        closeButtonImage?.let {
            putIgnoreException("closeButtonImage", it.toJSONObject())
        }
        disallowedDay?.let {
            putIgnoreException("disallowedDay", it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object {
        /**
         * Maps a stored ordinal back to a constant, and any value at or beyond the number of
         * constants falls back to the first one, e.g. 5 with three constants gives types[0].
         */
        private fun getBottomCloseButtonType(bottomCloseButtonTypeInt: Int): BottomCloseButtonType {
            val types = BottomCloseButtonType.values()
            if (bottomCloseButtonTypeInt >= types.size) {
                return types[0]
            }

            return types[bottomCloseButtonTypeInt]
        }

        /**
         * Same fallback rule as getBottomCloseButtonType, applied to DisplayType.
         */
        private fun getDisplayType(displayTypeInt: Int): DisplayType {
            val types = DisplayType.values()
            if (displayTypeInt >= types.size) {
                return types[0]
            }

            return types[displayTypeInt]
        }

        /**
         * Full preset: full display, an image bottom close button and the top close button turned
         * off, with every other field at its default.
         */
        @Keep
        fun full() =
            ViewConfiguration(
                displayType = DisplayType.Full,
                bottomCloseButtonType = BottomCloseButtonType.Image,
                enableTopCloseButton = false
            )

        @Keep
        fun partial() =
            ViewConfiguration(
                displayType = DisplayType.Partial
            )

        /**
         * displayType, bottomCloseButtonType, enableNavigation and enableTopCloseButton are
         * required, so a missing or mistyped key throws JSONException and the whole result is
         * null; the remaining keys are optional and have fallbacks.
         */
        @Keep
        fun from(jsonString: String): ViewConfiguration? {
            try {
                val json = JSONObject(jsonString)
                val displayType = getDisplayType(json.getInt("displayType"))
                val bottomCloseButtonType = getBottomCloseButtonType(json.getInt("bottomCloseButtonType"))
                val enableNavigation = json.getBoolean("enableNavigation")
                val enableTopCloseButton = json.getBoolean("enableTopCloseButton")
                val navigation =
                    if (json.has("navigation")) Navigation.from(json.getJSONObject("navigation").toString())
                    else Navigation()
                // Falls back to Template1 both when the key is absent and when
                // TopCloseButtonType.from returns null for the stored int.
                val topCloseButtonType =
                    if (json.has("topCloseButtonType")) TopCloseButtonType.from(json.getInt("topCloseButtonType"))
                        ?: TopCloseButtonType.Template1
                    else TopCloseButtonType.Template1
                val closeButtonImage: CloseButtonImage? =
                    if (json.has("closeButtonImage")) CloseButtonImage.from(json.getJSONObject("closeButtonImage").toString())
                    else null
                // A missing key gives null here, not the constructor default of -1.
                val disallowedDay: Int? =
                    if (json.has("disallowedDay")) json.getInt("disallowedDay")
                    else null

                return ViewConfiguration(
                    displayType,
                    bottomCloseButtonType,
                    enableNavigation,
                    enableTopCloseButton,
                    navigation,
                    topCloseButtonType,
                    closeButtonImage,
                    disallowedDay
                )
            } catch (e: JSONException) {
                return null
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so any change on one side
         * must be mirrored on the other or later reads shift.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewConfiguration> {
            override fun createFromParcel(source: Parcel): ViewConfiguration {
                val input = source.run {
                    val displayType = DisplayType.valueOf(readString()!!)
                    val bottomCloseButtonType = BottomCloseButtonType.valueOf(readString()!!)
                    // Booleans travel as ints, where any nonzero value means true.
                    val enableNavigation = readInt() != 0
                    val enableTopCloseButton = readInt() != 0
                    // A leading int says whether a nested Navigation follows; 0 means null, and
                    // nothing more was written for it.
                    val navigation =
                        if (readInt() != 0) Navigation.CREATOR.createFromParcel(source)
                        else null
                    val topCloseButtonType = TopCloseButtonType.valueOf(readString()!!)
                    val closeButtonImage =
                        if (readInt() != 0) CloseButtonImage.CREATOR.createFromParcel(source)
                        else null
                    // Same presence flag as the nested objects, followed by the raw int only when
                    // the flag is nonzero.
                    val disallowedDay =
                        if (readInt() != 0) readInt()
                        else null

                    return@run ViewConfiguration(
                        displayType,
                        bottomCloseButtonType,
                        enableNavigation,
                        enableTopCloseButton,
                        navigation,
                        topCloseButtonType,
                        closeButtonImage,
                        disallowedDay
                    )
                }

                return input
            }

            override fun newArray(size: Int) = arrayOfNulls<ViewConfiguration>(size)
        }
    }


    /**
     * Enums are written by name so that valueOf in CREATOR can restore them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(displayType.name)
            writeString(bottomCloseButtonType.name)
            writeInt(if (enableNavigation) 1 else 0)
            writeInt(if (enableTopCloseButton) 1 else 0)
            // Each optional value gets a 0 or 1 marker first, which keeps the reader in step
            // whether or not the value follows.
            if (navigation == null) writeInt(0)
            else {
                writeInt(1)
                navigation.writeToParcel(parcel, flags)
            }

            writeString(topCloseButtonType.name)
            if (closeButtonImage == null) writeInt(0)
            else {
                writeInt(1)
                closeButtonImage.writeToParcel(parcel, flags)
            }
            if (disallowedDay == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(disallowedDay)
            }
        }
    }
}
