/*
 * Declares reading all stored calls as a stream and writing one call.
 */
package calls

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.core.Observable

interface CallDao {

    fun observeCalls(): Observable<List<CallModel>>

    fun insert(call: CallModel)
}
