package ru.torbevik.feature.user.books.analytics.params

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * UTM-параметры рекламной кампании для аналитики добавления книг в профиль.
 * Parcelled by hand (the three strings in order), as @Parcelize would write them: the parcelize
 * compiler plugin is not in this build.
 */
data class Campaign(
    val source: String?,
    val medium: String?,
    val campaign: String?,
) : Parcelable {
    fun saveToBundle(bundle: Bundle) {
        // Stored under a fixed key; the reader must use the same key.
        bundle.putParcelable("analytics.campaign", this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(medium)
        parcel.writeString(campaign)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Campaign> = object : Parcelable.Creator<Campaign> {
            override fun createFromParcel(parcel: Parcel): Campaign =
                Campaign(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
        }

        /**
         * Разбираем кампанию из utm-параметров ссылки.
         */
        fun fromUri(uri: Uri): Campaign {
            // Any missing utm parameter becomes null and is never rejected.
            return Campaign(
                source = uri.getQueryParameter("utm_source"),
                medium = uri.getQueryParameter("utm_medium"),
                campaign = uri.getQueryParameter("utm_campaign")
            )
        }
    }
}
