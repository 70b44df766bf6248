/*
 * Holds one terms-of-service item and whether the user has agreed to it, and converts it between
 * three forms: an Android Parcel, a JSON object in its own key layout, and a server response item
 * with different keys. writeToParcel and Creator.createFromParcel are one pair that must agree on
 * field order. toJSONObject and the single-argument from are a second pair over the same keys. Of
 * the constructor fields, only isAgreed can change after construction.
 */
package com.fenvozo.member.auth.termsofservice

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
        var isAgreed: Boolean = false,
        ) : Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, the parcel and the JSON form,
     * and a copy made by copy() or by parceling starts with no listener.
     */
    @Keep
    var listener: ((Result, List<TermsOfServiceData>) -> Unit)? = null

    override fun describeContents() = 0

    /**
     * Writes the fields in a fixed order that createFromParcel reads back one for one, with
     * booleans as 1 or 0 ints; changing the order on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeString(identifier)
        parcel.writeString(serviceId)
        parcel.writeString(type)
        parcel.writeInt(sequence)
        parcel.writeInt(if (isDayPush) 1 else 0)
        parcel.writeInt(if (isNightPush) 1 else 0)
        parcel.writeString(text)
        parcel.writeInt(if (isAgreed) 1 else 0)
    }

    @Keep
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("title", title)
        jsonObject.put("url", url)
        jsonObject.put("isRequired", isRequired)
        jsonObject.put("identifier", identifier)
        jsonObject.put("serviceId", serviceId)
        jsonObject.put("type", type)
        jsonObject.put("sequence", sequence)
        jsonObject.put("isAgreed", isAgreed)
        jsonObject.put("isDayPush", isDayPush)
        jsonObject.put("isNightPush", isNightPush)
        jsonObject.put("text", text)
        return jsonObject
    }

    /**
     * Compares all eleven constructor fields, isAgreed included, so the same item before and after
     * agreement is unequal.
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
     * Combines the same fields as equals with the 31 multiplier; a field added to equals must be
     * added here too, so that equal objects keep equal hashes.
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

    override fun toString(): String {
        return "TermsOfServiceData(title='$title', url='$url', isRequired=$isRequired, identifier='$identifier', serviceId='$serviceId', type='$type', sequence=$sequence, agreed=$isAgreed, text =$text)"
    }

    @Keep
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServiceData> = Creator()

        @Keep
        fun from(jsonObject: JSONObject): TermsOfServiceData? {
            return try {
                val title = jsonObject.getString("title")
                val url = jsonObject.getString("url")
                val isRequired = jsonObject.getBoolean("isRequired")
                val identifier = jsonObject.getString("identifier")
                val serviceId = jsonObject.getString("serviceId")
                val type = jsonObject.getString("type")
                val sequence = jsonObject.getInt("sequence")
                val agreed = jsonObject.getBoolean("isAgreed")
                val isDayPush = jsonObject.optBoolean("isDayPush");
                val isNightPush = jsonObject.optBoolean("isNightPush");
                val text = jsonObject.getString("text")
                TermsOfServiceData(title, url, isRequired, identifier, serviceId, type, sequence, isDayPush, isNightPush, text, agreed)
            } catch (e: JSONException) {
                null
            }
        }

        // Builds the data from a terms item of a server response.
        @Keep
        fun from(serviceId: String, jsonObject: JSONObject): TermsOfServiceData? {
            // Every read uses an opt method, so missing keys give empty strings, 0 or false rather
            // than a null result.
            return try {
                val title = jsonObject.optString("title")
                val url = jsonObject.optString("url")
                val identifier = jsonObject.optString("terms_type_id")
                val sequence = jsonObject.optInt("terms_type_no")
                val agreeType = jsonObject.optString("agree_type")
                // Any agree_type containing MUST counts as required, including longer values that
                // contain it.
                val isRequired = agreeType.contains("MUST")
                val type = jsonObject.optString("sub_category");
                val text = jsonObject.optString("text");
                // Example: sub_category PUSH gives isDayPush true and isNightPush false, NIGHTPUSH
                // gives the reverse, and any other value leaves both false.
                val isDayPush = type == "PUSH"
                val isNightPush = type == "NIGHTPUSH"
                // Only the exact string Y marks the item agreed; a missing check_yn reads as an
                // empty string and so as false.
                val agreed = jsonObject.optString("check_yn") == "Y"

                TermsOfServiceData(title, url, isRequired, identifier, serviceId, type, sequence, isDayPush, isNightPush, text, agreed)
            } catch (e: JSONException) {
                null
            }
        }
    }

    class Creator : Parcelable.Creator<TermsOfServiceData> {
        /**
         * Reads in writeToParcel order; the !! on each string throws if the parcel holds null at
         * that position.
         */
        override fun createFromParcel(parcel: Parcel): TermsOfServiceData {
            return TermsOfServiceData(
                    title = parcel.readString()!!,
                    url = parcel.readString()!!,
                    isRequired = parcel.readInt() != 0,
                    identifier = parcel.readString()!!,
                    serviceId = parcel.readString()!!,
                    type = parcel.readString()!!,
                    sequence = parcel.readInt(),
                    isDayPush = parcel.readInt() != 0,
                    isNightPush = parcel.readInt() != 0,
                    text = parcel.readString()!!,
                    isAgreed = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TermsOfServiceData?> {
            return arrayOfNulls(size)
        }
    }
}
