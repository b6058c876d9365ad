/*
 * A filter category, position and editable description are parcelled as a name string, an int and
 * a string, and read back in the same order.
 */
package ru.torbevik.feature.filters.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Контейнер информации о позиции группы фильтров.
 *
 * @property filterCategory категория.
 * @property position позиция.
 * @property filterDescription описание.
 */
class FilterGroup(
    val filterCategory: FilterCategory,
    val position: Int,
    var filterDescription: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The category is stored by enum name. On read, valueOf throws for an unknown name, and
        // the !! throws if the string is null.
        out.writeString(filterCategory.name)
        out.writeInt(position)
        out.writeString(filterDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterGroup> = object : Parcelable.Creator<FilterGroup> {

            override fun createFromParcel(parcel: Parcel): FilterGroup {
                return FilterGroup(
                    filterCategory = FilterCategory.valueOf(parcel.readString()!!),
                    position = parcel.readInt(),
                    filterDescription = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FilterGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
