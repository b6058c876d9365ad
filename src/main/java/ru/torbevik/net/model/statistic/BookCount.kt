/*
 * Gson-mapped counts of a user's books on each shelf, plus a derived total of books whose access
 * ends soon; every count defaults to zero.
 */
package ru.torbevik.net.model.statistic

import com.google.gson.annotations.SerializedName

data class BookCount(
        @SerializedName("wishlist")
        var wishlist: Int = 0,
        @SerializedName("reading")
        var reading: Int = 0,
        @SerializedName("read")
        var read: Int = 0,
        @SerializedName("have_time_to_read")
        var expireSoon: Int = 0,
        @SerializedName("have_time_to_read_subscription_increased")
        var subscriptionChangeSoon: Int = 0,

        ) {

    /**
     * Adds both soon-to-end counts, e.g. 2 expiring plus 3 subscription changes gives 5.
     */
    fun getUnavailableSoon(): Int = expireSoon +  subscriptionChangeSoon
}
