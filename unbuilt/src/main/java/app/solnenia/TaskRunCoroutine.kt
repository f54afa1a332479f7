/*
 * Adapts Loader.load into a suspend function from LoadRequest to Result. Each request loads with
 * default mode and policy on the main dispatcher, using the context returned by k_2.I().
 */
package app.solnenia

import androidx.work.k_2
import app.loader.LoadMode
import app.loader.LoadPolicy
import app.loader.Loader
import kotlinx.coroutines.Dispatchers

class TaskRunCoroutine : suspend (LoadRequest) -> Result<Any?> {

    override suspend fun invoke(request: LoadRequest): Result<Any?> {
        val context = k_2.I()
        return Loader.load(request, context, LoadMode.DEFAULT, LoadPolicy.DEFAULT, Dispatchers.Main)
    }
}
