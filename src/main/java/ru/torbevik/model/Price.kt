/*
 * Holds a book's prices as BigDecimal values, some of them nullable, and derives from them whether
 * the book is discounted. The Parcelable support is written by hand: writeToParcel and
 * CREATOR.createFromParcel must handle the nine fields in the same order, each as a Serializable.
 * A change to either method must be mirrored in the other.
 */
package ru.torbevik.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class Price(
    val advertPrice: BigDecimal,
    val advertPriceForUser: BigDecimal,
    val advertUpgradePrice: BigDecimal?,
    val finalRedeemCodeDiscountPrice: BigDecimal?,
    val fullPrice: BigDecimal,
    val fullPriceForUser: BigDecimal,
    val fullUpgradePrice: BigDecimal?,
    val redeemCodeDiscount: BigDecimal?,
    val redeemCodeDiscountPercent: BigDecimal?
) : Parcelable {

    /**
     * [true] - книга скидочная, иначе [false].
     */
    val isDiscounted: Boolean = with(advertPriceForUser) {
        // The book counts as discounted only when the user's advert price lies strictly between
        // zero and fullPrice: 80 against 100 is true, 0 or 100 is false. Kotlin's < on BigDecimal
        // calls compareTo, so scale is ignored and 1.0 equals 1.00.
        BigDecimal.ZERO < this && this < fullPrice
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // Casts each read back to BigDecimal, and the nullable fields cast to BigDecimal? so a
            // written null comes back as null. isDiscounted is not parcelled; it is computed again
            // from the restored values.
            return Price(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fills every field with zero, the nullable ones included, so isDiscounted comes out false.
     */
    constructor() : this(
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(advertPrice)
        parcel.writeSerializable(advertPriceForUser)
        parcel.writeSerializable(advertUpgradePrice)
        parcel.writeSerializable(finalRedeemCodeDiscountPrice)
        parcel.writeSerializable(fullPrice)
        parcel.writeSerializable(fullPriceForUser)
        parcel.writeSerializable(fullUpgradePrice)
        parcel.writeSerializable(redeemCodeDiscount)
        parcel.writeSerializable(redeemCodeDiscountPercent)
    }

    override fun describeContents(): Int {
        return 0
    }
}
