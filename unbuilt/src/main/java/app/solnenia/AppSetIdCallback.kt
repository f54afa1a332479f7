/*
 * Stores the id and scope of a delivered AppSetIdInfo in the shared state.
 */
package app.solnenia

import com.google.android.gms.appset.AppSetIdInfo

internal class AppSetIdCallback(val state: AppSetIdState) : (AppSetIdInfo?) -> Unit {
    override fun invoke(v: AppSetIdInfo?) {
        // A null result leaves any earlier values unchanged.
        if(v !== null){
            state.id.value.set(v.id)
            state.scope.value.set(v.scope)
        }
    }
}
