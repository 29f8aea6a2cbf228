/*
 * Allows up and down drags on every row, and start and end swipes when swipe is true. Each drag
 * step's from and to positions, and each swiped position, go to the adapter; a null adapter turns
 * both into no-ops.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Vertical drag (and, unless turned off, a horizontal swipe) passed on to the adapter. */
class LabelTouchCallback(private val adapter: ItemTouchAdapter?, private val swipe: Boolean = true) :
    ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            if (swipe) ItemTouchHelper.START or ItemTouchHelper.END else 0
        )

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter?.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter?.onItemDismiss(viewHolder.bindingAdapterPosition)
    }
}
