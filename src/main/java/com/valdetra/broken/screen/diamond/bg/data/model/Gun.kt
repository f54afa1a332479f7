/*
 * Describes a gun by image, delay between shots, flare position ratio, type and whether burst mode
 * is available, and parcels it for passing between Android components.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

data class Gun(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val delayBetweenShoots: Long,
    val flarePositionRatio: Float,
    val type: String,
    val isHasBurstMode: Boolean = true,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Gun> {
        override fun createFromParcel(parcel: Parcel): Gun {
            // Reads int, three strings, long, float, string and int in the exact order
            // writeToParcel writes them; any nonzero final int becomes true.
            return Gun(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt()!=0,
            )
        }

        override fun newArray(size: Int): Array<Gun?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeLong(delayBetweenShoots)
        dest.writeFloat(flarePositionRatio)
        dest.writeString(type)
        // The flag is encoded as an int, 1 for true and 0 for false.
        dest.writeInt(if (isHasBurstMode) 1 else 0)
    }
}
