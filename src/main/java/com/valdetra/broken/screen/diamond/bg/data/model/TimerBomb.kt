/*
 * Bomb record parsed from JSON by Moshi, with image_url mapping to imageUrl, and parceled for
 * passing between Android components.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class TimerBomb(
    @param:Json(name = "id") val id: Int,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "type") val type: String? = null,
    @param:Json(name = "image_url") val imageUrl: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // type may be null; writeString accepts null and readString returns it, so it round-trips
        // unchanged.
        dest.writeString(type)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerBomb> {
        override fun createFromParcel(parcel: Parcel): TimerBomb {
            // Reads in write order; only type may come back null, while the other strings throw on
            // null.
            return TimerBomb(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimerBomb?> {
            return arrayOfNulls(size)
        }
    }
}
