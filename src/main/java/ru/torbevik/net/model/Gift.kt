/*
 * Carries a gift's id, code and optional validTill through an Android Parcel, with the nested
 * Creator rebuilding the object on the receiving side.
 */
package ru.torbevik.net.model

import android.os.Parcel
import android.os.Parcelable

class Gift(val id: Int, val code: String, val validTill: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(code)
        dest.writeString(validTill)
    }

    class Creator : Parcelable.Creator<Gift> {
        /**
         * Reads an int and then two strings, the same order writeToParcel writes them; reordering
         * either side would put values in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): Gift {
            return Gift(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Gift?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gift> = Creator()
    }
}
