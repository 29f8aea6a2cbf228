/*
 * Wraps a Dialog with three options. Each option reports its index to the listener and then
 * dismisses the dialog; show() displays it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.alteno.trademark.quick.R

/** Picks 0 不重复, 1 每天 or 2 每周; wraps a Dialog for the same reason as HourPickerDialog. */
class RepeatPickerDialog(activity: Activity) {
    private val dialog = Dialog(activity).apply { setContentView(R.layout.dialog_repeat_picker) }
    private var listener: ((Int?) -> Unit)? = null

    init {
        // The order of these ids fixes the number reported: none gives 0, daily gives 1 and weekly
        // gives 2.
        listOf(R.id.tv_repeat_none, R.id.tv_repeat_day, R.id.tv_repeat_week).forEachIndexed { i, id ->
            dialog.findViewById<TextView>(id).setOnClickListener {
                listener?.invoke(i)
                dialog.dismiss()
            }
        }
    }

    fun setRepeatSelectedListener(l: (Int?) -> Unit) {
        listener = l
    }

    fun show() = dialog.show()
}
