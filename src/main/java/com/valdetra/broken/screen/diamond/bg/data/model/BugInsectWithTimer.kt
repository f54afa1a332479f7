package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Nav argument of the bug detail screen: the chosen bug and the delay picked for it.
 */
data class BugInsectWithTimer(
    val bugInsect: BugInsect,
    val timer: Timer = Timer.OFF,
) : Parcelable {
    /** The list screen builds it straight from a row's fields, with no timer chosen yet. */
    constructor(id: Int, url: String, preview: String, name: String) :
        this(BugInsect(id, url, preview, name))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        bugInsect.writeToParcel(dest, flags)
        dest.writeString(timer.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BugInsectWithTimer> {
        override fun createFromParcel(parcel: Parcel): BugInsectWithTimer = BugInsectWithTimer(
            BugInsect.createFromParcel(parcel),
            Timer.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<BugInsectWithTimer?> = arrayOfNulls(size)
    }
}
