/*
 * Holds a festival's location, website, title, social links and an integer logo, and writes them
 * into a Parcel so the item can move between Android components. CREATOR rebuilds the item by
 * reading the fields back in write order.
 */
package com.talnolix.screenplays.data

import android.os.Parcel
import android.os.Parcelable

data class MagazinesItem(
    var festivalLocation: String = "",
    var festivalWebsite: String = "",
    var festivalTitle: String = "",
    var twitterLink: String = "",
    var instagramLink: String = "",
    var logo: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(festivalLocation)
        parcel.writeString(festivalWebsite)
        parcel.writeString(festivalTitle)
        parcel.writeString(twitterLink)
        parcel.writeString(instagramLink)
        // The logo is written last as an int, so createFromParcel must read it last with readInt,
        // after the five strings.
        parcel.writeInt(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MagazinesItem> {
        override fun createFromParcel(parcel: Parcel): MagazinesItem {
            return MagazinesItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MagazinesItem?> {
            return arrayOfNulls(size)
        }
    }
}
