/*
 * Routes a click to an action chosen by kind. Kind 0 passes owner, item and the clicked view to a
 * library helper. Kinds 1 and 2, and every other kind, call the view holder's onItemClick with the
 * bound item, for the diamond, call and timer bomb lists. A holder with no onItemClick set ignores
 * the click.
 */
package app.callbacks2

import android.view.View
import android.view.View.OnClickListener
import app.adapters.DiamondAdapter
import app.adapters.CallModelAdapter
import app.adapters.TimerBombAdapter
import com.inmobi.media.W6
import com.inmobi.media.x7_2
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb

class ClickRouter : OnClickListener {
    val kind: Int
    val owner: Any?
    val item: Any?

    constructor(kind: Int, owner: Any?, item: Any?) {
        this.kind = kind; this.owner = owner; this.item = item
    }

    override fun onClick(view: View?) {
        // Any kind above 2 is treated as a timer bomb click, so owner must then be a
        // TimerBombViewHolder.
        when (kind) {
            0 -> x7_2.a(owner as x7_2, item as W6, view)
            1 -> { val holder = owner as DiamondAdapter.DiamondDetailViewHolder
                   val bg = item as DiamondBG
                   if (holder.onItemClick != null) {
                       holder.onItemClick!!.invoke(bg)
                   }
            }
            2 -> { val holder = owner as CallModelAdapter.CallViewHolder
                   val model = item as CallModel
                   if (holder.onItemClick != null) {
                       holder.onItemClick!!.invoke(model)
                   }
            }
            else -> { val holder = owner as TimerBombAdapter.TimerBombViewHolder
                      val bomb = item as TimerBomb
                      if (holder.onItemClick != null) {
                          holder.onItemClick!!.invoke(bomb)
                      }
            }
        }
    }
}
