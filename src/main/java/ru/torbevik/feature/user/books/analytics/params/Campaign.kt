package ru.torbevik.feature.user.books.analytics.params

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * UTM-параметры рекламной кампании для аналитики добавления книг в профиль.
 */
@Parcelize
data class Campaign(
    val source: String?,
    val medium: String?,
    val campaign: String?,
) : Parcelable {
    fun saveToBundle(bundle: Bundle) {
        // Stored under a fixed key; the reader must use the same key.
        bundle.putParcelable("analytics.campaign", this)
    }

    companion object {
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
