/*
 * Text bookmark holding book id, audiobook id, and the xpath and part strings. Gson maps it from
 * JSON, and as a Parcelable it is written and read as two longs followed by two strings.
 */
package ru.torbevik.data.mapfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlignmentTextBookmark(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("audiobook_id") val audiobookId: Long,
    @SerializedName("xpath") val xpath: String,
    @SerializedName("part") val part: String,
) : Parcelable {
    
    //region Parcelable implementation
    private constructor(parcel: Parcel) : this(
        bookId = parcel.readLong(),
        audiobookId = parcel.readLong(),
        xpath = parcel.readString()!!,
        part = parcel.readString()!!
    )
    
    override fun describeContents(): Int = 0
    
    /**
     * The order matches the private parcel constructor. Because xpath and part are non-null here,
     * the constructor's readString()!! gets a non-null value when reading a parcel this method
     * wrote.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeLong(audiobookId)
        parcel.writeString(xpath)
        parcel.writeString(part)
    }
    
    companion object CREATOR : Parcelable.Creator<AlignmentTextBookmark> {
        
        override fun createFromParcel(parcel: Parcel): AlignmentTextBookmark = AlignmentTextBookmark(parcel)
        
        override fun newArray(size: Int): Array<AlignmentTextBookmark?> = arrayOfNulls(size)
    }
    //endregion
}
