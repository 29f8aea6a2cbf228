/*
 * Drives the bill book through its real screens under Robolectric and checks both what they show
 * and what BillCacheManager stores under "billInfoList". Bills go in through
 * FastAppendBillActivity using the BillKit helpers tap, pickDate and addBill. MainActivity's bill
 * tab and FastBillDetailsActivity are checked after each started screen's result is handed back by
 * hand with receiveResult, since Robolectric only records started activities. Dates built with
 * month() put the bills in the month the bill tab shows.
 */
package com.alteno.trademark.quick.account

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.BillCacheManager

@RunWith(RobolectricTestRunner::class)
class BillBookTest {

    /**
     * Returns the amount display and the finish key's label joined by a space, e.g. "5+7 =" while
     * an operator is pending. A fresh activity for each call keeps every key sequence independent.
     */
    private fun keypad(typed: String): String {
        val add = Robolectric.buildActivity(FastAppendBillActivity::class.java).setup().get()
        add.findViewById<View>(R.id.rb_cy).performClick()
        add.tap(typed)
        return add.text(R.id.tv_amount) + " " + add.text(R.id.tv_finish)
    }

    @Test
    fun addsExpenseAndIncomeFromTheBillTab() {
        val (main, bills) = billTab()
        bills.requireView().findViewById<View>(R.id.iv_append_bill).performClick()
        val started = shadowOf(main).nextStartedActivity
        // The recorded intent from the bill tab is replayed into a new add screen.
        val add = Robolectric.buildActivity(FastAppendBillActivity::class.java, started).setup().get()
        add.findViewById<View>(R.id.rb_cy).performClick()
        // 12.5+3 is evaluated to "15.50": a computed result gets two decimals, while a plainly
        // typed amount such as "100" stays as typed.
        add.tap("12.5+3=")
        assertEquals("15.50", add.text(R.id.tv_amount))
        add.findViewById<EditText>(R.id.et_remarks).setText("午饭")
        add.pickDate("${month()}-03")
        assertEquals("${month()}-03", add.text(R.id.tv_time))
        // With no operator pending the key is 完成, so this second = saves the bill.
        add.tap("=")
        assertTrue(add.isFinishing)
        val day = storedMonth(month()).dailyBillDetailList!!.single()
        // Day labels use the month's last two digits, e.g. "2025-03" and day 03 give "03月03日".
        assertEquals(month().substring(5) + "月03日", day.billDate)
        val bill = day.userAccountBooks!!.single()
        assertEquals(listOf("餐饮", "支出", "15.50", "午饭", "${month()}-03"),
            listOf(bill.billName, bill.billTypeName, bill.billAmount, bill.remarks, bill.billDate))
        // The tab's totals are only checked after the add screen's result reaches MainActivity.
        shadowOf(main).receiveResult(started, 0, null)
        assertEquals("15.50", bills.text(R.id.tv_expend))

        Thread.sleep(2100) // the add button drops a second tap within 2 s
        bills.requireView().findViewById<View>(R.id.iv_append_bill).performClick()
        val again = shadowOf(main).nextStartedActivity
        // Same day as the expense; ll_income switches to income before rb_gz is picked.
        addBill("${month()}-03", R.id.rb_gz, "100", income = true, intent = again)
        shadowOf(main).receiveResult(again, 0, null)
        assertEquals("100", bills.text(R.id.tv_income))
        assertEquals("15.50", bills.text(R.id.tv_expend))
        // Both bills share one day record, with the earlier one first.
        assertEquals(listOf("支出", "收入"), storedMonth(month()).dailyBillDetailList!!.single().userAccountBooks!!.map { it.billTypeName })
    }

    @Test
    fun detailsShowEditAndDeleteABill() {
        addBill("${month()}-02", R.id.rb_cy, "10", remark = "早餐")
        addBill("${month()}-03", R.id.rb_jt, "5")
        val (main, bills) = billTab()
        val list = bills.requireView().findViewById<RecyclerView>(R.id.rv_month_bill)
        // Idles first so the list has bound its rows after a reload; a row that is not bound
        // yields null and fails the !!.
        fun openRow(position: Int): Pair<Intent, FastBillDetailsActivity> {
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_bill_details).performClick()
            val intent = shadowOf(main).nextStartedActivity
            return intent to Robolectric.buildActivity(FastBillDetailsActivity::class.java, intent).setup().get()
        }
        fun FastBillDetailsActivity.shown() =
            listOf(R.id.tv_type_name, R.id.tv_bill_name, R.id.tv_amount, R.id.tv_time, R.id.tv_remarks).map { text(it) }

        // Rows: 03 header, 交通, 02 header, 餐饮.
        val (opened, details) = openRow(3)
        assertEquals(listOf("支出", "餐饮", "10", "${month()}-02", "早餐"), details.shown())
        // createdFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.mipmap.icon_cy_selected, shadowOf(details.findViewById<ImageView>(R.id.iv_type).drawable).createdFromResId)
        assertEquals(0xFFFFA81E.toInt(), (details.findViewById<View>(R.id.rl_title).background as ColorDrawable).color)

        details.findViewById<View>(R.id.tv_editor).performClick()
        val editing = shadowOf(details).nextStartedActivity
        // The editor is prefilled from the details screen's extras: amount, remark and category.
        val edit = Robolectric.buildActivity(FastAppendBillActivity::class.java, editing).setup().get()
        assertEquals(listOf("10", "早餐"), listOf(edit.text(R.id.tv_amount), edit.text(R.id.et_remarks)))
        assertTrue(edit.findViewById<RadioButton>(R.id.rb_cy).isChecked)
        // Typing 25 replaces the prefilled 10 rather than appending to it.
        edit.tap("25")
        edit.pickDate("${month()}-05")
        edit.tap("=")
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // The details screen is given the editor's own result intent with code 100, after which it
        // shows the new amount and date.
        shadowOf(details).receiveResult(editing, 100, shadowOf(edit).resultIntent)
        assertEquals(listOf("支出", "餐饮", "25", "${month()}-05", "早餐"), details.shown())
        // 30 = 25 on day 05 + 5 on day 03.
        assertEquals("30", storedMonth(month()).totalExpenditureAmount)

        // Deleting on the same screen after the move removes the bill from its new day.
        details.delete()
        // Only the 5 bill is left, and day 05, now empty, is removed from the month.
        shadowOf(main).receiveResult(opened, 0, null)
        assertEquals("5", bills.text(R.id.tv_expend))
        assertEquals(listOf(month().substring(5) + "月03日"), storedMonth(month()).dailyBillDetailList!!.map { it.billDate })

        // A same-day edit followed by a delete. Rows now: 03 header, 交通.
        val (reopened, second) = openRow(1)
        second.findViewById<View>(R.id.tv_editor).performClick()
        val sameDay = shadowOf(second).nextStartedActivity
        val sameDayEdit = Robolectric.buildActivity(FastAppendBillActivity::class.java, sameDay).setup().get()
        // With no operator pending, = saves 7 at once.
        sameDayEdit.tap("7=")
        shadowOf(second).receiveResult(sameDay, 100, shadowOf(sameDayEdit).resultIntent)
        assertEquals("7", second.text(R.id.tv_amount))
        second.delete()
        shadowOf(main).receiveResult(reopened, 0, null)
        // Deleting the last bill leaves the month stored with no days and an expense of 0.
        assertEquals("0", bills.text(R.id.tv_expend))
        assertEquals(emptyList<Any>(), storedMonth(month()).dailyBillDetailList)
    }

    /**
     * Confirms in the dialog that tv_delete opens; the toast and finishing are checked for every
     * caller.
     */
    private fun FastBillDetailsActivity.delete() {
        findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(isFinishing)
    }

    @Test
    fun keypadBuildsNumbers() {
        // A leading zero is replaced by the next digit.
        assertEquals("5 完成", keypad("05"))
        // The ninth digit is dropped: amounts stop at eight digits.
        assertEquals("12345678 完成", keypad("123456789"))
        // At most two decimals, and a second dot is ignored.
        assertEquals("1.23 完成", keypad("1.234."))
        // A leading dot gets a 0 in front.
        assertEquals("0.5 完成", keypad(".5"))
        assertEquals("5+7 =", keypad("5+07"))
        assertEquals("5+0.5 =", keypad("5+.5"))
        // An operator typed right after another replaces it.
        assertEquals("5- =", keypad("5+-"))
        assertEquals("5+ =", keypad("5-+"))
        // An operator after a full expression evaluates it first: 5+3 gives 8.00, and the minus
        // becomes the new pending operator.
        assertEquals("8.00- =", keypad("5+3-"))
        assertEquals("8.00 完成", keypad("5+3="))
        assertEquals("5 完成", keypad("5+c")) // the operator is gone, so finishing saves 5
        // c deletes one character, here the 3.
        assertEquals("5+ =", keypad("5+3c"))
        // 3-5= gives -2.00, the + is pressed and then removed by c, and the key is back to 完成.
        assertEquals("-2.00 完成", keypad("3-5=+c"))
    }

    @Test
    fun finishRefusesZeroAndNegativeAmounts() {
        // "=" alone saves an empty amount; "3-5==" computes -2.00 and then tries to save it.
        for (typed in listOf("=", "3-5==")) {
            val add = Robolectric.buildActivity(FastAppendBillActivity::class.java).setup().get()
            add.findViewById<View>(R.id.rb_cy).performClick()
            add.tap(typed)
            assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
            assertFalse(add.isFinishing)
        }
        assertEquals(2, ShadowToast.shownToastCount())
        // Neither attempt wrote anything, so the key is still absent from the store.
        assertNull(BillCacheManager.getInstance().getList("billInfoList"))
    }

    @Test
    fun calculationRoundsHalfUpToTwoPlaces() {
        assertEquals("0.30 完成", keypad("0.1+0.2=")) // the double 0.2999… is rounded back
        // A computed result may go past the eight-digit input limit.
        assertEquals("199999999.98 完成", keypad("99999999.99+99999999.99="))
        assertEquals("-1.00 完成", keypad("3-5=+1=")) // a leading minus is the first operand's sign
    }

    @Test
    fun monthsAscendAndDaysDescend() {
        addBill("2025-03-10", R.id.rb_cy, "1")
        addBill("2024-12-31", R.id.rb_cy, "2")
        addBill("2025-11-01", R.id.rb_cy, "3")
        addBill("2025-01-15", R.id.rb_cy, "4")
        addBill("2025-03-20", R.id.rb_jt, "5")
        addBill("2025-03-05", R.id.rb_jt, "6")
        addBill("2025-03-10", R.id.rb_gw, "7")
        // Months are sorted ascending across years, whatever order the bills were added in.
        assertEquals(listOf("2024-12", "2025-01", "2025-03", "2025-11"), stored().map { it.date })
        val days = storedMonth("2025-03").dailyBillDetailList!!
        // Days in a month are sorted descending, and bills 1 and 7 both land on 03-10.
        assertEquals(listOf("03月20日", "03月10日", "03月05日"), days.map { it.billDate })
        // 2025-03-10 is a Monday.
        assertEquals("星期一", days[1].weekFlag)
        // The second bill on this day was the seventh bill added, yet its id is 2.
        assertEquals(listOf(1L, 2L), days[1].userAccountBooks!!.map { it.id })
        // 19 = 1 + 5 + 6 + 7, the four March bills.
        assertEquals("19", storedMonth("2025-03").totalExpenditureAmount)
    }

    @Test
    fun editAcrossMonthsDropsEmptiedDaysAndMonths() {
        addBill("2025-03-10", R.id.rb_cy, "10")
        addBill("2025-03-10", R.id.rb_jt, "4")
        addBill("2025-05-02", R.id.rb_gw, "1")
        // Category 0 keeps the prefilled one, and an empty typed string keeps the prefilled
        // amount, so only the date changes.
        fun edit(bill: Int, date: String, typed: String) {
            val day = storedMonth("2025-03").dailyBillDetailList!!.single()
            addBill(date, 0, typed, intent = editIntent("2025-03", day, day.userAccountBooks!![bill]))
        }
        edit(1, "2025-03-10", "6")
        val day = storedMonth("2025-03").dailyBillDetailList!!.single()
        // 16 = 10 + the second bill raised from 4 to 6; the day total and the month total agree.
        assertEquals(listOf("16", "16"), listOf(day.expenditureAmount, storedMonth("2025-03").totalExpenditureAmount))

        // Moving that bill to May leaves 10 in March, and the new 05-20 day sorts above 05-02.
        edit(1, "2025-05-20", "")
        assertEquals("10", storedMonth("2025-03").totalExpenditureAmount)
        assertEquals(listOf("05月20日", "05月02日"), storedMonth("2025-05").dailyBillDetailList!!.map { it.billDate })

        // Moving the last March bill onto an existing May day drops both the emptied day and the
        // emptied month.
        edit(0, "2025-05-02", "")
        assertEquals(listOf("2025-05"), stored().map { it.date })
        val may = storedMonth("2025-05")
        // The moved bill is appended after the bill already on 05-02.
        assertEquals(listOf("购物", "餐饮"), may.dailyBillDetailList!![1].userAccountBooks!!.map { it.billName })
        // 17 = 1 + 6 + 10.
        assertEquals("17", may.totalExpenditureAmount)
    }
}
