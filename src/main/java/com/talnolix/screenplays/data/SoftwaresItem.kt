/*
 * Parcelable pair of link and film strings. CREATOR reads them back in write order, link first, to
 * rebuild the item.
 */
package com.talnolix.screenplays.data

import android.os.Parcel
import android.os.Parcelable

data class SoftwaresItem(var link: String = "",
                      var film: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(link)
        parcel.writeString(film)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SoftwaresItem> {
        override fun createFromParcel(parcel: Parcel): SoftwaresItem {
            return SoftwaresItem(
            parcel.readString()!!,
            parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SoftwaresItem?> {
            return arrayOfNulls(size)
        }
    }
}
