/*
 * Holds a screenplay's director, link and film, and writes them to a Parcel in that order so the
 * item can be passed between Android components. CREATOR rebuilds the item by reading the three
 * strings back in the same order.
 */
package com.talnolix.screenplays.data

import android.os.Parcel
import android.os.Parcelable

data class ScreenplaysItem(var director: String = "",
                      var link: String  = "",
                      var film: String  = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(director)
        parcel.writeString(link)
        parcel.writeString(film)
    }

    /**
     * Returns zero because the item holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScreenplaysItem> {
        override fun createFromParcel(parcel: Parcel): ScreenplaysItem {
            return ScreenplaysItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScreenplaysItem?> {
            return arrayOfNulls(size)
        }
    }
}
