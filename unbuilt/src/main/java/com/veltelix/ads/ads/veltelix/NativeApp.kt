/*
 * Holds one app entry (title, icon, description, rate, size, cover and package name) and makes it
 * Parcelable so it can be passed in Bundles and Intents. writeToParcel and NativeAppCreator must
 * use the same field order, because a Parcel carries no field names.
 */
package com.veltelix.ads.ads.veltelix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import lh.c_2

@Keep
data class NativeApp(
    @c_2("title")
    val title: String,
    @c_2("icon_url")
    val iconUrl: String,
    @c_2("description")
    val description: String,
    @c_2("rate")
    val rate: Float,
    @c_2("size")
    val size: String,
    @c_2("cover_url")
    val coverUrl: String,
    @c_2("package_name")
    val packageName: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the read order in createFromParcel. Adding a field in only one of the two
     * places shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeFloat(rate)
        dest.writeString(size)
        dest.writeString(coverUrl)
        dest.writeString(packageName)
    }

    class NativeAppCreator : Parcelable.Creator<NativeApp> {
        override fun createFromParcel(parcelIn: Parcel): NativeApp {
            return NativeApp(
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readFloat(),
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NativeApp?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcel code looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NativeApp> = NativeAppCreator()
    }
}
