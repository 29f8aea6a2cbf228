/*
 * Shows one month as a seven-column grid with previous and next buttons. Tapping a real day
 * reports year, month and day to the listener and then closes the dialog. turn() moves the shared
 * year and month and refills the adapter with leading zero blanks followed by the month's days.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar

/** A month of days under a weekday header (Sunday first); month is 1-based. */
class DatePickerDialog(activity: Activity, private var year: Int, private var month: Int, private val day: Int) :
    BaseDialog(activity) {

    private var listener: ((Int, Int, Int) -> Unit)? = null

    fun setDateSelectedListener(l: (Int, Int, Int) -> Unit) {
        listener = l
    }

    /** Day numbers of the month, 0 for the blanks before the 1st. */
    private val days = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_day) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setText(R.id.tv_day, if (item > 0) item.toString() else "")
            // Only the day number is compared, so the given day is highlighted in every month the
            // dialog steps to.
            holder.setBackgroundResource(R.id.tv_day, if (item == day) R.drawable.shape_accent_22 else 0)
        }
    }

    override fun getLayoutId() = R.layout.dialog_date_picker

    override fun getWidthRatio() = 0.9f

    override fun initView() {
        val rv = findViewById<RecyclerView>(R.id.rcv_days)
        rv.layoutManager = GridLayoutManager(context, 7)
        rv.adapter = days
        days.setOnItemClickListener { _, _, position ->
            val d = days.data[position]
            // Taps on the zero blanks before the 1st are ignored.
            if (d > 0) {
                listener?.invoke(year, month, d)
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_prev).setOnClickListener { turn(-1) }
        findViewById<TextView>(R.id.tv_next).setOnClickListener { turn(1) }
        turn(0)
    }

    private fun turn(step: Int) {
        val c = Calendar.getInstance()
        // The Calendar rolls months over, so month 1 with step -1 sets month index -1, which
        // becomes December of the previous year.
        c.set(year, month - 1 + step, 1)
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH) + 1
        findViewById<TextView>(R.id.tv_month).text = "${year}年${month}月"
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) gets three zero
        // blanks before day 1.
        days.setList(List(c.get(Calendar.DAY_OF_WEEK) - 1) { 0 } + (1..c.getActualMaximum(Calendar.DAY_OF_MONTH)))
    }
}
