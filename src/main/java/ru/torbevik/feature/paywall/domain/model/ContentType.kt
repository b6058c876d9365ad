package ru.torbevik.feature.paywall.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ContentType : Parcelable {

    @Parcelize
    data class MagazineIssue(
        val magazineId: Long,
        val magazineName: String,
        val contentUrl: String
    ) : ContentType()

    @Parcelize
    object Article : ContentType()

    /**
     * Sealed, so every book is either Text or Audio, and both expose isBookSynced through the
     * shared base property.
     */
    sealed class Book(open val isBookSynced: Boolean) : ContentType() {

        @Parcelize
        data class Text(override val isBookSynced: Boolean) : Book(isBookSynced)

        @Parcelize
        data class Audio(override val isBookSynced: Boolean) : Book(isBookSynced)
    }
}
