/*
 * Hand-written Parcelable for one crack effect. Fields go out as id, name, previewUrl and
 * screenUrl, and come back in that same order through CREATOR.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One crack effect of the "broken_screen_config" list. id 0 is the "none" tile of the list.
 */
data class CrackScreen(
    val id: Int,
    val name: String,
    val previewUrl: String? = null,
    val screenUrl: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(previewUrl)
        dest.writeString(screenUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CrackScreen> {
        /**
         * name is non-null and asserted with !!. The two URLs may be null, because writeString
         * stores null and readString returns it, so the "none" tile with no URLs survives the
         * round trip.
         */
        override fun createFromParcel(parcel: Parcel): CrackScreen = CrackScreen(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<CrackScreen?> = arrayOfNulls(size)
    }
}
