package com.alteno.trademark.quick.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.account.bean.FastHomeBillBean
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BillCacheManager
import unnamed.MonthBillFragment
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

// Shared steps of the bill-book tests: keypad taps, bills added through the real add screen, the stored months.

private val keys = mapOf('0' to R.id.tv_0, '1' to R.id.tv_1, '2' to R.id.tv_2, '3' to R.id.tv_3, '4' to R.id.tv_4,
    '5' to R.id.tv_5, '6' to R.id.tv_6, '7' to R.id.tv_7, '8' to R.id.tv_8, '9' to R.id.tv_9, '.' to R.id.tv_dot,
    '+' to R.id.tv_plus, '-' to R.id.tv_minus, '=' to R.id.tv_finish, 'c' to R.id.rl_clear)

/** Taps keypad keys; '=' is the 完成/= key, 'c' the clear key. */
fun Activity.tap(typed: String) = typed.forEach { findViewById<View>(keys.getValue(it)).performClick() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** "yyyy-MM" of now moved by [months]. */
fun month(months: Int = 0): String =
    SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, months) }.time)

/** Adds a bill on [date] ("yyyy-MM-dd") through the add screen; [income] picks the income tab first. */
fun addBill(date: String, category: Int, typed: String, income: Boolean = false, intent: Intent? = null, remark: String? = null): FastAppendBillActivity {
    // With a null intent the screen opens as a plain add; an editIntent opens it in edit mode.
    val add = Robolectric.buildActivity(FastAppendBillActivity::class.java, intent).setup().get()
    if (income) add.findViewById<View>(R.id.ll_income).performClick()
    // A category of 0 leaves the screen's current category as it is.
    if (category != 0) add.findViewById<View>(category).performClick()
    remark?.let { add.findViewById<TextView>(R.id.et_remarks).text = it }
    // The date is set directly instead of through the picker. It must be set before the tap below,
    // because '=' saves.
    add.billDate = date
    // The trailing '=' finishes a plain number at once; after an expression it only evaluates,
    // unless the typed text already ended in '='.
    add.tap("$typed=")
    return add
}

/** Opens the add screen in edit mode for a stored record, as the details screen does. */
fun editIntent(month: String, day: FastHomeBillBean.DailyBillDetail, bill: FastHomeBillBean.DailyBillDetail.UserAccountBook) =
    Intent().putExtra("isAppend", 2).putExtra("billId", bill.id).putExtra("dailyBillId", day.id)
        .putExtra("billTypeName", bill.billTypeName).putExtra("billName", bill.billName)
        .putExtra("billAmount", bill.billAmount).putExtra("billDate", bill.billDate)
        .putExtra("remarks", bill.remarks).putExtra("chooseMonth", month)

/** Picks [date] ("yyyy-MM-dd") in the date picker the add screen's date key opens. */
fun FastAppendBillActivity.pickDate(date: String) {
    findViewById<View>(R.id.tv_time).performClick()
    val picker = ShadowDialog.getLatestDialog()
    // Values are taken as written, so the month is 1-based; "2025-03-05" sets 3.
    val (y, m, d) = date.split("-").map { it.toInt() }
    picker.findViewById<NumberPicker>(R.id.np_year).value = y
    picker.findViewById<NumberPicker>(R.id.np_month).value = m
    picker.findViewById<NumberPicker>(R.id.np_day).value = d
    picker.findViewById<View>(R.id.tv_picker_submit).performClick()
}

/** Starts the app's main screen and opens the bill tab. */
fun billTab(): Pair<MainActivity, MonthBillFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.tab_bill).performClick()
    // Idling commits the fragment transaction before the fragment is looked up by tag.
    idle()
    return main to main.supportFragmentManager.findFragmentByTag("tab1") as MonthBillFragment
}

fun MonthBillFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

/**
 * An absent list is read as no months.
 */
fun stored() = BillCacheManager.getInstance().getList("billInfoList").orEmpty()

/**
 * single throws unless the month is stored exactly once.
 */
fun storedMonth(month: String) = stored().single { it.date == month }.jZHomeBillBean!!
