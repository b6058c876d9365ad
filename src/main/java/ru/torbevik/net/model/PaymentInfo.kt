/*
 * Models one payment record that is passed between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed sequence, and Creator.createFromParcel reads them
 * back in exactly that sequence, so both methods must change together. Nullable Booleans and Ints
 * are written as a presence flag followed by the value, and the nested gift works the same way.
 * Method and Gift are written with their own writeToParcel and read back with their own CREATOR.
 */
package ru.torbevik.net.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Creator reads the non-null String parameters with !!, so a parcel holding null in one of those
 * slots throws a NullPointerException when it is read.
 */
class PaymentInfo(
        val uuid: String,
        val status: String,
        val created: String,
        val amount: String,
        val amountConverted: String,
        val currency: String,
        val method: Method,
        val phone: String,
        val autoRebill: Boolean?,
        val subscriptionType: String?,
        val subscriptionMonths: Int?,
        val standardPayedFrom: String,
        val standardPayedTill: String,
        val proPayedFrom: String?,
        val proPayedTill: String?,
        val audioPayedFrom: String?,
        val subscriptionDays: Int,
        val audioPayedTill: String?,
        val isUpgrade: Boolean?,
        val isTrialPayment: Boolean?,
        val isTrial: Boolean?,
        val isIntroOffer: Boolean,
        val gift: Gift?,
        val failureMessages: List<String>?,
        val receiptOfdLink: String?,
        val rentProduct: RentProduct?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here must line up with one read in Creator.createFromParcel, in the same
     * position; if one is added, removed or reordered, every field after it is read from the wrong
     * slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(status)
        parcel.writeString(created)
        parcel.writeString(amount)
        parcel.writeString(amountConverted)
        parcel.writeString(currency)
        // Method is written with no presence flag, so it must never be null, and the reader calls
        // Method.CREATOR without checking a flag.
        method.writeToParcel(parcel, 0)
        parcel.writeString(phone)
        // A null Boolean is written as a single 0, and a present one as 1 followed by its value:
        // autoRebill = false writes 1, 0, and null writes just 0.
        autoRebill?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(subscriptionType)
        // subscriptionMonths uses the same flag scheme: 12 writes 1, 12, and null writes 0.
        subscriptionMonths?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(standardPayedFrom)
        parcel.writeString(standardPayedTill)
        parcel.writeString(proPayedFrom)
        parcel.writeString(proPayedTill)
        parcel.writeString(audioPayedFrom)
        // subscriptionDays sits between the two audio dates because it follows the constructor's
        // parameter order, and the reader keeps the same order.
        parcel.writeInt(subscriptionDays)
        parcel.writeString(audioPayedTill)
        isUpgrade?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isTrialPayment?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isTrial?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // isIntroOffer is non-null, so it takes one int with no flag.
        parcel.writeInt(if (isIntroOffer) 1 else 0)
        // The flag tells the reader whether to call Gift.CREATOR or to use null.
        gift?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeStringList(failureMessages)
        parcel.writeString(receiptOfdLink)
        // rentProduct goes through Java serialization, and the reader casts the result back to
        // RentProduct.
        parcel.writeSerializable(rentProduct)
    }

    class Creator : Parcelable.Creator<PaymentInfo> {
        /**
         * Each takeIf only reads its second int when the flag is non-zero, so a null field takes
         * one int and a present field takes two.
         */
        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            return PaymentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Method.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Gift.CREATOR.createFromParcel(parcel) else null,
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readSerializable() as RentProduct?
            )
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = Creator()
    }
}
