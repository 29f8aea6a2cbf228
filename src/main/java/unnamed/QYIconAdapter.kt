/*
 * Binds each QYIconBean by showing its iconId drawable in the item's iv_icon view, one grid cell
 * per sticker.
 */
package unnamed

import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYIconBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The sticker grid of SelectIconActivityQY. */
class QYIconAdapter : BaseQuickAdapter<QYIconBean, BaseViewHolder>(R.layout.item_icon) {
    override fun convert(holder: BaseViewHolder, item: QYIconBean) {
        holder.setImageResource(R.id.iv_icon, item.iconId)
    }
}
