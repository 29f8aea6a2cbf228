/*
 * Binds each label's text and picks its background from isSelect. Changing isSelect therefore
 * shows only after the item is rebound, for example by notifying the adapter.
 */
package com.alteno.trademark.quick.memo.adapter

import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYLabelBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The label strip: each label's text, the selected one highlighted. */
class QYNoteLabelAdapter : BaseQuickAdapter<QYLabelBean, BaseViewHolder>(R.layout.item_label) {
    override fun convert(holder: BaseViewHolder, item: QYLabelBean) {
        holder.setText(R.id.tv_label, item.strLabel)
        holder.setBackgroundResource(
            R.id.tv_label,
            if (item.isSelect) R.drawable.shape_home_table_selected_bg else R.drawable.shape_e8e8ea_50
        )
    }
}
