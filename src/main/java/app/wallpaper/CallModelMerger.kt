package app.wallpaper

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.functions.BiFunction

class CallModelMerger : BiFunction<List<CallModel>, List<CallModel>, List<CallModel>> {

    // Reverses the local list in place, appends the remote items and puts an empty entry first
    override fun apply(
        remoteCallModel: List<CallModel>,
        localCallModel: List<CallModel>
    ): List<CallModel> {
        // The caller's local list is changed and returned, so it must support reversing and
        // insertion.
        val merged = localCallModel as MutableList<CallModel>
        merged.reverse()
        merged.addAll(remoteCallModel)

        // For example, local [a, b] and remote [c] give [empty, b, a, c].
        merged.add(0, CallModel.empty())
        return merged
    }

    companion object {
        @JvmField
        val instance = CallModelMerger()
    }
}
