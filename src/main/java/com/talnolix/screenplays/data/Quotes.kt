/*
 * Pairs a quote with its director and parcels both strings, quote first. CREATOR reads them back
 * in that order.
 */
package com.talnolix.screenplays.data

import android.os.Parcel
import android.os.Parcelable

data class Quotes(var quote: String = "",
                      var director: String  = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quote)
        parcel.writeString(director)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Quotes> {
        /**
         * The non-null assertions hold because writeToParcel never writes null. A parcel from
         * elsewhere that holds a null string would throw here.
         */
        override fun createFromParcel(parcel: Parcel): Quotes {
            return Quotes(
            parcel.readString()!!,
            parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Quotes?> {
            return arrayOfNulls(size)
        }
    }
}
