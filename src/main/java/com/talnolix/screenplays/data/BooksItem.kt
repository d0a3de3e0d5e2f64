/*
 * Carries a book entry's image link, link and film as strings and writes them into a Parcel so the
 * item can pass between Android components. CREATOR rebuilds the item by reading the same three
 * strings back in the order they were written.
 */
package com.talnolix.screenplays.data

import android.os.Parcel
import android.os.Parcelable

data class BooksItem(var imageLInk: String = "",
                var link: String = "",
                var film: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageLInk)
        parcel.writeString(link)
        parcel.writeString(film)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BooksItem> {
        /**
         * Reads must follow the write order. Each readString is asserted non-null, which holds
         * because writeToParcel only writes non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): BooksItem {
            return BooksItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BooksItem?> {
            return arrayOfNulls(size)
        }
    }
}
