/*
 * Lists the home screen tabs and makes them Parcelable by writing only the constant's name, which
 * the creator turns back into a constant with valueOf.
 */
package ru.torbevik.feature.main.presentation

import android.os.Parcel
import android.os.Parcelable

enum class HomeScreenTabs : Parcelable {
    USER_BOOKS,
    DASHBOARD,
    SEARCH,
    PROFILE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    @Suppress("unused")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomeScreenTabs> = HomeScreenTabsCreator()
    }

    private class HomeScreenTabsCreator : Parcelable.Creator<HomeScreenTabs> {

        override fun newArray(size: Int): Array<HomeScreenTabs?> = arrayOfNulls(size)

        /**
         * A name that matches no constant makes valueOf throw, and a null string fails the cast.
         */
        override fun createFromParcel(parcel: Parcel) : HomeScreenTabs = HomeScreenTabs.valueOf(parcel.readString() as String)

    }
}
