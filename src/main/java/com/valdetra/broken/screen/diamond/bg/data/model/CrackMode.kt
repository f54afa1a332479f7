package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How the crack overlay is triggered; sent to the overlay service as a Parcelable extra.
 */
enum class CrackMode : Parcelable {
    DEFAULT, TOUCH, SHAKE;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CrackMode> {
        override fun createFromParcel(parcel: Parcel): CrackMode = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<CrackMode?> = arrayOfNulls(size)
    }
}
