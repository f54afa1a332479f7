/*
 * Stateless helper with three roles: an Rx error handler that prints the stack trace, the combiner
 * that picks a background by image url, and a Gson object constructor that returns a new empty
 * LinkedHashMap on each call. Both shared instances behave the same.
 */
package app.viewmodel

import com.google.gson.internal.ObjectConstructor
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class BackgroundMatcher : Consumer<Throwable>, ObjectConstructor<Any>, BiFunction<String, List<Background>, Background> {
    companion object {
        val instance = BackgroundMatcher()
        val defaultInstance = BackgroundMatcher()
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    // Picks the background with the given image url, or an empty one when none matches
    override fun apply(imageUrl: String, backgrounds: List<Background>): Background {
        // firstOrNull scans the list in order, so when several backgrounds share the url, the
        // earliest one wins.
        return backgrounds.firstOrNull { it.imageUrl == imageUrl } ?: Background(0,"")
    }

    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }
}
