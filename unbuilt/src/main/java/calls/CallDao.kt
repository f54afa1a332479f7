package calls

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import vk.d_2

/**
 * Data access for call records, implemented by CallDaoImpl over the callModel table.
 */
interface CallDao {

    fun observeCalls(): d_2<List<CallModel>>

    fun insert(call: CallModel)
}
