/*
 * Audio bookmark holding book id, audiobook id, position in seconds and a file value. Gson maps it
 * from the JSON keys, and positionInSeconds is read from "position". As a Parcelable it can be
 * passed between Android components as four longs in a fixed order.
 */
package ru.torbevik.data.mapfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlignmentAudioBookmark(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("audiobook_id") val audiobookId: Long,
    @SerializedName("position") val positionInSeconds: Long,
    @SerializedName("file") val file: Long
) : Parcelable {

    //region Parcelable implementation
    private constructor(parcel: Parcel) : this(
        bookId = parcel.readLong(),
        audiobookId = parcel.readLong(),
        positionInSeconds = parcel.readLong(),
        file = parcel.readLong()
    )

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order the private parcel constructor reads them. Reordering
     * only one side would silently swap values between the long fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeLong(audiobookId)
        parcel.writeLong(positionInSeconds)
        parcel.writeLong(file)
    }

    companion object CREATOR : Parcelable.Creator<AlignmentAudioBookmark> {
        
        override fun createFromParcel(parcel: Parcel): AlignmentAudioBookmark = AlignmentAudioBookmark(parcel)
        
        override fun newArray(size: Int): Array<AlignmentAudioBookmark?> = arrayOfNulls(size)
    }
    //endregion
}
