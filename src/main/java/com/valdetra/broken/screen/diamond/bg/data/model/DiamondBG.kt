/*
 * Parcelable wallpaper entry whose three strings are written as id, url and name, and read back in
 * that same order by CREATOR.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One wallpaper of the "diamond_bg_list" / "crack_wallpaper_list" values; url is a path under
 * the asset host.
 */
data class DiamondBG(
    val id: String,
    val url: String,
    val name: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiamondBG> {
        /**
         * Every field is non-null, so each read is asserted. name defaults to the empty string
         * rather than null, so an entry built without a name still round-trips.
         */
        override fun createFromParcel(parcel: Parcel): DiamondBG = DiamondBG(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<DiamondBG?> = arrayOfNulls(size)
    }
}
