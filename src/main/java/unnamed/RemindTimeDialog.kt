/*
 * A dialog for editing a reminder's date, time and repeat rule. initView splits the incoming epoch
 * millis into year, month, day, hour and minute fields and shows them. It also maps repeatMode to
 * a repeat label and to the internal repeatType: 0 is none, 1 is daily and 2 is weekly. Three rows
 * open sub-pickers that overwrite those fields. The confirm button turns repeatType back into
 * repeatMode, parses the fields into millis, passes both to the listener and then closes the
 * dialog.
 */
package unnamed

import android.app.Activity
import com.alteno.trademark.quick.R
import kotlinx.android.synthetic.main.dialog_remind_time.*
import java.text.SimpleDateFormat
import java.util.Calendar

class RemindTimeDialog
constructor(activity: Activity, var time: Long, var repeatMode: Int = 0) :
        BaseDialog(activity) {

    /**
     * 回调
     */
    private var timeListener: TimeSetListener? = null

    interface TimeSetListener {
        /**
         * Receives the chosen time as epoch millis at minute precision and the repeat mask: -2,
         * 127, or one weekday bit.
         */
        fun onTimeSet(time: Long, repeatMode: Int)
    }

    fun setTimeListener(timeListener: TimeSetListener) {
        this.timeListener = timeListener
    }

    /**
     * 选择时间
     */
    private var hourDialog: HourPickerDialog? = null

    /**
     * 选择重复
     */
    private var repeatDialog: RepeatPickerDialog? = null

    /**
     * 年月日时分
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    private var repeatType: Int = 0

    // The date picker opens at these values, not at the year, month and day parsed from time.
    private var ymd: IntArray? = DateDefaults.defaultYmd()

    override fun getLayoutId(): Int {
        return R.layout.dialog_remind_time
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun initView() {
        // Hyphens in the time part let both halves split on "-". A time part of "09-07-00" gives
        // hour 9 and minute 7, shown as "09:07".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
        val date = dateFormat.format(time)
        val dateArr = date.split(" ")
        if (dateArr.isNotEmpty()) {
            val dateYear = dateArr[0]
            val dateHour = dateArr[1]
            val dateYearArr = dateYear.split("-")
            val dateHourArr = dateHour.split("-")
            year = dateYearArr[0].toInt()
            month = dateYearArr[1].toInt()
            day = dateYearArr[2].toInt()
            tv_select_year.text = "${year}年${month}月${day}日"
            hour = dateHourArr[0].toInt()
            minute = dateHourArr[1].toInt()
            // Pads single digits to two, so 7 becomes "07".
            val hourStr = if (hour < 10) "0$hour" else hour.toString()
            val minuteStr = if (minute < 10) "0$minute" else minute.toString()
            tv_select_hour.text = "$hourStr:$minuteStr"
        }
        // -2 不重复, 127 每天, 单个星期位 每周
        val mode: String = when (repeatMode) {
            -2  -> "不重复"
            1   -> "每周"
            2   -> "每周"
            4   -> "每周"
            8   -> "每周"
            16  -> "每周"
            32  -> "每周"
            64  -> "每周"
            127 -> "每天"
            else -> "不重复"
        }
        tv_select_repeat.text = mode
        // Start from the repeat being edited, so confirming without a new pick keeps it.
        repeatType = when (repeatMode) { 127 -> 1; 1, 2, 4, 8, 16, 32, 64 -> 2; else -> 0 }
        tv_cancel.setOnClickListener { dismiss() }
        rl_select_year.extClick {
            val dateSelectDialog = DatePickerDialog(activity!!, ymd!![0], ymd!![1], ymd!![2])
            dateSelectDialog.setDateSelectedListener { mYear, mMonth, mDay ->
                year = mYear
                month = mMonth
                day = mDay
                tv_select_year.text = "${mYear}年${mMonth}月${mDay}日"
            }
            dateSelectDialog.show()
        }
        rl_select_hour.extClick {
            if (this.hourDialog == null) {
                this.hourDialog = HourPickerDialog(activity!!)
            }
            hourDialog?.run {
                // The hour dialog is reused, so its listener is set again on each open before the
                // current hour and minute are preselected.
                setHourSelectedListener { pickedHour, pickedMinute ->
                    val hourStr = if (pickedHour < 10) "0$pickedHour" else pickedHour.toString()
                    val minuteStr = if (pickedMinute < 10) "0$pickedMinute" else pickedMinute.toString()
                    tv_select_hour.text = "$hourStr:$minuteStr"
                    hour = pickedHour
                    minute = pickedMinute
                }
                show()
                setSelected(hour, minute)
            }

        }

        rl_select_repeat.extClick {
            if (repeatDialog == null) {
                repeatDialog = RepeatPickerDialog(activity!!)
            }
            repeatDialog?.run {
                setRepeatSelectedListener {
                    // A null pick counts as 0. Any value other than 0, 1 or 2 is still stored, but
                    // the label is left unchanged, and on confirm that value leaves repeatMode as
                    // it was.
                    repeatType = it ?: 0
                    val dis = when (it) {
                        0 -> "不重复"
                        1 -> "每天"
                        2 -> "每周"
                        else -> return@setRepeatSelectedListener
                    }
                    tv_select_repeat.text = dis
                }
                show()
            }

        }
        tv_sure.extClick {
            //重复类型
            when (repeatType) {
                0 -> {
                    repeatMode = -2
                }
                1 -> {
                    //每天
                    repeatMode = 127
                }
                2 -> {
                    //每周
                    when (DateUtils.getWeek(year, month, day)) {
                        "周一" -> repeatMode = 1
                        "周二" -> repeatMode = 2
                        "周三" -> repeatMode = 4
                        "周四" -> repeatMode = 8
                        "周五" -> repeatMode = 16
                        "周六" -> repeatMode = 32
                        "周日" -> repeatMode = 64
                    }
                }
                else -> {

                }
            }
            // Seconds are dropped, so the result is aligned to the minute. Fields without zero
            // padding, such as "9-7", still parse.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH-mm")
            val calendar =  Calendar.getInstance()
            try {
                calendar.time = sdf.parse("$year-$month-$day $hour-$minute")
                timeListener?.onTimeSet(calendar.timeInMillis, repeatMode)
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

}
