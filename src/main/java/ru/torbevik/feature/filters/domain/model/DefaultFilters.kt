/*
 * Optional default filter values that survive a Parcel round trip with each null kept as null.
 * Each nullable non-string field is written as a presence int followed by its value, and the
 * creator reads the fields back in the same order.
 */
package ru.torbevik.feature.filters.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.torbevik.model.BooksTypeFilter

/**
 * Контейнер для фильтров по умолчанию.
 *
 * @property bookType тип книги.
 * @property subscription подписка.
 * @property language язык.
 * @property isSynced признак синхронизации.
 */
data class DefaultFilters @JvmOverloads constructor(
    val bookType: BooksTypeFilter? = null,
    val subscription: Int? = null,
    val language: String? = null,
    val isSynced: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its name, and valueOf on read throws if that name matches no
        // BooksTypeFilter constant.
        if (bookType != null) {
            dest.writeInt(1)
            dest.writeString(bookType.name)
        } else {
            dest.writeInt(0)
        }
        if (subscription != null) {
            dest.writeInt(1)
            dest.writeInt(subscription)
        } else {
            dest.writeInt(0)
        }
        // The string needs no presence flag because writeString accepts null. It sits between
        // subscription and isSynced in both the writer and the reader.
        dest.writeString(language)
        // This takes two ints when present. For example, false becomes 1 then 0, while null
        // becomes a single 0.
        if (isSynced != null) {
            dest.writeInt(1)
            dest.writeInt(if (isSynced) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultFilters> = object : Parcelable.Creator<DefaultFilters> {

            override fun createFromParcel(parcel: Parcel): DefaultFilters {
                return DefaultFilters(
                    bookType = if (parcel.readInt() != 0) {
                        BooksTypeFilter.valueOf(parcel.readString()!!)
                    } else {
                        null
                    },
                    subscription = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    language = parcel.readString(),
                    isSynced = if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<DefaultFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
