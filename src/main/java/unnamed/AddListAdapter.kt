/*
 * Shows an editable checklist in a RecyclerView, where each row holds one QDBean's text in an
 * EditText plus icons. The owner fills the private list through replaceItems or addItems and hears
 * about changes through OnItemActionListener. Drag and swipe arrive through the ItemTouchAdapter
 * methods, which change the list first and then tell the listener. Binding styles each row from
 * the bean's isDui flag and from whether colorBean is set, and touch handlers switch a row between
 * a display state and an edit state with confirm and cancel icons.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYColorBean
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean.QDBean
import java.util.Collections

/**
 * description ${添加清单}
 */
class AddListAdapter(val mContext: Context, var colorBean: QYColorBean?=null) : RecyclerView.Adapter<AddListAdapter.ItemViewHolder>(),
    ItemTouchAdapter {

    /**
     * Set directly or through setCallbackListener; every callback is skipped while it is null.
     */
    var actionListener: OnItemActionListener? = null

    private val items: MutableList<QDBean> = mutableListOf()

    override fun getItemCount(): Int = items.size

    /**
     * Collections.swap exchanges two entries rather than shifting the ones between them, so it
     * matches a move only for neighbouring positions; for example, moving 1 to 2 on [a, b, c]
     * gives [a, c, b].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        actionListener?.onMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // The listener is told, as for a move, so the owner's list drops the entry too.
        actionListener?.onDismiss(position)
    }

    /**
     * A non-null bean switches every row to the white text and second icon set on the rebind that
     * follows; null goes back to the grey set.
     */
    fun updateColorBean(bean: QYColorBean?){
        colorBean = bean
        this.notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // isDui is compared with true, so both false and null draw the row as not done.
        val bean = items[position]
        holder.contentEdit.setText(bean.qdContent)
        //确认
        if (bean.isDui == true) {
            if (colorBean == null){
                holder.selectTag.setImageResource(R.mipmap.icon_list_s) //重选
                holder.contentEdit.setTextColor(mContext.getColor(R.color.color_999999))
                // Assigning flags replaces the whole flag set, which also drops anti-aliasing, so
                // the next line sets it again.
                holder.contentEdit.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中线
                holder.contentEdit.paint.isAntiAlias = true
                holder.contentEdit.setHintTextColor(mContext.getColor(R.color.color_999999))
                holder.actionIcon.setImageResource(R.mipmap.icon_action_label) //标签
            }else{
                holder.selectTag.setImageResource(R.mipmap.icon_list_s2) //重选
                holder.contentEdit.setTextColor(mContext.getColor(R.color.white))
                holder.contentEdit.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中线
                holder.contentEdit.paint.isAntiAlias = true
                holder.contentEdit.setHintTextColor(mContext.getColor(R.color.white))
                holder.actionIcon.setImageResource(R.mipmap.icon_action_label2) //标签
            }
        } else {
            if (colorBean == null){
                holder.selectTag.setImageResource(R.mipmap.icon_list_n) //重选
                holder.contentEdit.setTextColor(mContext.getColor(R.color.color_333333))
                // Setting only FILTER_BITMAP_FLAG clears any strike-through left on this recycled
                // holder by a done row it showed before.
                holder.contentEdit.paint.flags = Paint.FILTER_BITMAP_FLAG //去掉中线
                holder.contentEdit.paint.isAntiAlias = false
                holder.contentEdit.setHintTextColor(mContext.getColor(R.color.color_999999))
                holder.actionIcon.setImageResource(R.mipmap.icon_action_label) //标签
            }else{
                holder.selectTag.setImageResource(R.mipmap.icon_list_n2) //重选
                holder.contentEdit.setTextColor(mContext.getColor(R.color.white))
                holder.contentEdit.paint.flags = Paint.FILTER_BITMAP_FLAG //去掉中线
                holder.contentEdit.paint.isAntiAlias = false
                holder.contentEdit.setHintTextColor(mContext.getColor(R.color.white))
                holder.actionIcon.setImageResource(R.mipmap.icon_action_label2) //标签
            }
        }
        // Lets the EditText's parent pass focus down to it and puts the cursor at the end of the
        // text. Returning false leaves the touch to the EditText itself, so it still takes focus
        // and handles the touch. The row's icons swap to the edit pair.
        holder.contentEdit.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            (view.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            holder.contentEdit.isCursorVisible = true
            holder.contentEdit.setSelection(holder.contentEdit.text.length)
            holder.selectTag.visibility = View.GONE
            holder.actionIcon.visibility = View.GONE //标签
            holder.editIcon.visibility = View.VISIBLE //编辑
            holder.duiIcon.visibility = View.VISIBLE
            false
        }
        // Touches that reach the row's own listener block focus for all its children again and are
        // consumed.
        holder.itemView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            (view as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            true
        }
        holder.selectTag.setOnClickListener {
            //删除的那个btn
            // The holder's current position: a drag moves rows without binding them again.
            actionListener?.onDelete(holder.bindingAdapterPosition)
        }
        // Cancel puts back the text of the bean captured at bind time, dropping typed changes, and
        // returns the row to the display icons.
        holder.editIcon.setOnClickListener {
            holder.contentEdit.isCursorVisible = false
            holder.contentEdit.setText(bean.qdContent)
            holder.selectTag.visibility = View.VISIBLE
            holder.actionIcon.visibility = View.VISIBLE //标签

            holder.editIcon.visibility = View.GONE //编辑
            holder.duiIcon.visibility = View.GONE
            actionListener?.onCancel()
        }
        // Confirm refuses empty text with a message and the row stays in edit mode; otherwise the
        // typed text goes to onEdit with confirm set to 1.
        holder.duiIcon.setOnClickListener {
            if (holder.contentEdit.text.isEmpty()) {
                showShort("清单内容不能为空")
                return@setOnClickListener
            }
            holder.contentEdit.isCursorVisible = false
            holder.selectTag.visibility = View.VISIBLE
            holder.actionIcon.visibility = View.VISIBLE //标签
            holder.editIcon.visibility = View.GONE
            holder.duiIcon.visibility = View.GONE
            actionListener?.onEdit(holder.bindingAdapterPosition, holder.contentEdit.text.toString(), 1)
        }
    }

    /**
     * A null list leaves the current items unchanged and triggers no refresh.
     */
    fun replaceItems(list: List<QDBean>?) {
        if (null != list) {
            items.clear()
            addItems(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_add_list, parent, false)
    )

    fun setCallbackListener(listener: OnItemActionListener?) {
        actionListener = listener
    }

    /**
     * Appends to the current items; the full refresh runs even when list is null.
     */
    fun addItems(list: List<QDBean>?) {
        if (null != list) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }


    /**
     * onMove and onDismiss come after the adapter has already changed its own list, while onDelete
     * and onEdit only report, leaving any list change to the implementer.
     */
    interface OnItemActionListener {

        fun onMove(fromPosition: Int, toPosition: Int)
        fun onDelete(position: Int)
        fun onDismiss(position: Int)

        /**
         * @param position 位置
         * @param content 内容
         * @param confirm 是否确认
         */
        fun onEdit(position: Int, content: String, confirm: Int = 0)
        fun onCancel()

    }

    /**
     * Looks up the row's views once per holder, so every later bind reuses them.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentEdit = itemView.findViewById<EditText>(R.id.et_list_content)
        val selectTag = itemView.findViewById<ImageView>(R.id.iv_select_tag)
        val editIcon = itemView.findViewById<ImageView>(R.id.iv_edit)
        val duiIcon = itemView.findViewById<ImageView>(R.id.iv_dui)
        val actionIcon = itemView.findViewById<ImageView>(R.id.iv_action_label)
    }

}
