/*
 * Holds one terms-of-service entry and moves it between three forms: a Parcel, a JSONObject and
 * the object itself. The one-argument from reads the same keys that toJSONObject writes, and the
 * listener classes in this package use it to convert entries from the member module. The
 * two-argument from reads a different key set and derives the flags from it. writeToParcel and
 * Creator must handle the fields in the same order. equals and hashCode cover all eleven
 * constructor fields, including the mutable isAgreed, but not listener.
 */
package com.fenvozo.auth.termsofservice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

@Keep
data class TermsOfServiceData(
    val title: String,
    val url: String,
    val isRequired: Boolean,
    val identifier: String,
    val serviceId: String,
    val type: String,
    val sequence: Int,
    val isDayPush: Boolean,
    val isNightPush: Boolean,
    val text: String,
    var isAgreed: Boolean = false
) : Parcelable {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString, the parcel and the
     * JSON form, and it is lost whenever the entry is parceled or converted.
     */
    @Keep
    var listener: ((Result, List<TermsOfServiceData>) -> Unit)? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0. The field order here must match
     * Creator.createFromParcel exactly, or values end up in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(url)
        out.writeInt(if (isRequired) 1 else 0)
        out.writeString(identifier)
        out.writeString(serviceId)
        out.writeString(type)
        out.writeInt(sequence)
        out.writeInt(if (isDayPush) 1 else 0)
        out.writeInt(if (isNightPush) 1 else 0)
        out.writeString(text)
        out.writeInt(if (isAgreed) 1 else 0)
    }

    /**
     * Compares every constructor field, including isAgreed, so toggling agreement makes an entry
     * unequal to its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermsOfServiceData) return false

        if (title != other.title) return false
        if (url != other.url) return false
        if (isRequired != other.isRequired) return false
        if (identifier != other.identifier) return false
        if (serviceId != other.serviceId) return false
        if (type != other.type) return false
        if (sequence != other.sequence) return false
        if (isDayPush != other.isDayPush) return false
        if (isNightPush != other.isNightPush) return false
        if (text != other.text) return false
        if (isAgreed != other.isAgreed) return false

        return true
    }

    /**
     * Combines the same fields as equals using the 31-multiplier pattern. Because isAgreed is
     * included, changing it while the entry is stored in a hash set or used as a map key breaks
     * lookups.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + isRequired.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sequence.hashCode()
        result = 31 * result + isDayPush.hashCode()
        result = 31 * result + isNightPush.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + isAgreed.hashCode()
        return result
    }

    /**
     * Key names match those read by the one-argument from, so from(toJSONObject()) rebuilds an
     * equal entry, although listener is not carried over.
     */
    @Keep
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("title", title)
            put("url", url)
            put("isRequired", isRequired)
            put("identifier", identifier)
            put("serviceId", serviceId)
            put("type", type)
            put("sequence", sequence)
            put("isAgreed", isAgreed)
            put("isDayPush", isDayPush)
            put("isNightPush", isNightPush)
            put("text", text)
        }
    }

    /**
     * Leaves out isDayPush and isNightPush, and labels isAgreed as agreed.
     */
    override fun toString(): String {
        return "TermsOfServiceData(" +
            "title='$title', url='$url', isRequired=$isRequired, identifier='$identifier', " +
            "serviceId='$serviceId', type='$type', sequence=$sequence, agreed=$isAgreed, text =$text)"
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Any nonzero int becomes true, and
     * each string read is asserted to be non-null.
     */
    class Creator : Parcelable.Creator<TermsOfServiceData> {
        override fun createFromParcel(parcel: Parcel): TermsOfServiceData {
            return TermsOfServiceData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TermsOfServiceData?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServiceData> = Creator()

        @Keep
        fun from(jsonObject: JSONObject): TermsOfServiceData? {
            // Any required key that is missing or has the wrong type throws JSONException, and the
            // whole entry becomes null rather than a partial object.
            return try {
                val title = jsonObject.getString("title")
                val url = jsonObject.getString("url")
                val isRequired = jsonObject.getBoolean("isRequired")
                val identifier = jsonObject.getString("identifier")
                val serviceId = jsonObject.getString("serviceId")
                val type = jsonObject.getString("type")
                val sequence = jsonObject.getInt("sequence")
                val isAgreed = jsonObject.getBoolean("isAgreed")
                // Only the two push flags are optional, and they default to false when absent.
                // Every other key is required.
                val isDayPush = jsonObject.optBoolean("isDayPush")
                val isNightPush = jsonObject.optBoolean("isNightPush")
                val text = jsonObject.getString("text")

                return TermsOfServiceData(
                    title = title,
                    url = url,
                    isRequired = isRequired,
                    identifier = identifier,
                    serviceId = serviceId,
                    type = type,
                    sequence = sequence,
                    isDayPush = isDayPush,
                    isNightPush = isNightPush,
                    text = text,
                    isAgreed = isAgreed
                )
            } catch (e: JSONException) {
                null
            }
        }
        /**
         * Parses a different JSON shape with its own key names, and serviceId comes from the
         * caller rather than the JSON. Every read uses an opt method, so missing keys yield
         * defaults instead of failing.
         */
        @Keep
        fun from(serviceId: String, jsonObject: JSONObject): TermsOfServiceData? {
            try {
                val title = jsonObject.optString("title")
                val url = jsonObject.optString("url")
                val identifier = jsonObject.optString("terms_type_id")
                val sequence = jsonObject.optInt("terms_type_no")
                // Any agree_type containing MUST, such as "MUST" or "MUST_AGREE", marks the entry
                // as required.
                val isRequired = jsonObject.optString("agree_type").contains("MUST")
                val type = jsonObject.optString("sub_category")
                val text = jsonObject.optString("text")
                // Push flags come from sub_category. "PUSH" sets isDayPush, "NIGHTPUSH" sets
                // isNightPush, and any other value leaves both false. Both comparisons are exact
                // and case-sensitive.
                val isDayPush = type == "PUSH"
                val isNightPush = type == "NIGHTPUSH"
                // Only the exact value "Y" counts as agreed. "y" or a missing key gives false.
                val isAgreed = jsonObject.optString("check_yn") == "Y"
                return TermsOfServiceData(
                    title, url, isRequired, identifier,
                    serviceId, type, sequence, isDayPush,
                    isNightPush, text, isAgreed
                )
            } catch (e: JSONException) {
                // Unreachable.
                return null
            }
        }
    }
}
