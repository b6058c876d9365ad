/*
 * Holds the three UTM values (source, medium, campaign), built from a deep-link URI's query
 * parameters or from a Parcel, and passed between components inside a Bundle. Equality and hashing
 * cover all three fields, and the parcel format is the three strings in a fixed order.
 */
package ru.torbevik.analytics.params

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class Campaign(
    val source: String?,
    val medium: String?,
    val campaign: String?
) : Parcelable {

    /**
     * Сохранение данных в Bundle.
     *
     * @param bundle Bundle, куда необходимо сохранить данные
     */
    fun saveToBundle(bundle: Bundle) {
        // The object is stored under the private EXTRA_DATA key, so it travels as one Parcelable
        // rather than as separate extras.
        bundle.putParcelable(EXTRA_DATA, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Campaign -> false
            source != other.source -> false
            medium != other.medium -> false
            campaign != other.campaign -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = 31 * result + (medium?.hashCode() ?: 0)
        result = 31 * result + (campaign?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Campaign(source=$source, medium=$medium, campaign=$campaign)"
    }

    /**
     * Parcel strings are read back by position, so this write order must match the read order in
     * createFromParcel; null fields round-trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(medium)
        dest.writeString(campaign)
    }

    companion object CREATOR : Parcelable.Creator<Campaign> {
        private const val EXTRA_DATA = "analytics.campaign"

        /**
         * A missing utm_ parameter yields null for that field, so a URI with none of them gives a
         * Campaign whose three fields are all null.
         */
        fun fromUri(uri: Uri): Campaign {
            return Campaign(
                uri.getQueryParameter("utm_source"),
                uri.getQueryParameter("utm_medium"),
                uri.getQueryParameter("utm_campaign")
            )
        }

        override fun createFromParcel(parcel: Parcel): Campaign {
            return Campaign(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Campaign?> {
            return arrayOfNulls(size)
        }
    }
}
