/*
 * Carries a bug across a Parcel through hand-written Parcelable code. writeToParcel writes id,
 * url, preview and name in that order, and CREATOR reads them back in the same order.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One bug of the "bug_insect_list" value: url is the crawling image, preview the list image.
 */
data class BugInsect(
    val id: Int,
    val url: String,
    val preview: String,
    val name: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(url)
        dest.writeString(preview)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BugInsect> {
        /**
         * The read order must match writeToParcel, and BugInsectWithTimer relies on it to read the
         * bug before its timer. Because of the !!, a null string fails here.
         */
        override fun createFromParcel(parcel: Parcel): BugInsect = BugInsect(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<BugInsect?> = arrayOfNulls(size)
    }
}
