/*
 * Chained setters store picker settings and return the builder. build() then creates a
 * bottom-anchored, full-width dialog, applies the texts, sizes and colours, and wires year, month
 * and day NumberPicker wheels. Every wheel change goes through one loop: picked() turns the wheel
 * values into a Calendar, and showDate() clamps it to the range and puts it back on the wheels.
 * Submit dismisses the dialog before reporting the date, and cancel only dismisses it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.alteno.trademark.quick.R
import java.util.Calendar

/**
 * Builds a bottom dialog with year/month/day wheels (as chosen by [setType]) that start at [setDate] and stay
 * within [setRangDate]; the submit button calls [OnDateSelectListener.onDateSelect] with the picked day at 00:00
 * (day 1 when days are hidden).
 */
class DatePickerBuilder(private val context: Context, private val listener: OnDateSelectListener) {
    /**
     * Wheel visibility in order year, month, day; build reads only indexes 0 to 2, so an array
     * passed to setType needs at least three entries.
     */
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var cancelText = "取消"
    private var submitText = "确定"
    private var titleText = ""
    private var submitSize = 17
    private var cancelSize = 17
    private var cyclic = false
    private var titleBgColor = Color.WHITE
    private var titleColor = Color.BLACK
    private var submitColor = Color.BLACK
    private var cancelColor = Color.BLACK
    private var bgColor = Color.WHITE
    private var date: Calendar = Calendar.getInstance()
    /**
     * Calendar months are 0-based, so this is 1 January 1900 and the end below is 31 December
     * 2100; both keep the time of day at creation.
     */
    private var startDate: Calendar = Calendar.getInstance().apply { set(1900, 0, 1) }
    private var endDate: Calendar = Calendar.getInstance().apply { set(2100, 11, 31) }
    /**
     * Suffixes appended to each wheel value in order year, month, day, so a year label of 年 shows
     * 2024 as 2024年.
     */
    private var labels = arrayOf("", "", "")
    private var outSideCancelable = true
    private var cancelable = true

    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setCancelText(text: String) = apply { cancelText = text }
    fun setSubmitText(text: String) = apply { submitText = text }
    fun setSubmitTextSize(size: Int) = apply { submitSize = size }
    fun setCancelTextSize(size: Int) = apply { cancelSize = size }
    fun setSubCalSize(size: Int) = apply { submitSize = size; cancelSize = size }
    fun setTitleText(text: String) = apply { titleText = text }
    fun setCyclic(cyclic: Boolean) = apply { this.cyclic = cyclic }
    // The label is drawn after every wheel value.
    fun setCenterLabel(centerLabel: Boolean) = this
    fun setTitleBgColor(color: Int) = apply { titleBgColor = color }
    fun setTitleColor(color: Int) = apply { titleColor = color }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setCancelColor(color: Int) = apply { cancelColor = color }
    // The wheels keep the platform's text colours.
    fun setTextColorCenter(color: Int) = this
    fun setTextColorOut(color: Int) = this
    fun setBgColor(color: Int) = apply { bgColor = color }
    fun setDate(date: Calendar) = apply { this.date = date }
    fun setRangDate(startDate: Calendar, endDate: Calendar) = apply { this.startDate = startDate; this.endDate = endDate }
    /**
     * Only the year, month and day labels are kept, because only those three wheels exist.
     */
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day) }
    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }
    // The wheels are always touchable.
    fun setTouchable(touchable: Boolean) = this
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    // The platform wheels draw their own dividers.
    fun setDividerVisible(visible: Boolean) = this

    fun build(): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_bill_date_picker)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(outSideCancelable)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<View>(R.id.ll_picker).setBackgroundColor(bgColor)
        dialog.findViewById<View>(R.id.rl_picker_title).setBackgroundColor(titleBgColor)
        dialog.findViewById<TextView>(R.id.tv_picker_title).apply { text = titleText; setTextColor(titleColor) }
        val cancel = dialog.findViewById<TextView>(R.id.tv_picker_cancel)
        cancel.text = cancelText
        cancel.textSize = cancelSize.toFloat()
        cancel.setTextColor(cancelColor)
        val submit = dialog.findViewById<TextView>(R.id.tv_picker_submit)
        submit.text = submitText
        submit.textSize = submitSize.toFloat()
        submit.setTextColor(submitColor)

        val year = dialog.findViewById<NumberPicker>(R.id.np_year)
        val month = dialog.findViewById<NumberPicker>(R.id.np_month)
        val day = dialog.findViewById<NumberPicker>(R.id.np_day)
        // The year wheel spans the range's years, while month and day start at their full 1 to 12
        // and 1 to 31; showDate narrows the day maximum for each month.
        year.minValue = startDate.get(Calendar.YEAR)
        year.maxValue = endDate.get(Calendar.YEAR)
        month.minValue = 1
        month.maxValue = 12
        day.minValue = 1
        day.maxValue = 31
        val wheels = arrayOf(year, month, day)

        // clear() resets every field, so the result is at 00:00:00.000; a hidden month wheel gives
        // January and a hidden day wheel the 1st. The day is capped at the month's length, so 31
        // with February 2023 gives 28.
        fun picked(): Calendar = Calendar.getInstance().apply {
            clear()
            set(year.value, if (type[1]) month.value - 1 else 0, 1)
            if (type[2]) set(Calendar.DAY_OF_MONTH, minOf(day.value, getActualMaximum(Calendar.DAY_OF_MONTH)))
        }

        // Shows a date on the wheels, moved into the range first.
        fun showDate(target: Calendar) {
            val c = if (target.before(startDate)) startDate else if (target.after(endDate)) endDate else target
            year.value = c.get(Calendar.YEAR)
            month.value = c.get(Calendar.MONTH) + 1
            // The maximum is set before the value so that a 31 is not cut down to the previous
            // month's shorter maximum.
            day.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            day.value = c.get(Calendar.DAY_OF_MONTH)
        }
        wheels.forEachIndexed { i, wheel ->
            wheel.visibility = if (type[i]) View.VISIBLE else View.GONE
            // Labels are built while the day wheel still spans 1 to 31, so every later, shorter
            // maximum still has a label for each value.
            wheel.displayedValues = (wheel.minValue..wheel.maxValue).map { "$it${labels[i]}" }.toTypedArray()
            wheel.wrapSelectorWheel = cyclic
            // Any wheel change rebuilds the date and shows it again, which clamps it into the
            // range and fits the day wheel to that month.
            wheel.setOnValueChangedListener { _, _, _ -> showDate(picked()) }
        }
        // The starting date is clamped as well, so a date outside the range opens at the nearer
        // end.
        showDate(date)
        cancel.setOnClickListener { dialog.dismiss() }
        submit.setOnClickListener {
            dialog.dismiss()
            listener.onDateSelect(picked().time, it)
        }
        return dialog
    }
}
