/*
 * Checks MainActivity's bottom tabs: after each tap exactly one fragment is visible, it has the
 * expected class, and only that tab's TextView is selected.
 */
package com.alteno.trademark.quick.activity

import android.view.View
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.MemoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CompanyFragment
import unnamed.MineFragment
import unnamed.MonthBillFragment
import unnamed.TrademarkFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val tabs = intArrayOf(R.id.tab_trademark, R.id.tab_bill, R.id.tab_memo, R.id.tab_company, R.id.tab_mine)

    /**
     * single fails unless exactly one fragment is visible; hidden fragments from earlier tabs are
     * allowed.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { it.isVisible }

    private fun MainActivity.selectedTabs() = tabs.filter { findViewById<TextView>(it).isSelected }

    @Test
    fun tabsOpenTheirFragmentsAndCompanyCardSwitchesTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.shown() is TrademarkFragment)
        assertEquals(listOf(R.id.tab_trademark), main.selectedTabs())

        val expected = listOf(TrademarkFragment::class, MonthBillFragment::class, MemoActivity::class, CompanyFragment::class, MineFragment::class)
        // The tabs are tapped last to first, so each one is switched to from another and the loop
        // ends on the trademark tab whose card is used below.
        for (i in tabs.indices.reversed()) {
            main.findViewById<View>(tabs[i]).performClick()
            assertEquals(expected[i], main.shown()::class)
            assertEquals(listOf(tabs[i]), main.selectedTabs())
        }

        // the 企业 card on the trademark tab opens the company tab
        main.shown().requireView().findViewById<View>(R.id.card_enterprise).performClick()
        assertTrue(main.shown() is CompanyFragment)
        assertEquals(listOf(R.id.tab_company), main.selectedTabs())
    }
}
