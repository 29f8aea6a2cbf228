/*
 * Binds each change record to item_company_changerecord, showing its changed item, its date, and
 * the content before and after behind fixed labels. setData replaces all rows through setList.
 */
package com.alteno.trademark.quick.company.adapter

import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.company.bean.CompanyChangerecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the change-record screen: what changed, when, and the content before and after.
 */
class CompanyChangerecordAdapter :
    BaseQuickAdapter<CompanyChangerecord.Item, BaseViewHolder>(R.layout.item_company_changerecord) {

    fun setData(list: MutableList<CompanyChangerecord.Item>) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: CompanyChangerecord.Item) {
        holder.setText(R.id.tv_changeitem, item.changeitem)
            .setText(R.id.tv_changedate, item.changedate)
            .setText(R.id.tv_beforecontent, "变更前：" + item.beforecontent)
            .setText(R.id.tv_aftercontent, "变更后：" + item.aftercontent)
    }
}
