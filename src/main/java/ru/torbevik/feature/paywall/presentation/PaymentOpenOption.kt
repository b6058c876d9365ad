/*
 * Wraps a PaywallMode in a parcelable option so it can travel in a Bundle or Intent. Paywall
 * writes only its mode, and CREATOR reads it back using PaywallMode's class loader. A null mode
 * read from the parcel throws at the non-null assertion.
 */
package ru.torbevik.feature.paywall.presentation

import android.os.Parcel
import android.os.Parcelable

sealed class PaymentOpenOption : Parcelable {

    class Paywall(val paywallMode: PaywallMode) : PaymentOpenOption() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(paywallMode, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Paywall> {
                override fun createFromParcel(parcel: Parcel) =
                    Paywall(parcel.readParcelable(PaywallMode::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<Paywall>(size)
            }
        }
    }
}
