/*
 * Pairs a hilt image URL with a color URL; Moshi maps the JSON keys hilt_url and color_url onto
 * hilt and color, and the class can also travel as a Parcel.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class LightSaber(
    @param:Json(name = "id")
    val id: Int,
    @param:Json(name = "hilt_url")
        val hilt: String,
    @param:Json(name = "color_url")
        val color: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(hilt)
        dest.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LightSaber> {
        /**
         * Named arguments read id, hilt and color in the order written; a null string throws on
         * the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): LightSaber {
            return LightSaber(
                id = parcel.readInt(),
                hilt = parcel.readString()!!,
                color = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LightSaber?> {
            return arrayOfNulls(size)
        }
    }
}
