/*
 * Models UI states as a sealed set of Parcelable types, each data-bearing state holding string and
 * drawable resource ids for its text, info, action and icon. Each writeToParcel writes those ids
 * as plain ints in a fixed order, and the matching CREATOR reads them back in that same order. The
 * stateless states write one marker int and return their single shared instance when read. The
 * written ints hold no tag naming the subclass, so a reader must use the CREATOR of the type that
 * wrote them.
 */
package ru.torbevik.ui.views

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Sealed, so every subclass is declared here and a when over Status can be exhaustive.
 */
sealed class Status : Parcelable {

    /**
     * Extends JustEmpty rather than Status, so an is JustEmpty check also matches it and it
     * inherits describeContents of 0, while it overrides writeToParcel and has its own CREATOR;
     * action and image may be null.
     */
    class Empty(@param:StringRes val text: Int, @param:StringRes val info: Int, @param:StringRes val action: Int? = null,
            @param:DrawableRes val icon: Int, @param:DrawableRes val image: Int? = null) : JustEmpty() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(text)
            parcel.writeInt(info)
            // A nullable id is written as a presence flag, followed by the value only when
            // present; for action = null and image = 5 the ints are text, info, 0, icon, 1, 5.
            if (action != null) {
                parcel.writeInt(1)
                parcel.writeInt(action)
            } else parcel.writeInt(0)
            parcel.writeInt(icon)
            if (image != null) {
                parcel.writeInt(1)
                parcel.writeInt(image)
            } else parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
                // Kotlin evaluates arguments left to right, so the reads follow the write order:
                // text, info, action flag and maybe action, icon, image flag and maybe image. Any
                // flag other than 0 counts as present.
                override fun createFromParcel(parcel: Parcel) = Empty(parcel.readInt(), parcel.readInt(),
                        if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readInt(),
                        if (parcel.readInt() != 0) parcel.readInt() else null)

                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class, two Retry values with the same five ids are equal and share a hash code,
     * unlike the plain classes here. All five ids are non-null, so no presence flags are written.
     */
    data class Retry(@param:StringRes val text: Int, @param:StringRes val info: Int, @param:StringRes val action: Int,
            @param:DrawableRes val icon: Int, @param:DrawableRes val image: Int) : Status() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(text)
            parcel.writeInt(info)
            parcel.writeInt(action)
            parcel.writeInt(icon)
            parcel.writeInt(image)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Retry> = object : Parcelable.Creator<Retry> {
                // Reads text, info, action, icon and image in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) =
                        Retry(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<Retry?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Open so Empty can extend it; on its own it has no data and writes only a marker int of 1.
     */
    open class JustEmpty : Status() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JustEmpty> = object : Parcelable.Creator<JustEmpty> {
                // A marker of 0 yields null instead of an instance; any other value yields a new
                // JustEmpty, so two restored values are distinct objects.
                override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else JustEmpty()

                override fun newArray(size: Int): Array<JustEmpty?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Same four-int layout as NetworkError and EmptyAfterFilter: text, info, action, icon, with no
     * optional fields.
     */
    class ServerError(@param:StringRes val text: Int, @param:StringRes val info: Int, @param:StringRes val action: Int,
            @param:DrawableRes val icon: Int) : Status() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(text)
            parcel.writeInt(info)
            parcel.writeInt(action)
            parcel.writeInt(icon)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServerError> = object : Parcelable.Creator<ServerError> {
                // Reads the four ints back in write order; swapping two reads would silently swap
                // resource ids, since all are plain ints.
                override fun createFromParcel(parcel: Parcel) =
                        ServerError(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<ServerError?> = arrayOfNulls(size)
            }
        }
    }

    class NetworkError(@param:StringRes val text: Int, @param:StringRes val info: Int, @param:StringRes val action: Int,
            @param:DrawableRes val icon: Int) : Status() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(text)
            parcel.writeInt(info)
            parcel.writeInt(action)
            parcel.writeInt(icon)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NetworkError> = object : Parcelable.Creator<NetworkError> {
                override fun createFromParcel(parcel: Parcel) =
                        NetworkError(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A singleton, so restoring it returns the same object and identity checks still hold after a
     * round trip.
     */
    object Error : Status() {
        override fun describeContents(): Int = 0 //doesnt have fields, thereore no FLAG_CONTAINS_FDS

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            // A marker of 0 gives null; any other value returns the one Error object.
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else Error

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }

    object Loading : Status() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            // Same marker scheme as Error: 0 reads as null, anything else as the Loading object.
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else Loading

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    object Hide : Status() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Hide> = object : Parcelable.Creator<Hide> {
            // Same marker scheme: 0 reads as null, anything else as the Hide object.
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else Hide

            override fun newArray(size: Int): Array<Hide?> = arrayOfNulls(size)
        }
    }

    /**
     * Extends Status directly, not JustEmpty, so an is JustEmpty check does not match it even
     * though it also describes an empty result.
     */
    class EmptyAfterFilter(@param:StringRes val text: Int, @param:StringRes val info: Int, @param:StringRes val action: Int,
            @param:DrawableRes val icon: Int) : Status() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(text)
            parcel.writeInt(info)
            parcel.writeInt(action)
            parcel.writeInt(icon)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EmptyAfterFilter> = object : Parcelable.Creator<EmptyAfterFilter> {
                override fun createFromParcel(parcel: Parcel) =
                        EmptyAfterFilter(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<EmptyAfterFilter?> = arrayOfNulls(size)
            }
        }
    }

}
