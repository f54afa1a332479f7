package com.valdetra.broken.screen.diamond.bg.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One fake caller: a row of table callModel (the user's own) or an item of "call_model_list"
 * (location REMOTE). duration is in milliseconds; video is a file name under the asset host.
 */
@Entity(tableName = "callModel")
data class CallModel(
    @PrimaryKey val id: Int,
    val name: String,
    var avatar: String,
    val video: String,
    val duration: Long,
    val location: String = REMOTE,
    val tracking: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(video)
        dest.writeLong(duration)
        dest.writeString(location)
        dest.writeString(tracking)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CallModel> {
        const val REMOTE = "remote"
        const val LOCAL = "local"

        /** The "add new" tile at the head of the call list. */
        fun empty(): CallModel = CallModel(-1, "", "", "", 0L, LOCAL, "")

        override fun createFromParcel(parcel: Parcel): CallModel = CallModel(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<CallModel?> = arrayOfNulls(size)
    }
}
