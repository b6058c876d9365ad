/*
 * Describes the four ways a paywall screen can be opened, as a sealed Parcelable type that can
 * travel in a Bundle or Intent. Each subclass writes its single field in writeToParcel, and its
 * own CREATOR reads that field back in the same form. Nullable Int fields go through
 * writeValue/readValue so that null survives the round trip. A non-null Int uses writeInt/readInt,
 * and the Content payload is written as a nested Parcelable.
 */
package ru.torbevik.feature.paywall.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.torbevik.feature.paywall.domain.model.Content

sealed class PaywallMode : Parcelable {

    /**
     * Shared by all four subclasses; none of them overrides it.
     */
    override fun describeContents(): Int = 0

    data class AllSubscriptions(val subscriptionIdToShowFirst: Int? = null) : PaywallMode() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeValue tags the value with its type, so both null and a boxed Int come back from
            // readValue in createFromParcel.
            parcel.writeValue(subscriptionIdToShowFirst)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AllSubscriptions> {
                override fun createFromParcel(parcel: Parcel) =
                    AllSubscriptions(parcel.readValue(Int::class.java.classLoader) as Int?)

                override fun newArray(size: Int) = arrayOfNulls<AllSubscriptions>(size)
            }
        }
    }

    data class SingleSubscription(val subscriptionId: Int) : PaywallMode() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The field is non-null, so a plain writeInt is enough; it pairs with the single
            // readInt in createFromParcel.
            parcel.writeInt(subscriptionId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SingleSubscription> {
                override fun createFromParcel(parcel: Parcel) = SingleSubscription(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<SingleSubscription>(size)
            }
        }
    }

    data class SubscriptionUpgrade(val subscriptionType: Int?) : PaywallMode() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same nullable encoding as AllSubscriptions, so null survives the round
            // trip.
            parcel.writeValue(subscriptionType)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscriptionUpgrade> {
                override fun createFromParcel(parcel: Parcel) =
                    SubscriptionUpgrade(parcel.readValue(Int::class.java.classLoader) as Int?)

                override fun newArray(size: Int) = arrayOfNulls<SubscriptionUpgrade>(size)
            }
        }
    }

    data class ContentSubscription(val content: Content) : PaywallMode() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(content, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentSubscription> {
                // The content field is non-null when written, so a matching parcel never yields
                // null here; !! throws at once if it does.
                override fun createFromParcel(parcel: Parcel) =
                    ContentSubscription(parcel.readParcelable(Content::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<ContentSubscription>(size)
            }
        }
    }
}
