package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.NumberPicker
import android.widget.TextView
import com.alteno.trademark.quick.R

/**
 * Picks hour and minute. It wraps a Dialog rather than being one: RemindTimeDialog calls it inside
 * `run {}` and its own views and hour/minute must stay the ones meant there.
 */
class HourPickerDialog(activity: Activity) {
    /**
     * Properties are initialized in declaration order, so the dialog has its content before the
     * wheels are looked up.
     */
    private val dialog = Dialog(activity).apply { setContentView(R.layout.dialog_hour_picker) }
    private val hours = dialog.findViewById<NumberPicker>(R.id.np_hour).apply { minValue = 0; maxValue = 23 }
    private val minutes = dialog.findViewById<NumberPicker>(R.id.np_minute).apply { minValue = 0; maxValue = 59 }
    private var listener: ((Int, Int) -> Unit)? = null

    init {
        // The wheels are read at click time, and the dialog closes even when no listener is set.
        dialog.findViewById<TextView>(R.id.tv_hour_sure).setOnClickListener {
            listener?.invoke(hours.value, minutes.value)
            dialog.dismiss()
        }
    }

    fun setHourSelectedListener(l: (Int, Int) -> Unit) {
        listener = l
    }

    fun show() = dialog.show()

    /**
     * Can be called before or after show; the wheels keep the last values given.
     */
    fun setSelected(h: Int, m: Int) {
        hours.value = h
        minutes.value = m
    }
}
