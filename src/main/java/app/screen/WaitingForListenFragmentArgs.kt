/*
 * Carries the waiting screen's three arguments (a CallModel, an Int callTime and a
 * VideoCallStatus) and converts them to and from a Bundle. Each object argument is written as
 * Parcelable or Serializable, chosen by a runtime check of its class. In fromBundle, callModel and
 * callTime are required, while videoCallStatus is optional and falls back to INCOMING when its key
 * is absent.
 */
package app.screen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.data.model.VideoCallStatus
import java.io.Serializable

data class WaitingForListenFragmentArgs(
    val callModel: CallModel,
    val callTime: Int,
    val videoCallStatus: VideoCallStatus
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is written as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CallModel::class.java)) {
            result.putParcelable("callModel", this.callModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallModel::class.java)) {
            result.putSerializable("callModel", this.callModel as Serializable)
        } else {
            throw UnsupportedOperationException(
                CallModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // Unlike callModel, a VideoCallStatus that is neither Parcelable nor Serializable is left
        // out of the bundle without an error, and fromBundle then reads the absent key as
        // INCOMING.
        if (Parcelable::class.java.isAssignableFrom(VideoCallStatus::class.java)) {
            result.putParcelable("videoCallStatus", this.videoCallStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoCallStatus::class.java)) {
            result.putSerializable("videoCallStatus", this.videoCallStatus as Serializable)
        }
        result.putInt("callTime", this.callTime)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaitingForListenFragmentArgs {
            // The class loader is set before any get so that the bundle can unparcel the model
            // classes.
            bundle.setClassLoader(WaitingForListenFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("callModel")) {
                throw IllegalArgumentException("Required argument \"callModel\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(CallModel::class.java) || Serializable::class.java.isAssignableFrom(
                    CallModel::class.java
                )
            ) {
                // A stored value of another type fails this cast with ClassCastException.
                val callModel =
                    bundle.get("callModel") as CallModel?
                        ?: throw IllegalArgumentException("Argument \"callModel\" is marked as non-null but was passed a null value.")
                // Only an absent key gets the INCOMING default; a key that is present with a null
                // value throws instead.
                val videoCallStatus = if (bundle.containsKey("videoCallStatus")) {
                    if (Parcelable::class.java.isAssignableFrom(VideoCallStatus::class.java) || Serializable::class.java.isAssignableFrom(
                            VideoCallStatus::class.java
                        )
                    ) {
                        bundle.get("videoCallStatus") as VideoCallStatus?
                            ?: throw IllegalArgumentException("Argument \"videoCallStatus\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(
                            VideoCallStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    VideoCallStatus.INCOMING
                }
                // callTime is checked after both objects, so a bundle that lacks callModel and
                // callTime reports callModel. Bundle.getInt returns 0 when the key holds another
                // type, so only the key's presence is validated.
                if (!bundle.containsKey("callTime")) {
                    throw IllegalArgumentException("Required argument \"callTime\" is missing and does not have an android:defaultValue")
                } else {
                    return WaitingForListenFragmentArgs(
                        callModel,
                        bundle.getInt("callTime"),
                        videoCallStatus
                    )
                }
            } else {
                throw UnsupportedOperationException(
                    CallModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }
}
