/*
 * Drives the month bill tab end to end under Robolectric. Bills are seeded in the current month,
 * two months back and the next month. The test checks the shown month, the income and expense
 * totals and the row count, then pulls the list down and up to step between months. It
 * swipe-deletes a bill and a day header, and picks an empty month in the chooser dialog. Finally
 * it re-initialises MMKV and opens a fresh tab to check that the deletions persisted.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.account.addBill
import com.alteno.trademark.quick.account.billTab
import com.alteno.trademark.quick.account.idle
import com.alteno.trademark.quick.account.month
import com.alteno.trademark.quick.account.text
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MonthBillFragmentTest {

    @Test
    fun monthListMovesBetweenMonthsDeletesAndSurvivesRestart() {
        addBill("${month()}-02", R.id.rb_cy, "10")
        addBill("${month()}-02", R.id.rb_gz, "100", income = true)
        addBill("${month()}-05", R.id.rb_jt, "5")
        addBill("${month(-2)}-10", R.id.rb_sm, "20")
        addBill("${month(1)}-01", R.id.rb_gw, "30")
        val (_, bills) = billTab()
        val view = bills.requireView()
        val list = view.findViewById<SwipeRecyclerView>(R.id.rv_month_bill)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refresh)
        // Reads the income and expense labels as one list, so a single assertion covers both
        // totals.
        fun totals() = listOf(bills.text(R.id.tv_income), bills.text(R.id.tv_expend))
        // Joins the year and month labels with "-", which gives the same "yyyy-MM" shape that
        // month() returns, so the two compare directly.
        fun shownMonth() = bills.text(R.id.tv_year) + "-" + bills.text(R.id.tv_month)

        // Rows: 05 header, 交通, 02 header, 餐饮, 工资.
        assertEquals(month(), shownMonth())
        // Income is the one 工资 bill (100) and expense is 10 + 5 = 15; the bills dated two months
        // back and next month are left out.
        assertEquals(listOf("100", "15"), totals())
        // The count is two day headers plus the three current-month bills.
        assertEquals(5, list.adapter!!.itemCount)

        // A frame 1 s on ends the 400 ms slide that re-enables pulling.
        fun slideEnds() {
            // Asking for the transformation one second past now carries the animation to its end,
            // so its end handling runs; idle() then flushes the work that posts.
            list.animation.getTransformation(SystemClock.uptimeMillis() + 1000, Transformation())
            idle()
        }
        // A pull-down steps forward to the next month, which holds only the 30 expense bill.
        assertTrue(refresh.autoRefresh())
        idle()
        slideEnds()
        assertEquals(month(1), shownMonth())
        assertEquals(listOf("0", "30"), totals())
        // A pull-up steps back, restoring the current month's 100 / 15.
        assertTrue(refresh.autoLoadMore())
        idle()
        slideEnds()
        assertEquals(month(), shownMonth())
        assertEquals(listOf("100", "15"), totals())

        // Opens the row's right swipe menu and clicks the first child of its swipe_right
        // container.
        fun swipeDelete(position: Int) {
            list.smoothOpenRightMenu(position)
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(R.id.swipe_right).getChildAt(0).performClick()
            idle()
        }
        // Position 3 is the 餐饮 bill (rows: 0 header 05, 1 交通, 2 header 02, 3 餐饮, 4 工资), so expense
        // drops from 15 to 5.
        swipeDelete(3)
        assertEquals(listOf("100", "5"), totals())
        // Deleting the 05 header also removes its 交通 bill, leaving only the 02 header and 工资:
        // expense 0 and two rows.
        swipeDelete(0)
        assertEquals(listOf("100", "0"), totals())
        assertEquals(2, list.adapter!!.itemCount)

        view.findViewById<View>(R.id.ll_month_choose).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The chooser asks only for year and month, so the day picker is hidden.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.np_day).visibility)
        // month(-1) is "yyyy-MM": the first four characters give the year and the part after "-"
        // gives the month, with toInt dropping a leading zero.
        picker.findViewById<NumberPicker>(R.id.np_year).value = month(-1).substring(0, 4).toInt()
        picker.findViewById<NumberPicker>(R.id.np_month).value = month(-1).substring(5).toInt()
        picker.findViewById<View>(R.id.tv_picker_submit).performClick()
        assertEquals(month(-1), shownMonth())
        // No bill was seeded one month back, so both totals are zero and the empty view replaces
        // the list.
        assertEquals(listOf("0", "0"), totals())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_month_no_bill).visibility)
        assertEquals(View.GONE, list.visibility)

        // A restart reads the store back from its file.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The new tab opens on the current month again, with the earlier deletions still applied.
        val (_, again) = billTab()
        assertEquals(listOf("100", "0"), listOf(again.text(R.id.tv_income), again.text(R.id.tv_expend)))
        assertEquals(2, again.requireView().findViewById<RecyclerView>(R.id.rv_month_bill).adapter!!.itemCount)
    }
}
