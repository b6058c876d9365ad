/*
 * Nullable string filter parameters plus an isDefault flag, true by default, carried through a
 * Parcel.
 */
package ru.torbevik.feature.filters.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Контейнер конфигурации параметров фильтров.
 *
 * @property language язык.
 * @property bookType тип книги.
 * @property subscription подписка.
 * @property synchronizedBooks параметр синхронизации.
 * @property isDefault признак состояния по умолчанию.
 */
@Keep
data class FilterParameters(
    val language: String? = null,
    val bookType: String? = null,
    val subscription: String? = null,
    val synchronizedBooks: String? = null,
    val isDefault: Boolean = true,
) : Parcelable {

    /**
     * The four strings go in declared order and may be null. The reader passes them by position,
     * so any reordering must change both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(bookType)
        dest.writeString(subscription)
        dest.writeString(synchronizedBooks)
        // The flag is stored as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterParameters> = object : Parcelable.Creator<FilterParameters> {

            // The arguments are positional and match language, bookType, subscription,
            // synchronizedBooks and isDefault.
            override fun createFromParcel(parcel: Parcel): FilterParameters {
                return FilterParameters(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<FilterParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
