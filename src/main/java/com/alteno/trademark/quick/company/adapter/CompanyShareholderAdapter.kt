package com.alteno.trademark.quick.company.adapter

import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.company.bean.CustomCompanyShareholder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the shareholder screen: view type 0 is an executive (position, name, legal-person mark),
 * view type 1 a shareholder (type, name, subscribed capital, currency, country, date).
 */
class CompanyShareholderAdapter :
    BaseMultiItemQuickAdapter<CustomCompanyShareholder, BaseViewHolder>() {

    /**
     * The row's item type picks the layout. Any value other than 0 or 1 has no layout registered.
     */
    init {
        addItemType(0, R.layout.item_company_executive)
        addItemType(1, R.layout.item_company_shareholder)
    }

    // setList copies the rows, so the caller may clear and refill its own list afterwards.
    fun setData(list: MutableList<CustomCompanyShareholder>) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: CustomCompanyShareholder) {
        // Both layouts hold tv_name.
        holder.setText(R.id.tv_name, item.name)
        if (holder.itemViewType == 0) {
            holder.setText(R.id.tv_position, item.type)
                .setGone(R.id.tv_legal, item.islegalperson != 1)
        } else {
            holder.setText(R.id.tv_type, item.type)
                .setText(R.id.tv_subcapital, "认缴出资：" + item.subcapital + "万")
                .setText(R.id.tv_currency, item.currency)
                .setText(R.id.tv_country, item.country)
                .setText(R.id.tv_date, "出资日期：" + item.paidcapitaldate)
        }
    }
}
