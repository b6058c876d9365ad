/*
 * Holds a method's id, name and slug and makes them Parcelable, written as one int followed by two
 * strings.
 */
package ru.torbevik.net.model

import android.os.Parcel
import android.os.Parcelable

class Method(val id: Int, val name: String, val slug: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(slug)
    }

    class Creator : Parcelable.Creator<Method> {
        /**
         * Rebuilds a Method by reading the int and the two strings back in the order they were
         * written.
         */
        override fun createFromParcel(parcel: Parcel): Method {
            return Method(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Method?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Method> = Creator()
    }
}
