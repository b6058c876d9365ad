package ru.torbevik.feature.paywall.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel inside payment intent extras through ContentSubscription.
 */
@Parcelize
data class Content(
    val id: Long,
    val coverUrl: String,
    val subscriptionId: Int,
    val contentType: ContentType
) : Parcelable
