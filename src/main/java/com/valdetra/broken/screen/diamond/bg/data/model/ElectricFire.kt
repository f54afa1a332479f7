/*
 * Holds one item record of id, name, type, preview URL and URL, and flattens it into an Android
 * Parcel so it can be handed between components.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ElectricFire(
    val id: Int,
    val name: String,
    val type: String,
    val previewUrl: String,
    val url: String,
) : Parcelable {
    /**
     * Write order here must match the read order in createFromParcel, since Parcel fields carry no
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(previewUrl)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ElectricFire> {
        /**
         * A null string read back throws on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): ElectricFire = ElectricFire(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<ElectricFire?> = arrayOfNulls(size)
    }
}
