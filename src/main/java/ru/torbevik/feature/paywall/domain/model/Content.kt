/*
 * Describes a piece of content that a paywall can be opened for. writeToParcel writes the id,
 * cover URL, subscription id and nested ContentType in a fixed order, and CREATOR reads them back
 * in that same order, so the two must change together.
 */
package ru.torbevik.feature.paywall.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Content(
    val id: Long,
    val coverUrl: String,
    val subscriptionId: Int,
    val contentType: ContentType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(coverUrl)
        parcel.writeInt(subscriptionId)
        parcel.writeParcelable(contentType, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel) = Content(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readParcelable(ContentType::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Content>(size)
        }
    }
}
