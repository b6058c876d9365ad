/*
 * Holds separate text and audio shelf counts and sums them; a section left unset defaults to an
 * all-zero BookCount.
 */
package ru.torbevik.net.model.statistic

import com.google.gson.annotations.SerializedName

data class UserBookCount(
        @SerializedName("text")
        val textBookCount: BookCount = BookCount(),
        @SerializedName("audio")
        val audioBookCount: BookCount = BookCount(),
) {
    fun getAll() = getTextAll() + getAudioAll()

    /**
     * Sums only wishlist, reading and read, leaving the soon-unavailable counts out, e.g. 1 + 2 +
     * 3 gives 6.
     */
    fun getTextAll() = textBookCount.read + textBookCount.reading + textBookCount.wishlist

    fun getAudioAll() = audioBookCount.read + audioBookCount.reading + audioBookCount.wishlist


    companion object {
        /**
         * JvmStatic lets Java call UserBookCount.empty() directly.
         */
        @JvmStatic
        fun empty(): UserBookCount {
            return UserBookCount()
        }
    }
}
