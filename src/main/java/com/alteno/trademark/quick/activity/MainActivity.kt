/*
 * initData makes each tab label call selectTab with its index, then opens tab 0. selectTab does
 * everything in one transaction. A fragment is created only the first time its tab is chosen and
 * is tagged "tab<i>"; after that it is shown or hidden rather than rebuilt, so it keeps its state.
 * Each label's selected flag marks the current tab.
 */
package com.alteno.trademark.quick.activity

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.memo.MemoActivity
import unnamed.CompanyFragment
import unnamed.MineFragment
import unnamed.MonthBillFragment
import unnamed.TrademarkFragment

/** Home screen: five tabs, trademark first; index 3 is the company tab. */
class MainActivity : BaseActivity() {

    /**
     * Array order is the tab index that newTab and the "tab$i" tags use.
     */
    private val tabIds = intArrayOf(R.id.tab_trademark, R.id.tab_bill, R.id.tab_memo, R.id.tab_company, R.id.tab_mine)

    override fun setContentLayout() = R.layout.activity_main

    override fun initData() {
        tabIds.forEachIndexed { i, id -> findViewById<TextView>(id).setOnClickListener { selectTab(i) } }
        selectTab(0)
    }

    /**
     * Any index from 4 up gets MineFragment.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        0 -> TrademarkFragment()
        1 -> MonthBillFragment()
        2 -> MemoActivity()
        3 -> CompanyFragment()
        else -> MineFragment()
    }

    fun selectTab(index: Int) {
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        for (i in tabIds.indices) {
            // The tag lookup finds fragments the manager already holds, including any restored
            // after recreation, so a tab is never added twice.
            val f = fm.findFragmentByTag("tab$i")
            if (i == index) {
                if (f == null) tx.add(R.id.fl_content, newTab(i), "tab$i") else tx.show(f)
            } else if (f != null) {
                tx.hide(f)
            }
            findViewById<TextView>(tabIds[i]).isSelected = i == index
        }
        // commitNow applies the change at once, so a fast second tap finds the fragment just added
        // instead of adding a duplicate.
        tx.commitNow()
    }
}
