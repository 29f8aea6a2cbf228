package unnamed

/** What an ItemTouchHelper callback drives: a drag step and a swipe. */
interface ItemTouchAdapter {
    /**
     * Each call moves one item from fromPosition to toPosition in the current list.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDismiss(position: Int)
}
