/*
 * Keeps its own copy of the labels and backs a drag-and-swipe list. The touch helper calls
 * onItemMove and onItemDismiss through ItemTouchAdapter, and the adapter forwards both to the
 * OnItemDragListener set by its owner. A move is applied to the local copy at once. A swipe only
 * notifies the listener, which must update its data and call setLabels for the row to go away.
 */
package com.alteno.trademark.quick.memo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYLabelBean
import unnamed.ItemTouchAdapter
import java.util.Collections

/** The label-edit list: rows are dragged to reorder and swiped to delete. */
class QYAddLabelAdapterQY : RecyclerView.Adapter<QYAddLabelAdapterQY.Holder>(), ItemTouchAdapter {

    interface OnItemDragListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemSwipe(position: Int)
    }

    private val labels = ArrayList<QYLabelBean>()
    private var listener: OnItemDragListener? = null

    fun setLabels(list: List<QYLabelBean>) {
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // show only after another setLabels.
        labels.clear()
        labels.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemMoveListener(l: OnItemDragListener) {
        listener = l
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The local swap happens before the listener runs, so the listener must swap its own list
        // too to stay in step.
        Collections.swap(labels, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        listener?.onItemMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Nothing is removed here. Without a listener, the swiped row stays in labels.
        listener?.onItemSwipe(position)
    }

    override fun getItemCount() = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_label, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = labels[position].strLabel
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tv_label)
    }
}
