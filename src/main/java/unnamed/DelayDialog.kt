/*
 * Lets the user pick one of six delay options and reports the pick on confirm, using a width ratio
 * of 0.8 and the layout given to BaseDialog. Tapping an option goes through updateDelaySelection,
 * which stores the option's number in selectedDelay and repaints the six buttons. Confirm passes
 * selectedDelay to the listener given to setOnDelaySelectedListener. That listener must be set
 * before confirm is tapped for anything to happen.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import com.alteno.trademark.quick.R

class DelayDialog(activity: Activity): BaseDialog(activity) {

    interface OnDelaySelectedListener {
        /**
         * Receives the chosen option as a number from 1 to 6, matching the position of the tapped
         * button.
         */
        fun onDelaySelected(option: Int)
    }

    private var listener: OnDelaySelectedListener? = null
    /**
     * Starts at 1, so confirming before any option is tapped reports 1.
     */
    private var selectedDelay: Int = 1 // 默认选中第一项

    fun setOnDelaySelectedListener(listener: OnDelaySelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_schedule_remind_delay
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    /**
     * Each option passes its position 1 through 6; confirm sends the last tapped
     * value.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_delay_one).extClick {
            updateDelaySelection(1)
        }

        findViewById<TextView>(R.id.tv_delay_two).extClick {
            updateDelaySelection(2)
        }

        findViewById<TextView>(R.id.tv_delay_three).extClick {
            updateDelaySelection(3)
        }

        findViewById<TextView>(R.id.tv_delay_four).extClick {
            updateDelaySelection(4)
        }

        findViewById<TextView>(R.id.tv_delay_five).extClick {
            updateDelaySelection(5)
        }

        findViewById<TextView>(R.id.tv_delay_six).extClick {
            updateDelaySelection(6)
        }

        findViewById<TextView>(R.id.tv_confim).extClick {
            // With no listener set, this block is skipped and the dialog stays open; dismiss runs
            // only after the listener has been called.
            listener?.let {
                it.onDelaySelected(selectedDelay)
                dismiss()
            }
        }
    }

    var activity: Activity = activity
    /**
     * Resetting all six backgrounds first leaves only one button accented; for example, tapping 2
     * then 5 leaves only the fifth accented and selectedDelay at 5.
     */
    private fun updateDelaySelection(option: Int) {
        // 重置所有选项背景
        findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.shape_cancel_22) // 默认背景颜色
        findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.shape_cancel_22)
        findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.shape_cancel_22)
        findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.shape_cancel_22)
        findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.shape_cancel_22)
        findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.shape_cancel_22)

        // 设置选中状态背景
        selectedDelay = option
        // A value outside 1 to 6 would still be stored but leave every button unaccented.
        when (option) {
            1 -> findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.shape_accent_22) // 选中背景颜色
            2 -> findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.shape_accent_22)
            3 -> findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.shape_accent_22)
            4 -> findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.shape_accent_22)
            5 -> findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.shape_accent_22)
            6 -> findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.shape_accent_22)
        }
    }
}
