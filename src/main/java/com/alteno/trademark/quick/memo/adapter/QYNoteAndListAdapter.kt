/*
 * Binds note rows of two view types into a multi-item list. Type 1 shows a note's text; type 2
 * shows a checklist by hosting a non-scrolling child list of up to five QDBean entries. Both types
 * show a pin marker from isZD, an optional label tag, a background chosen from the note's icon or
 * color bean, and the creation date split into year, month and day. The label passed to setLabel
 * is the only adapter state read while binding, and changing it rebinds every row.
 */
package com.alteno.trademark.quick.memo.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import com.alteno.trademark.quick.memo.view.NoTouchRecyclerView
import unnamed.QYNoteColorAdapter
import java.text.SimpleDateFormat

class QYNoteAndListAdapter :
    BaseMultiItemQuickAdapter<QYNoteDaoBean, BaseViewHolder>() {

    /**
     * Item types 1 and 2 are the same numbers convert switches on, so each item's itemType must be
     * one of them to get a layout.
     */
    init {
        addItemType(1, R.layout.item_note)
        addItemType(2, R.layout.item_list)
    }

    /**
     * Current filter label. While it equals its initial "全部" value, each row whose own noteLabel
     * differs from it shows that label as a tag; otherwise tags are hidden.
     */
    private var mLabel = "全部"

    /**
     * Every row's tag visibility depends on this label, so the whole list is rebound rather than
     * individual items.
     */
    fun setLabel(label: String) {
        mLabel = label
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: QYNoteDaoBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_content, item.noteContent)
                // Pin and tag visibility are set in both branches because holders are recycled;
                // setting only one state would leave a previous row's marker showing.
                if (item.isZD) {
                    holder.setVisible(R.id.tv_top, true)
                } else {
                    holder.setGone(R.id.tv_top, true)
                }
                if (mLabel == "全部" && item.noteLabel != "全部") {
                    holder.setText(R.id.tv_tag, item.noteLabel)
                    holder.setVisible(R.id.tv_tag, true)
                } else {
                    holder.setGone(R.id.tv_tag, true)
                }

                // Background precedence is icon bean, then color bean, then the bg_fff_10 default.
                // Each branch sets all three text colors so a recycled holder never keeps colors
                // from a different style.
                if (item.QYIconBean != null) {
                    holder.setTextColor(R.id.tv_time, context.getColor(R.color.color_999999))
                    holder.setTextColor(R.id.tv_content, context.getColor(R.color.color_999999))
                    holder.setTextColor(R.id.tv_tag, context.getColor(R.color.color_333333))
                    holder.setBackgroundResource(
                        R.id.ll_content,
                        item.QYIconBean!!.iconId
                    )
                } else if (item.QYColorBean != null) {
                    // Color backgrounds switch time, content and tag text to white.
                    holder.setTextColor(R.id.tv_time, context.getColor(R.color.white))
                    holder.setTextColor(R.id.tv_content, context.getColor(R.color.white))
                    holder.setTextColor(R.id.tv_tag, context.getColor(R.color.white))
                    holder.setBackgroundResource(
                        R.id.ll_content,
                        item.QYColorBean!!.colorBgId
                    )
                } else {
                    holder.setTextColor(R.id.tv_time, context.getColor(R.color.color_999999))
                    holder.setTextColor(R.id.tv_content, context.getColor(R.color.color_999999))
                    holder.setTextColor(R.id.tv_tag, context.getColor(R.color.color_333333))
                    holder.setBackgroundResource(
                        R.id.ll_content,
                        R.drawable.bg_fff_10
                    )
                }

                //创建时间
                val sd: List<String> =
                    SimpleDateFormat("yyyy-MM-dd").format(item.createTime).split("-")
                // The formatted date always splits into three parts, so indexes 0 to 2 exist.
                // Month and day keep the pattern's leading zero; for example, month 3 is shown as
                // "03月".
                if (sd.isNotEmpty()) {
                    holder.setText(
                        R.id.tv_time,
                        "${sd[0]}年${sd[1]}月${sd[2]}日"
                    )
                }
            }
            // Checklist rows repeat the pin, tag, background and date logic. However, only the
            // color bean is consulted here, and the content text color is not set.
            2 -> {
                //实现子recyclerview不能滑动
                val layoutManager = object : LinearLayoutManager(context) {
                    // The nested list never scrolls vertically on its own, and a new layout
                    // manager is built on each bind.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                val rcv = holder.getView<NoTouchRecyclerView>(R.id.rcv_child)
                rcv.layoutManager = layoutManager
                // Keeping the child list unfocusable stops it from taking focus from the outer
                // row.
                rcv.isFocusable = false

                // A fresh child adapter is created on every bind and given the note's color bean,
                // so no child items carry over from a recycled holder.
                var QYNoteAndListChildAdapter = QYNoteColorAdapter(item.QYColorBean)
                rcv.adapter = QYNoteAndListChildAdapter
                // Null or empty qd leaves setList uncalled. Otherwise at most the first five
                // entries are shown: eight entries give indexes 0 to 4, and three entries are
                // shown in full.
                if (!item.qd.isNullOrEmpty()) {
                    var temp: List<QYNoteDaoBean.QDBean>?
                    if (item.qd!!.size > 5) {
                        temp = item.qd?.subList(0, 5)
                    } else {
                        temp = item.qd
                    }
                    QYNoteAndListChildAdapter.setList(temp)
                }

                if (item.isZD) {
                    holder.setVisible(R.id.tv_top, true)
                } else {
                    holder.setGone(R.id.tv_top, true)
                }
                if (mLabel == "全部" && item.noteLabel != "全部") {
                    holder.setText(R.id.tv_tag, item.noteLabel)
                    holder.setVisible(R.id.tv_tag, true)
                } else {
                    holder.setGone(R.id.tv_tag, true)
                }

                // Without a color bean, the time and tag text use color_999999 and color_333333 on
                // the bg_fff_10 background, matching the plain note row.
                if (item.QYColorBean != null) {
                    holder.setTextColor(R.id.tv_time, context.getColor(R.color.white))
                    holder.setTextColor(R.id.tv_tag, context.getColor(R.color.white))
                    holder.setBackgroundResource(
                        R.id.ll_content,
                        item.QYColorBean!!.colorBgId
                    )
                } else {
                    holder.setTextColor(R.id.tv_time, context.getColor(R.color.color_999999))
                    holder.setTextColor(R.id.tv_tag, context.getColor(R.color.color_333333))
                    holder.setBackgroundResource(R.id.ll_content, R.drawable.bg_fff_10)
                }

                //创建时间
                val sd: List<String> =
                    SimpleDateFormat("yyyy-MM-dd").format(item.createTime).split("-")
                // Same three-part date formatting as the note row.
                if (sd.isNotEmpty()) {
                    holder.setText(
                        R.id.tv_time,
                        "${sd[0]}年${sd[1]}月${sd[2]}日"
                    )
                }
            }
        }

    }

}
