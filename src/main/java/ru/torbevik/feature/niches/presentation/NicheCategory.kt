/*
 * Lists the niche categories and parcels each one as its constant name, which the creator restores
 * with valueOf.
 */
package ru.torbevik.feature.niches.presentation

import android.os.Parcel
import android.os.Parcelable

enum class NicheCategory : Parcelable {
    FREE,
    AUDIO;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    @Suppress("unused")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NicheCategory> = NicheCategoryCreator()
    }

    private class NicheCategoryCreator : Parcelable.Creator<NicheCategory> {

        override fun newArray(size: Int): Array<NicheCategory?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) : NicheCategory = valueOf(parcel.readString() as String)

    }
}
