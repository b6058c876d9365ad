/*
 * Lists the kinds of content a paywall can target, and each kind is parcelable through its own
 * CREATOR. MagazineIssue writes its three fields. Article writes nothing and always restores the
 * same object. The Book subclasses share one writeToParcel that stores isBookSynced as an int,
 * which Text and Audio read back. The subclass to rebuild is chosen by the enclosing
 * writeParcelable and readParcelable, which record the class name.
 */
package ru.torbevik.feature.paywall.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class ContentType : Parcelable {

    override fun describeContents(): Int = 0

    data class MagazineIssue(
        val magazineId: Long,
        val magazineName: String,
        val contentUrl: String
    ) : ContentType() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(magazineId)
            parcel.writeString(magazineName)
            parcel.writeString(contentUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MagazineIssue> {
                override fun createFromParcel(parcel: Parcel) =
                    MagazineIssue(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<MagazineIssue>(size)
            }
        }
    }

    object Article : ContentType() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        @JvmField
        val CREATOR = object : Parcelable.Creator<Article> {
            // Returns the singleton, so a restored Article is the identical object and passes
            // identity checks.
            override fun createFromParcel(parcel: Parcel) = Article

            override fun newArray(size: Int) = arrayOfNulls<Article>(size)
        }
    }

    sealed class Book(open val isBookSynced: Boolean) : ContentType() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // true is written as 1 and false as 0.
            parcel.writeInt(if (isBookSynced) 1 else 0)
        }

        /**
         * Overrides the property so that it belongs to the data class; Book's writeToParcel reads
         * this same value.
         */
        data class Text(override val isBookSynced: Boolean) : Book(isBookSynced) {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Text> {
                    // Any non-zero int reads back as true, so 1 restores true and 0 restores
                    // false.
                    override fun createFromParcel(parcel: Parcel) = Text(parcel.readInt() != 0)

                    override fun newArray(size: Int) = arrayOfNulls<Text>(size)
                }
            }
        }

        data class Audio(override val isBookSynced: Boolean) : Book(isBookSynced) {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Audio> {
                    override fun createFromParcel(parcel: Parcel) = Audio(parcel.readInt() != 0)

                    override fun newArray(size: Int) = arrayOfNulls<Audio>(size)
                }
            }
        }
    }
}
