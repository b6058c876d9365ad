/*
 * Three availability flags, each true by default, that travel through a Parcel as one int apiece.
 */
package ru.torbevik.feature.filters.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Контейнер для наличия доступных фильтров.
 *
 * @property isLanguageFilterAvailable доступность фильтра по языку.
 * @property isBookTypeFilterAvailable доступность фильтра по формату.
 * @property isSubscriptionFilterAvailable доступность фильтра подписки.
 */
@Keep
data class AvailableFilters(
    val isLanguageFilterAvailable: Boolean = true,
    val isBookTypeFilterAvailable: Boolean = true,
    val isSubscriptionFilterAvailable: Boolean = true,
) : Parcelable {

    /**
     * Booleans are written as 1 or 0 in constructor order, and createFromParcel reads them back in
     * the same order, so reordering either side swaps the flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLanguageFilterAvailable) 1 else 0)
        dest.writeInt(if (isBookTypeFilterAvailable) 1 else 0)
        dest.writeInt(if (isSubscriptionFilterAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableFilters> = object : Parcelable.Creator<AvailableFilters> {

            override fun createFromParcel(parcel: Parcel): AvailableFilters {
                // Any nonzero int reads as true, so a written 1 becomes true and 0 becomes false.
                return AvailableFilters(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // A new array of nulls of the given size, which the Parcelable contract requires.
            override fun newArray(size: Int): Array<AvailableFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
