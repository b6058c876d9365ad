/*
 * Describes a purchasable product and its Price, access level and subscription period. For
 * Parcelable it writes the fields in declaration order. The Price is nested inline through its own
 * writeToParcel and CREATOR, and enums are stored by name. Reading must follow exactly the same
 * sequence.
 */
package ru.torbevik.model

import android.os.Parcel
import android.os.Parcelable

class Product(

        val sku: String,

        val price: Price,

        val currency: String,

        val type: ProductType,

        val level: AccessLevel,

        val duration: SubscriptionPeriod,

        val autoRenew: Boolean,

        val expiryTime: Long?,

        val discount: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Reads in the order writeToParcel writes. Enum names are parsed with valueOf, which
            // throws IllegalArgumentException for a name that no entry has.
            return Product(
                    parcel.readString(),
                    Price.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    ProductType.valueOf(parcel.readString()),
                    AccessLevel.valueOf(parcel.readString()),
                    SubscriptionPeriod.valueOf(parcel.readString()),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * @return [true] - продукт имеет скидку, иначе [false].
     */
    fun hasDiscount(): Boolean = discount > 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        // Price writes its fields straight into the same parcel with no length or marker, so
        // Price.CREATOR has to be read at this same point.
        price.writeToParcel(parcel, 0)
        parcel.writeString(currency)
        parcel.writeString(type.name)
        parcel.writeString(level.name)
        parcel.writeString(duration.name)
        parcel.writeInt(if (autoRenew) 1 else 0)
        // The nullable expiryTime is stored as flag 1 followed by the long, or as flag 0 alone.
        if (expiryTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(expiryTime)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(discount)
    }
}
