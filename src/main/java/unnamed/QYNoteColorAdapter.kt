/*
 * Binds each checklist entry with its text, a strike-through and a ticked icon when isDui is true,
 * and an unticked icon otherwise. A non-null colorBean switches to white text and the second icon
 * set.
 */
package unnamed

import android.graphics.Paint
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYColorBean
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean.QDBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The entries of a checklist card, ticked ones struck through; white on a coloured card. */
class QYNoteColorAdapter(private val colorBean: QYColorBean?) :
    BaseQuickAdapter<QDBean, BaseViewHolder>(R.layout.item_note_child) {
    override fun convert(holder: BaseViewHolder, item: QDBean) {
        // Comparing with true makes a null isDui count as not done.
        val done = item.isDui == true
        val text = holder.getView<TextView>(R.id.tv_child)
        text.text = item.qdContent
        // The flag is cleared explicitly as well as set, because recycled views may still carry
        // the strike-through from a ticked entry.
        text.paintFlags = if (done) text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        text.setTextColor(context.getColor(if (colorBean != null) R.color.white else R.color.color_333333))
        holder.setImageResource(
            R.id.iv_child,
            if (colorBean == null) (if (done) R.mipmap.icon_list_s else R.mipmap.icon_list_n)
            else (if (done) R.mipmap.icon_list_s2 else R.mipmap.icon_list_n2)
        )
    }
}
